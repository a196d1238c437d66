/*
 * Binder carrying a reference to the PlaybackService so a bound caller can reach it directly.
 */
package app.playback2;

import android.os.Binder;

import com.solreza.app.service.PlaybackService;

public final class LocalBinder extends Binder
{
	public final PlaybackService service;

	public LocalBinder(PlaybackService service)
	{
		this.service = service;
	}
}
