/*
 * Coordinates seeks between a PlaybackClock, a command dispatcher and a SeekState record.
 * handleSeek chooses whether to finish playback, reload the current item, only move the clock, or
 * start a real seek. A real seek marks the clock, stores its target in SeekState, returns a
 * SeekTarget and calls seekInternal to send the command. seekInternal and resetSeekState both
 * increment seekGeneration, which gives each SeekCompletion an epoch. syncSeekPosition later reads
 * the time-pos property to clear the target once the reported position is within 1500 of it.
 */
package player.mpv;

import actions.SessionAction;

import androidx.media3.mpvplayer.nativebridge.MpvCommandDispatcher;

import app.callbacks.ViewBundle;

import app.mpv.MpvPlayer;

import app.mpv.tracks.PlaybackClock;
import app.mpv.tracks.PlaybackState2;
import app.mpv.tracks.TimeAnchor;

import app.mpv2.MpvFlags;
import app.mpv2.SeekCompletion;

import app.player.PlaylistState;

import app.ui.binding.ComponentWrapper;
import app.ui.binding.MixedBinding;

import async.EmptyResult;
import futures.ResultFuture;
import futures.SeekTarget;

import media.Item;

import host.PlayerSession;

import util.Numbers;

public final class MpvPlaybackController {
	public final PlaybackClock clock;
	public final MpvCommandDispatcher commandDispatcher;
	public final ComponentWrapper properties;
	public final SessionAction idleHandler;
	public final PlayerSession session;
	public final SeekState seekState;
	public long seekGeneration;

	public MpvPlaybackController(PlaybackClock clock, MpvCommandDispatcher commandDispatcher, ComponentWrapper properties, PlayerSession session) {
		this.clock = clock;
		this.commandDispatcher = commandDispatcher;
		this.properties = properties;
		this.session = session;
		// Both times start at the same sentinel that resetSeekState and handleSeek write back
		// whenever a target is cleared.
		SeekState state = new SeekState();
		state.seekTargetUs = -9223372036854775807L;
		state.lastSeekUs = -9223372036854775807L;
		this.seekState = state;
		clockHolder = new MixedBinding(clock, 9);
		idleHandler = new SessionAction(clock, session, 7);
	}

	public final boolean syncSeekPosition() {
		// Returns false without doing anything if no position is pending or the playback state is
		// released. Clearing positionPending first means a repeat call does nothing until the flag
		// is set again.
		if (!seekState.positionPending) return false;
		if (((PlaybackState2) session.playbackState).released) return false;
		seekState.positionPending = false;
		Double timePos = properties.getDoubleProperty("time-pos");
		long actualUs = -9223372036854775807L;
		if (timePos != null) {
			long periodTime = clock.toPeriodTime(com.bumptech.glide.f_2.secondsToMillis(timePos));
			if (periodTime != -9223372036854775807L)
				actualUs = com.bumptech.glide.f_2.clampTimeUs(periodTime + clock.anchor.offset);
		}
		// The target counts as reached when the reported position is non-negative and within 1500
		// of seekTargetUs. For a target of 10000000, a position of 10001200 clears it, while
		// 10002000 leaves seekPending set.
		if (seekState.seekPending && actualUs >= 0 && Math.abs(actualUs - seekState.seekTargetUs) <= 1500L) {
			seekState.seekPending = false;
			seekState.seekTargetUs = -9223372036854775807L;
		}
		// The clock state is updated and the player publishes whether or not the target matched.
		clock.state = 3;
		clock.pendingStart = false;
		clock.ready = false;
		((MpvPlayer) session.player).publishState();
		return true;
	}

	public final void seekInternal(long positionUs) {
		// The epoch goes to the SeekCompletion. After a resetSeekState call, that epoch no longer
		// equals seekGeneration.
		long epoch = ++seekGeneration;
		long targetSeconds = -9223372036854775807L;
		if (positionUs != -9223372036854775807L) {
			long clipStart = clock.baseTime;
			TimeAnchor anchor = clock.anchor;
			// The position passes through clampTimeUs, is shifted back by the anchor offset,
			// passes through clampTimeUs again and is moved onto baseTime. The upper bound clamps
			// it only when that bound is not Long.MIN_VALUE.
			long target = com.bumptech.glide.f_2.clampTimeUs(com.bumptech.glide.f_2.clampTimeUs(positionUs) - anchor.offset) + clipStart;
			long clipEnd = clock.upperBound;
			// Keep the target inside the clip when it has an end.
			targetSeconds = clipEnd != Long.MIN_VALUE ? Numbers.clamp(target, clock.baseTime, clipEnd) : target;
		}
		SeekCompletion completion = new SeekCompletion(this, epoch);
		// If the dispatcher rejects the seek, the seek state is reset and the clock is resynced
		// from the current time-pos when it is finite.
		if (commandDispatcher.seekTo(targetSeconds, completion)) {
			if (((PlaybackState2) session.playbackState).isPlayable())
				((MpvPlayer) session.player).updatePauseProperty();
			return;
		}
		resetSeekState();
		ViewBundle viewBundle = (ViewBundle) session.viewBundle;
		Double timePos = ((ComponentWrapper) viewBundle.content).getDoubleProperty("time-pos");
		if (timePos != null && Double.isFinite(timePos))
			((PlaybackClock) viewBundle.owner).onTimestamp(timePos);
		clock.state = 3;
		clock.pendingStart = false;
		clock.ready = false;
		((MpvPlayer) session.player).publishState();
	}

