/*
 * Forwards player events, time-bar scrubbing, control clicks and popup dismissals to the
 * PlayerFragment that owns it. onEvents maps event flag numbers to the fragment's update methods.
 * Scrubbing sets the fragment's scrubbing flag, turns scrub mode on or off through reflective
 * methods the fragment holds, and pauses or resumes the controls' auto-hide. Clicks are matched
 * against each control view, and player commands run only when the player reports that command as
 * available.
 */
package app.callbacks;

import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import logging.Logger;

import media.FlagSet;
import media.MediaPlayer;
import media.PlayerEvents;
import media.PlayerListener;

import j1.AppConstants;
import mediautil.MediaLog;

public final class PlayerControlListener implements PlayerListener, TimeBarScrubListener, View.OnClickListener, PopupWindow.OnDismissListener {
    public final PlayerFragment owner;

    public PlayerControlListener(PlayerFragment playerView) {
        this.owner = playerView;
    }

    @Override
    public final void onEvents(MediaPlayer mediaPlayer, PlayerEvents playerEvents) {
        FlagSet eventFlags = playerEvents.flags;
        // Every check includes flag 13, so an event carrying it refreshes all parts of the
        // controls. Other flags refresh only the parts listed with them; for example, flag 12
        // alone updates only the duration.
        if (eventFlags.containsAny(4, 5, 13)) {
            this.owner.updatePlayPause();
        }
        if (eventFlags.containsAny(4, 5, 7, 13)) {
            this.owner.updateNavigation();
        }
        if (eventFlags.containsAny(8, 13)) {
            this.owner.updateRepeat();
        }
        if (eventFlags.containsAny(9, 13)) {
            this.owner.updateShuffle();
        }
        if (eventFlags.containsAny(8, 9, 11, 0, 16, 17, 13)) {
            this.owner.updateTimeline();
        }
        if (eventFlags.containsAny(11, 0, 13)) {
            this.owner.updateProgress();
        }
        if (eventFlags.containsAny(12, 13)) {
            this.owner.updateDuration();
        }
        if (eventFlags.containsAny(2, 13)) {
            this.owner.updatePlaybackSpeed();
        }
    }

    @Override
    public final void onProgressChanged(long j) {
        PlayerFragment playerFragment = this.owner;
        TextView textView = playerFragment.positionView;
        if (textView != null) {
            // The position text follows the drag, but the player-side time display changes only
            // when shouldUpdateProgress allows it.
            textView.setText(AppConstants.formatTime(playerFragment.formatBuilder, playerFragment.formatter, j));
        }
        PlayerFragment playerFragment2 = this.owner;
        MediaPlayer mediaPlayer = playerFragment2.player;
        if (playerFragment2.shouldUpdateProgress(mediaPlayer)) {
            PlayerFragment.updateTimeDisplay(playerFragment2, mediaPlayer, j);
        }
    }

    @Override
    public final void onScrubStart(long j) {
        // The scrubbing flag is set first, and auto-hide is cancelled so the controls stay visible
        // during the drag.
        this.owner.scrubbing = true;
        TextView textView = this.owner.positionView;
        if (textView != null) {
            textView.setText(AppConstants.formatTime(this.owner.formatBuilder, this.owner.formatter, j));
        }
        this.owner.fader.cancelAutoHide();
        MediaPlayer mediaPlayer = this.owner.player;
        // Scrub mode is entered only when the fragment enables scrubbing. getClass() on the
        // reflective method throws if the method is null. An invocation failure is reported and
        // returns early, which also skips the time display update at the end.
        if (mediaPlayer != null && this.owner.scrubbingEnabled) {
            if (this.owner.isExoPlayer(mediaPlayer)) {
                try {
                    Method method = this.owner.exoScrubMethod;
                    method.getClass();
                    method.invoke(this.owner.player, true);
                } catch (IllegalAccessException | InvocationTargetException e) {
                    Logger.report(e);
                    return;
                }
            } else if (this.owner.isCompositionPlayer(this.owner.player)) {
                try {
                    Method method2 = this.owner.compositionScrubMethod;
                    method2.getClass();
                    method2.invoke(this.owner.player, true);
                } catch (IllegalAccessException | InvocationTargetException e2) {
                    Logger.report(e2);
                    return;
                }
            } else {
                this.owner.player.getClass();
                // Players that are neither supported type only get a warning logged, and the time
                // display update below still runs.
                MediaLog.warn("PlayerControlView", "Time bar scrubbing is enabled, but player is not an ExoPlayer or CompositionPlayer instance, so ignoring (because we can't enable scrubbing mode). player.class=" + String.valueOf(this.owner.player.getClass()));
            }
        }
        PlayerFragment playerFragment = this.owner;
        MediaPlayer mediaPlayer2 = playerFragment.player;
        if (playerFragment.shouldUpdateProgress(mediaPlayer2)) {
            PlayerFragment.updateTimeDisplay(playerFragment, mediaPlayer2, j);
        }
    }

