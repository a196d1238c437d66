package app.dialog;

/** A screen that asks for its content to be shared; the share dialog reports back to it. */
public interface ShareRequest {
}
