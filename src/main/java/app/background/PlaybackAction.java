/*
 * Runnable that runs one playback command on a PlaybackService, chosen by an action code fixed at
 * construction. Codes 0 to 2 call play, pause and stop. Codes 3 and 4 go through the service
 * session when one is ready, or else fall back to a BackgroundTask on the shared executor. Code 5
 * sets the player mode from the controller's idle state, and any other code refreshes the
 * notification.
 */
package app.background;

import app.danmaku.BackgroundTask;
import app.discovery.ExecutorHolder;
import media.Item;
import app.playback.PlaybackController;
import app.video.PlayerActionConsumer;

import com.solreza.app.service.PlaybackService;

/**
 * PlaybackService 相关 Runnable，按动作编号执行对应操作。
 */
public final class PlaybackAction implements Runnable {
    public final int action;

    /** 对应 PlaybackService 的方法调用 */
    public final PlaybackService service;

    public PlaybackAction(PlaybackService service, int action) {
        this.action = action;
        this.service = service;
    }

    @Override
    public void run() {
        switch (action) {
            case 0:
                service.controller.player.play();
                break;
            case 1:
                service.controller.pause();
                break;
            case 2:
                service.stop();
                break;
            case 3: {
                PlayerActionConsumer onResult = new PlayerActionConsumer(8);
                // The session path is used only when a session exists and is ready; otherwise the
                // current item is used directly, and nothing happens when there is none.
                if (service.hasSession() && service.isSessionReady()) {
                    service.withSession(onResult);
                } else {
                    Item i = service.controller.player.getCurrentItem();
                    if (i != null) ExecutorHolder.executor.execute(new BackgroundTask(service, i, -1, 5));
                }
                break;
            }
            case 4: {
                PlayerActionConsumer onResult = new PlayerActionConsumer(7);
                if (service.hasSession() && service.isSessionReady()) {
                    service.withSession(onResult);
                } else {
                    Item i = service.controller.player.getCurrentItem();
                    // Same as case 3 except for the consumer code (7 instead of 8) and the third
                    // BackgroundTask argument (1 instead of -1).
                    if (i != null) ExecutorHolder.executor.execute(new BackgroundTask(service, i, 1, 5));
                }
                break;
            }
            case 5: {
                PlaybackController pc = service.controller;
                // Mode becomes 1 while the controller is not idle and 0 when it is idle.
                pc.player.setMode(!pc.isIdle() ? 1 : 0);
                break;
            }
            default:
                service.updateNotification();
        }
    }
}
