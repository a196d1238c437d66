/* Stand-in for the NewPipe extractor's PatternsHolder (a language's "time ago" words): only the members the app calls. */
package search;

import java.time.temporal.ChronoUnit;
import java.util.Collection;
import java.util.Map;

/** The words of one language that name time units in texts such as "3 days ago". */
public class SearchRules {
    private final String wordSeparator;
    private final Map<ChronoUnit, Collection<String>> units;
    private final Map<ChronoUnit, Map<String, Integer>> specialCases;

    public SearchRules(String wordSeparator, Map<ChronoUnit, Collection<String>> units,
            Map<ChronoUnit, Map<String, Integer>> specialCases) {
        this.wordSeparator = wordSeparator;
        this.units = units;
        this.specialCases = specialCases;
    }

    /** What stands between words; "" for languages written without spaces. */
    public String wordSeparator() {
        return wordSeparator;
    }

    /** Each unit with the words that name it. */
    public Map<ChronoUnit, Collection<String>> asMap() {
        return units;
    }

    /** Phrases that stand for a fixed amount of a unit, such as "yesterday" for 1 day. */
    public Map<ChronoUnit, Map<String, Integer>> specialCases() {
        return specialCases;
    }
}
