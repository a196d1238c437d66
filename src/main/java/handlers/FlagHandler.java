package handlers;

/** Handles the events of one flag of a flag set; the holder keeps one per flag. */
public interface FlagHandler {
}
