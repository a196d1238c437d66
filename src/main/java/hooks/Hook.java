package hooks;

/** Something a timeline view lets run at its extension points. */
public interface Hook {
}
