/* Stand-in for Media3's ColorInfo ISO code mapping: only the members the app calls. */
package media;

/** Maps ISO/IEC 23091-4 colour codes to Media3's C.COLOR_* values. */
public final class ColorCodes {

    private ColorCodes() {
    }

    /** Transfer characteristics to C.COLOR_TRANSFER_*: SDR 3, ST 2084 6, HLG 7, -1 unknown. */
    public static int transferFromIso(int isoTransfer) {
        switch (isoTransfer) {
            case 1:
            case 6:
            case 7:
                return 3;
            case 4:
                return 10;
            case 8:
                return 1;
            case 13:
                return 2;
            case 16:
                return 6;
            case 18:
                return 7;
            default:
                return -1;
        }
    }

    /** Matrix coefficients / primaries to C.COLOR_SPACE_*: BT.709 1, BT.601 2, BT.2020 6, -1 unknown. */
    public static int colorSpaceFromIso(int isoColorSpace) {
        switch (isoColorSpace) {
            case 1:
                return 1;
            case 4:
            case 5:
            case 6:
            case 7:
                return 2;
            case 9:
                return 6;
            default:
                return -1;
        }
    }
}
