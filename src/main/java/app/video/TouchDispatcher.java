/*
 * Dispatches touch events to one of several targets, chosen by typeId. Type 0 forwards the events
 * to a GestureDetector. Type 1 applies a 300 ms timing check on release. Types 2 and 3 set a
 * touching flag and clear it again. Any other type turns a horizontal swipe into a category change
 * in a SocialFragment. Every branch returns false, so the view still handles the event itself.
 */
package app.video;

import android.os.SystemClock;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import app.audio.AudioSettingsState;
import app.download.DownloadController;
import app.settings.SocialFragment;

public final class TouchDispatcher implements View.OnTouchListener {
    public final int typeId;
    public final Object target;

    public TouchDispatcher(Object target, int typeId) {
        this.typeId = typeId;
        this.target = target;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (typeId) {
            default: {
                // 横向滑动切换分类
                SocialFragment h2 = (SocialFragment) target;
                // getActionMasked drops the pointer index, and 0 is ACTION_DOWN and 1 is
                // ACTION_UP. The start point is saved on the down event and compared on the up
                // event.
                if (motionEvent.getActionMasked() == 0) {
                    h2.touchStartX = motionEvent.getX();
                    h2.touchStartY = motionEvent.getY();
                }
                else if (motionEvent.getActionMasked() == 1) {
                    float dx = motionEvent.getX() - h2.touchStartX;
                    float dy = motionEvent.getY() - h2.touchStartY;
                    // The swipe must be at least 72 dp wide and more than 1.35 times its vertical
                    // movement. A swipe to the left moves one category forward.
                    if (Math.abs(dx) >= h2.dp(72) && Math.abs(dx) > Math.abs(dy) * 1.35f) {
                        int index = 0;
                        int dir = dx < 0.0f ? 1 : -1;
                        int currentIndex = 0;
                        // Only the first four names are searched, and when nothing matches, index
                        // stays 0.
                        while (true) {
                            if (currentIndex >= 4) {
                                break;
                            }
                            if (SocialFragment.categoryNames[currentIndex].equals(h2.selectedCategory)) {
                                index = currentIndex;
                                break;
                            }
                            currentIndex++;
                        }
                        // The result is clamped to 0 through 3. At index 3, a left swipe gives 4
                        // then 3, which equals the current category, so nothing rebuilds. With no
                        // match, a right swipe clamps to 0 and selects the first category.
                        int nextIndex = Math.max(0, Math.min(3, index + dir));
                        if (SocialFragment.categoryNames[nextIndex].equals(h2.selectedCategory)) {
                            return false;
                        }
                        h2.selectedCategory = SocialFragment.categoryNames[nextIndex];
                        h2.buildCategoryChips();
                        h2.renderFeed();
                    }
                }
                return false;
            }
            case 3:
                DownloadController h4 = (DownloadController) target;
                if (motionEvent.getAction() == 0) {
                    h4.setTouching(true);
                } else if (motionEvent.getAction() == 1 || motionEvent.getAction() == 3) {
                    h4.setTouching(false);
                }
                return false;
            case 0: {
                ((GestureDetector) target).onTouchEvent(motionEvent);
                return false;
            }
            case 1: {
                s9.k_2 h = (s9.k_2) target;
                if (motionEvent.getAction() == 1) {
                    // On each release, m is set to false before t() runs when more than 300 ms
                    // have passed since the stored time o, or when o is later than now. Otherwise
                    // m is left as the previous release set it, which is true. For example, with o
                    // at 1000 ms, a release at 1200 ms keeps m, while one at 1500 ms clears it.
                    long elapsed = SystemClock.uptimeMillis() - h.o;
                    if (elapsed < 0L || elapsed > 300L) {
                        h.m = false;
                    }
                    h.t();
                    h.m = true;
                    // Both the timestamp and m are updated after t(), so the next release is
                    // measured from this one.
                    h.o = SystemClock.uptimeMillis();
                }
                return false;
            }
            case 2: {
                AudioSettingsState state = (AudioSettingsState) target;
                if (motionEvent.getAction() == 0) {
                    // Works the same as type 3, but sets the flag on an AudioSettingsState.
                    state.setTouching(true);
                }
                else if (motionEvent.getAction() == 1 || motionEvent.getAction() == 3) {
                    state.setTouching(false);
                }
                return false;
            }
        }
    }
}
