/*
 * Searches a BitMatrix for candidate finder-pattern centers: runs of set, unset, set, unset, set
 * pixels in a 1:1:3:1:1 ratio. A caller that has found five such runs on a row passes their
 * lengths to handlePossibleCenter. That method cross-checks the candidate along its column, then
 * along the refined row, then along the diagonal, and either merges it into a nearby entry of
 * possibleCenters or appends it and reports it to the callback. possibleCenters accumulates across
 * calls, while crossCheckStates is a scratch array cleared before each check.
 * haveMultiplyConfirmedCenters reads the accumulated list to judge whether enough consistent
 * centers were seen more than once.
 */
package finder;

import com.google.zxing.ResultPointCallback;
import com.google.zxing.common.BitMatrix;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

public final class FinderPatternFinder {
    public static final CenterComparator COMPARATOR = new CenterComparator();
    public boolean hasResult;
    public final ArrayList possibleCenters;
    public final int[] crossCheckStates;
    public final BitMatrix image;
    public final ResultPointCallback callback;

    public FinderPatternFinder(BitMatrix image, ResultPointCallback callback) {
        this.image = image;
        this.possibleCenters = new ArrayList<>();
        this.crossCheckStates = new int[5];
        this.callback = callback;
    }

    /**
     * i is the index just past the fifth run; stepping back over runs 4 and 3 and half of run 2
     * lands mid-center, e.g. runs {1,1,3,1,1} ending at 20 give 20-1-1-1.5 = 16.5.
     */
    public static float centerFromEnd(int i, int[] stateCount) {
        return (float) (i - stateCount[4] - stateCount[3]) - (((float) stateCount[2]) / 2.0f);
    }

    /**
     * Needs five nonempty runs totalling at least 7, outer runs within half a module of one module
     * and the center within 1.5 modules of three; {2,2,6,2,2} gives module 2 and passes, while
     * {2,2,2,2,2} fails since its center is 2.29 from 4.29.
     */
    public static boolean foundPatternCross(int[] stateCount) {
        int totalModuleSize = 0;
        for (int i = 0; i < 5; i++) {
            int count = stateCount[i];
            if (count == 0) {
                return false;
            }
            totalModuleSize += count;
        }
        if (totalModuleSize < 7) {
            return false;
        }
        float moduleSize = ((float) totalModuleSize) / 7.0f;
        float maxVariance = moduleSize / 2.0f;
        if (Math.abs(moduleSize - ((float) stateCount[0])) < maxVariance && Math.abs(moduleSize - ((float) stateCount[1])) < maxVariance && Math.abs((3.0f * moduleSize) - ((float) stateCount[2])) < 3.0f * maxVariance && Math.abs(moduleSize - ((float) stateCount[3])) < maxVariance && Math.abs(moduleSize - ((float) stateCount[4])) < maxVariance) {
            return true;
        }
        return false;
    }

    /**
     * Returns the squared Euclidean distance, which orders points like the true distance without a
     * square root.
     */
    public static double squaredDistance(VodItem a, VodItem b) {
        double xDiff = (double) (a.getX() - b.getX());
        double yDiff = (double) (a.getY() - b.getY());
        return (yDiff * yDiff) + (xDiff * xDiff);
    }

