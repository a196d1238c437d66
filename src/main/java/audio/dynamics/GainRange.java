/*
 * Describes a bounded gain range with its list of steps and maps any gain into it: clamp bounds a
 * value, quantize snaps it onto a step grid anchored at minValue, and isDisabled marks ranges with
 * no steps or no width, such as NONE.
 */
package audio.dynamics;

import java.util.Arrays;

import app.callback3.DispatchHandler;

public final class GainRange {
    public static final GainRange NONE = new GainRange((short) 0, (short) 0, new int[0]);
    public static final GainRange DEFAULT_RANGE = new GainRange((short) -1200, (short) 1200, new int[]{32000, 64000, 125000, 250000, 500000, 1000000, 2000000, 4000000, 8000000, 16000000});
    public final short minValue;
    public final short maxValue;
    public final int[] steps;

    public GainRange(short minValue2, short maxValue2, int[] steps2) {
        this.minValue = minValue2;
        this.maxValue = maxValue2;
        this.steps = Arrays.copyOf(steps2, steps2.length);
    }

    /**
     * When minValue exceeds maxValue, both bounds go to DispatchHandler.failIfGreater and 0 is
     * returned; otherwise with -1200..1200, clamp(1500) gives 1200.
     */
    public final short clamp(int gain) {
        short s = this.minValue;
        short s2 = this.maxValue;
        if (s <= s2) {
            return (short) Math.min((int) s2, Math.max(gain, (int) s));
        }
        DispatchHandler.failIfGreater(s, s2);
        return 0;
    }

    /**
     * Example with minValue -1200, gain 130 and step 100: (130+1200)/100 = 13.3 rounds to 13,
     * giving 13*100-1200 = 100; the snapped value is clamped again because rounding up can pass
     * maxValue.
     */
    public final short quantize(int gain, int step) {
        short s = clamp(gain);
        if (step <= 0) {
            return s;
        }
        short s2 = this.minValue;
        return clamp(Math.round(((float) (s - s2)) / ((float) step)) * step + s2);
    }

    public final boolean isDisabled() {
        return this.steps.length == 0 || this.minValue >= this.maxValue;
    }
}
