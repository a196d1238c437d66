/*
 * Consumer applied to a PlayerHolder that delivers danmaku text to the player, doing nothing
 * unless the player is ready. Action 0 hands the whole text to the player's danmaku loader. Any
 * other action turns the text into one item and places it live on the danmaku view.
 */
package app.playback2;

import android.graphics.Paint;

import app.callback3.PlayerHolder;
import app.callback3.ShareFragment;
import app.danmaku.DanmakuItem;
import app.danmaku.LaneAllocator;
import app.danmaku.PlayerContext;
import app.danmaku.SegmentEntry;
import app.danmaku.TextStyle;

import danmaku.parser.BracketDanmakuParser;

import java.util.function.Consumer;

public final class DanmakuDispatcher implements Consumer
{
	public final int action;

	public final String text;

	public DanmakuDispatcher(String text, int action)
	{
		this.action = action;
		this.text = text;
	}

	@Override
	public void accept(Object arg0)
	{
		final PlayerHolder holder = (PlayerHolder) arg0;
		final ShareFragment player = holder.player;
		switch (action)
		{
			case 0:
				if (player.isPlayerReady())
				{
					player.loadDanmaku(text);
				}
				break;
			default:
				if (player.isPlayerReady())
				{
					PlayerContext context = player.getPlayerView().danmaku;

					if (context.view == null)
					{
						// Without a view there are no lanes or paint to place the item with.
						return;
					}
					DanmakuItem item = null;
					// Lines such as "[12.3,...]text" carry their own timing and style
					if (text.length() > 1 && text.charAt(0) == '[' && Character.isDigit(text.charAt(1)))
					{
						item = BracketDanmakuParser.parseLine(text);
					}
					// Plain text, or a bracket line the parser rejects, becomes a default item
					// with the whole text.
					if (item == null)
					{
						item = new DanmakuItem(-1, text, 0L);
					}
					LaneAllocator laneAllocator = context.view.laneAllocator;
					// Items are only placed while danmaku is enabled and the view has been laid
					// out with a width.
					if (context.view.settings.enabled && context.view.viewWidth > 0)
					{
						SegmentEntry entry = new SegmentEntry(item);

						TextStyle textStyle = context.view.textStyle;
						float displaySize = entry.textSizeSp;
						Paint p = textStyle.paint;
						// The shared paint is set to the entry's scaled size to measure width; a
						// size of 0 or less measures at the default size instead.
						p.setTextSize(displaySize > 0 ? textStyle.scaleTextSize(displaySize) : textStyle.textSize);
						float measuredWidth = p.measureText(entry.text);
						// Restoring the default size keeps other text drawn with this shared paint
						// at its normal size.
						p.setTextSize(textStyle.textSize);
						entry.width = measuredWidth;

						long pos = context.view.getCurrentPositionMs();

						// When normal placement fails, kinds 1 and 6 are forced into the scroll
						// lanes, 4 into the bottom lanes, and 5 into the top lanes. Any other kind
						// is dropped.
						if (!laneAllocator.place(entry, pos))
						{
							switch (entry.kind)
							{
								default:
									break;

								case 6:
									laneAllocator.forcePlace(entry, pos, laneAllocator.scrollSlots.length, false);
									break;

								case 1:
									laneAllocator.forcePlace(entry, pos, laneAllocator.scrollSlots.length, false);
									break;

								case 4:
									laneAllocator.forcePlace(entry, pos, laneAllocator.bottomEnds.length, true);
									break;

								case 5:
									laneAllocator.forcePlace(entry, pos, laneAllocator.topEnds.length, false);
									break;
							}
						}

						// Only an entry that got a lane is added and triggers a redraw.
						if (entry.placed)
						{
							context.view.items.add(entry);
							context.view.refresh();
						}
					}
				}
		}
	}
}
