/*
 * Base of the observer wrappers. It tracks whether its observer is active and keeps the shared
 * holder's count c in step, passing itself to j.c whenever it turns active.
 */
package androidx.lifecycle;

public abstract class d0_2 {
    public boolean h;
    public final e0_2 j;
    public int i;
    public final Observer c;

    public d0_2(e0_2 j, Observer c) {
        this.j = j;
        i = -1;
        this.c = c;
    }

    public final void b(boolean z) {
        int previousCount;
        int currentCount;
        // Only a real flip changes the count, so repeating the same value does nothing; for
        // example, two wrappers turning active raise c from 0 to 2.
        if (z != h) {
            h = z;
            int delta = z ? 1 : -1;
            previousCount = j.c;
            j.c = delta + previousCount;
            if (!j.d) {
                j.d = true;
                // With d set as a reentry guard, c is read again until a read matches the previous
                // one.
                do {
                    try {
                        currentCount = j.c;
                    } catch (Throwable th) {
                        j.d = false;
                        throw th;
                    }
                    if (previousCount == currentCount) {
                        j.d = false;
                        break;
                    }
                    previousCount = currentCount;
                } while (true);
            }
            if (h) {
                j.c(this);
            }
        }
    }

    public void c() {
    }

    public boolean d(LifecycleOwner owner) {
        return false;
    }

    public abstract boolean e();
}
