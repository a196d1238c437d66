package app.handle;

/** A session's handle, which its owner hands out. */
public interface Handle {
}
