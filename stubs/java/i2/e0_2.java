/* Stand-in for Media3's MediaSource interface (shortened i2 package); i2.a_2 holds its members. */
package i2;

/** A source of media that a player prepares and reads periods from. */
public interface e0_2 {
}
