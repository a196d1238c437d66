/*
 * Wraps the player so that session commands go to PlaybackService. It widens the advertised
 * command set and sends item and playlist requests to the service. Skips go to an active player
 * screen, or else become a BackgroundTask on the network executor. Stop goes straight to
 * stopPlayback.
 */
package app.playback2;

import app.discovery.ExecutorHolder;

import com.solreza.app.service.PlaybackService;

import app.danmaku.BackgroundTask;
import app.video.PlayerActionConsumer;

import g1.c0_2;
import g1.CommandSetBuilder;
import g1.CommandSet;
import g1.o1_2;
import g1.y0_2;

import java.util.List;

public final class PlaybackSessionCallback extends c0_2
{
	public final PlaybackService service;

	public PlaybackSessionCallback(PlaybackService service, o1_2 player)
	{
		super(player);
		this.service = service;
	}

	@Override
	public CommandSet n()
	{
		// The wrapped player's own commands come first, and the fixed codes are then added so
		// controllers see them as available.
		CommandSet source = ((o1_2) this.c).n();
		CommandSetBuilder builder = new CommandSetBuilder(source);
		builder.a.a(7);
		builder.a.a(6);
		builder.a.a(9);
		builder.a.a(8);
		builder.a.a(11);
		builder.a.a(12);
		builder.a.a(3);
		builder.a.a(15);
		return builder.c();
	}

	@Override
	public void X(List playlist, int index, long position)
	{
		PlaybackService.setMediaItems(service, playlist, index, position);
	}

	@Override
	public void K0(List playlist)
	{
		// K0 always starts at index 0 with the position constant -9223372036854775807L, the same
		// one K and M pass. X and S forward the caller's position instead.
		PlaybackService.setMediaItems(service, playlist, 0, -9223372036854775807L);
	}

	@Override
	public void K(y0_2 item)
	{
		service.playMediaItem(item, -9223372036854775807L);
	}

	@Override
	public void M(y0_2 item)
	{
		service.playMediaItem(item, -9223372036854775807L);
	}

	@Override
	public void S(y0_2 item, long position)
	{
		service.playMediaItem(item, position);
	}

	@Override
	public void W()
	{
		final PlayerActionConsumer action = new PlayerActionConsumer(8);
		// The screen takes the skip only when a holder exists and reports active. Otherwise the
		// skip works from the current media item.
		if (this.service.hasPlayerHolder() && this.service.isPlayerActive())
		{
			this.service.withPlaybackCallback(action);
		}
		else
		{
			y0_2 item = this.service.playerManager.player.O0();
			if (item == null)
			{
				// With no current item there is nothing to step from, so the request is ignored.
				return;
			}
			// Offset -1 steps back from the current item, as y does. F0 and h0 use +1 to step
			// forward.
			BackgroundTask task = new BackgroundTask(this.service, item, -1, 5);
			ExecutorHolder.networkExecutor.execute(task);
		}
	}

	@Override
	public void F0()
	{
		final PlayerActionConsumer action = new PlayerActionConsumer(7);
		if (this.service.hasPlayerHolder() && this.service.isPlayerActive())
		{
			this.service.withPlaybackCallback(action);
		}
		else
		{
			y0_2 item = this.service.playerManager.player.O0();
			if (item == null)
			{
				return;
			}
			// Offset 1 steps forward from the current item with the same remaining arguments as
			// the backward case.
			BackgroundTask task = new BackgroundTask(this.service, item, 1, 5);
			ExecutorHolder.networkExecutor.execute(task);
		}
	}

	@Override
	public void y()
	{
		final PlayerActionConsumer action = new PlayerActionConsumer(8);
		if (this.service.hasPlayerHolder() && this.service.isPlayerActive())
		{
			this.service.withPlaybackCallback(action);
		}
		else
		{
			y0_2 item = this.service.playerManager.player.O0();
			if (item == null)
			{
				return;
			}
			BackgroundTask task = new BackgroundTask(this.service, item, -1, 5);
			ExecutorHolder.networkExecutor.execute(task);
		}
	}

	@Override
	public void h0()
	{
		final PlayerActionConsumer action = new PlayerActionConsumer(7);
		if (this.service.hasPlayerHolder() && this.service.isPlayerActive())
		{
			this.service.withPlaybackCallback(action);
		}
		else
		{
			y0_2 item = this.service.playerManager.player.O0();
			if (item == null)
			{
				return;
			}
			BackgroundTask task = new BackgroundTask(this.service, item, 1, 5);
			ExecutorHolder.networkExecutor.execute(task);
		}
	}

	@Override
	public void stop()
	{
		// Stopping is left entirely to the service.
		this.service.stopPlayback();
	}
}
