/*
 * Builds all tables once, when the class loads. Each layout lists every channel's left and right
 * weight, the mono weight is their average, and unitSum scales every kernel to sum to 1. Per the
 * row rule, a frame of c channels uses row c - 1. normalize cleans the samples, and convolve then
 * gives one output channel per kernel.
 */
package dsp;

/**
 * Downmix coefficients for the DSP processor. Row n is for n + 1 input channels in Android's
 * channel order (L, R, C, LFE, Ls, Rs, Lb, Rb; 3 = L R C, 4 = L R Ls Rs, 5 = L R C Ls Rs):
 * kernelsA mixes the left output, kernelsB the right one, and weights a mono mix. Each row sums
 * to 1, so a full-scale input can't clip.
 */
public final class FilterBank {

    private static final float CENTER = 0.7071f;
    private static final float SURROUND = 0.7071f;

    public static final float[][] kernelsA = new float[8][];
    public static final float[][] kernelsB = new float[8][];
    public static final float[][] weights = new float[8][];

    static {
        // Left-side and right-side weight of each channel, per layout.
        float[][][] layouts = {
                {{1f, 1f}},
                {{1f, 0f}, {0f, 1f}},
                {{1f, 0f}, {0f, 1f}, {CENTER, CENTER}},
                {{1f, 0f}, {0f, 1f}, {SURROUND, 0f}, {0f, SURROUND}},
                {{1f, 0f}, {0f, 1f}, {CENTER, CENTER}, {SURROUND, 0f}, {0f, SURROUND}},
                {{1f, 0f}, {0f, 1f}, {CENTER, CENTER}, {0f, 0f}, {SURROUND, 0f}, {0f, SURROUND}},
                {{1f, 0f}, {0f, 1f}, {CENTER, CENTER}, {0f, 0f}, {SURROUND, 0f}, {0f, SURROUND}, {SURROUND, SURROUND}},
                {{1f, 0f}, {0f, 1f}, {CENTER, CENTER}, {0f, 0f}, {SURROUND, 0f}, {0f, SURROUND}, {SURROUND, 0f}, {0f, SURROUND}},
        };
        // n is the row index, so layout n serves n + 1 channels; the fourth channel of layouts 6
        // to 8 has weight 0 on both sides and drops out of every mix.
        for (int n = 0; n < layouts.length; n++) {
            float[][] layout = layouts[n];
            float[] left = new float[layout.length];
            float[] right = new float[layout.length];
            float[] mono = new float[layout.length];
            for (int i = 0; i < layout.length; i++) {
                left[i] = layout[i][0];
                right[i] = layout[i][1];
                // The mono weight averages the two sides, so a centre at 0.7071 on both keeps
                // 0.7071 and a left-only channel gets 0.5.
                mono[i] = (layout[i][0] + layout[i][1]) / 2f;
            }
            // For L R C, the left kernel 1, 0, 0.7071 sums to 1.7071 and becomes about 0.5858, 0,
            // 0.4142; the mono kernel becomes about 0.2929, 0.2929, 0.4142.
            kernelsA[n] = unitSum(left);
            kernelsB[n] = unitSum(right);
            weights[n] = unitSum(mono);
        }
    }

    private FilterBank() {
    }

    /**
     * Scales the given array in place and returns that same array.
     */
    private static float[] unitSum(float[] kernel) {
        float sum = 0f;
        for (float k : kernel) {
            sum += k;
        }
        // An all-zero kernel is left as it is instead of dividing by zero; every layout here has a
        // nonzero weight, so none arises.
        if (sum > 0f) {
            for (int i = 0; i < kernel.length; i++) {
                kernel[i] /= sum;
            }
        }
        return kernel;
    }

    /** Makes the samples safe to mix: non-finite ones become 0, the rest are clamped to -1..1. */
    public static void normalize(float[] samples) {
        for (int i = 0; i < samples.length; i++) {
            float sample = samples[i];
            // Clamping matters for the mix: with weights of 0 or more summing to 1, clamped inputs
            // keep convolve's output within -1..1.
            samples[i] = Float.isFinite(sample) ? Math.max(-1f, Math.min(1f, sample)) : 0f;
        }
    }

    /** The samples weighted by the kernel and summed: one output channel of the mix. */
    public static float convolve(float[] samples, float[] kernel) {
        // Uses the shorter length, so samples beyond the kernel's channels are ignored, and
        // missing samples just leave their weights out.
        int count = Math.min(samples.length, kernel.length);
        float sum = 0f;
        for (int i = 0; i < count; i++) {
            sum += samples[i] * kernel[i];
        }
        return sum;
    }
}
