/*
 * Records whether one session's mpv client was created and initialized.
 */
package app.mpv2;

public final class MpvFlags {
    public volatile boolean initialized;

    public boolean created;
}
