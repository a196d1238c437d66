/*
 * Decoder failure exception for codec errors, with a message and an optional cause.
 */
package codec2;

import decoder.DecoderFailureException;

public final class CodecException extends DecoderFailureException {

  public CodecException(String message) {
    super(message);
  }

  public CodecException(String message, Throwable cause) {
    super(message, cause);
  }
}