    /**
     * stateCount holds the five run lengths from a row scan, endJ is the column just past them and
     * startI the row; returns true only when all three cross-checks pass and the point was added
     * or merged.
     */
    public boolean handlePossibleCenter(int startI, int endJ, int[] stateCount) {
        ArrayList arrayList = this.possibleCenters;
        int originalTotal = stateCount[0];
        originalTotal += stateCount[1];
        originalTotal += stateCount[2];
        originalTotal += stateCount[3];
        originalTotal += stateCount[4];
        int centerJ = (int) centerFromEnd(endJ, stateCount);
        // Each outer run in the straight cross-checks is capped by the row's center-run length, so
        // a long stray run rejects the candidate early.
        int maxCount = stateCount[2];
        BitMatrix image = this.image;
        int maxI = image.getHeight();
        int[] stateCount2 = this.crossCheckStates;
        Arrays.fill(stateCount2, 0);

        // Vertical cross-check along column centerJ, starting at row startI
        float centerY = Float.NaN;
        int i = startI;
        // Counts the center run upward from startI, then the unset and set runs above it; running
        // off the top edge leaves centerY as NaN and rejects the candidate.
        while (i >= 0 && image.get(centerJ, i)) {
            stateCount2[2] = stateCount2[2] + 1;
            i--;
        }
        if (i >= 0) {
            while (i >= 0 && !image.get(centerJ, i)) {
                if (stateCount2[1] > maxCount) {
                    break;
                }
                stateCount2[1] = stateCount2[1] + 1;
                i--;
            }
            if (i >= 0 && stateCount2[1] <= maxCount) {
                while (i >= 0 && image.get(centerJ, i)) {
                    if (stateCount2[0] > maxCount) {
                        break;
                    }
                    stateCount2[0] = stateCount2[0] + 1;
                    i--;
                }
                if (stateCount2[0] <= maxCount) {
                    // Counting resumes one row below startI, so the center run spans both
                    // directions; reaching the bottom edge before the outer runs also rejects.
                    int i2 = startI + 1;
                    while (i2 < maxI && image.get(centerJ, i2)) {
                        stateCount2[2] = stateCount2[2] + 1;
                        i2++;
                    }
                    if (i2 != maxI) {
                        while (i2 < maxI && !image.get(centerJ, i2)) {
                            if (stateCount2[3] >= maxCount) {
                                break;
                            }
                            stateCount2[3] = stateCount2[3] + 1;
                            i2++;
                        }
                        if (i2 != maxI && stateCount2[3] < maxCount) {
                            while (i2 < maxI && image.get(centerJ, i2)) {
                                if (stateCount2[4] >= maxCount) {
                                    break;
                                }
                                stateCount2[4] = stateCount2[4] + 1;
                                i2++;
                            }
                            int stateCountTotal = stateCount2[0];
                            stateCountTotal += stateCount2[1];
                            stateCountTotal += stateCount2[2];
                            stateCountTotal += stateCount2[3];
                            stateCountTotal += stateCount2[4];
                            // The column total may differ from the row total by under 40%: with
                            // originalTotal 14, 5*|diff| < 28 allows totals 9 to 19.
                            if (stateCount2[4] < maxCount && Math.abs(stateCountTotal - originalTotal) * 5 < originalTotal * 2 && foundPatternCross(stateCount2)) {
                                // centerY comes from the column runs, refining the row the
                                // caller's scan reported.
                                centerY = centerFromEnd(i2, stateCount2);
                            }
                        }
                    }
                }
            }
        }
        if (Float.isNaN(centerY)) {
            return false;
        }

        // Horizontal cross-check along the row found above
        int centerRow = (int) centerY;
        int maxCount2 = stateCount[2];
        int maxJ = image.getWidth();
        Arrays.fill(stateCount2, 0);
        float centerX = Float.NaN;
        // Repeats the same run counting along row centerRow, outward from column centerJ, to
        // refine the x coordinate.
        int j = centerJ;
        while (j >= 0 && image.get(j, centerRow)) {
            stateCount2[2] = stateCount2[2] + 1;
            j--;
        }
        if (j >= 0) {
            while (j >= 0 && !image.get(j, centerRow)) {
                if (stateCount2[1] > maxCount2) {
                    break;
                }
                stateCount2[1] = stateCount2[1] + 1;
                j--;
            }
            if (j >= 0 && stateCount2[1] <= maxCount2) {
                while (j >= 0 && image.get(j, centerRow)) {
                    if (stateCount2[0] > maxCount2) {
                        break;
                    }
                    stateCount2[0] = stateCount2[0] + 1;
                    j--;
                }
                if (stateCount2[0] <= maxCount2) {
                    int j2 = centerJ + 1;
                    while (j2 < maxJ && image.get(j2, centerRow)) {
                        stateCount2[2] = stateCount2[2] + 1;
                        j2++;
                    }
                    if (j2 != maxJ) {
                        while (j2 < maxJ && !image.get(j2, centerRow)) {
                            if (stateCount2[3] >= maxCount2) {
                                break;
                            }
                            stateCount2[3] = stateCount2[3] + 1;
                            j2++;
                        }
                        if (j2 != maxJ && stateCount2[3] < maxCount2) {
                            while (j2 < maxJ && image.get(j2, centerRow)) {
                                if (stateCount2[4] >= maxCount2) {
                                    break;
                                }
                                stateCount2[4] = stateCount2[4] + 1;
                                j2++;
                            }
                            int stateCountTotal2 = stateCount2[0];
                            stateCountTotal2 += stateCount2[1];
                            stateCountTotal2 += stateCount2[2];
                            stateCountTotal2 += stateCount2[3];
                            stateCountTotal2 += stateCount2[4];
                            // The row tolerance is tighter, under 20%: with originalTotal 14,
                            // 5*|diff| < 14 allows totals 12 to 16.
                            if (stateCount2[4] < maxCount2 && Math.abs(stateCountTotal2 - originalTotal) * 5 < originalTotal && foundPatternCross(stateCount2)) {
                                centerX = centerFromEnd(j2, stateCount2);
                            }
                        }
                    }
                }
            }
        }
        if (Float.isNaN(centerX)) {
            return false;
        }

        // Diagonal cross-check through the candidate center
        int centerColumn = (int) centerX;
        Arrays.fill(stateCount2, 0);
        // Walks up and to the left from the refined center counting set, unset and set pixels;
        // each run must be nonempty, and the outermost run has no length cap here.
        int i4 = 0;
        while (centerRow >= i4 && centerColumn >= i4 && image.get(centerColumn - i4, centerRow - i4)) {
            stateCount2[2] = stateCount2[2] + 1;
            i4++;
        }
        if (stateCount2[2] == 0) {
            return false;
        }
        while (centerRow >= i4 && centerColumn >= i4 && !image.get(centerColumn - i4, centerRow - i4)) {
            stateCount2[1] = stateCount2[1] + 1;
            i4++;
        }
        if (stateCount2[1] == 0) {
            return false;
        }
        while (centerRow >= i4 && centerColumn >= i4 && image.get(centerColumn - i4, centerRow - i4)) {
            stateCount2[0] = stateCount2[0] + 1;
            i4++;
        }
        if (stateCount2[0] == 0) {
            return false;
        }
        int maxI2 = image.getHeight();
        int maxJ2 = image.getWidth();
        // Then walks down and to the right starting one step past the center, extending the center
        // run before counting the unset and set runs below, which must also be nonempty.
        int i5 = 1;
        while (true) {
            int y = centerRow + i5;
            if (y >= maxI2) {
                break;
            }
            int x = centerColumn + i5;
            if (x >= maxJ2 || !image.get(x, y)) {
                break;
            }
            stateCount2[2] = stateCount2[2] + 1;
            i5++;
        }
        while (true) {
            int y2 = centerRow + i5;
            if (y2 >= maxI2) {
                break;
            }
            int x2 = centerColumn + i5;
            if (x2 >= maxJ2 || image.get(x2, y2)) {
                break;
            }
            stateCount2[3] = stateCount2[3] + 1;
            i5++;
        }
        if (stateCount2[3] == 0) {
            return false;
        }
        while (true) {
            int y3 = centerRow + i5;
            if (y3 >= maxI2) {
                break;
            }
            int x3 = centerColumn + i5;
            if (x3 >= maxJ2 || !image.get(x3, y3)) {
                break;
            }
            stateCount2[4] = stateCount2[4] + 1;
            i5++;
        }
        if (stateCount2[4] == 0) {
            return false;
        }
        int stateCountTotal3 = 0;
        for (int i6 = 0; i6 < 5; i6++) {
            int count = stateCount2[i6];
            if (count == 0) {
                return false;
            }
            stateCountTotal3 += count;
        }
        if (stateCountTotal3 < 7) {
            return false;
        }
        // With module m, outer runs may differ from m by under 0.75m and the center from 3m by
        // under 2.25m; diagonal runs {2,2,6,2,2} give m = 2 with limits 1.5 and 4.5.
        float moduleSize = ((float) stateCountTotal3) / 7.0f;
        // The diagonal check tolerates a larger variance than the straight ones
        float maxVariance = moduleSize / 1.333f;
        if (Math.abs(moduleSize - ((float) stateCount2[0])) < maxVariance && Math.abs(moduleSize - ((float) stateCount2[1])) < maxVariance && Math.abs((3.0f * moduleSize) - ((float) stateCount2[2])) < 3.0f * maxVariance && Math.abs(moduleSize - ((float) stateCount2[3])) < maxVariance && Math.abs(moduleSize - ((float) stateCount2[4])) < maxVariance) {
            // A new entry's module size comes from the original row runs, not from the
            // cross-checks.
            float estimatedModuleSize = ((float) originalTotal) / 7.0f;
            for (int i7 = 0; i7 < arrayList.size(); i7++) {
                VodItem center = (VodItem) arrayList.get(i7);
                float estimatedModuleSize2 = center.estimatedModuleSize;
                // A stored center matches when both coordinates lie within this candidate's module
                // size and the sizes differ by at most 1 pixel or by at most the stored size; only
                // the first match is used.
                if (Math.abs(centerY - center.getY()) <= estimatedModuleSize && Math.abs(centerX - center.getX()) <= estimatedModuleSize) {
                    float f2 = Math.abs(estimatedModuleSize - estimatedModuleSize2);
                    if (f2 <= 1.0f || f2 <= estimatedModuleSize2) {
                        // Merge with the existing center as a weighted average
                        int count = center.count;
                        // Example: stored (10, 10) size 2 count 1 with candidate (11, 10) size 2
                        // becomes (10.5, 10) size 2 count 2; merges are not reported to the
                        // callback.
                        arrayList.set(i7, new VodItem(((center.getX() * ((float) count)) + centerX) / ((float) (count + 1)), ((center.getY() * ((float) count)) + centerY) / ((float) (count + 1)), ((((float) count) * center.estimatedModuleSize) + estimatedModuleSize) / ((float) (count + 1)), count + 1));
                        return true;
                    }
                }
            }
            // An unmatched candidate starts with count 1 and is the only case passed to the
            // callback, when one was given.
            VodItem point = new VodItem(centerX, centerY, estimatedModuleSize, 1);
            arrayList.add(point);
            ResultPointCallback resultPointCallback = this.callback;
            if (resultPointCallback != null) {
                resultPointCallback.foundPossibleResultPoint(point);
            }
            return true;
        }
        return false;
    }

