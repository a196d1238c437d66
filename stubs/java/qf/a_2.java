/* Stand-in for Media3's CommandButton.Builder under its shortened name: only the members the app calls. */
package qf;

import android.os.Bundle;

import y4.c_2;

/** Builds a button that sends a player command, from one of the library's icon constants. */
public final class a_2 {

    /** The icon constant (a Material symbol code point, 57415 for stop). */
    public final int icon;
    /** The player command the button sends. */
    public int playerCommand;
    /** What the button says. */
    public CharSequence g;

    public a_2(int icon) {
        this.icon = icon;
    }

    /* The shortening also put the NewPipe extractor's AudioStream.Builder under this name. */

    /** As an audio stream builder: how the stream is delivered, 1 progressive HTTP, 3 HLS. */
    public int a = 1;
    /** As an audio stream builder: the average bitrate, or -1. */
    public int b = -1;
    /** As an audio stream builder: whether the content is a URL. */
    public boolean d;
    /** As an audio stream builder: the id. */
    public String e;
    /** As an audio stream builder: the content, a URL or a manifest. */
    public String f;
    /** As an audio stream builder: the container format, or null. */
    public te.f_2 h;

    /** An audio stream builder. */
    public a_2() {
        this.icon = 0;
    }

    /** As an audio stream builder: the audio stream. */
    public b_2 a() {
        // Builds with no checks; NewPipe's build throws IllegalStateException when the id or
        // content is unset.
        return new b_2(e, f, d, h, a, b);
    }

    /** Makes the button send this player command. */
    public a_2 d(int playerCommand) {
        this.playerCommand = playerCommand;
        return this;
    }

    /** The button; no drawable stands behind the icon constant here, so its resource id is 0. */
    public c_2 b() {
        return new c_2(null, playerCommand, g, 0, Bundle.EMPTY);
    }
}
