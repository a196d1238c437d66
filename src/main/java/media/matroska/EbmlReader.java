/*
 * Reads EBML values from an ExtractorInput: strings with trailing zero bytes dropped, big-endian
 * unsigned integers, and element IDs found by scanning forward until one of five listed IDs
 * appears. readUnsigned and readElementId share the eight-byte scratch buffer, and ID lengths come
 * from VarintReader's masks.
 */
package media.matroska;

import java.io.IOException;
import java.util.ArrayDeque;

import ebml.ElementProcessor;

import extractor.ExtractorInput;

public final class EbmlReader {
	public ElementProcessor processor;

	public final byte[] scratch = new byte[8];
	public final ArrayDeque masterElementsStack = new ArrayDeque<>();
	public final VarintReader varintReader = new VarintReader();
	public int elementState;
	public int elementId;
	public long elementContentSize;

	public static String readString(ExtractorInput input, int size) throws IOException {
		// Reads exactly size bytes and trims zero bytes only from the end, so an inner zero byte
		// stays in the string.
		if (size == 0) return "";
		byte[] bytes = new byte[size];
		input.readFully(bytes, 0, size);
		int length = size;
		while (length > 0 && bytes[length - 1] == 0) length--;
		return new String(bytes, 0, length);
	}

	public final long readUnsigned(ExtractorInput source, int length) throws IOException {
		source.readFully(scratch, 0, length);
		long value = 0;
		for (int index = 0; index < length; index++)
			value = value << Byte.SIZE | scratch[index] & 0xffL;
		return value;
	}

	public final long readElementId(ExtractorInput source) throws IOException {
		source.resetPeekPosition();
		while (true) {
			byte[] bytes = scratch;
			source.peekFully(bytes, 0, 4);
			byte firstByte = bytes[0];
			int length = -1;
			for (int index = 0; index < 8; index++) {
				if ((VarintReader.VARINT_LENGTH_MASKS[index] & firstByte) != 0L) {
					length = index + 1;
					break;
				}
			}
			if (length != -1 && length <= 4) {
				// The length marker bits stay in the ID, so the compared values include them.
				int id = (int) VarintReader.parseVarint(bytes, length, false);
				Object owner = processor.owner;
				// Only stop at the IDs of level 1 elements; otherwise skip ahead one byte.
				if (id == 357149030 || id == 272869232 || id == 524531317
						|| id == 475249515 || id == 374648427) {
					source.skipFully(length);
					return id;
				}
			}
			// A zero first byte, an ID longer than four bytes or an unlisted ID each advance one
			// byte, so the loop ends only on a listed ID or an exception from the input.
			source.skipFully(1);
		}
	}
}
