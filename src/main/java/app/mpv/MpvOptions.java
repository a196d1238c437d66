/*
 * Holds what an MpvOptionsBuilder collected, read once by the constructor: the four option lists
 * pass through w0_2.l, a null title becomes an empty string, and every other field is taken over
 * as set.
 */
package app.mpv;

import x9.w0_2;

/** Immutable initial options for {@link MpvPlayer}. */
public final class MpvOptions {
  public final String title;
  public final String language;
  public final int flags;
  public final boolean forced;
  public final boolean defaultTrack;
  public final w0_2 appOwnedOptions;
  public final w0_2 mpvOptions;
  /**
   * This list and doubleOptions hold StringPair and StringDoublePair entries, which
   * PropertySynchronizer.syncProperties writes to mpv each time it runs once the session is
   * initialized.
   */
  public final w0_2 stringOptions;
  public final w0_2 doubleOptions;
  /** The output settings the engine chose; see {@link MpvOptionsBuilder}. */
  public final boolean useLegacyGpu;
  public final String passthroughCodecs;
  public final String hardwareDecoders;
  public final int dolbyVisionPolicy;
  public final boolean hdrEnabled;

  public MpvOptions(MpvOptionsBuilder builder) {
    var title = builder.title;
    this.title = title == null ? "" : title;
    this.mpvOptions = w0_2.l(builder.mpvOptions);
    this.appOwnedOptions = w0_2.l(builder.appOwnedOptions);
    this.stringOptions = w0_2.l(builder.stringOptions);
    this.doubleOptions = w0_2.l(builder.doubleOptions);
    this.language = builder.language;
    this.flags = builder.flags;
    this.forced = builder.forced;
    this.defaultTrack = builder.defaultTrack;
    this.useLegacyGpu = builder.useLegacyGpu;
    this.passthroughCodecs = builder.passthroughCodecs;
    this.hardwareDecoders = builder.hardwareDecoders;
    this.dolbyVisionPolicy = builder.dolbyVisionPolicy;
    this.hdrEnabled = builder.hdrEnabled;
  }
}
