/* Stand-in for zxing's PerspectiveTransform with its coefficients readable, under the name the code uses: only the members the callers use. */
package geometry;

/** A 3x3 perspective transform of the plane: (x, y) maps through m00..m22. */
public final class QuadTransform {
    public float m00;
    public float m01;
    public float m02;
    public float m10;
    public float m11;
    public float m12;
    public float m20;
    public float m21;
    public float m22;
}
