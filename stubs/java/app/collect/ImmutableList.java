/* Stand-in for Guava's ImmutableList under the name app.collect.ImmutableList the app's shortened copy uses; x9.w0_2 implements it. */
package app.collect;

/** An immutable list, as the mpv session code names it; the same list as SubtitleList. */
public interface ImmutableList<E> extends collect.SubtitleList<E> {
}
