/*
 * Holds the open input and parsed disc data that SacdDataSource.load found, and answers track and
 * chapter queries from it. As load builds it, only one of dsdInfo, multiChannelInfo and stereoInfo
 * is non-null, and that one decides how tracks and chapters are read. close releases the input.
 */
package app.dorrerel;

import callbacks.PlaylistData;

import android.net.Uri;

import androidx.media3.common.C;
import androidx.media3.common.util.Util;

import com.google.common.collect.ImmutableList;

import disc.SacdReader;

import image.SacdInput;

import java.io.Closeable;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

import m1.g_2;

import media.Item;
import model.RangePagerAdapter;
import tracks.RangeResultCallback;

import bluray.ChapterMark;
import bluray.PlayItem;
import bluray.PlaylistInfo;

import timing.TrackTimes;

import z4.r0_2;

public final class SacdSession implements Closeable {

	public final Item context;
	public final g_2 upstream;
	public final Uri uri;
	public final SacdInput dataSource;
	public final ImmutableList < RangePagerAdapter > tracks;
	public final int selectedIndex;

	public final SacdReader toc;
	public final PlaylistData multiChannelInfo;
	public final r0_2 stereoInfo;
	public final r0_2 dsdInfo;

	public SacdSession(final Item context, final g_2 upstream, final Uri uri, final SacdInput dataSource, final ImmutableList < RangePagerAdapter > tracks, final int selectedIndex, final SacdReader toc, final PlaylistData multiChannelInfo, final r0_2 stereoInfo, final r0_2 dsdInfo) {
		this.context = context;
		this.upstream = upstream;
		this.uri = uri;
		this.dataSource = dataSource;
		this.tracks = tracks;
		this.selectedIndex = selectedIndex;
		this.toc = toc;
		this.multiChannelInfo = multiChannelInfo;
		this.stereoInfo = stereoInfo;
		this.dsdInfo = dsdInfo;
	}

	/**
	 * Returns the id of the first selected track, not its position. With nothing selected it
	 * returns the first track's id, and -1 for an empty list.
	 */
	public static int findDefaultTrackIndex(final ImmutableList < RangePagerAdapter > tracks) {
		for (final RangePagerAdapter track : tracks) {
			if (track.selected) {
				return track.id;
			}
		}
		return tracks.isEmpty() ? -1 : tracks.get(0).id;
	}

	public final boolean isValidTrack(final int index) {
		if (index == -1) {
			return false;
		}
		if (dsdInfo != null) {
			// For DSD data, index 0 is valid only when h is set and index 1 only when i_2 is set;
			// every other index is rejected.
			if (index == 0 && dsdInfo.h != null) {
				return true;
			}
			if (index == 1 && dsdInfo.i_2 != null) {
				return true;
			}
			return false;
		}
		if (multiChannelInfo != null) {
			return index >= 0 && index < multiChannelInfo.playlists.size();
		}
		if (stereoInfo != null) {
			return index >= 0 && index < ((List < ? >) stereoInfo.h).size();
		}
		return false;
	}

	@Override
	public final void close() {
		dataSource.close();
	}

