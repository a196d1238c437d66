package app.event;

/** Posted on the event bus when the home screen could not load the server's configuration. */
public class ErrorEvent {
}
