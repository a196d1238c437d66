/* Stand-in for AndroidX emoji2's EmojiEditableFactory: only the members the app calls. */
package text;

import android.text.Editable;
import android.text.SpannableStringBuilder;

/**
 * The Editable factory shared by every emoji-aware EditText.
 */
public class WatcherEditableFactory extends Editable.Factory {

    /** Guards the creation of instance. */
    public static final Object lock = new Object();

    /** The shared factory, or null before the first EditText asks. */
    public static volatile WatcherEditableFactory instance;

    /** The framework's DynamicLayout change-watcher class, or null if it couldn't be found. */
    public static Class<?> watcherClass;

    /**
     * Always a plain SpannableStringBuilder; emoji2 builds its own SpannableBuilder when
     * watcherClass was found.
     */
    @Override
    public Editable newEditable(CharSequence source) {
        return new SpannableStringBuilder(source);
    }
}
