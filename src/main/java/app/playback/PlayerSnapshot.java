/*
 * Immutable record of a MediaPlayer's state, used to carry it across a re-prepare. capture always
 * reads position, playWhenReady, parameters and repeat mode. It reads volume and the two other
 * positions only when their commands are available, and stores NaN or the unset marker otherwise.
 * applyTo writes each value back only when its command is available and it is not a marker, and it
 * sets playWhenReady last. position is not written by applyTo; the caller passes it to prepare, as
 * PlayerEventListener does.
 */
package app.playback;

import media.MediaPlayer;
import media.PlaybackParameters;
import app.util.DebugStrings;

import java.util.Objects;

public final class PlayerSnapshot
extends DebugStrings {
    /**
     * Holds the unset marker when command 38 was not available at capture.
     */
    public final long contentPosition;
    public final PlaybackParameters parameters;
    public final boolean playWhenReady;
    /**
     * Always read at capture, but never restored by applyTo.
     */
    public final long position;
    public final int repeatMode;
    /**
     * Holds the unset marker when command 36 was not available at capture.
     */
    public final long seekPosition;
    /**
     * NaN when command 22 was not available at capture; applyTo then skips the volume.
     */
    public final float volume;

    public PlayerSnapshot(long position, boolean playWhenReady, PlaybackParameters parameters, int repeatMode, float volume, long contentPosition, long seekPosition) {
        this.position = position;
        this.playWhenReady = playWhenReady;
        this.parameters = parameters;
        this.repeatMode = repeatMode;
        this.volume = volume;
        this.contentPosition = contentPosition;
        this.seekPosition = seekPosition;
    }

    public static void applyTo(PlayerSnapshot playerSnapshot, MediaPlayer mediaPlayer) {
        long seekPosition = playerSnapshot.seekPosition;
        long contentPosition = playerSnapshot.contentPosition;
        float volume = playerSnapshot.volume;
        // Marker for an unset time value.
        long timeUnset = -9223372036854775807L;
        // Each write is checked against its own setter command number, which differs from the one
        // capture checked for reading: volume uses 22 to read and 24 to write.
        if (mediaPlayer.isCommandAvailable(13)) {
            mediaPlayer.setPlaybackParameters(playerSnapshot.parameters);
        }
        if (mediaPlayer.isCommandAvailable(15)) {
            mediaPlayer.setRepeatMode(playerSnapshot.repeatMode);
        }
        if (!Float.isNaN(volume) && mediaPlayer.isCommandAvailable(24)) {
            mediaPlayer.setVolume(volume);
        }
        // Positions recorded as unset are skipped, so the player keeps its own values for them.
        if (contentPosition != timeUnset && mediaPlayer.isCommandAvailable(39)) {
            mediaPlayer.setContentPosition(contentPosition);
        }
        if (seekPosition != timeUnset && mediaPlayer.isCommandAvailable(37)) {
            mediaPlayer.setSeekPosition(seekPosition);
        }
        // playWhenReady is applied after every other setting has been written back.
        if (mediaPlayer.isCommandAvailable(1)) {
            mediaPlayer.setPlayWhenReady(playerSnapshot.playWhenReady);
        }
    }

    public static PlayerSnapshot capture(MediaPlayer mediaPlayer) {
        // Optional getters are only called when their command is available; otherwise a marker is
        // stored instead.
        float volume = mediaPlayer.isCommandAvailable(22) ? mediaPlayer.getVolume() : Float.NaN;
        long contentPosition = mediaPlayer.isCommandAvailable(38) ? mediaPlayer.getContentPosition() : -9223372036854775807L;
        long seekPosition = mediaPlayer.isCommandAvailable(36) ? mediaPlayer.getSeekPosition() : -9223372036854775807L;
        return new PlayerSnapshot(mediaPlayer.getCurrentPosition(), mediaPlayer.getPlayWhenReady(), mediaPlayer.getPlaybackParameters(), mediaPlayer.getRepeatMode(), volume, contentPosition, seekPosition);
    }

    @Override
    public final boolean equals(Object object) {
        if (object instanceof PlayerSnapshot) {
            PlayerSnapshot other = (PlayerSnapshot) object;
            // All seven fields are compared; parameters go through Objects.equals, so a null value
            // is allowed.
            if (this.playWhenReady == other.playWhenReady
                    && this.repeatMode == other.repeatMode
                    && this.position == other.position
                    && this.contentPosition == other.contentPosition
                    && this.seekPosition == other.seekPosition
                    && this.volume == other.volume
                    && Objects.equals(this.parameters, other.parameters)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Fields are folded with a 31 multiplier in the same order as equals, and parameters are
        // hashed null-safely last.
        int n = (Boolean.hashCode(this.playWhenReady) * 31 + this.repeatMode) * 31;
        n = (Long.hashCode(this.position) + n) * 31;
        n = (Long.hashCode(this.contentPosition) + n) * 31;
        n = (Long.hashCode(this.seekPosition) + n) * 31;
        n = (Float.hashCode(this.volume) + n) * 31;
        return Objects.hashCode(this.parameters) + n;
    }

    @Override
    public final String toString() {
        Object[] objectArray = new Object[]{this.position, this.playWhenReady, this.parameters, this.repeatMode, this.volume, this.contentPosition, this.seekPosition};
        String[] names;
        if ("c;h;i;j;k;l;m".length() == 0) {
            names = new String[0];
        } else {
            // Seven labels come out in the constructor's parameter order and pair by index with
            // objectArray.
            names = "c;h;i;j;k;l;m".split(";");
        }
        StringBuilder builder = new StringBuilder();
        DebugStrings.appendTypeName(PlayerSnapshot.class, builder, "[");
        for (int i = 0; i < names.length; i++) {
            builder.append(names[i]);
            builder.append("=");
            builder.append(objectArray[i]);
            if (i != names.length - 1) {
                builder.append(", ");
            }
        }
        return builder.append("]").toString();
    }
}
