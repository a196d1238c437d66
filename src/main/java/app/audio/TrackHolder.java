/*
 * Wraps the AudioTrack an AudioOutput writes to; the reference is final, so a different track
 * needs a new holder.
 */
package app.audio;

import android.media.AudioTrack;

/** Holds the platform AudioTrack an output writes to. */
public class TrackHolder {

    public final AudioTrack track;

    public TrackHolder(AudioTrack track) {
        this.track = track;
    }
}
