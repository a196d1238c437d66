/* Stand-in for Media3's ExtractorOutput under the name FileViewHolder the MMT readers use: a subtype of extractor.ExtractorOutput. */
package extractor;

/** Receives an extractor's tracks and seek map, handing out RangePagerAdapter track outputs. */
public interface FileViewHolder extends ExtractorOutput {

    @Override
    RangePagerAdapter track(int id, int type);
}
