package app.handler;

/** A route handler of the local server, checked to be present when it is registered. */
public final class HandlerEntry {
}
