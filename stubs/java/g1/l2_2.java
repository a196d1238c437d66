/* Stand-in for Media3 common (shortened g1 package): only the members the app calls. */
package g1;

/** Builder of a simple player's state (Media3 SimpleBasePlayer.State.Builder). */
public final class l2_2 {
    /** The commands the player offers. */
    public CommandSet a;
    /** Play when ready. */
    public boolean b;
    /**
     * Every field starts at its Java default (d 0, o 0, G 0, objects null); Media3's State.Builder
     * starts idle, at volume 1, with the index unset and default objects.
     */
    public int c;
    /** Playback state (1 idle, 2 buffering, 3 ready, 4 ended). */
    public int d;
    /** Playback suppression reason. */
    public int e;
    /** The error, or null. */
    public h1_2 f;
    /** Repeat mode. */
    public int g;
    /** Whether loading. */
    public boolean h;
    public long i;
    public long j;
    public long k;
    /** Playback parameters. */
    public i1_2 l;
    /** Track selection parameters. */
    public d3_2 m;
    /** Audio attributes. */
    public f_2 n;
    /** Volume. */
    public float o;
    public float p;
    /** Audio delay in milliseconds. */
    public long q;
    /** Subtitle delay in milliseconds. */
    public long r;
    /** Video size. */
    public m3_2 s;
    /** Current cues. */
    public i1.c_2 t;
    /** Device info. */
    public s_2 u;
    public int v;
    /** Surface size. */
    public j1.d0_2 w;
    /** Whether the first frame was rendered since the last state. */
    public boolean x;
    /** Timed metadata. */
    public d1_2 y;
    public x9.w0_2 z;
    public x9.w0_2 A;
    /** Playlist items (d2_2). */
    public x9.w0_2 B;
    /** Timeline. */
    public x2 C;
    public Object D;
    public Object E;
    /** Playlist metadata. */
    public b1_2 F;
    /** Current item index, or -1. */
    public int G;
    public int H;
    public int I;
    public Object J;
    /** Content position. */
    public k2_2 K;
    public k2_2 L;
    /** Buffered position. */
    public k2_2 M;
    public k2_2 N;
    /** Total buffered duration. */
    public k2_2 O;
    /** Whether a position discontinuity is pending. */
    public boolean P;
    /** Discontinuity reason. */
    public int Q;

    /** Sets the volume, which must be between 0 and 1. */
    public l2_2 b(float volume) {
        com.bumptech.glide.h_2.n(volume >= 0.0F && volume <= 1.0F);
        this.o = volume;
        return this;
    }
}