	@SuppressWarnings("unchecked")
	public final ImmutableList < RangeResultCallback > getChapters(final int trackIndex) {
		if (multiChannelInfo != null) {
			final List < PlaylistInfo > playlists = multiChannelInfo.playlists;
			if (trackIndex < 0 || trackIndex >= playlists.size()) {
				return ImmutableList.of();
			}
			final PlaylistInfo playlist = playlists.get(trackIndex);
			final List < PlayItem > items = playlist.playItems;
			final List < ChapterMark > marks = playlist.marks;

			// Item durations are divided by 1000 and negatives are clamped to zero. Marks at or
			// beyond this total are dropped below.
			long totalDurationMs = 0;
			for (final PlayItem item : items) {
				totalDurationMs += Math.max(0, item.getDuration() / 1000);
			}

			final List < RangeResultCallback > chapters = new ArrayList<>(marks.size());
			for (final ChapterMark mark : marks) {
				// Only type-1 marks that point at an existing play item become chapters.
				if (mark.type != 1 || mark.itemIndex < 0 || mark.itemIndex >= items.size()) {
					continue;
				}
				long itemOffsetMs = 0;
				for (int i = 0; i < mark.itemIndex; i += 1) {
					itemOffsetMs += Math.max(0, items.get(i).getDuration() / 1000);
				}
				final PlayItem item = items.get(mark.itemIndex);
				// A mark before the item's in-time falls back to its raw time. Example: inTime
				// 90000 and mark 135000 give 45000 ticks, which is 1000 ms. After a first item of
				// 2000 ms, the chapter starts at 3000 ms.
				long relativeMark = mark.time - item.inTime;
				if (relativeMark < 0) {
					relativeMark = mark.time;
				}
				// Mark times are in 45 kHz ticks.
				final long markMs = Util.scaleLargeValue(relativeMark, 1_000L, 45_000L, RoundingMode.DOWN);
				final long globalMs = markMs < 0 ? C.TIME_UNSET : itemOffsetMs + markMs;
				if (globalMs == C.TIME_UNSET || globalMs >= totalDurationMs) {
					continue;
				}
				boolean duplicate = false;
				for (final RangeResultCallback existing : chapters) {
					if (existing.time == globalMs) {
						duplicate = true;
						break;
					}
				}
				if (!duplicate) {
					// Ids and "Chapter n" names follow insertion order, so skipped or duplicate
					// marks leave no gaps in the numbering.
					chapters.add(new RangeResultCallback(chapters.size(), globalMs, "Chapter " + (chapters.size() + 1), false));
				}
			}
			return ImmutableList.copyOf(chapters);
		}

		if (stereoInfo != null) {
			final List < TrackTimes > times = (List < TrackTimes >) stereoInfo.h;
			if (trackIndex < 0 || trackIndex >= times.size()) {
				return ImmutableList.of();
			}
			final TrackTimes times0 = times.get(trackIndex);
			final long durationMs = times0.duration();
			// A track with no positive duration gets no chapters; marks outside [0, duration) and
			// repeated times are also skipped.
			if (durationMs <= 0) {
				return ImmutableList.of();
			}
			final List < RangeResultCallback > chapters = new ArrayList<>(times0.marks.length);
			for (final long markMs : times0.marks) {
				if (markMs < 0 || markMs >= durationMs) {
					continue;
				}
				boolean duplicate = false;
				for (final RangeResultCallback existing : chapters) {
					if (existing.time == markMs) {
						duplicate = true;
						break;
					}
				}
				if (!duplicate) {
					chapters.add(new RangeResultCallback(chapters.size(), markMs, "Chapter " + (chapters.size() + 1), false));
				}
			}
			return ImmutableList.copyOf(chapters);
		}

		return ImmutableList.of();
	}

	public final ImmutableList < RangePagerAdapter > selectTrack(final int newTrackIndex) {
		// A single track or an empty list yields an empty list. An index of -1 returns the current
		// list unchanged.
		if (tracks.size() < 2) {
			return ImmutableList.of();
		}
		if (newTrackIndex == -1) {
			return tracks;
		}
		final ImmutableList.Builder < RangePagerAdapter > builder = ImmutableList.builderWithExpectedSize(tracks.size());
		// Only rebuild the list when some track carries the requested index.
		boolean matched = false;
		for (final RangePagerAdapter track : tracks) {
			final boolean selected = track.id == newTrackIndex;
			matched |= selected;
			// Only tracks whose flag changes are replaced. Example: with ids 0, 1, 2 and 0
			// selected, selecting 2 replaces 0 and 2 but keeps 1 as the same instance.
			if (selected != track.selected) {
				builder.add(track.withSelected(selected));
			} else {
				builder.add(track);
			}
		}
		// If no id matches, the original list is returned, so the existing selection stays.
		return matched ? builder.build() : tracks;
	}
}
