package load;

/** Told how one load of a track went. */
public interface Callback {
}
