/*
 * Checks PlayerSnapshot, which captures a MediaPlayer's playback settings and writes them onto a
 * replacement player. RecordingPlayer keeps each value in a field and appends a name to calls on
 * every setter, so the test can check both the restored values and the order of the setter calls.
 * isCommandAvailable answers from the numbers passed to the constructor, and the second test shows
 * that dropping some of them keeps values out of the snapshot and out of applyTo.
 */
package app.playback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import media.MediaPlayer;
import media.PlaybackParameters;

import org.junit.Test;

public class PlayerSnapshotTest {

    /** A player that keeps its state and logs every setter call. */
    private static final class RecordingPlayer implements MediaPlayer {
        /**
         * The command numbers this player reports as available.
         */
        final Set<Integer> commands = new HashSet<>();
        final List<String> calls = new ArrayList<>();
        long position;
        boolean playWhenReady;
        PlaybackParameters parameters = new PlaybackParameters(1f, 1f);
        int repeatMode;
        float volume = 1f;
        long contentPosition;
        long seekPosition;

        RecordingPlayer(int... available) {
            for (int command : available) {
                commands.add(command);
            }
        }

        @Override public boolean isCommandAvailable(int command) { return commands.contains(command); }
        @Override public long getCurrentPosition() { return position; }
        @Override public boolean getPlayWhenReady() { return playWhenReady; }
        @Override public void setPlayWhenReady(boolean value) { calls.add("playWhenReady"); playWhenReady = value; }
        @Override public PlaybackParameters getPlaybackParameters() { return parameters; }
        @Override public void setPlaybackParameters(PlaybackParameters value) { calls.add("parameters"); parameters = value; }
        @Override public int getRepeatMode() { return repeatMode; }
        @Override public void setRepeatMode(int value) { calls.add("repeatMode"); repeatMode = value; }
        @Override public float getVolume() { return volume; }
        @Override public void setVolume(float value) { calls.add("volume"); volume = value; }
        @Override public long getContentPosition() { return contentPosition; }
        @Override public void setContentPosition(long value) { calls.add("contentPosition"); contentPosition = value; }
        @Override public long getSeekPosition() { return seekPosition; }
        @Override public void setSeekPosition(long value) { calls.add("seekPosition"); seekPosition = value; }
        @Override public long getDuration() { return 0; }
        @Override public int getPlaybackState() { return 1; }
        @Override public void removeListener(media.PlayerListener listener) { }
        @Override public media.TrackParameters getTrackParameters() { return null; }
        @Override public void setTrackParameters(media.TrackParameters value) { calls.add("trackParameters"); }
    }

    @Test
    public void restoresTheCapturedStateOnTheRetriedPlayer() {
        // Both players get the same command list, so every value captured can also be written.
        RecordingPlayer failed = new RecordingPlayer(1, 13, 15, 22, 24, 36, 37, 38, 39);
        failed.position = 42_000L;
        failed.playWhenReady = true;
        failed.parameters = new PlaybackParameters(1.5f, 1f);
        failed.repeatMode = 2;
        failed.volume = 0.25f;
        failed.contentPosition = 41_000L;
        failed.seekPosition = 40_000L;
        PlayerSnapshot snapshot = PlayerSnapshot.capture(failed);
        assertEquals(42_000L, snapshot.position);

        RecordingPlayer retried = new RecordingPlayer(1, 13, 15, 22, 24, 36, 37, 38, 39);
        PlayerSnapshot.applyTo(snapshot, retried);
        assertEquals(new PlaybackParameters(1.5f, 1f), retried.parameters);
        assertEquals(2, retried.repeatMode);
        assertEquals(0.25f, retried.volume, 0f);
        assertEquals(41_000L, retried.contentPosition);
        assertEquals(40_000L, retried.seekPosition);
        assertTrue(retried.playWhenReady);
        // playWhenReady comes last, once the rest is in place.
        assertEquals("playWhenReady", retried.calls.get(retried.calls.size() - 1));
        // The position is not restored here: the caller hands it to prepare.
        assertEquals(0L, retried.position);
        // Once the position is set by hand, capturing the retried player gives an equal snapshot,
        // so every other value was carried over and snapshots compare by value.
        assertEquals(snapshot, PlayerSnapshot.capture(withPosition(retried, 42_000L)));
    }

    private static RecordingPlayer withPosition(RecordingPlayer player, long position) {
        player.position = position;
        return player;
    }

    @Test
    public void valuesThePlayerCouldNotReportAreNotWrittenBack() {
        // Without the volume and position getters the snapshot holds NaN and the unset marker.
        RecordingPlayer failed = new RecordingPlayer(1, 13, 15, 24, 37, 39);
        failed.volume = 0.25f;
        PlayerSnapshot snapshot = PlayerSnapshot.capture(failed);
        assertTrue(Float.isNaN(snapshot.volume));

        RecordingPlayer retried = new RecordingPlayer(1, 13, 15, 24, 37, 39);
        PlayerSnapshot.applyTo(snapshot, retried);
        // Only the setters whose values were captured run, still with playWhenReady last; volume,
        // contentPosition, seekPosition and trackParameters are skipped.
        assertEquals(List.of("parameters", "repeatMode", "playWhenReady"), retried.calls);
        // The retried player keeps its own default volume of 1.
        assertEquals(1f, retried.volume, 0f);
    }
}
