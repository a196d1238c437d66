package events;

/** Marks a component that listens to the player's events (the OSD and message-row holders). */
public interface EventListener {
}
