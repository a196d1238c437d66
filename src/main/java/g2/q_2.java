/*
 * Receives a Loader's outcome for a SacdDataSource load and writes it into DiscMediaSource. A
 * completed load takes the pending session at most once, publishes its tracks and chosen edition,
 * then prepares the edition. Any IOException from preparing or from the load itself is stored in
 * source.loadError rather than thrown.
 */
package g2;

import androidx.media3.exoplayer.upstream.Loader;

import app.dorrerel.DiscMediaSource;
import app.dorrerel.SacdDataSource;
import app.dorrerel.SacdSession;

import java.io.IOException;

/**
 * Loader callbacks; kind 1 is DiscMediaSource's disc load: a finished load hands its session to the
 * source, which prepares the edition the URI asked for; a failed one is kept for k() to throw.
 */
public final class q_2 implements Loader.Callback<SacdDataSource> {
  public final DiscMediaSource source;
  public final int kind;

  public q_2(DiscMediaSource source, int kind) {
    this.source = source;
    this.kind = kind;
  }

  @Override
  public void onLoadCompleted(SacdDataSource loadable, long elapsedRealtimeMs, long loadDurationMs) {
    // getAndSet(null) hands the session over once; a second completion, or one after the session
    // was taken, finds null and returns.
    SacdSession session = loadable.pendingSession.getAndSet(null);
    if (session == null) {
      return;
    }
    source.discReader = session;
    source.primaryTracks = x9.w0_2.ofItems(session.tracks.toArray());
    // The edition the URI named, else the disc's default; x() publishes only the current one.
    source.currentEdition =
        session.isValidTrack(source.initialEdition) ? source.initialEdition : session.selectedIndex;
    try {
      source.prepareEdition(source.initialEdition, session);
    } catch (IOException e) {
      source.loadError = e;
    }
  }

  /**
   * A canceled load records nothing, so loadError keeps whatever it held.
   */
  @Override
  public void onLoadCanceled(SacdDataSource loadable, long elapsedRealtimeMs, long loadDurationMs, boolean released) {
  }

  @Override
  public void onLoadError(SacdDataSource loadable, long elapsedRealtimeMs, long loadDurationMs, IOException error) {
    source.loadError = error;
  }
}
