/*
 * Decodes EBML variable-length integers. The first set bit of the first byte gives the length, and
 * parseVarint joins the bytes big-endian, optionally without that marker bit. readVarint keeps
 * state and length in fields between calls.
 */
package media.matroska;

import extractor.ExtractorInput;

import java.io.IOException;

public final class VarintReader {
	public static final long[] VARINT_LENGTH_MASKS = {128L, 64L, 32L, 16L, 8L, 4L, 2L, 1L};
	public final byte[] scratch = new byte[8];
	public int state;
	public int length;

	/**
	 * Example: bytes 0x41 0x02 with length 2 and removeLengthMask true give 0x01, then 0x0102 =
	 * 258. With false the marker stays and the result is 0x4102.
	 */
	public static long parseVarint(byte[] varint, int length, boolean removeLengthMask) {
		long value = (long) varint[0] & 0xff;
		if (removeLengthMask)
			value &= ~VARINT_LENGTH_MASKS[length - 1];
		for (int index = 1; index < length; index++)
			value = value << 8 | (long) varint[index] & 0xff;
		return value;
	}

	/**
	 * Returns -1 when input ends before the first byte and allowEndOfInput is set, and -2 for a
	 * zero first byte or a length above maxAllowedLength. State 1 means the first byte and length
	 * are already held, so if the later read throws, the next call resumes with the remaining
	 * bytes.
	 */
	public final long readVarint(ExtractorInput input, boolean allowEndOfInput, boolean removeLengthMask, int maxAllowedLength) throws IOException {
		if (state == 0) {
			if (!input.readFully(scratch, 0, 1, allowEndOfInput)) return -1;
			int firstByte = scratch[0] & 0xff;
			// The position of the first set bit gives the varint length.
			length = -1;
			for (int index = 0; index < VARINT_LENGTH_MASKS.length; index++) {
				if ((VARINT_LENGTH_MASKS[index] & firstByte) != 0L) {
					length = index + 1;
					break;
				}
			}
			if (length == -1) {
				state = 0;
				return -2;
			}
			state = 1;
		}
		if (length > maxAllowedLength) {
			state = 0;
			return -2;
		}
		if (length != 1) input.readFully(scratch, 1, length - 1);
		state = 0;
		return parseVarint(scratch, length, removeLengthMask);
	}
}
