/*
 * Acts as a placeholder subclass of i5.n0_2 whose seven overridden methods all refuse to run. Each
 * one first checks its connection argument for null through getClass, then throws
 * IllegalStateException, so any call fails. The constructor only forwards its arguments.
 */
package app.database;

public final class NopCallback extends i5.n0_2 {
    @Override
    public final void b(r5.a_2 connection) {
        // getClass throws NullPointerException on a null connection, so a null argument fails with
        // that exception instead of the IllegalStateException.
        connection.getClass();
        throw new IllegalStateException("NOP delegate should never be called");
    }

    @Override
    public final void d(r5.a_2 connection) {
        connection.getClass();
        throw new IllegalStateException("NOP delegate should never be called");
    }

    @Override
    public final void u(r5.a_2 connection) {
        connection.getClass();
        throw new IllegalStateException("NOP delegate should never be called");
    }

    @Override
    public final void v(r5.a_2 connection) {
        connection.getClass();
        throw new IllegalStateException("NOP delegate should never be called");
    }

    @Override
    public final void w(r5.a_2 connection) {
        connection.getClass();
        throw new IllegalStateException("NOP delegate should never be called");
    }

    @Override
    public final void x(r5.a_2 connection) {
        connection.getClass();
        throw new IllegalStateException("NOP delegate should never be called");
    }

    @Override
    public final f7.c0_2 y(r5.a_2 connection) {
        connection.getClass();
        throw new IllegalStateException("NOP delegate should never be called");
    }

    /**
     * Passes its int and two strings unchanged to the superclass constructor.
     */
    public NopCallback(final int n, final String s, final String s2) {
        super(n, s, s2);
    }
}
