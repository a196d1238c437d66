/*
 * Playback lifecycle notifications, where only onIdle may be left unimplemented.
 */
package app.playback2;

public interface PlaybackCallback
{
	void onStart();

	void onPause();

	void onStop();

	void onRelease();

	default void onIdle()
	{
	}

}
