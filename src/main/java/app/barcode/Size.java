/*
 * Width and height pair used to scale while keeping aspect ratio, to order by area and to hash.
 */
package app.barcode;

public final class Size implements Comparable {
    public final int width;
    public final int height;

    public Size(final int width, final int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * Scales this to the target's width when its aspect is no wider than the target's, otherwise
     * to the target's height, so the result covers the target. Example: 4x3 against 100x100 gives
     * 133x100.
     */
    public final Size fitInside(final Size size) {
        if (this.width * size.height <= size.width * this.height) {
            return new Size(size.width, this.height * size.width / this.width);
        }
        return new Size(this.width * size.height / this.height, size.height);
    }

    /**
     * Chooses the opposite side from fitInside, so the result fits within the target. Example: 4x3
     * against 100x100 gives 100x75.
     */
    public final Size fillTo(final Size size) {
        if (this.width * size.height >= size.width * this.height) {
            return new Size(size.width, this.height * size.width / this.width);
        }
        return new Size(this.width * size.height / this.height, size.height);
    }

    /**
     * Orders by area alone, so 2x8 and 4x4 compare as 0 even though equals returns false for them.
     */
    @Override
    public final int compareTo(final Object o) {
        final Size size = (Size) o;
        final int n = this.height * this.width;
        final int n2 = size.height * size.width;
        if (n2 < n) {
            return 1;
        }
        if (n2 > n) {
            return -1;
        }
        return 0;
    }

    @Override
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o != null && this.getClass() == o.getClass()) {
            final Size size = (Size) o;
            return this.width == size.width && this.height == size.height;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.width * 31 + this.height;
    }

    @Override
    public final String toString() {
        return this.width + "x" + this.height;
    }
}
