/* Stand-in for ZXing's PDF417 decoder BoundingBox (package-private in the zxing core jar): only the members the app calls. */
package geometry;

import com.google.zxing.ResultPoint;
import com.google.zxing.common.BitMatrix;

/**
 * The area of an image a PDF417 symbol was found in: its corner points and the pixel bounds they
 * span.
 */
public final class BoundingBox {

    public final BitMatrix image;
    public final ResultPoint topLeft;
    public final ResultPoint bottomLeft;
    public final ResultPoint topRight;
    public final ResultPoint bottomRight;
    public final int minX;
    public final int maxX;
    public final int minY;
    public final int maxY;

    public BoundingBox(BitMatrix image, ResultPoint topLeft, ResultPoint bottomLeft, ResultPoint topRight, ResultPoint bottomRight) {
        this.image = image;
        this.topLeft = topLeft;
        this.bottomLeft = bottomLeft;
        this.topRight = topRight;
        this.bottomRight = bottomRight;
        // ZXing fills a missing side's corners from the image edge and throws NotFoundException
        // when both sides are missing; this stub does neither, so a null corner fails here.
        this.minX = (int) Math.min(topLeft.getX(), bottomLeft.getX());
        this.maxX = (int) Math.max(topRight.getX(), bottomRight.getX());
        this.minY = (int) Math.min(topLeft.getY(), topRight.getY());
        this.maxY = (int) Math.max(bottomLeft.getY(), bottomRight.getY());
    }

    public BoundingBox(BoundingBox box) {
        this.image = box.image;
        this.topLeft = box.topLeft;
        this.bottomLeft = box.bottomLeft;
        this.topRight = box.topRight;
        this.bottomRight = box.bottomRight;
        this.minX = box.minX;
        this.maxX = box.maxX;
        this.minY = box.minY;
        this.maxY = box.maxY;
    }
}
