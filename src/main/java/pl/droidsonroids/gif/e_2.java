/*
 * Base task over a GifDrawable. run reads c.m.a while holding the lock on c.m and calls the
 * subclass's a only when that value is nonzero. Any Throwable is first handed to the default
 * uncaught handler, if one is set, and then rethrown.
 */
package pl.droidsonroids.gif;

public abstract class e_2 implements Runnable {
    public final GifDrawable c;

    public e_2(GifDrawable drawable) {
        c = drawable;
    }

    @Override public final void run() {
        try {
            final GifInfoHandle gifInfoHandle = c.m;
            boolean recycled;
            synchronized (gifInfoHandle) {
                recycled = gifInfoHandle.a == 0L;
            }
            if (!recycled) {
                a();
            }
        } catch (Throwable exception) {
            final Thread.UncaughtExceptionHandler ueh =
                    Thread.getDefaultUncaughtExceptionHandler();
            if (ueh != null) {
                ueh.uncaughtException(Thread.currentThread(), exception);
            }
            // Rethrowing a Throwable compiles without a throws clause because precise rethrow sees
            // that only unchecked throwables can reach this point.
            throw exception;
        }
    }

    /**
     * Method is executed only while the native handle has not been released.
     */
    public abstract void a();
}
