package player.mpv;

import futures.SeekTarget;

/**
 * Seek bookkeeping for MpvPlaybackController. Time fields hold the controller's sentinel when
 * unset.
 */
public final class SeekState {
	public boolean hasPendingSeek;
	public boolean positionPending;
	public boolean seekPending;
	/** Whether a frame is awaited after a load or seek; MpvPlayer clears it with its other flags. */
	public boolean awaitingFrame;
	public long seekTargetUs;
	public long lastSeekUs;
	public SeekTarget videoSink;
	public SeekTarget audioSink;
}
