/*
 * Turns the parsed content of a disc image into playable media, one concatenated source per
 * edition index: SACD area tracks, Blu-ray playlist clips or DVD chunk groups each become a
 * progressive e1_2 source listed in a builder and wrapped in a p_2. m() starts a loader over an
 * SacdDataSource; prepareEdition, given an SacdSession, builds an edition's source, stores it in
 * sourcesByEdition and passes it to y(). c() creates periods from the current edition and records
 * them in editionByPeriod, so o() releases each on the source that made it. q() closes the loader
 * and reader and clears all three maps.
 */
package app.dorrerel;

import callbacks.PlaylistData;

import android.net.Uri;

import bluray.ClipInfo;
import bluray.PlayItem;
import bluray.PlaylistInfo;

import dsd.DsdTrack;

import dvd.IsoChunk;
import dvd.IsoTrack;

import g1.b1_2;
import g1.m0_2;
import g1.o0_2;
import g1.p0_2;
import g1.q0_2;
import g1.s0_2;
import g1.t0_2;
import g1.u0_2;
import g1.x2;
import g1.y0_2;

import g2.q_2;

import i2.e0_2;
import i2.e1_2;
import i2.g0_2;
import i2.i0_2;
import i2.k_2;
import i2.p_2;

import iso.ClipFile;

import disc.SacdReader;

import image.SacdInput;

import j1.r0_2;

import java.io.IOException;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

import m1.b0_2;

import m7.j0_2;

import o2.o_2;

import sacd.SacdArea;

import app.media.session.m_2;

import x9.j2_2;
import x9.w0_2;

/** Media source for SACD, Blu-ray and DVD disc images. */
public final class DiscMediaSource extends k_2 implements e0_2 {

  public final y0_2 mediaItem;
  public final m1.g_2 dataSourceFactory;
  public final j0_2 loadErrorPolicy;
  /**
   * Maps an edition index to the p_2 that prepareEdition built for it; prepareEdition returns
   * early when an entry exists, so each edition is built at most once until q() clears the map.
   */
  public final HashMap sourcesByEdition = new HashMap();
  /**
   * Holds the latest timeline x() received for each edition key, including editions that are not
   * current.
   */
  public final HashMap timelinesByEdition = new HashMap();
  /**
   * Keyed by the identity of the periods c() returns, so o() finds the edition that created a
   * period even if currentEdition has changed since.
   */
  public final IdentityHashMap editionByPeriod = new IdentityHashMap();
  /**
   * Edition taken from the URI fragment, or -1 when there is none or it does not parse;
   * currentEdition starts from it.
   */
  public final int initialEdition;

  public SacdSession discReader;
  public volatile w0_2 primaryTracks;
  public volatile w0_2 secondaryTracks;
  public o_2 loader;
  /**
   * When set, k() rethrows it before doing anything else; q() clears it.
   */
  public IOException loadError;
  /**
   * Read by c(), o() and x() to pick the edition whose source and timeline are in use.
   */
  public volatile int currentEdition;

  public DiscMediaSource(y0_2 mediaItem, m1.g_2 dataSourceFactory, j0_2 loadErrorPolicy) {
    this.mediaItem = mediaItem;
    this.dataSourceFactory = dataSourceFactory;
    this.loadErrorPolicy = loadErrorPolicy;
    int preferredEdition = -1;
    t0_2 localConfig = mediaItem.b;
    if (localConfig != null) {
      // An "edition=<index>" fragment in the URI selects the initial edition.
      String fragment = localConfig.a.getFragment();
      if (fragment != null && fragment.startsWith("edition=")) {
        try {
          // "edition=" has eight characters, so the rest is the index: "edition=3" gives 3, while
          // "edition=x" throws and leaves the value at -1.
          preferredEdition = Integer.parseInt(fragment.substring(8));
        } catch (NumberFormatException unused) {
          // Ignore unsupported edition fragment.
        }
      }
    }
    initialEdition = preferredEdition;
    currentEdition = initialEdition;
  }

  @Override
  public final y0_2 i() {
    return mediaItem;
  }

  @Override
  public final g0_2 c(i0_2 id, o2.b_2 allocator, long startOffset) {
    i2.a_2 editionSource = (i2.a_2) sourcesByEdition.get(currentEdition);
    // The current edition's source must already exist in sourcesByEdition, since a missing entry
    // makes this call fail with a NullPointerException.
    g0_2 media = editionSource.c(id, allocator, startOffset);
    // Records the edition so o() releases this period on the same source.
    editionByPeriod.put(media, currentEdition);
    return media;
  }

