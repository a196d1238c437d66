/*
 * Computes a 16-byte hash on top of DigestBase. For each 4-byte word, processBlock stores the
 * value h_2.Q returns into words, and every sixteenth word triggers transform. transform mixes the
 * block into the four registers regA to regD through three passes of 16 steps (choose, then
 * majority, then a three-way XOR) and adds the results back. doFinal pads, passes the registers to
 * h_2.M at four consecutive offsets and resets for reuse; next and setNext copy the full state
 * between instances.
 */
package app.digest;

import com.bumptech.glide.h_2;

import crypto.DigestParams;
import crypto.ServiceChecks;

import linkage.Linkable;

public final class WordDigest extends DigestBase {
    public int regA;
    public int regB;
    public int regC;
    public int regD;
    public int[] words;
    public int wordCount;
    /**
     * Bitwise select: where x has a 1 the bit comes from y, elsewhere from z; e.g. x=1100, y=1010,
     * z=0110 gives 1100 ^ 0110 = 1010.
     */
    public static int choose(int x, int y, int z) {
        return ((y ^ z) & x) ^ z;
    }
    /**
     * A result bit is set when at least two inputs have it set; e.g. 110, 011 and 101 give 111.
     */
    public static int majority(int x, int y, int z) {
        return (x & y) | (x & z) | (y & z);
    }
    /**
     * transform only calls this with 3, 7, 11 or 19, so both shift amounts stay between 1 and 31.
     */
    public static int rotateLeft(int value, int bits) {
        return (value << bits) | (value >>> (32 - bits));
    }
    public WordDigest(DigestParams p) {
        super(p);
        words = new int[16];
        reset();
    }
    /**
     * Returns an independent copy with the same partial state, so both instances can go on hashing
     * from a common prefix.
     */
    @Override
    public Linkable next() {
        WordDigest copy = new WordDigest(params);
        copy.words = new int[16];
        ServiceChecks.check();
        copy.copyStateFrom(this);
        return copy;
    }
    public final void copyStateFrom(WordDigest other) {
        copyFrom(other);
        regA = other.regA;
        regB = other.regB;
        regC = other.regC;
        regD = other.regD;
        System.arraycopy(other.words, 0, words, 0, other.words.length);
        wordCount = other.wordCount;
    }
    @Override
    public void setNext(Linkable next) {
        copyStateFrom((WordDigest) next);
    }
    @Override
    public int getDigestLength() {
        return 16;
    }
    @Override
    public int doFinal(byte[] out, int outOff) {
        padMessage();
        h_2.M(regA, outOff, out);
        h_2.M(regB, outOff + 4, out);
        h_2.M(regC, outOff + 8, out);
        h_2.M(regD, outOff + 12, out);
        reset();
        return 16;
    }
    /**
     * Registers restart at fixed starting values, and words is zeroed because appendLength relies
     * on unfilled slots being zero.
     */
    @Override
    public void reset() {
        super.reset();
        regA = 1732584193;
        regB = -271733879;
        regC = -1732584194;
        regD = 271733878;
        wordCount = 0;
        for (int i = 0; i != words.length; i++) {
            words[i] = 0;
        }
    }
    @Override
    public void processBlock(int inOff, byte[] in) {
        words[wordCount++] = h_2.Q(inOff, in);
        if (wordCount == 16) {
            transform();
        }
    }
    @Override
    public void appendLength(long bitLen) {
        if (wordCount > 14) {
            transform();
        }
        words[14] = (int) bitLen;
        words[15] = (int) (bitLen >>> 32);
    }
    @Override
    public void transform() {
        int aa = regA;
        int bb = regB;
        int cc = regC;
        int dd = regD;
        // First pass: choose, no added constant, words in order 0 to 15, shifts cycling 3, 7, 11,
        // 19.
        int r0 = choose(bb, cc, dd) + aa + words[0];
        int s0 = rotateLeft(r0, 3);
        int r1 = choose(s0, bb, cc) + dd + words[1];
        int s1 = rotateLeft(r1, 7);
        int r2 = choose(s1, s0, bb) + cc + words[2];
        int s2 = rotateLeft(r2, 11);
        int r3 = choose(s2, s1, s0) + bb + words[3];
        int s3 = rotateLeft(r3, 19);
        int r4 = choose(s3, s2, s1) + s0 + words[4];
        int s4 = rotateLeft(r4, 3);
        int r5 = choose(s4, s3, s2) + s1 + words[5];
        int s5 = rotateLeft(r5, 7);
        int r6 = choose(s5, s4, s3) + s2 + words[6];
        int s6 = rotateLeft(r6, 11);
        int r7 = choose(s6, s5, s4) + s3 + words[7];
        int s7 = rotateLeft(r7, 19);
        int r8 = choose(s7, s6, s5) + s4 + words[8];
        int s8 = rotateLeft(r8, 3);
        int r9 = choose(s8, s7, s6) + s5 + words[9];
        int s9 = rotateLeft(r9, 7);
        int r10 = choose(s9, s8, s7) + s6 + words[10];
        int s10 = rotateLeft(r10, 11);
        int r11 = choose(s10, s9, s8) + s7 + words[11];
        int s11 = rotateLeft(r11, 19);
        int r12 = choose(s11, s10, s9) + s8 + words[12];
        int s12 = rotateLeft(r12, 3);
        int r13 = choose(s12, s11, s10) + s9 + words[13];
        int s13 = rotateLeft(r13, 7);
        int r14 = choose(s13, s12, s11) + s10 + words[14];
        int s14 = rotateLeft(r14, 11);
        int r15 = choose(s14, s13, s12) + s11 + words[15];
        int s15 = rotateLeft(r15, 19);
        // Second pass: majority, words in column order 0, 4, 8, 12, 1, 5 and so on, with constant
        // 1518500249 and shifts 3, 5, 9, 13 handed to RoundSteps.addRotate.
        int r16 = majority(s15, s14, s13) + s12;
        int s16 = RoundSteps.addRotate(r16, words[0], 1518500249, 3);
        int r17 = majority(s16, s15, s14) + s13;
        int s17 = RoundSteps.addRotate(r17, words[4], 1518500249, 5);
        int r18 = majority(s17, s16, s15) + s14;
        int s18 = RoundSteps.addRotate(r18, words[8], 1518500249, 9);
        int r19 = majority(s18, s17, s16) + s15;
        int s19 = RoundSteps.addRotate(r19, words[12], 1518500249, 13);
        int r20 = majority(s19, s18, s17) + s16;
        int s20 = RoundSteps.addRotate(r20, words[1], 1518500249, 3);
        int r21 = majority(s20, s19, s18) + s17;
        int s21 = RoundSteps.addRotate(r21, words[5], 1518500249, 5);
        int r22 = majority(s21, s20, s19) + s18;
        int s22 = RoundSteps.addRotate(r22, words[9], 1518500249, 9);
        int r23 = majority(s22, s21, s20) + s19;
        int s23 = RoundSteps.addRotate(r23, words[13], 1518500249, 13);
        int r24 = majority(s23, s22, s21) + s20;
        int s24 = RoundSteps.addRotate(r24, words[2], 1518500249, 3);
        int r25 = majority(s24, s23, s22) + s21;
        int s25 = RoundSteps.addRotate(r25, words[6], 1518500249, 5);
        int r26 = majority(s25, s24, s23) + s22;
        int s26 = RoundSteps.addRotate(r26, words[10], 1518500249, 9);
        int r27 = majority(s26, s25, s24) + s23;
        int s27 = RoundSteps.addRotate(r27, words[14], 1518500249, 13);
        int r28 = majority(s27, s26, s25) + s24;
        int s28 = RoundSteps.addRotate(r28, words[3], 1518500249, 3);
        int r29 = majority(s28, s27, s26) + s25;
        int s29 = RoundSteps.addRotate(r29, words[7], 1518500249, 5);
        int r30 = majority(s29, s28, s27) + s26;
        int s30 = RoundSteps.addRotate(r30, words[11], 1518500249, 9);
        int r31 = majority(s30, s29, s28) + s27;
        int s31 = RoundSteps.addRotate(r31, words[15], 1518500249, 13);
        // Third pass: XOR of the three latest values, words in order 0, 8, 4, 12, 2, 10, 6, 14, 1,
        // 9, 5, 13, 3, 11, 7, 15, with constant 1859775393 and shifts 3, 9, 11, 15.
        int r32 = (s30 ^ s31 ^ s29) + s28;
        int s32 = RoundSteps.addRotate(r32, words[0], 1859775393, 3);
        int r33 = (s31 ^ s32 ^ s30) + s29;
        int s33 = RoundSteps.addRotate(r33, words[8], 1859775393, 9);
        int r34 = (s32 ^ s33 ^ s31) + s30;
        int s34 = RoundSteps.addRotate(r34, words[4], 1859775393, 11);
        int r35 = (s33 ^ s34 ^ s32) + s31;
        int s35 = RoundSteps.addRotate(r35, words[12], 1859775393, 15);
        int r36 = (s34 ^ s35 ^ s33) + s32;
        int s36 = RoundSteps.addRotate(r36, words[2], 1859775393, 3);
        int r37 = (s35 ^ s36 ^ s34) + s33;
        int s37 = RoundSteps.addRotate(r37, words[10], 1859775393, 9);
        int r38 = (s36 ^ s37 ^ s35) + s34;
        int s38 = RoundSteps.addRotate(r38, words[6], 1859775393, 11);
        int r39 = (s37 ^ s38 ^ s36) + s35;
        int s39 = RoundSteps.addRotate(r39, words[14], 1859775393, 15);
        int r40 = (s38 ^ s39 ^ s37) + s36;
        int s40 = RoundSteps.addRotate(r40, words[1], 1859775393, 3);
        int r41 = (s39 ^ s40 ^ s38) + s37;
        int s41 = RoundSteps.addRotate(r41, words[9], 1859775393, 9);
        int r42 = (s40 ^ s41 ^ s39) + s38;
        int s42 = RoundSteps.addRotate(r42, words[5], 1859775393, 11);
        int r43 = (s41 ^ s42 ^ s40) + s39;
        int s43 = RoundSteps.addRotate(r43, words[13], 1859775393, 15);
        int r44 = (s42 ^ s43 ^ s41) + s40;
        int s44 = RoundSteps.addRotate(r44, words[3], 1859775393, 3);
        int r45 = (s43 ^ s44 ^ s42) + s41;
        int s45 = RoundSteps.addRotate(r45, words[11], 1859775393, 9);
        int r46 = (s44 ^ s45 ^ s43) + s42;
        int s46 = RoundSteps.addRotate(r46, words[7], 1859775393, 11);
        int r47 = (s45 ^ s46 ^ s44) + s43;
        int s47 = RoundSteps.addRotate(r47, words[15], 1859775393, 15);
        // The step index mod 4 picks A, D, C, B in turn, so the last values written are step 44
        // for A, 45 for D, 46 for C and 47 for B.
        regA += s44;
        regB += s47;
        regC += s46;
        regD += s45;
        // Clearing words and wordCount starts the next block empty, which keeps slots below the
        // length zero during padding.
        wordCount = 0;
        for (int i = 0; i != words.length; i++) {
            words[i] = 0;
        }
    }
}
