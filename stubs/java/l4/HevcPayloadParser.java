/* Stand-in for Media3's H265Reader under the name HevcPayloadParser the MMT extractor uses: AvcPayloadParser's sample writing, for HEVC. */
package l4;

import app.callbacks.FourccCode;

/** Writes each packet's bytes as one sample of an HEVC track; see {@link AvcPayloadParser}. */
public final class HevcPayloadParser extends AvcPayloadParser {

    public HevcPayloadParser(FourccCode seiReader, String containerMimeType, Object unusedA, Object unusedB) {
        super(seiReader, containerMimeType);
        sampleMimeType = "video/hevc";
    }
}
