/*
 * apply rebuilds the one shared matrix from scratch for each request and records the request as
 * the current adjustment. The matrix object lives as long as the instance, so a holder of it sees
 * every later apply. Only saturation, contrast, brightness and hue reach the matrix.
 */
package video;

import android.graphics.ColorMatrix;

/**
 * Turns a {@link RequestType} into the colour matrix a video effect applies to each frame, and
 * keeps the adjustment last applied.
 */
public final class ColorAdjuster {

    /** The matrix of the last apply(); identity until then. */
    public final ColorMatrix matrix = new ColorMatrix();
    /** The adjustment the player shows. */
    public RequestType adjustment = RequestType.IDENTITY;

    /** Builds the matrix for request: saturation, then contrast around mid-grey with brightness, then hue. */
    public void apply(RequestType request) {
        // Reset first, or the new steps would stack on the previous request's matrix.
        matrix.reset();
        matrix.setSaturation(request.saturation);
        float scale = request.contrast;
        // Keeps mid-grey fixed and adds brightness in 0–255 units: contrast 1.08 with brightness 0
        // gives translate −10.2, and 127.5 × 1.08 − 10.2 = 127.5.
        float translate = (0.5f * (1.0f - scale) + request.brightness) * 255.0f;
        ColorMatrix contrast = new ColorMatrix(new float[] {
                scale, 0, 0, 0, translate,
                0, scale, 0, 0, translate,
                0, 0, scale, 0, translate,
                0, 0, 0, 1, 0});
        matrix.postConcat(contrast);
        // A zero angle yields the identity matrix, so the step is skipped.
        if (request.hue != 0.0f) {
            matrix.postConcat(hueRotation(request.hue));
        }
        adjustment = request;
    }

    /** A rotation of hue by degrees around the grey axis that keeps luminance. */
    private static ColorMatrix hueRotation(float degrees) {
        double radians = Math.toRadians(degrees);
        float cos = (float) Math.cos(radians);
        float sin = (float) Math.sin(radians);
        float r = 0.213f, g = 0.715f, b = 0.072f;
        return new ColorMatrix(new float[] {
                r + cos * (1 - r) - sin * r, g - cos * g - sin * g, b - cos * b + sin * (1 - b), 0, 0,
                r - cos * r + sin * 0.143f, g + cos * (1 - g) + sin * 0.140f, b - cos * b - sin * 0.283f, 0, 0,
                r - cos * r - sin * (1 - r), g - cos * g + sin * g, b + cos * (1 - b) + sin * b, 0, 0,
                0, 0, 0, 1, 0});
    }
}
