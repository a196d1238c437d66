/*
 * Implements FragmentCreator by mapping a page position to a new fragment, one class for each
 * position from 0 through 5. kind is stored, but apply does not read it, so every instance makes
 * the same pages. Each call builds a fresh fragment, and nothing is cached.
 */
package session;

import app.settings.DanmakuSettingsFragment;
import app.settings.FilterHost;
import app.settings.PlayerSettingsFragment;
import app.settings.PreloadSettingsFragment;
import app.settings.SettingsFragment;
import app.settings.SocialFragment;
import app.ui.FragmentCreator;

import fragments.FragmentBase;

/**
 * Makes the home pages for the tab pager: 0 home, 1 community, 2 profile and settings; 3 the
 * player settings reached from the profile page, and 4 the danmaku and 5 the preload settings
 * under it.
 */
public final class SessionRefHolder implements FragmentCreator {
    /** Which set of pages this makes; the home pager uses 1. */
    public final int kind;

    public SessionRefHolder(int kind) {
        this.kind = kind;
    }

    @Override
    public FragmentBase apply(int position) {
        // Positions outside 0..5 throw IllegalArgumentException instead of returning null, so a
        // pager asking for more pages fails at once.
        switch (position) {
            case 0:
                return new FilterHost();
            case 1:
                return new SocialFragment();
            case 2:
                return new SettingsFragment();
            case 3:
                return new PlayerSettingsFragment();
            case 4:
                return new DanmakuSettingsFragment();
            case 5:
                return new PreloadSettingsFragment();
            default:
                throw new IllegalArgumentException("No home page " + position);
        }
    }
}
