/* Stand-in for Media3's ElementaryStreamReader under the name EditionViewHolder the MMT readers use: l4.PayloadParser, which holds the members, with nothing added. */
package stream;

/** Turns the payload of one elementary stream's packets into a track's samples; see {@link l4.PayloadParser}. */
public interface EditionViewHolder extends l4.PayloadParser {
}
