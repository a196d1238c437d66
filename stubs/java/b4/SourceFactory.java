/* Stand-in for Media3's SubtitleParser.Factory under the name SourceFactory the MMT extractor uses: the extractor only holds it. */
package b4;

/** Makes parsers for subtitles that a container carries. */
public interface SourceFactory {
}
