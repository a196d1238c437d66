/*
 * Forwards extractor output to the superclass. For the first track requested with type 1 or 2, it
 * also creates a LanguageTrackOutput that wraps that track and carries the constructor's language.
 */
package mmtp;

import extractor.FileViewHolder;
import extractor.RangePagerAdapter;

public final class LanguageTrackOutputProvider extends forwarding.ForwardingExtractorOutput {

  public LanguageTrackOutput languageOutput;
  public final String language;
  public int outputId;

  public LanguageTrackOutputProvider(FileViewHolder supposedDeclarationPsi, String language) {
    super(supposedDeclarationPsi, 6);
    this.language = language;
    this.outputId = -1;
  }

  @Override
  public final RangePagerAdapter track(int id, int type) {
    RangePagerAdapter trackOutput = super.track(id, type);
    if (type != 2 && type != 1) {
      return trackOutput;
    }
    // Only the first track of type 1 or 2 is wrapped so that its format carries the language.
    if (languageOutput == null) {
      this.outputId = id;
      LanguageTrackOutput output = new LanguageTrackOutput(trackOutput);
      output.language = language;
      languageOutput = output;
    }
    // Later calls with the wrapped id get the same wrapper. Other type 1 or 2 ids get their plain
    // output.
    if (id == this.outputId) {
      return languageOutput;
    }
    return trackOutput;
  }
}
