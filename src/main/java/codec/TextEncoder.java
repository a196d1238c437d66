package codec;

import encoder.RangePagerAdapter;
import state.EncodeState;

/**
 * 按模式编码字符的编码器（模式 0 与模式 1）.
 */
public final class TextEncoder extends RangePagerAdapter {

	/**
	 * 编码模式.
	 */
	public final int mode;

	public TextEncoder(int mode) {
		super(13);
		this.mode = mode;
	}

	/**
	 * 对上下文中剩余的字符进行编码。
	 */
	@Override
	public void encode(EncodeState context) {
		switch (this.mode) {
			case 1: {
				StringBuilder pattern = new StringBuilder();
				while (context.hasNext()) {
					char currentChar = context.nextChar();
					context.position++;
					encodeChar(pattern, currentChar);
					if (pattern.length() % 3 == 0) {
						writeGroup(context, pattern);
						// Count ahead
						if (CodecUtils.countRun(context.input, context.position, 3) != 3) {
							context.status = 0;
							break;
						}
					}
				}
				finish(context, pattern);
				break;
			}
			default:
				super.encode(context);
		}
	}

	/**
	 * 编码单个字符，返回写入的码值个数。
	 */
	@Override
	public final int encodeChar(StringBuilder pattern, char currentChar) {
		switch (this.mode) {
			case 0:
				if (currentChar == ' ') {
					pattern.append('\u0003');
					return 1;
				} else if (currentChar >= '0' && currentChar <= '9') {
					pattern.append((char) (currentChar - 44));
					return 1;
				} else if (currentChar >= 'a' && currentChar <= 'z') {
					pattern.append((char) (currentChar - 83));
					return 1;
				} else if (currentChar < ' ') {
					pattern.append('\0');
					pattern.append(currentChar);
				} else if (currentChar <= '/') {
					pattern.append('\u0001');
					pattern.append((char) (currentChar - 33));
				} else if (currentChar <= '@') {
					pattern.append('\u0001');
					pattern.append((char) (currentChar - 43));
				} else if (currentChar >= '[' && currentChar <= '_') {
					pattern.append('\u0001');
					pattern.append((char) (currentChar - 69));
				} else if (currentChar == '`') {
					pattern.append('\u0002');
					pattern.append((char) 0); // Rule for backquote!
				} else if (currentChar <= 'Z') {
					pattern.append('\u0002');
					pattern.append((char) (currentChar - 64));
				} else if (currentChar <= 127) {
					pattern.append('\u0002');
					pattern.append((char) (currentChar - 96));
				} else {
					pattern.append('\u0001');
					pattern.append((char) 30);
					int n = encodeChar(pattern, (char) (currentChar - 128));
					n += 2;
					return n;
				}
				return 2;
			default:
				if (currentChar == 13) { // \r
					pattern.append((char) 0);
				} else if (currentChar == ' ') { // ' '
					pattern.append((char) 3);
				} else if (currentChar == '*') { // *
					pattern.append((char) 1);
				} else if (currentChar == '>') { // >
					pattern.append((char) 2);
				} else if (currentChar >= '0' && currentChar <= '9') { // 0 to 9
					pattern.append((char) (currentChar - '0' + 4));
				} else if (currentChar >= 'A' && currentChar <= 'Z') { // A to Z
					pattern.append((char) (currentChar - 'A' + 14));
				} else {
					CodecUtils.invalidChar(currentChar);
				}
				return 1;
		}
	}

	/**
	 * 返回当前模式对应的值：模式 0 为 2，其余为 3。
	 */
	@Override
	public final int blockSize() {
		switch (this.mode) {
			case 0:
				return 2;
			default:
				return 3;
		}
	}

	/**
	 * 处理编码结束时剩余的数据。
	 */
	@Override
	public void finish(EncodeState context, StringBuilder pattern) {
		// Handle left-over data
		switch (this.mode) {
			case 1: {
				StringBuilder buffer = (StringBuilder) context.output;
				context.consume(buffer.length());
				final int firstCodeWordCount = ((SymbolLayout) context.symbol).capacity - buffer.length();
				final int secondCodeWordCount = pattern.length();
				context.position -= secondCodeWordCount;

				if (context.input.length() - context.offset - context.position > 1 ||
						firstCodeWordCount > 1 || context.input.length() - context.offset - context.position != firstCodeWordCount) {
					context.appendChar('\u00fe');
				}

				if (context.status < 0) {
					context.status = 0;
				}
				break;
			}
			default:
				super.finish(context, pattern);
		}
	}

}