  @Override
  public final void k() throws IOException {
    // A stored load error takes precedence over calling loader.a() and the superclass.
    if (loadError != null) {
      throw loadError;
    }
    if (loader != null) {
      loader.a();
    }
    super.k();
  }

  @Override
  public final void m(o2.i mediaTransferListener) {
    j = r0_2.s(null);
    // A new loader is made on each call; q() releases and drops it.
    loader = new o_2("IsoMediaSource");
    t0_2 localConfig = mediaItem.b;
    // Items without a local configuration load from Uri.EMPTY.
    Uri creationUri = localConfig != null ? localConfig.a : Uri.EMPTY;
    SacdDataSource dataSource =
        new SacdDataSource(this.mediaItem, dataSourceFactory, creationUri);
    // Fails fast on a null policy before any load starts; the callback handed to the loader is
    // built on this instance.
    Objects.requireNonNull(loadErrorPolicy);
    loader.f(dataSource, new q_2(this, 1), 3);
  }

  @Override
  public final void o(g0_2 media) {
    i2.a_2 editionSource;
    // Removing the entry keeps editionByPeriod from growing with released periods; unknown periods
    // fall back to the current edition, and a missing source throws.
    Integer mediaKey = (Integer) editionByPeriod.remove(media);
    if (mediaKey != null) {
      editionSource = (i2.a_2) sourcesByEdition.get(mediaKey);
    } else {
      editionSource = (i2.a_2) sourcesByEdition.get(currentEdition);
    }
    if (editionSource == null) {
      throw new NullPointerException();
    }
    editionSource.o(media);
  }

  @Override
  public final void q() {
    super.q();
    // Teardown runs loader, then disc reader, then every cached track list, error and map, so a
    // later prepareEdition builds each edition anew.
    if (loader != null) {
      loader.e(null);
      loader = null;
    }
    if (discReader != null) {
      discReader.close();
      discReader = null;
    }
    primaryTracks = null;
    secondaryTracks = null;
    loadError = null;
    sourcesByEdition.clear();
    timelinesByEdition.clear();
    editionByPeriod.clear();
  }

  @Override
  public final void x(Object selectedTrackIndex, i2.a_2 mediaSource, x2 timeline) {
    Integer key = (Integer) selectedTrackIndex;
    // Every timeline is kept by edition, but only the current edition's reaches n().
    timelinesByEdition.put(key, timeline);
    if (key == currentEdition) {
      n(timeline);
    }
  }

