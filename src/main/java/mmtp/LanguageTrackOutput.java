/*
 * Relabels each format passed through this output with the configured language before passing it
 * to the superclass. The last format received is kept in the format field. When setLanguage
 * changes the language, that kept format is re-sent with the new label. If no format has arrived
 * yet, a language change is only stored.
 */
package mmtp;

import extractor.DelegatingTrackOutput;
import extractor.RangePagerAdapter;

import java.util.Objects;

import media.Format;
import media.FormatBuilder;

public final class LanguageTrackOutput extends DelegatingTrackOutput {

  public String language;
  public Format format;

  @Override
  public final void format(Format format) {
    // Stores the incoming format before relabelling, so a later setLanguage starts from the source
    // format.
    this.format = format;
    String str = this.language;
    if (!Objects.equals(format.language, str)) {
      FormatBuilder formatBuilder = format.buildUpon();
      formatBuilder.language = str;
      format = new Format(formatBuilder);
    }
    super.format(format);
  }

  public final void setLanguage(String str) {
    if (!Objects.equals(this.language, str)) {
      this.language = str;
      Format previousFormat = format;
      // Re-emit the last format with the new language if one was already seen.
      if (previousFormat != null) {
        if (!Objects.equals(previousFormat.language, str)) {
          FormatBuilder formatBuilder = previousFormat.buildUpon();
          formatBuilder.language = str;
          previousFormat = new Format(formatBuilder);
        }
        super.format(previousFormat);
      }
    }
  }

  public LanguageTrackOutput(RangePagerAdapter compatTrackOutput) {
    super(compatTrackOutput);
  }
}
