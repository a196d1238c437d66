/* Stand-in for Media3's ExoPlayer: only the members the app calls. media.engine.PlayerCore is the player that extends it; it is a Player (g1.o1_2). */
package androidx.media3.exoplayer;

/** A player that plays media sources through renderers (Media3 ExoPlayer). */
public abstract class ExoPlayer implements g1.o1_2 {
}
