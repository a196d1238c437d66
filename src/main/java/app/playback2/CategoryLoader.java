/*
 * Builds one page of library children for a category id and is run as a Callable. Call picks a
 * source list by the id, then hands the page-sized slice with the responder to
 * LibraryResult.ofItemList.
 */
package app.playback2;

import com.solreza.app.bean.History;

import app.dispatch.LiveConfigHolder;
import app.library.ItemCache;
import app.library.LiveItemCache;
import app.mapping.MediaItemMapper;

import java.util.concurrent.Callable;
import java.util.stream.Stream;

import x9.j2_2;
import x9.w0_2;
import x9.x_2;

import sessions.LibraryParams;
import sessions.LibraryResult;

public final class CategoryLoader implements Callable
{
	public final String category;
	public final int page;
	public final int pageSize;
	public final LibraryParams responder;

	public CategoryLoader(int page, int pageSize, String category, LibraryParams responder)
	{
		this.category = category;
		this.page = page;
		this.pageSize = pageSize;
		this.responder = responder;
	}

	@Override
	public Object call()
	{
		final String category = this.category;
		final int page = this.page;
		final int pageSize = this.pageSize;
		final LibraryParams responder = this.responder;

		w0_2 list;

		String id;
		// "ROOT" gives the two fixed category entries, "VOD" maps history records, "LIVE" maps
		// live groups, and ids starting "LG:" load that one group. Any other id falls back to
		// j2_2.k.
		switch (id = category)
		{
			case "ROOT":
				list = w0_2.q(ItemCache.vodCategory, ItemCache.liveCategory);
				break;
			case "VOD":
			{
				Stream stream = History.get().stream().map(new MediaItemMapper(24));
				list = (w0_2) stream.collect(x_2.a);
				break;
			}
			case "LIVE":
			{
				// Load runs before getLive, so the groups read come from the freshly loaded
				// config.
				LiveConfigHolder.instance.load();
				Stream stream = LiveConfigHolder.instance.getLive().getGroups().stream().map(new MediaItemMapper(23));
				list = (w0_2) stream.collect(x_2.a);
				break;
			}
			default:
				if (id.startsWith("LG:"))
				{
					list = LiveItemCache.loadGroup(id);
				}
				else
				{
					list = j2_2.k;
				}
		}
		// The same page and pageSize apply to whichever list the switch chose.
		return LibraryResult.ofItemList(ItemCache.paginate(list, page, pageSize), responder);
	}
}
