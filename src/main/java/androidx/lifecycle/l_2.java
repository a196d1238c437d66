/*
 * An empty final class whose public no-argument constructor lets it be created without any
 * arguments.
 */
package androidx.lifecycle;

/**
 * What the saved-state registry re-creates after process death to re-attach the saved state
 * handles of an owner's view models; it must have a no-argument constructor.
 */
public final class l_2 {

    public l_2() {
    }
}
