/* Stand-in for zxing-android-embedded's DecoderThread, under its shortened name: only the members the app calls. */
package gb;

import android.os.Handler;

/** Decodes camera preview frames off the main thread and reports to the result handler. */
public class p_2 {

    /** Guards the running state. */
    public final Object h = new Object();

    /** Whether decoding is running. */
    public boolean g;

    /** The handler that gets the decode results and failures. */
    public final Handler c;

    public p_2(Handler resultHandler) {
        this.c = resultHandler;
    }
}