  /**
   * Builds and registers the source for one edition of the parsed disc. An invalid index falls
   * back to discReader.selectedIndex, and an edition already in sourcesByEdition is left alone.
   * The first non-null parse among dsdInfo, multiChannelInfo and stereoInfo picks the branch; each
   * playable item gets an e1_2 with a placeholder of its length divided by 1000 and a handle
   * counting up from 0, and the list is wrapped in a p_2 with the container item, or an item for
   * Uri.EMPTY when that is null, then stored and passed to y().
   */
  public final void prepareEdition(int requestedTrackId, SacdSession discReader)
      throws IOException {
    int effectiveTrackId =
        discReader.isValidTrack(requestedTrackId) ? requestedTrackId : discReader.selectedIndex;
    if (sourcesByEdition.get(effectiveTrackId) != null) {
      return;
    }
    final int selectedEditionIndex = effectiveTrackId;
    // Always equals effectiveTrackId: a valid index is kept, and otherwise selectedIndex is used,
    // which effectiveTrackId already holds.
    final int mediaSelection =
        discReader.isValidTrack(selectedEditionIndex)
            ? selectedEditionIndex
            : discReader.selectedIndex;
    final y0_2 containerMediaItem = y0_2.from(discReader.context);
    final Uri parameters = discReader.uri;
    if (discReader.dsdInfo != null) {
      z4.r0_2 areas = discReader.dsdInfo;
      SacdArea area = (SacdArea) areas.i_2;
      SacdArea firstArea = (SacdArea) areas.h;
      final m1.g_2 upstream = discReader.upstream;
      // Edition 0 prefers the first area, any other edition the second one.
      if (mediaSelection == 0) {
        if (firstArea != null) {
          area = firstArea;
        }
      } else if (mediaSelection == 1) {
        if (area == null) {
          area = firstArea;
        }
      } else if (area == null) {
        if (firstArea == null) {
          okio.a_2.m("SACD has no playable area");
          return;
        }
        area = firstArea;
      }
      if (area == null) {
        okio.a_2.k("SACD: no audio area found (editionIndex=" + mediaSelection + ")");
        return;
      }
      final int areaType = area.type;
      boolean playableTracks = false;
      x9.t0_2 subtitleListBuilder = w0_2.j();
      int entryHandle = 0;
      for (DsdTrack track : (ArrayList<DsdTrack>) area.tracks) {
        long trackLength = track.duration;
        // Skipped tracks take no handle, so handles stay consecutive from 0.
        if (trackLength <= 0L) {
          continue;
        }
        // Sector numbers become byte positions at 2048 bytes each, so start sector 100 gives
        // 204800; the end sector is also passed unscaled to DsdExtractors.
        long startOffset = track.startSector * 2048L;
        long sectorCount = track.endSector;
        long endOffset = sectorCount * 2048L;
        int channelCount = area.channelCount;
        // Encoding 1 gives the DST type; every other value gives plain DSD.
        String rawMediaType = area.encoding == 1 ? "audio/vnd.dst" : "audio/vnd.dsd";
        long[] startSectorBytes = new long[] {startOffset};
        long[] endSectorBytes = new long[] {endOffset};
        b0_2 spanSource =
            new b0_2(upstream, startSectorBytes, endSectorBytes, 0L, endOffset, false);
        DsdExtractors trackExtractors =
            new DsdExtractors(channelCount, trackLength, sectorCount, rawMediaType);
        b3.a_2 switchHandler = new b3.a_2(trackExtractors, 12);
        m_2 sourceFactory = new m_2();
        com.bumptech.glide.h_2.t(loadErrorPolicy,
            "MediaSource.Factory#setLoadErrorHandlingPolicy no longer handles null by instantiating a new DefaultLoadErrorHandlingPolicy. Explicitly construct and pass an instance in order to retain the old behavior.");
        m0_2 clippingBuilder = new m0_2();
        p0_2 drmBuilder = new p0_2();
        List streamKeys = Collections.EMPTY_LIST;
        j2_2 subtitles = j2_2.k;
        g1.r0_2 liveBuilder = new g1.r0_2();
        u0_2 requestMetadata = u0_2.d;
        // For area type 0 and track 3 starting at byte 204800 the suffix is "sacd:0:3:204800",
        // combined with the container item by Preconditions.buildSourceId.
        String sourceId =
            Preconditions.buildSourceId(
                containerMediaItem,
                "sacd:" + areaType + ":" + track.number + ":" + startOffset);
        com.bumptech.glide.h_2.x((Uri) drmBuilder.e == null || (UUID) drmBuilder.d != null);
        t0_2 localConfiguration;
        // The local configuration, which carries the source id, is built only when the session has
        // a URI.
        if (parameters != null) {
          q0_2 drmConfiguration = (UUID) drmBuilder.d != null ? new q0_2(drmBuilder) : null;
          localConfiguration =
              new t0_2(parameters, null, drmConfiguration, null, streamKeys, sourceId, subtitles, -9223372036854775807L);
        } else {
          localConfiguration = null;
        }
        o0_2 clipping = new o0_2(clippingBuilder);
        s0_2 liveConfiguration = new s0_2(liveBuilder);
        b1_2 metadata = b1_2.M;
        y0_2 item =
            new y0_2("", clipping, localConfiguration, liveConfiguration, metadata, requestMetadata, false);
        Objects.requireNonNull(localConfiguration);
        y1.p_2 source = sourceFactory.g(item);
        e1_2 mediaSource =
            new e1_2(item, spanSource, switchHandler, source, loadErrorPolicy, 1048576, true, null, null);
        // A track duration of 240000000 gives a placeholder of 240000 for r0_2.d0.
        long intervalsMicrosecondLength = trackLength / 1000L;
        com.bumptech.glide.h_2.w("Progressive media source must define an initial placeholder duration.",
            intervalsMicrosecondLength != -9223372036854775807L);
        int handle = entryHandle;
        entryHandle++;
        subtitleListBuilder.c(
            new i2.o_2(mediaSource, handle, r0_2.d0(intervalsMicrosecondLength)));
        playableTracks = true;
      }
      // Unlike the Blu-ray and DVD branches, which log and return, an area with no usable track
      // fails with an IOException that calls area type 0 stereo and any other multi-channel.
      if (!playableTracks) {
        throw new IOException(
            "SACD: no playable tracks found in "
                + (areaType == 0 ? "stereo" : "multi-channel")
                + " area");
      }
      com.bumptech.glide.h_2.q("Must add at least one source to the concatenation.", entryHandle > 0);
      y0_2 mediaItem =
          containerMediaItem == null ? y0_2.c(Uri.EMPTY) : containerMediaItem;
      j2_2 timeline = subtitleListBuilder.g();
      p_2 editionSource = new p_2(mediaItem, timeline);
      // Stored before y() so a repeated call for this edition returns early.
      sourcesByEdition.put(selectedEditionIndex, editionSource);
      y(selectedEditionIndex, editionSource);
      return;
    }
    if (discReader.multiChannelInfo != null) {
      PlaylistData playlist = discReader.multiChannelInfo;
      final PlaylistInfo selectedPlaylist = (PlaylistInfo) playlist.selected;
      List playlists = playlist.playlists;
      final m1.g_2 upstream = discReader.upstream;
      SacdReader discImage = discReader.toc;
      Objects.requireNonNull(discImage);
      SacdInput dataSource = discReader.dataSource;
      PlaylistInfo selectedPlaylistInfo;
      // Out-of-range indexes fall back to the playlist marked as selected.
      if (mediaSelection >= 0 && mediaSelection < playlists.size()) {
        selectedPlaylistInfo = (PlaylistInfo) playlists.get(mediaSelection);
      } else {
        selectedPlaylistInfo = selectedPlaylist;
      }
      HashMap clipInfos = playlist.clipInfos;
      // The stored clip map belongs to the selected playlist, compared by identity; any other
      // playlist gets a map merged by Preconditions.mergeClipMap from the disc image.
      if (selectedPlaylistInfo != selectedPlaylist) {
        clipInfos =
            Preconditions.mergeClipMap(dataSource, discImage, selectedPlaylistInfo, clipInfos);
      }
      x9.t0_2 subtitleListBuilder = w0_2.j();
      boolean playableTracks = false;
      int segmentCounter = 0;
      for (PlayItem item : (ArrayList<PlayItem>) selectedPlaylistInfo.playItems) {
        String clipName = item.clipId;
        ClipInfo clipInfo = (ClipInfo) clipInfos.get(clipName);
        ClipFile clipFile = discImage.find("BDMV/STREAM/" + clipName + ".m2ts");
        // Items whose stream file is missing from the image are skipped without taking a handle.
        if (clipFile == null) {
          continue;
        }
        long sampleSize = clipFile.size;
        long sampleCount = item.getDuration();
        // When clip info exists, a non-positive item duration is replaced by the clip's timeBase
        // rescaled by r0_2.o0 with rounding down.
        if (sampleCount <= 0L && clipInfo != null) {
          sampleCount =
              r0_2.o0(clipInfo.timeBase, 1000000L, 45000L, RoundingMode.DOWN);
        }
        if (sampleCount <= 0L) {
          // Estimate the duration from the file size at 40 Mbit/s.
          sampleCount = 8000000L * sampleSize / 40000000L;
          // The estimate is a fifth of the file size: 50000000 bytes give 10000000, and files
          // under 5 bytes give 0 and are skipped.
          if (sampleCount <= 0L) {
            continue;
          }
        }
        // The byte range defaults to the whole file; with time ranges in the clip info,
        // findClipTime maps the item's in and out times to positions, and an end of Long.MAX_VALUE
        // or not past the start reverts to the file size.
        long durationValue = 0L;
        long clipDuration = sampleSize;
        if (clipInfo != null) {
          ArrayList ranges = clipInfo.ranges;
          if (!ranges.isEmpty()) {
            durationValue = Preconditions.findClipTime(ranges, item.inTime, true);
            clipDuration = Preconditions.findClipTime(ranges, item.outTime, false);
            if (clipDuration == Long.MAX_VALUE || clipDuration <= durationValue) {
              clipDuration = sampleSize;
            }
          }
        }
        // Align the byte range to whole 192-byte transport packets.
        long startOffset = Math.min(sampleSize, durationValue / 192L * 192L);
        // Start rounds down and end rounds up to multiples of 192, both capped at the file size: a
        // start of 1000 becomes 960 and an end of 1000 becomes 1152.
        long sampleDuration = Math.min(sampleSize, (clipDuration + 191L) / 192L * 192L);
        // A range that is empty after alignment skips the item.
        if (sampleDuration > startOffset) {
          long[] startSectorBytes = clipFile.offsets;
          long[] endSectorBytes = clipFile.times;
          b0_2 clipDataSource =
              new b0_2(upstream, startSectorBytes, endSectorBytes, startOffset, sampleDuration - startOffset, true);
          // The item's in-time fills the third constructor slot and the duration value the fourth.
          SampleRangeExtractors startPositionUs =
              new SampleRangeExtractors(clipInfo, startOffset, item.inTime, sampleCount);
          b3.a_2 clipExtractors = new b3.a_2(startPositionUs, 12);
          m_2 durationMs = new m_2();
          com.bumptech.glide.h_2.t(loadErrorPolicy,
              "MediaSource.Factory#setLoadErrorHandlingPolicy no longer handles null by instantiating a new DefaultLoadErrorHandlingPolicy. Explicitly construct and pass an instance in order to retain the old behavior.");
          m0_2 clippingBuilder = new m0_2();
          p0_2 drmBuilder = new p0_2();
          List streamKeys = Collections.EMPTY_LIST;
          j2_2 subtitles = j2_2.k;
          g1.r0_2 liveBuilder = new g1.r0_2();
          u0_2 requestMetadata = u0_2.d;
          // The suffix "bdmv:<clip id>:<aligned start>" gives each clip range its own id.
          String sourceId =
              Preconditions.buildSourceId(containerMediaItem, "bdmv:" + clipName + ":" + startOffset);
          com.bumptech.glide.h_2.x((Uri) drmBuilder.e == null || (UUID) drmBuilder.d != null);
          t0_2 localConfiguration;
          if (parameters != null) {
            q0_2 drmConfiguration = (UUID) drmBuilder.d != null ? new q0_2(drmBuilder) : null;
            localConfiguration =
                new t0_2(parameters, null, drmConfiguration, null, streamKeys, sourceId, subtitles, -9223372036854775807L);
          } else {
            localConfiguration = null;
          }
          o0_2 clipping = new o0_2(clippingBuilder);
          s0_2 liveConfiguration = new s0_2(liveBuilder);
          b1_2 metadata = b1_2.M;
          y0_2 durationUs =
              new y0_2("", clipping, localConfiguration, liveConfiguration, metadata, requestMetadata, false);
          Objects.requireNonNull(localConfiguration);
          y1.p_2 mediaSource = durationMs.g(durationUs);
          e1_2 clipMediaSource =
              new e1_2(durationUs, clipDataSource, clipExtractors, mediaSource, loadErrorPolicy, 1048576, true, null, null);
          long intervalsMicrosecondLength = sampleCount / 1000L;
          com.bumptech.glide.h_2.w("Progressive media source must define an initial placeholder duration.",
              intervalsMicrosecondLength != -9223372036854775807L);
          int handle = segmentCounter;
          segmentCounter++;
          subtitleListBuilder.c(
              new i2.o_2(clipMediaSource, handle, r0_2.d0(intervalsMicrosecondLength)));
          playableTracks = true;
        }
      }
      if (!playableTracks) {
        // Nothing is stored, so a later call for this edition tries again.
        okio.a_2.k("Blu-ray: no playable M2TS clips found");
        return;
      }
      com.bumptech.glide.h_2.q("Must add at least one source to the concatenation.", segmentCounter > 0);
      y0_2 clip =
          containerMediaItem == null
              ? y0_2.c(Uri.EMPTY)
              : containerMediaItem;
      j2_2 source = subtitleListBuilder.g();
      p_2 episodeSource = new p_2(clip, source);
      sourcesByEdition.put(selectedEditionIndex, episodeSource);
      y(selectedEditionIndex, episodeSource);
      return;
    }
    if (discReader.stereoInfo != null) {
      z4.r0_2 cellSelection = discReader.stereoInfo;
      ArrayList isoTrackList = (ArrayList) cellSelection.h;
      final m1.g_2 upstream = discReader.upstream;
      IsoTrack selectedIsoTrack;
      // Falls back to the track in cellSelection.i_2 when the index is out of range.
      if (mediaSelection >= 0 && mediaSelection < isoTrackList.size()) {
        selectedIsoTrack = (IsoTrack) isoTrackList.get(mediaSelection);
      } else {
        selectedIsoTrack = (IsoTrack) cellSelection.i_2;
      }
      // The key text, UTF-8 encoded, reaches IsoExtractors as its trackData, or null when absent.
      byte[] secondaryKey =
          selectedIsoTrack.keyText != null
              ? selectedIsoTrack.keyText.getBytes(StandardCharsets.UTF_8)
              : null;
      // Split the playable chunks into groups; a chunk of at least one second that starts a
      // group closes the current group once that group holds such a chunk itself.
      ArrayList<ChunkGroup> chunkGroups = new ArrayList<>();
      ArrayList<IsoChunk> currentChunks = new ArrayList<>();
      boolean hasLongChunk = false;
      for (IsoChunk chunk : (ArrayList<IsoChunk>) selectedIsoTrack.chunks) {
        long chunkDuration = chunk.duration;
        if (chunkDuration <= 0L) {
          continue;
        }
        // With chunks A (2000000, starts group), B (500000) and C (1500000, starts group), A opens
        // the group and sets the flag, B joins it, and C closes [A, B] and starts [C], which the
        // check after the loop adds.
        boolean longChunk = chunkDuration >= 1000000L;
        if (longChunk && chunk.startsGroup && hasLongChunk) {
          chunkGroups.add(new ChunkGroup(currentChunks));
          currentChunks = new ArrayList<>();
          hasLongChunk = false;
        }
        currentChunks.add(chunk);
        hasLongChunk |= longChunk;
      }
      // A trailing run with no long chunk is dropped, while short chunks before the first long one
      // join that long chunk's group.
      if (hasLongChunk) {
        chunkGroups.add(new ChunkGroup(currentChunks));
      }
      long[] sampleOffsets = selectedIsoTrack.syncSamples;
      ArrayList<t2.a0_2> mediaHeaders = new ArrayList<>(chunkGroups.size());
      // Every sync sample lying within a chunk's first and last sample gives an entry: byte offset
      // (sync - first) × 2048 plus the bytes of earlier chunks in the group, and time (sync -
      // first) × duration / sample count plus their durations. Earlier chunks of 4096 bytes and
      // 500000 duration, then samples 100 to 199 lasting 1000000, make sync 150 give offset 106496
      // and time 1000000.
      for (ChunkGroup previousGroup : chunkGroups) {
        ArrayList<Long> offsets = new ArrayList<>();
        ArrayList<Long> times = new ArrayList<>();
        long queueSampleOffset = 0L;
        long queueByteOffset = 0L;
        for (IsoChunk groupIsoChunk : (ArrayList<IsoChunk>) previousGroup.chunks) {
          long lastSample = groupIsoChunk.lastSample;
          long firstSample = groupIsoChunk.firstSample;
          long chunkDuration = groupIsoChunk.duration;
          if (lastSample > firstSample && chunkDuration > 0L) {
            long lastSampleNumber = lastSample - firstSample + 1L;
            // Binary search for the first sync sample not before the chunk start.
            int low = 0;
            int high = sampleOffsets.length;
            while (low < high) {
              int mid = (low + high) >>> 1;
              if (sampleOffsets[mid] < firstSample) {
                low = mid + 1;
              } else {
                high = mid;
              }
            }
            // The search needs syncSamples sorted ascending; this loop stops at the first sync
            // sample past the chunk's last sample.
            for (; low < sampleOffsets.length; low++) {
              long sampleOffset = sampleOffsets[low];
              if (sampleOffset > groupIsoChunk.lastSample) {
                break;
              }
              long inFrom = sampleOffset - firstSample;
              offsets.add(inFrom * 2048L + queueSampleOffset);
              times.add(inFrom * chunkDuration / lastSampleNumber + queueByteOffset);
            }
          }
          // Totals advance even for chunks that add no entry, so offsets and times stay relative
          // to the group's start.
          queueSampleOffset += groupIsoChunk.byteLength;
          queueByteOffset += chunkDuration;
        }
        if (offsets.isEmpty()) {
          // A null keeps mediaHeaders aligned by index with chunkGroups when a group has no sync
          // sample.
          mediaHeaders.add(null);
        } else {
          long[] offsetArray = new long[offsets.size()];
          long[] timeArray = new long[times.size()];
          for (int k = 0; k < offsets.size(); k++) {
            offsetArray[k] = offsets.get(k);
            timeArray[k] = times.get(k);
          }
          mediaHeaders.add(new t2.a0_2(previousGroup.totalDuration, offsetArray, timeArray));
        }
      }
      x9.t0_2 subtitleListBuilder = w0_2.j();
      int entryHandle = 0;
      for (int i = 0; i < chunkGroups.size(); i++) {
        ChunkGroup track = chunkGroups.get(i);
        // The group's total duration divided by 1000 is its placeholder duration.
        long sampleOffset = track.totalDuration / 1000L;
        t2.a0_2 timestampSeekMap = mediaHeaders.get(i);
        // The span source gets the group's concatenated offset and time arrays and its full byte
        // length.
        b0_2 spanSource =
            new b0_2(upstream, track.sampleOffsets, track.sampleTimes, 0L, track.totalBytes, false);
        IsoExtractors orientationHint = new IsoExtractors(selectedIsoTrack, secondaryKey, timestampSeekMap);
        b3.a_2 switchHandler = new b3.a_2(orientationHint, 12);
        m_2 mediaItem = new m_2();
        com.bumptech.glide.h_2.t(loadErrorPolicy,
            "MediaSource.Factory#setLoadErrorHandlingPolicy no longer handles null by instantiating a new DefaultLoadErrorHandlingPolicy. Explicitly construct and pass an instance in order to retain the old behavior.");
        m0_2 clippingBuilder = new m0_2();
        p0_2 drmBuilder = new p0_2();
        List streamKeys = Collections.EMPTY_LIST;
        j2_2 subtitles = j2_2.k;
        g1.r0_2 liveBuilder = new g1.r0_2();
        u0_2 requestMetadata = u0_2.d;
        // The suffix "dvd:<edition>:<group index>" gives, for example, "dvd:2:0" for the first
        // group of edition 2.
        String name = Preconditions.buildSourceId(containerMediaItem, "dvd:" + mediaSelection + ":" + i);
        com.bumptech.glide.h_2.x((Uri) drmBuilder.e == null || (UUID) drmBuilder.d != null);
        t0_2 localConfiguration;
        if (parameters != null) {
          q0_2 drmConfiguration = (UUID) drmBuilder.d != null ? new q0_2(drmBuilder) : null;
          localConfiguration =
              new t0_2(parameters, null, drmConfiguration, null, streamKeys, name, subtitles, -9223372036854775807L);
        } else {
          localConfiguration = null;
        }
        o0_2 clipping = new o0_2(clippingBuilder);
        s0_2 liveConfiguration = new s0_2(liveBuilder);
        b1_2 metadata = b1_2.M;
        y0_2 streamKey =
            new y0_2("", clipping, localConfiguration, liveConfiguration, metadata, requestMetadata, false);
        Objects.requireNonNull(localConfiguration);
        y1.p_2 mediaSource = mediaItem.g(streamKey);
        e1_2 clipMediaSource =
            new e1_2(streamKey, spanSource, switchHandler, mediaSource, loadErrorPolicy, 1048576, true, null, null);
        com.bumptech.glide.h_2.w("Progressive media source must define an initial placeholder duration.",
            sampleOffset != -9223372036854775807L);
        int handle = entryHandle;
        entryHandle++;
        subtitleListBuilder.c(
            new i2.o_2(clipMediaSource, handle, r0_2.d0(sampleOffset)));
      }
      // Checked after the loop, which does nothing for an empty list; nothing is stored then, so a
      // later call tries again.
      if (chunkGroups.isEmpty()) {
        okio.a_2.k("DVD: no playable cells found");
        return;
      }
      com.bumptech.glide.h_2.q("Must add at least one source to the concatenation.", entryHandle > 0);
      y0_2 mediaItem =
          containerMediaItem == null ? y0_2.c(Uri.EMPTY) : containerMediaItem;
      j2_2 source = subtitleListBuilder.g();
      p_2 editionSource = new p_2(mediaItem, source);
      sourcesByEdition.put(selectedEditionIndex, editionSource);
      y(selectedEditionIndex, editionSource);
      return;
    }
    // Reached when none of the three parsed forms is present; no source is stored.
    okio.a_2.k("ISO: unsupported parsed media");
  }
}
