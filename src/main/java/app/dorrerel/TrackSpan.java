package app.dorrerel;

import bluray.PlaylistInfo;

/** A playlist paired with an offset. */
public final class TrackSpan {
  public final PlaylistInfo source;
  public final long offset;

  /**
   * Holds the playlist and offset exactly as given, unchecked.
   */
  public TrackSpan(PlaylistInfo source, long offset) {
    this.source = source;
    this.offset = offset;
  }
}
