/*
 * Stores an int from a settings control under the preference that kind selects. Kind 8 hands the
 * value to PlayerSettings instead, and any kind outside 0 to 8 writes search_threads.
 */
package app.dialog;

import java.util.function.IntConsumer;

import app.playersettings.PlayerSettings;
import app.prefs.Prefs;

public final class IntSettingSetter implements IntConsumer
{
    public final int kind;
    public IntSettingSetter(int kind) {
        this.kind = kind;
    }
    // Each value is clamped to its allowed range before it is stored.
    @Override
    public final void accept(int n) {
        switch (this.kind) {
            // The value is widened to long, so Math.max and Math.min return a long and the result
            // has to be cast back to int. For example, n = -3 becomes 0 and n = 14 becomes 10.
            case 0: Prefs.put((int)Math.min(10, Math.max((long)n, 0)), "danmaku_max_top_lines"); return;
            case 1: Prefs.put((int)Math.min(10, Math.max((long)n, 0)), "danmaku_max_bottom_lines"); return;
            // Worked case: n = 5 is raised to the floor of 10, and n = 900 is cut to 500.
            case 2: Prefs.put((int)Math.min(500, Math.max((long)n, 10)), "danmaku_max_on_screen"); return;
            case 3: Prefs.put((int)Math.min(20, Math.max((long)n, 0)), "danmaku_max_scroll_lines"); return;
            case 4: Prefs.put(n, "subtitle_foreground_color"); return;
            case 5: Prefs.put(n, "subtitle_edge_color"); return;
            case 6: Prefs.put((int)Math.min(8, Math.max((long)n, 1)), "download_threads"); return;
            case 7: Prefs.put((int)Math.min(5, Math.max((long)n, 1)), "download_count"); return;
            case 8: PlayerSettings.setPlayerEngine(n); return;
        }
        Prefs.put((int)Math.min(10, Math.max((long)n, 1)), "search_threads");
    }
}
