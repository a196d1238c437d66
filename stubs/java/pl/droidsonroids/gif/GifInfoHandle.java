/* Stand-in for android-gif-drawable's GifInfoHandle: the library decodes GIFs natively; this one decodes them in Java. */
package pl.droidsonroids.gif;

import android.graphics.Bitmap;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * One open GIF: its frames, and the frame and loop the playback has reached. Frames are composed
 * one on another into a canvas as the GIF's disposal methods say.
 */
public final class GifInfoHandle {
    /** Non-zero while the GIF is open; 0 once it is released. */
    public long a;
    private final int width;
    private final int height;
    /** How many times the animation plays; 0 for ever. */
    private final int loopCount;
    private final List<Frame> frames = new ArrayList<>();
    /** The composed picture, ARGB, one int per pixel. */
    private final int[] canvas;
    /** The canvas as it was before the current frame, for frames that restore it. */
    private int[] previous;
    private int frameIndex = -1;
    private int loop;

    /** One image of the GIF with its place, colours and timing. */
    private static final class Frame {
        int x;
        int y;
        int w;
        int h;
        int[] colors;
        byte[] pixels;
        int delayMs;
        int disposal;
        int transparent = -1;
    }

    public GifInfoHandle(String path) throws IOException {
        byte[] data = Files.readAllBytes(Paths.get(path));
        if (data.length < 13 || data[0] != 'G' || data[1] != 'I' || data[2] != 'F') {
            throw new IOException("Not a GIF: " + path);
        }
        width = u16(data, 6);
        height = u16(data, 8);
        int packed = data[10] & 0xFF;
        int pos = 13;
        int[] globalColors = null;
        if ((packed & 0x80) != 0) {
            int count = 2 << (packed & 7);
            globalColors = colorTable(data, pos, count);
            pos += 3 * count;
        }
        int loops = 1;
        int delay = 0;
        int disposal = 0;
        int transparent = -1;
        while (pos < data.length) {
            int block = data[pos++] & 0xFF;
            if (block == 0x3B) {
                break;
            } else if (block == 0x21) {
                int label = data[pos++] & 0xFF;
                if (label == 0xF9) {
                    int flags = data[pos + 1] & 0xFF;
                    disposal = (flags >> 2) & 7;
                    delay = u16(data, pos + 2) * 10;
                    transparent = (flags & 1) != 0 ? data[pos + 4] & 0xFF : -1;
                } else if (label == 0xFF && data[pos] == 11
                        && new String(data, pos + 1, 11, java.nio.charset.StandardCharsets.US_ASCII).equals("NETSCAPE2.0")
                        && data[pos + 12] == 3 && data[pos + 13] == 1) {
                    loops = u16(data, pos + 14);
                }
                pos = skipBlocks(data, pos);
            } else if (block == 0x2C) {
                Frame frame = new Frame();
                frame.x = u16(data, pos);
                frame.y = u16(data, pos + 2);
                frame.w = u16(data, pos + 4);
                frame.h = u16(data, pos + 6);
                int imagePacked = data[pos + 8] & 0xFF;
                pos += 9;
                frame.colors = globalColors;
                if ((imagePacked & 0x80) != 0) {
                    int count = 2 << (imagePacked & 7);
                    frame.colors = colorTable(data, pos, count);
                    pos += 3 * count;
                }
                int minCodeSize = data[pos++] & 0xFF;
                int end = skipBlocks(data, pos);
                byte[] indices = lzw(data, pos, minCodeSize, frame.w * frame.h);
                pos = end;
                frame.pixels = (imagePacked & 0x40) != 0 ? deinterlace(indices, frame.w, frame.h) : indices;
                // Browsers play delays under 20 ms at 100 ms, and so does this.
                frame.delayMs = delay < 20 ? 100 : delay;
                frame.disposal = disposal;
                frame.transparent = transparent;
                frames.add(frame);
                delay = 0;
                disposal = 0;
                transparent = -1;
            } else {
                throw new IOException("Broken GIF block " + block + " in " + path);
            }
        }
        if (frames.isEmpty()) {
            throw new IOException("GIF without frames: " + path);
        }
        loopCount = loops;
        canvas = new int[width * height];
        a = 1;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /** Goes back to before the first frame and the first loop; false once released. */
    public synchronized boolean m() {
        if (a == 0) {
            return false;
        }
        frameIndex = -1;
        loop = 0;
        previous = null;
        Arrays.fill(canvas, 0);
        return true;
    }

    /** Composes frames from the first up to {@code index} and puts the picture into {@code buffer}. */
    public synchronized void p(int index, Bitmap buffer) {
        int target = Math.min(index, frames.size() - 1);
        if (target < frameIndex || frameIndex < 0) {
            frameIndex = -1;
            previous = null;
            Arrays.fill(canvas, 0);
        }
        while (frameIndex < target) {
            compose(frameIndex + 1);
        }
        buffer.setPixels(canvas, 0, width, 0, 0, width, height);
    }

    /**
     * Puts the next frame into {@code buffer} and returns how long it shows, in ms; -1 when the
     * animation has played its loops, leaving the last frame shown.
     */
    public synchronized long l(Bitmap buffer) {
        int next = frameIndex + 1;
        if (next == frames.size()) {
            if (loopCount != 0 && loop + 1 >= loopCount) {
                return -1;
            }
            loop++;
            next = 0;
        }
        compose(next);
        buffer.setPixels(canvas, 0, width, 0, 0, width, height);
        return frames.get(next).delayMs;
    }

    /** The index of the frame shown. */
    public synchronized int a() {
        return frameIndex;
    }

    /** How many frames the GIF has. */
    public int h() {
        return frames.size();
    }

    /** How many loops have finished. */
    public synchronized int b() {
        return loop;
    }

    /** How many times the animation plays; 0 for ever. */
    public int f() {
        return loopCount;
    }

    /** Undoes the shown frame as its disposal says, then draws frame {@code index} over the canvas. */
    private void compose(int index) {
        if (index == 0) {
            Arrays.fill(canvas, 0);
            previous = null;
        } else if (frameIndex >= 0) {
            Frame shown = frames.get(frameIndex);
            if (shown.disposal == 2) {
                for (int row = shown.y; row < Math.min(shown.y + shown.h, height); row++) {
                    Arrays.fill(canvas, row * width + shown.x, row * width + Math.min(shown.x + shown.w, width), 0);
                }
            } else if (shown.disposal == 3 && previous != null) {
                System.arraycopy(previous, 0, canvas, 0, canvas.length);
            }
        }
        Frame frame = frames.get(index);
        if (frame.disposal == 3) {
            previous = canvas.clone();
        }
        for (int row = 0; row < frame.h && frame.y + row < height; row++) {
            for (int column = 0; column < frame.w && frame.x + column < width; column++) {
                int colorIndex = frame.pixels[row * frame.w + column] & 0xFF;
                if (colorIndex != frame.transparent && frame.colors != null && colorIndex < frame.colors.length) {
                    canvas[(frame.y + row) * width + frame.x + column] = frame.colors[colorIndex];
                }
            }
        }
        frameIndex = index;
    }

    private static int u16(byte[] data, int pos) {
        return (data[pos] & 0xFF) | (data[pos + 1] & 0xFF) << 8;
    }

    private static int[] colorTable(byte[] data, int pos, int count) {
        int[] colors = new int[count];
        for (int i = 0; i < count; i++) {
            int p = pos + 3 * i;
            colors[i] = 0xFF000000 | (data[p] & 0xFF) << 16 | (data[p + 1] & 0xFF) << 8 | (data[p + 2] & 0xFF);
        }
        return colors;
    }

    /** The position just past the data sub-blocks that start at {@code pos}. */
    private static int skipBlocks(byte[] data, int pos) {
        while (pos < data.length) {
            int size = data[pos++] & 0xFF;
            if (size == 0) {
                break;
            }
            pos += size;
        }
        return pos;
    }

    /** Decodes the LZW-coded sub-blocks at {@code pos} into {@code count} colour indices. */
    private static byte[] lzw(byte[] data, int pos, int minCodeSize, int count) {
        byte[] out = new byte[count];
        int clear = 1 << minCodeSize;
        int end = clear + 1;
        short[] prefix = new short[4096];
        byte[] suffix = new byte[4096];
        byte[] first = new byte[4096];
        byte[] stack = new byte[4097];
        for (int i = 0; i < clear; i++) {
            suffix[i] = (byte) i;
            first[i] = (byte) i;
        }
        int codeSize = minCodeSize + 1;
        int next = clear + 2;
        int old = -1;
        int bits = 0;
        int accumulator = 0;
        int written = 0;
        int blockLeft = 0;
        while (written < count) {
            while (bits < codeSize) {
                if (blockLeft == 0) {
                    if (pos >= data.length) {
                        return out;
                    }
                    blockLeft = data[pos++] & 0xFF;
                    if (blockLeft == 0) {
                        return out;
                    }
                }
                accumulator |= (data[pos++] & 0xFF) << bits;
                bits += 8;
                blockLeft--;
            }
            int code = accumulator & ((1 << codeSize) - 1);
            accumulator >>>= codeSize;
            bits -= codeSize;
            if (code == clear) {
                codeSize = minCodeSize + 1;
                next = clear + 2;
                old = -1;
                continue;
            }
            if (code == end) {
                break;
            }
            int top = 0;
            int current = code;
            if (old == -1) {
                out[written++] = suffix[code];
                old = code;
                continue;
            }
            if (code >= next) {
                stack[top++] = first[old];
                current = old;
            }
            while (current >= clear) {
                stack[top++] = suffix[current];
                current = prefix[current];
            }
            stack[top++] = suffix[current];
            if (next < 4096) {
                prefix[next] = (short) old;
                suffix[next] = suffix[current];
                first[next] = first[old];
                next++;
                if (next == (1 << codeSize) && codeSize < 12) {
                    codeSize++;
                }
            }
            while (top > 0 && written < count) {
                out[written++] = stack[--top];
            }
            old = code;
        }
        return out;
    }

    /** Puts the rows of an interlaced image back in order. */
    private static byte[] deinterlace(byte[] pixels, int w, int h) {
        byte[] out = new byte[pixels.length];
        int[] starts = {0, 4, 2, 1};
        int[] steps = {8, 8, 4, 2};
        int source = 0;
        for (int pass = 0; pass < 4; pass++) {
            for (int row = starts[pass]; row < h; row += steps[pass]) {
                System.arraycopy(pixels, source * w, out, row * w, w);
                source++;
            }
        }
        return out;
    }
}
