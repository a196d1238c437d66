/*
 * Turns each packet's payload into one sample on a single track. packetStarted records the packet
 * time and clears the byte count. consume appends every remaining byte of each buffer to the
 * output. packetFinished commits the gathered bytes as one sample at the recorded time.
 * createTracks must run before consume or packetFinished, because it creates the output and sends
 * the format built from the constructor's codec, language, sample rate and codec data.
 */
package mmtp;

import collect.SubtitleList;

import extractor.FileViewHolder;
import extractor.RangePagerAdapter;

import media.Format;
import media.FormatBuilder;
import media.MimeTypes;
import media.ParserException;

import stream.EditionViewHolder;
import ts.TrackIdGenerator;

import util.DataBuffer;

public final class MmtpReader implements EditionViewHolder {

  public int pendingSamples;
  public final String language;
  public String trackId;
  public byte[] codecData;
  public final String mimeType;
  public RangePagerAdapter output;
  public long sampleTimeUs;
  public final int sampleRate;

  public MmtpReader(int sampleRate, String language, String codec, byte[] codecData) {
    this.language = language;
    this.sampleRate = sampleRate;
    this.mimeType = codec;
    this.codecData = codecData;
    // -9223372036854775807L marks an unset sample time.
    this.sampleTimeUs = -9223372036854775807L;
  }

  @Override
  public final void reset() {
    // Drops a partly gathered sample without committing it.
    this.sampleTimeUs = -9223372036854775807L;
    this.pendingSamples = 0;
  }

  @Override
  public final void consume(DataBuffer data) {
    int bytes = data.bytesLeft();
    RangePagerAdapter output = this.output;
    // getClass on a null output throws, so calling consume before createTracks fails right away.
    output.getClass();
    output.sampleData(bytes, data);
    this.pendingSamples += bytes;
  }

  @Override
  public final void packetFinished() {
    // Nothing is committed unless packetStarted supplied a time and at least one byte arrived. For
    // example, a packet carrying 300 bytes yields one sample of size 300 at offset 0.
    if (this.sampleTimeUs != -9223372036854775807L && this.pendingSamples != 0) {
      RangePagerAdapter output = this.output;
      output.getClass();
      output.sampleMetadata(this.sampleTimeUs, 1, this.pendingSamples, 0, null);
      // Clears both values so the next packet starts fresh.
      this.sampleTimeUs = -9223372036854775807L;
      this.pendingSamples = 0;
    }
  }

  @Override
  public final void packetStarted(int flags, long timeUs) {
    this.sampleTimeUs = timeUs;
    this.pendingSamples = 0;
  }

  @Override
  public final void createTracks(FileViewHolder extractorOutput, TrackIdGenerator idGenerator) {
    // A new id is generated before formatId and trackId are read, so both values come from that
    // generation.
    idGenerator.generateNewId();
    idGenerator.checkInitialized();
    this.trackId = (String) idGenerator.formatId;
    idGenerator.checkInitialized();
    int assetTrackIndex = idGenerator.trackId;
    RangePagerAdapter track = extractorOutput.track(assetTrackIndex, 1);
    this.output = track;
    track.format(buildFormat());
  }

  public final Format buildFormat() {
    FormatBuilder builder = new FormatBuilder();
    builder.id = this.trackId;
    // The container type is the same for every track this reader builds.
    builder.containerMimeType = MimeTypes.normalize("video/mmt-tlv");
    String str = this.mimeType;

    builder.sampleMimeType = MimeTypes.normalize(str);
    builder.language = this.language;
    builder.sampleRate = this.sampleRate;
    byte[] data = this.codecData;
    if (data != null && data.length > 0) {
      // Codec data becomes initialization data only when it is non-empty.
      builder.initializationData = SubtitleList.of(data);
      // Take codec details from the raw AAC AudioSpecificConfig when it parses.
      if ("audio/mp4a-latm".equals(str)) {
        try {
          audio.AudioConfig config = extractor.DanmakuUtils.parseAudioSpecificConfig(this.codecData);
          builder.codecs = config.codecs;
          builder.channelCount = config.channelCount;
          // A parsed sample rate replaces the constructor's value. If parsing fails, the
          // constructor's sample rate stays and codecs and channelCount stay unset.
          builder.sampleRate = config.sampleRate;
        } catch (ParserException | RuntimeException e) {
          android.util.Log.w("MmtpReader", "Ignoring malformed raw AAC AudioSpecificConfig", e);
        }
      }
    }
    return new Format(builder);
  }
}
