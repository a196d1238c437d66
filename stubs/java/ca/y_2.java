/* Stand-in for Guava's FutureCallback under its shortened name. */
package ca;

/** Told the outcome of a future: i with its value, p with why it failed. */
public interface y_2 {
    void i(Object result);

    void p(Throwable error);
}
