/*
 * Value type for an mpv audio effect: a lavfi filter string, its neutral counterpart, and the
 * stage list behind them. Two effects are equal when both filter strings match; stages take no
 * part in equals or hashCode, so effects built from different stage lists but with the same
 * strings compare equal.
 */
package app.audio;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * An audio effect for mpv: the lavfi filter chain, the neutral chain with the same stages at
 * unity, and the stages it was built from. EMPTY applies nothing. filters.FilterGraph callers
 * point here.
 */
public final class AudioFilter {

    /**
     * Both strings are empty and the stage list holds nothing.
     */
    public static final AudioFilter EMPTY = new AudioFilter("", "", Collections.emptyList());

    public final String filter;
    public final String neutralFilter;
    public final List stages;

    public AudioFilter(String filter, String neutralFilter, List stages) {
        this.filter = filter;
        this.neutralFilter = neutralFilter;
        this.stages = stages;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof AudioFilter)) {
            return false;
        }
        AudioFilter effect = (AudioFilter) other;
        return filter.equals(effect.filter) && neutralFilter.equals(effect.neutralFilter);
    }

    @Override
    public int hashCode() {
        return Objects.hash(filter, neutralFilter);
    }
}