    @Override
    public final void onScrubStop(long j, boolean z) {
        this.owner.scrubbing = false;
        MediaPlayer mediaPlayer = this.owner.player;
        if (mediaPlayer != null) {
            // The final position j is applied only when z is false.
            if (!z) {
                PlayerFragment.updateTimeDisplay(this.owner, mediaPlayer, j);
            }
            if (this.owner.isExoPlayer(this.owner.player)) {
                try {
                    Method method = this.owner.exoScrubMethod;
                    method.getClass();
                    method.invoke(this.owner.player, false);
                } catch (IllegalAccessException | InvocationTargetException e) {
                    Logger.report(e);
                    // Returning on a reflective failure skips the scheduleAutoHide call at the end
                    // of this method.
                    return;
                }
            } else if (this.owner.isCompositionPlayer(this.owner.player)) {
                try {
                    Method method2 = this.owner.compositionScrubMethod;
                    method2.getClass();
                    method2.invoke(this.owner.player, false);
                } catch (IllegalAccessException | InvocationTargetException e2) {
                    Logger.report(e2);
                    return;
                }
            }
        }
        // Auto-hide is rescheduled once the drag ends, even when there is no player.
        this.owner.fader.scheduleAutoHide();
    }

    @Override
    public final void onClick(View view) {
        PlayerFragment playerFragment = this.owner;
        ImageView imageView = playerFragment.trackButton;
        View view2 = playerFragment.audioToggle;
        View view3 = playerFragment.settingsButton;
        View view4 = playerFragment.speedButton;
        OverflowAnimator fader = playerFragment.fader;
        MediaPlayer mediaPlayer = playerFragment.player;
        // With no player, a click neither acts nor restarts the auto-hide timer.
        if (mediaPlayer == null) {
            return;
        }
        // Any click restarts the auto-hide timer. The menu buttons then cancel it so the controls
        // stay visible while a menu is open.
        fader.scheduleAutoHide();
        if (playerFragment.nextButton == view) {
            if (mediaPlayer.isCommandAvailable(9)) {
                mediaPlayer.seekToNext();
            }
        } else if (playerFragment.previousButton == view) {
            if (mediaPlayer.isCommandAvailable(7)) {
                mediaPlayer.seekToPrevious();
            }
        } else if (playerFragment.fastForwardButton == view) {
            // Fast forward is skipped while the playback state is 4, even if the command is
            // available.
            if (mediaPlayer.getPlaybackState() != 4 && mediaPlayer.isCommandAvailable(12)) {
                mediaPlayer.seekForward();
            }
        } else if (playerFragment.rewindButton == view) {
            if (mediaPlayer.isCommandAvailable(11)) {
                mediaPlayer.seekBack();
            }
        } else if (playerFragment.playPauseButton == view) {
            // shouldShowPlayButton decides whether the click plays through handlePlayButton or
            // pauses. Pausing also needs command 1 to be available.
            if (AppConstants.shouldShowPlayButton(mediaPlayer, playerFragment.restartOnEnd)) {
                AppConstants.handlePlayButton(mediaPlayer);
            } else if (mediaPlayer.isCommandAvailable(1)) {
                mediaPlayer.pause();
            }
        } else if (playerFragment.repeatButton == view) {
            if (mediaPlayer.isCommandAvailable(15)) {
                int mode = mediaPlayer.getRepeatMode();
                int allowedModes = playerFragment.repeatMode;
                // Step to the next repeat mode that the allowed modes permit; mode 0 is always allowed
                for (int offset = 1; offset <= 2; offset++) {
                    // With mode 1 and allowedModes 1, offset 1 gives 2, whose bit is not set, and
                    // offset 2 gives 0, which is accepted. With mode 0 and allowedModes 3, offset
                    // 1 gives 1, which is accepted. With mode 0 and allowedModes 0, neither
                    // candidate passes and the mode stays 0.
                    int next = (mode + offset) % 3;
                    if (next == 0 || (next != 1 ? next == 2 && (allowedModes & 2) != 0 : (allowedModes & 1) != 0)) {
                        mode = next;
                        break;
                    }
                }
                mediaPlayer.setRepeatMode(mode);
            }
        } else if (playerFragment.shuffleButton == view) {
            if (mediaPlayer.isCommandAvailable(14)) {
                mediaPlayer.setShuffleModeEnabled(!mediaPlayer.getShuffleModeEnabled());
            }
        } else if (view4 == view) {
            fader.cancelAutoHide();
            playerFragment.showMenu(playerFragment.speedMenu, view4);
        } else if (view3 == view) {
            fader.cancelAutoHide();
            playerFragment.showMenu(playerFragment.settingsMenu, view3);
        } else if (view2 == view) {
            fader.cancelAutoHide();
            playerFragment.showMenu(playerFragment.overflowMenu, view2);
        } else if (imageView == view) {
            fader.cancelAutoHide();
            playerFragment.showMenu(playerFragment.trackMenu, imageView);
        }
    }

    @Override
    public final void onDismiss() {
        PlayerFragment playerFragment = this.owner;
        // Auto-hide resumes after a popup closes only when the fragment's dismissRequested flag is
        // set.
        if (playerFragment.dismissRequested) {
            playerFragment.fader.scheduleAutoHide();
        }
    }
}
