/*
 * Opens a disc image as an SACD session on a loader thread, while cancelLoad may run on another
 * thread; the two share the cancelled flag and pendingSession. load first checks the known master
 * TOC sectors for the signature and, if it finds one, parses the first readable TOC copy.
 * Otherwise it opens a sector reader over the same input. It then uses multichannel playlist data
 * if a playlist path exists, and stereo data if none does. A successful load hands the input to a
 * new SacdSession and publishes it. A cancelled load closes the input instead.
 */
package app.dorrerel;

import android.net.Uri;

import androidx.media3.datasource.DataSpec;
import androidx.media3.exoplayer.source.LoadEventInfo;
import androidx.media3.exoplayer.upstream.Loader;

import callbacks.PlaylistData;

import com.google.common.collect.ImmutableList;

import disc.SacdReader;

import dsd.MasterToc;

import image.SacdInput;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import m1.g_2;

import media.Item;
import model.RangePagerAdapter;

import z4.r0_2;

public final class SacdDataSource implements Loader.Loadable {

	public final Item context;
	public final g_2 upstream;
	public final DataSpec dataSpec;
	public final AtomicBoolean cancelled = new AtomicBoolean();
	public final AtomicReference < SacdSession > pendingSession = new AtomicReference < SacdSession > ();
	public final long taskId = LoadEventInfo.getNewId();

	public SacdDataSource(final Item context, final g_2 upstream, final Uri uri) {
		this.dataSpec = new DataSpec(uri);
		this.upstream = upstream;
		this.context = context;
	}

	@Override
	public final void load() throws IOException {
		final Uri uri = dataSpec.uri;
		final byte[] signature = MasterToc.SIGNATURE;
		final int[] tocSectors = MasterToc.TOC_SECTORS;
		final SacdInput input = new SacdInput(uri, upstream);

		ImmutableList < RangePagerAdapter > tracks = null;
		SacdReader toc = null;
		PlaylistData multiChannelInfo = null;
		r0_2 stereoInfo = null;
		r0_2 dsdInfo = null;
		boolean aborted = false;

		parse:
		try {
			// Look for the SACD signature at each known master TOC position.
			final byte[] header = new byte[8];
			// Sector numbers are multiplied by 2048 as a long, so byte offsets past 2 GiB do not
			// overflow.
			for (int i = 0; i < 3; i++) {
				try {
					// A short read or a header mismatch tries the next position. A read error
					// abandons probing and goes to the sector-reader path.
					if (input.read(tocSectors[i] * 2048L, header, 0, 8) != 8 || !Arrays.equals(header, signature)) {
						continue;
					}
				} catch (IOException e) {
					// Probing failed: fall back to the file system.
					break;
				}
				// Signature found: use the first master TOC copy that reads and parses.
				IOException lastError = null;
				// Each copy that throws or lacks the signature is skipped. If all three fail, the
				// exception carries the last read error, which stays null when every copy only
				// mismatched.
				for (int copy = 0; copy < 3; copy++) {
					try {
						final byte[] tocData = MasterToc.readToc(input, tocSectors[copy]);
						if (!Arrays.equals(Arrays.copyOf(tocData, 8), signature)) {
							continue;
						}
						dsdInfo = MasterToc.parse(input, tocData);
					} catch (IOException e) {
						lastError = e;
						continue;
					}
					// A cancel seen after parsing sets aborted, so the input is closed below and
					// no session is built.
					if (cancelled.get()) {
						aborted = true;
						break parse;
					}
					tracks = DiscProbe.dsdTracks(dsdInfo);
					break parse;
				}
				throw new IOException("SACD: no usable master TOC copy", lastError);
			}

			toc = new SacdReader();
			final byte[] sector = new byte[2048];
			toc.sector = sector;
			// The little-endian view wraps the same array, so sector reads into it are visible
			// through the buffer without copying.
			toc.sectorBuffer = ByteBuffer.wrap(sector).order(ByteOrder.LITTLE_ENDIAN);
			toc.open(input);
			if (cancelled.get()) {
				aborted = true;
				break parse;
			}

			// The first path that find locates selects the multichannel layout. A lookup error
			// counts as absent.
			for (final String path : DiscProbe.PLAYLIST_PATHS) {
				try {
					if (toc.find(path) == null) {
						continue;
					}
				} catch (IOException e) {
					continue;
				}
				multiChannelInfo = DiscProbe.readMultiChannelInfo(input, toc);
				if (cancelled.get()) {
					aborted = true;
					break parse;
				}
				tracks = DiscProbe.multiChannelTracks(multiChannelInfo);
				break parse;
			}

			stereoInfo = DiscProbe.readStereoInfo(input, toc);
			if (cancelled.get()) {
				aborted = true;
				break parse;
			}
			tracks = DiscProbe.stereoTracks(stereoInfo);
		} catch (Throwable e) {
			input.close();
			throw e;
		}

		if (aborted) {
			input.close();
			return;
		}

		// From here the session owns the input, so closing the session releases it.
		final SacdSession session = new SacdSession(context, upstream, uri, input, tracks, SacdSession.findDefaultTrackIndex(tracks), toc, multiChannelInfo, stereoInfo, dsdInfo);

		if (cancelled.get()) {
			session.close();
			return;
		}

		// The flag is checked again after publishing. A cancelLoad that ran between the check
		// above and this set would have found nothing to close. Both sides use getAndSet(null), so
		// only one of them closes the session.
		pendingSession.set(session);
		if (cancelled.get()) {
			final SacdSession abandoned = pendingSession.getAndSet(null);
			if (abandoned != null) {
				abandoned.close();
			}
		}
	}

	@Override
	public final void cancelLoad() {
		// Setting the flag before taking the session ensures that a load publishing afterwards
		// sees the cancel on its recheck.
		cancelled.set(true);
		final SacdSession session = pendingSession.getAndSet(null);
		if (session != null) {
			session.close();
		}
	}
}
