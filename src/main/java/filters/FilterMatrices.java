/*
 * Derives mixing matrices from the SIDES table, whose row for each channel count says which stereo
 * side every input feeds. gainMatrix and buildMonoRows weight the front pair at 1 and every other
 * contributing input at SIDE. They then divide by the row's total, so the weights sum to 1 and a
 * mix cannot exceed full scale. TABLE is built once, at class load, from the same table.
 */
package filters;

/**
 * Channel matrices for the audio channel modes, for mpv's default layouts of 1 to 8 channels
 * (FL FR FC LFE and then the back and side channels).
 */
public final class FilterMatrices {
    /** The weight of the centre and of the back and side channels in a downmix. */
    private static final float SIDE = 0.7071F;

    /** Per channel count, where each input goes in a stereo downmix: 0 left, 1 right, 2 both, -1 nowhere. */
    private static final int[][] SIDES = {
            {2},
            {0, 1},
            {0, 1, 2},
            {0, 1, 2, 2},
            {0, 1, 2, 0, 1},
            {0, 1, 2, -1, 0, 1},
            {0, 1, 2, -1, 2, 0, 1},
            {0, 1, 2, -1, 0, 1, 0, 1},
    };

    /** Per channel count (index count - 1), the row that mixes every input into one mono channel. */
    public static final float[][] TABLE = buildMonoRows();

    /** The n×n identity matrix. */
    public static float[][] identityMatrix(int channelCount) {
        float[][] matrix = new float[channelCount][channelCount];
        for (int i = 0; i < channelCount; i++) {
            matrix[i][i] = 1.0F;
        }
        return matrix;
    }

    /**
     * The stereo downmix into outputs 0 and 1, with left and right exchanged when swapped; the
     * other outputs are silent. Two channels give the identity, or the swap.
     */
    public static float[][] gainMatrix(int channelCount, boolean swapped) {
        float[][] matrix = new float[channelCount][channelCount];
        // channelCount must be 1 to 8; any other value indexes outside SIDES.
        int[] sides = SIDES[channelCount - 1];
        // Only outputs 0 and 1 are filled; with one channel, only side 0 runs.
        for (int side = 0; side < 2 && side < channelCount; side++) {
            // Swapping writes the left mix into row 1 and the right mix into row 0.
            float[] row = matrix[swapped ? 1 - side : side];
            float total = 0.0F;
            for (int i = 0; i < channelCount; i++) {
                // Inputs marked 2 feed both rows.
                if (sides[i] == side || sides[i] == 2) {
                    row[i] = weight(channelCount, i);
                    total += row[i];
                }
            }
            for (int i = 0; i < channelCount; i++) {
                // Example for three channels: the left row is 1, 0, 0.7071 over 1.7071, so 0.586,
                // 0, 0.414.
                row[i] /= total;
            }
        }
        return matrix;
    }

    private static float weight(int channelCount, int index) {
        // Front left and right weigh 1 when there are at least two channels; every other input,
        // and a lone mono input, weighs SIDE.
        return index < 2 && channelCount > 1 ? 1.0F : SIDE;
    }

    private static float[][] buildMonoRows() {
        float[][] rows = new float[SIDES.length][];
        for (int count = 1; count <= SIDES.length; count++) {
            float[] row = new float[count];
            float total = 0.0F;
            for (int i = 0; i < count; i++) {
                // Inputs marked -1 keep weight 0 in the mono row.
                if (SIDES[count - 1][i] >= 0) {
                    row[i] = count == 1 ? 1.0F : weight(count, i);
                    total += row[i];
                }
            }
            for (int i = 0; i < count; i++) {
                // Example for six channels: weights 1, 1, 0.7071, 0, 0.7071, 0.7071 total 4.1213,
                // so each front input gets about 0.243.
                row[i] /= total;
            }
            rows[count - 1] = row;
        }
        return rows;
    }
}