	public final void resetSeekState() {
		// Cancels both pending futures with cancel(false). lastSeekUs is cleared only together
		// with an audio sink, so it survives when only a video sink was pending.
		seekGeneration += 1;
		seekState.hasPendingSeek = false;
		seekState.positionPending = false;
		seekState.seekPending = false;
		seekState.seekTargetUs = -9223372036854775807L;
		if (seekState.videoSink != null) {
			seekState.videoSink.cancel(false);
			seekState.videoSink = null;
		}
		if (seekState.audioSink != null) {
			seekState.audioSink.cancel(false);
			seekState.audioSink = null;
			seekState.lastSeekUs = -9223372036854775807L;
		}
	}

	public final ResultFuture handleSeek(int seekMode, long positionUs) {
		PlaybackClock payload = (PlaybackClock) clockHolder.payload;
		long currentPositionUs = payload.getPosition();
		// A seek at or past the end position finishes playback instead of seeking.
		boolean endRequested = !payload.isEnded() && currentPositionUs > 0 && positionUs >= currentPositionUs;
		// A real seek needs an initialized session, an idle player and a buffering clock. When any
		// of these is missing, the request is applied to idleHandler's clock and session instead.
		if (!((MpvFlags) session.flags).initialized || !((MpvPlayer) session.player).isIdle() || !clock.buffering) {
			if (endRequested) {
				PlaybackClock target = (PlaybackClock) idleHandler.first;
				target.onSeek(target.duration);
				PlaybackClock ended = (PlaybackClock) idleHandler.first;
				ended.lastSample = -9223372036854775807L;
				ended.state = 4;
				ended.pendingStart = false;
				ended.ready = false;
				idleHandler.flag = true;
				return emptyResult;
			}
			PlayerSession handlerSession = (PlayerSession) idleHandler.second;
			Item item = ((PlaylistState) handlerSession.playlist).getCurrentItem();
			if (((MpvFlags) handlerSession.flags).initialized && ((PlaybackClock) idleHandler.first).state == 4 && item != null) {
				// Seek mode 4 right after an end request only clears the flag. Any other request
				// at clock state 4 reloads the current item at positionUs.
				if (idleHandler.flag && seekMode == 4) {
					idleHandler.flag = false;
				} else {
					idleHandler.flag = false;
					((MpvPlayer) handlerSession.player).loadMediaItem((g1.y0_2) item, positionUs);
				}
			} else {
				((PlaybackClock) idleHandler.first).onSeek(positionUs);
				((PlaybackClock) idleHandler.first).lastSample =
						positionUs != -9223372036854775807L ? com.bumptech.glide.f_2.clampTimeUs(positionUs) : -9223372036854775807L;
			}
			return emptyResult;
		}
		// The seek state is reset before finishing. signalEnd is called, and idleHandler.flag set,
		// only if the end has not already been signalled.
		if (endRequested) {
			resetSeekState();
			PlayerSession handlerSession = (PlayerSession) idleHandler.second;
			if (!((MpvPlayer) handlerSession.player).isIdle() || ((MpvPlayer) handlerSession.player).hasReachedEnd()) {
				PlaybackClock target = (PlaybackClock) idleHandler.first;
				target.finishSeek();
				target.lastSample = -9223372036854775807L;
				if (!((MpvPlayer) handlerSession.player).isEndSignaled()) {
					idleHandler.flag = true;
					((MpvPlayer) handlerSession.player).signalEnd();
				}
			}
			return emptyResult;
		}
		// A seek to the current time while the clock state is 2 or 3 only moves the clock and
		// sends no command.
		if (positionUs == clock.currentTime && (clock.state == 3 || clock.state == 2)) {
			clock.onSeek(positionUs);
			return emptyResult;
		}
		// The clock is marked before the player publishes, and both happen before any command is
		// sent.
		clock.onSeek(positionUs);
		clock.lastSample = -9223372036854775807L;
		clock.pendingStart = true;
		clock.ready = true;
		clock.anchor.needsReset = true;
		clock.adjusting = false;
		clock.maxPosition = clock.currentTime;
		clock.pendingOffset = -9223372036854775807L;
		clock.state = 2;
		((MpvPlayer) session.player).publishState();
		// While a seek is in flight, no second command is sent. Any earlier audio sink is
		// cancelled and replaced, the new position overwrites both times, and the first seek's
		// videoSink stays pending.
		if (seekState.hasPendingSeek) {
			if (seekState.audioSink != null) {
				seekState.audioSink.cancel(false);
				seekState.audioSink = null;
				seekState.lastSeekUs = -9223372036854775807L;
			}
			seekState.positionPending = false;
			seekState.seekPending = true;
			seekState.seekTargetUs = positionUs;
			seekState.lastSeekUs = positionUs;
			seekState.audioSink = new SeekTarget();
			return seekState.audioSink;
		}
		// If the dispatcher rejects the command, seekInternal's reset cancels this videoSink
		// before it is returned.
		seekState.positionPending = false;
		seekState.hasPendingSeek = true;
		seekState.seekPending = true;
		seekState.seekTargetUs = positionUs;
		SeekTarget videoSink = new SeekTarget();
		seekState.videoSink = videoSink;
		seekInternal(positionUs);
		return videoSink;
	}

	/**
	 * Created in the constructor around clock. handleSeek reads the position and ended state
	 * through its payload.
	 */
	public final MixedBinding clockHolder;

	/**
	 * Returned by handleSeek whenever it creates no SeekTarget.
	 */
	public static final EmptyResult emptyResult = EmptyResult.INSTANCE;

}