    /**
     * Returns true only when at least three centers were seen at least twice and the summed
     * deviation of every center's module size from the average is at most 5% of the confirmed
     * centers' total size.
     */
    public boolean haveMultiplyConfirmedCenters() {
        int startSize = this.possibleCenters.size();
        int confirmedCount = 0;
        float totalModuleSize = 0.0f;
        Iterator it = this.possibleCenters.iterator();
        // The first pass runs in the hasNext branch; once the iterator is exhausted, the else
        // branch makes the second pass and returns.
        while (true) {
            boolean hasNext = it.hasNext();
            float f = 0.0f;
            if (hasNext) {
                VodItem point = (VodItem) it.next();
                if (point.count >= 2) {
                    confirmedCount++;
                    totalModuleSize += point.estimatedModuleSize;
                }
            } else {
                // The average divides by the whole list size, confirmed or not; three centers of
                // count 2 and size 2 give average 2, deviation 0 and true. An empty list yields a
                // NaN average but returns false because confirmedCount is 0.
                float average = totalModuleSize / ((float) startSize);
                Iterator it2 = this.possibleCenters.iterator();
                while (it2.hasNext()) {
                    f += Math.abs(((VodItem) it2.next()).estimatedModuleSize - average);
                }
                if (confirmedCount < 3 || f > totalModuleSize * 0.05f) {
                    return false;
                }
                return true;
            }
        }
    }
}
