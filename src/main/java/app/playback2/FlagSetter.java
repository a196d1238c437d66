/*
 * Applies one boolean to an object chosen by action code. Code 0 toggles danmaku on a ready
 * player, codes 1 and 2 set Live flags, and codes 3 and up set Site flags. Each Live or Site
 * change is saved at once.
 */
package app.playback2;

import com.solreza.app.bean.Live;
import com.solreza.app.bean.Site;

import java.util.function.Consumer;

import app.callback3.PlayerHolder;
import app.callback3.ShareFragment;

public final class FlagSetter implements Consumer
{
	public final int action;

	public final boolean enabled;

	public FlagSetter(int action, boolean enabled)
	{
		this.action = action;
		this.enabled = enabled;
	}

	@Override
	public void accept(Object arg0)
	{
		// The argument's type must match the action: a PlayerHolder for 0, a Live for 1 and 2, and
		// a Site otherwise.
		switch (action)
		{
			case 0:
				final PlayerHolder holder = (PlayerHolder) arg0;
				final ShareFragment player = holder.player;
				if (player.isPlayerReady())
				{
					player.getPlayerView().setDanmakuEnabled(enabled);
				}
				break;
			case 1:
				((Live) arg0).boot(enabled).save();
				break;
			case 2:
				((Live) arg0).pass(enabled).save();
				break;
			case 3:
				((Site) arg0).setChangeable(enabled).save();
				break;
			default:
				((Site) arg0).setSearchable(enabled).save();
		}
	}
}
