/*
 * Keeps a running channel-mix matrix. set multiplies each new matrix on the left, so every step
 * maps the previous outputs to new ones while the inputs stay the same.
 */
package mix;

/** The channel mix of the audio filter chain, built up from one matrix after another. */
public final class MixMatrix {
    /**
     * The mix so far as a float[outputs][inputs] matrix, or null when the channel layout has no
     * matrix; a null mix stays null.
     */
    public Object coefficients;

    /** Applies the matrix after the mix so far: the new mix is matrix × mix. */
    public static void set(MixMatrix mix, float[][] matrix) {
        float[][] current = (float[][]) mix.coefficients;
        if (current == null) {
            return;
        }
        // The shapes are matrix rows × inner and current inner × columns. For example, a 2×6
        // downmix after a 6×6 mix gives a 2×6 result.
        int rows = matrix.length;
        int inner = current.length;
        // Reading current[0] needs the mix to have at least one row.
        int columns = current[0].length;
        float[][] result = new float[rows][columns];
        for (int r = 0; r < rows; r++) {
            for (int c = 0; c < columns; c++) {
                float sum = 0.0F;
                for (int k = 0; k < inner; k++) {
                    sum += matrix[r][k] * current[k][c];
                }
                result[r][c] = sum;
            }
        }
        mix.coefficients = result;
    }
}
