package app.playback2;

import com.solreza.app.App;
import com.solreza.app.R;
import com.solreza.app.service.PlaybackService;

import app.background.PlaybackAction;
import app.danmaku.BackgroundTask;
import app.discovery.ExecutorHolder;

import g1.m1_2;
import g1.y0_2;

import x9.j2_2;
import x9.w0_2;

import app.dialog.h2_2;

import y4.l1_2;
import y4.v1_2;

public final class PlaybackListener implements m1_2
{
	public final PlaybackService service;

	public PlaybackListener(PlaybackService service)
	{
		this.service = service;
	}

	@Override
	public void C(int state)
	{
		// The notification follows what plays: a new state shows in it, and a stop takes it away.
		App.post(new PlaybackAction(this.service, 6));
		switch (state)
		{
			// Only state 4 is acted on: an active player screen is told the item ended; otherwise
			// the task queued here uses offset 1, as a forward skip does.
			case 4:
				final PlaybackService service = this.service;
				// Advance to the next item when no player screen takes over
				if (!service.hasPlayerHolder() || !service.isPlayerActive())
				{
					y0_2 item = service.playerManager.player.O0();
					if (item == null)
					{
						return;
					}
					BackgroundTask task = new BackgroundTask(service, item, 1, 5);
					ExecutorHolder.networkExecutor.execute(task);
				}
				else
				{
					service.withPlayerHolder(new app.video.PlayerActionConsumer(4));
				}
		}
	}

	/** Playing or paused: the notification shows which. */
	@Override
	public void onPlayingChanged(boolean isPlaying)
	{
		App.post(new PlaybackAction(this.service, 6));
	}

	/**
	 * Rebuilds the session's media button preferences from the service's button plus a stop
	 * button.
	 */
	@Override
	public void h(int state)
	{
		final PlaybackService service = this.service;
		l1_2 mediaSession = service.mediaSession;
		// Without a session there are no buttons to update.
		if (mediaSession == null)
		{
			return;
		}
		y4.c_2 root = service.createCommandButton();
		qf.a_2 model = new qf.a_2(57415);
		model.d(3);
		model.g = service.getString(R.string.play_stop);

		j2_2 self = w0_2.q(root, model.b());
		// Throws with this message if the list is null.
		com.bumptech.glide.h_2.t(self, "media button preferences must not be null");
		v1_2 controller = mediaSession.a;
		w0_2 wrapped = w0_2.l(self);
		controller.F(new h2_2(controller, wrapped, 9));
	}
}
