/* Stand-in for Media3's audio-service lookup in Util: only the members the app calls. */
package audio;

import android.content.Context;
import android.media.AudioManager;

/** Gets system audio services. */
public final class AudioServices {

    private AudioServices() {
    }

    public static AudioManager audioManager(Context context) {
        return (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
    }
}
