/* Stand-in for Media3's SeiReader under the name FourccCode the MMT extractor uses: it reads no captions and only holds what it is given. */
package app.callbacks;

import java.util.List;

/** The caption formats a video stream's SEI messages may carry, and their container's MIME type. */
public final class FourccCode {
    public final List<?> closedCaptionFormats;
    public final String mimeType;

    public FourccCode(List<?> closedCaptionFormats, String mimeType) {
        this.closedCaptionFormats = closedCaptionFormats;
        this.mimeType = mimeType;
    }
}
