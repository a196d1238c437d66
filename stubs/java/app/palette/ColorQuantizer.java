/* Stand-in for AndroidX Palette's ColorCutQuantizer: only the members the app calls. */
package app.palette;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.PriorityQueue;

/**
 * Reduces the pixels of an image to at most 16 representative colours by median cut: colours
 * are cut to 5 bits a channel, counted, and the box of colours with the largest volume is split
 * at its median along its longest side until there are enough boxes. Each box gives its
 * population-weighted average colour.
 */
public final class ColorQuantizer {

    /**
     * This is a fixed limit here, while AndroidX takes the most colours as a constructor argument.
     */
    private static final int MAX_COLORS = 16;

    /** The colours found, with how many pixels each stands for. */
    public final ArrayList<Swatch> swatches = new ArrayList<>();

    private final int[] histogram = new int[1 << 15];
    private final PaletteFilter[] filters;
    private int[] colors;

    public ColorQuantizer(int[] pixels, PaletteFilter[] filters) {
        this.filters = filters;
        for (int pixel : pixels) {
            histogram[quantize(pixel)]++;
        }
        int distinct = 0;
        for (int color = 0; color < histogram.length; color++) {
            if (histogram[color] > 0 && !allowed(expand(color))) {
                histogram[color] = 0;
            }
            if (histogram[color] > 0) {
                distinct++;
            }
        }
        colors = new int[distinct];
        int n = 0;
        for (int color = 0; color < histogram.length; color++) {
            if (histogram[color] > 0) {
                colors[n++] = color;
            }
        }
        if (distinct <= MAX_COLORS) {
            for (int color : colors) {
                swatches.add(new Swatch(expand(color), histogram[color]));
            }
        } else {
            cut();
        }
    }

    private boolean allowed(int rgb) {
        if (filters == null) {
            return true;
        }
        float[] hsl = Swatch.toHsl(Color.red(rgb), Color.green(rgb), Color.blue(rgb));
        for (PaletteFilter filter : filters) {
            if (!filter.isAllowed(rgb, hsl)) {
                return false;
            }
        }
        return true;
    }

    private void cut() {
        PriorityQueue<Box> boxes = new PriorityQueue<>(MAX_COLORS, (a, b) -> Integer.compare(b.volume(), a.volume()));
        boxes.add(new Box(0, colors.length - 1));
        while (boxes.size() < MAX_COLORS) {
            Box box = boxes.poll();
            if (box == null || box.lower >= box.upper) {
                if (box != null) {
                    boxes.add(box);
                }
                break;
            }
            int split = box.splitPoint();
            boxes.add(new Box(box.lower, split));
            boxes.add(new Box(split + 1, box.upper));
        }
        for (Box box : boxes) {
            Swatch swatch = box.average();
            if (allowed(swatch.rgb)) {
                swatches.add(swatch);
            }
        }
    }

    /** A run of colors[lower..upper] and the bounds of its channels. */
    private final class Box {
        final int lower;
        final int upper;
        int minR = 31, maxR, minG = 31, maxG, minB = 31, maxB;

        Box(int lower, int upper) {
            this.lower = lower;
            this.upper = upper;
            for (int i = lower; i <= upper; i++) {
                int c = colors[i];
                minR = Math.min(minR, red(c));
                maxR = Math.max(maxR, red(c));
                minG = Math.min(minG, green(c));
                maxG = Math.max(maxG, green(c));
                minB = Math.min(minB, blue(c));
                maxB = Math.max(maxB, blue(c));
            }
        }

        int volume() {
            return (maxR - minR + 1) * (maxG - minG + 1) * (maxB - minB + 1);
        }

        /** Sorts the run along its longest channel and returns the last index below the median. */
        int splitPoint() {
            int r = maxR - minR;
            int g = maxG - minG;
            int b = maxB - minB;
            int channel = r >= g && r >= b ? 0 : g >= b ? 1 : 2;
            Integer[] run = new Integer[upper - lower + 1];
            for (int i = 0; i < run.length; i++) {
                run[i] = colors[lower + i];
            }
            java.util.Arrays.sort(run, (x, y) -> Integer.compare(channelOf(x, channel), channelOf(y, channel)));
            int total = 0;
            for (int i = 0; i < run.length; i++) {
                colors[lower + i] = run[i];
                total += histogram[run[i]];
            }
            int count = 0;
            for (int i = lower; i <= upper; i++) {
                count += histogram[colors[i]];
                if (count >= total / 2) {
                    return Math.min(upper - 1, i);
                }
            }
            return lower;
        }

        Swatch average() {
            long r = 0;
            long g = 0;
            long b = 0;
            int population = 0;
            for (int i = lower; i <= upper; i++) {
                int c = colors[i];
                int count = histogram[c];
                population += count;
                r += (long) red(c) * count;
                g += (long) green(c) * count;
                b += (long) blue(c) * count;
            }
            int avgR = Math.round((float) r / population);
            int avgG = Math.round((float) g / population);
            int avgB = Math.round((float) b / population);
            // Widens the mean by the same bit repetition as expand, where AndroidX only shifts it
            // left by three.
            return new Swatch(Color.rgb(avgR << 3 | avgR >> 2, avgG << 3 | avgG >> 2, avgB << 3 | avgB >> 2), population);
        }
    }

    private static int channelOf(int color, int channel) {
        return channel == 0 ? red(color) : channel == 1 ? green(color) : blue(color);
    }

    private static int quantize(int argb) {
        return (Color.red(argb) >> 3) << 10 | (Color.green(argb) >> 3) << 5 | Color.blue(argb) >> 3;
    }

    private static int red(int color) {
        return color >> 10 & 31;
    }

    private static int green(int color) {
        return color >> 5 & 31;
    }

    private static int blue(int color) {
        return color & 31;
    }

    /**
     * Widens each 5-bit channel by repeating its top bits, so 31 gives 255 and 16 gives 132.
     * AndroidX's quantizer only shifts left by three, which gives 248 and 128, so colours here
     * come out slightly lighter.
     */
    private static int expand(int color) {
        int r = red(color);
        int g = green(color);
        int b = blue(color);
        return Color.rgb(r << 3 | r >> 2, g << 3 | g >> 2, b << 3 | b >> 2);
    }
}
