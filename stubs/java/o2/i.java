/* Stand-in for Media3's TransferListener (shortened o2 package): a type the app only passes on. */
package o2;

/** Hears of data transfers. */
public interface i {
}
