/*
 * Each c() call returns one new l0_2 with a fresh o0_2 made from 0, wrapping an n_2 built from the
 * DVD track's names, types, offsets and lengths plus the key bytes, and the group's seek header,
 * which DiscMediaSource passes as null for groups without sync entries.
 */
package app.dorrerel;

import dvd.IsoTrack;

import j1.o0_2;

import l4.l0_2;
import l4.n_2;

import t2.a0_2;
import t2.q_2;
import t2.t_2;

/** Extractors factory for the cells of a DVD title. */
public final class IsoExtractors implements t_2 {
  public final IsoTrack isoTrack;
  public final byte[] trackData;
  public final a0_2 mediaHeader;

  public IsoExtractors(IsoTrack isoTrack, byte[] trackData, a0_2 mediaHeader) {
    this.isoTrack = isoTrack;
    this.trackData = trackData;
    this.mediaHeader = mediaHeader;
  }

  @Override
  public final q_2[] c() {
    o0_2 timestampAdjuster = new o0_2(0L);
    return new q_2[] {
      new l0_2(
          timestampAdjuster,
          new n_2(
              isoTrack.names,
              isoTrack.types,
              trackData,
              isoTrack.offsets,
              isoTrack.lengths
      ),
      mediaHeader),
    };
  }
}
