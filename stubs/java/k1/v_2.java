/* Stand-in for Media3's SEI consumer (ReorderingSeiMessageQueue.SeiConsumer, shortened k1 package). */
package k1;

/** Takes one SEI message with its presentation time. */
public interface v_2 {
    void h(long presentationTimeUs, j1.b0_2 seiBuffer);
}
