package player.mpv;

import async.SeekTarget;

/**
 * Seek bookkeeping for MpvPlaybackController. Time fields hold the controller's sentinel when
 * unset.
 */
public final class SeekState {
	public boolean hasPendingSeek;
	public boolean positionPending;
	public boolean seekPending;
	public long seekTargetUs;
	public long lastSeekUs;
	public SeekTarget videoSink;
	public SeekTarget audioSink;
}
