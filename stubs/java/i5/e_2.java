/* Stand-in for AndroidX RecyclerView's AsyncListDiffer (shortened i5 package): only the members the app calls. */
package i5;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;

import app.listdiff.ItemLoader;
import app.ui.adapter.TaskCallback;

/**
 * A list differ: a new list is compared with the shown one on the config's background executor,
 * and the rows that differ are reported to the update callback on the main thread, where the new
 * list takes the old one's place. It is the app's ItemLoader for adapters built this way.
 */
public class e_2 extends ItemLoader {
    /** Runs tasks on the main thread. */
    public static final Executor h = new Executor() {
        private final Handler main = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable task) {
            main.post(task);
        }
    };

    /** Told which rows changed. */
    public final k0_2 updateCallback;
    /** h: the background executor; i_2: the TaskCallback that compares items. */
    public final z4.r0_2 config;
    /** Told of each new list after it is shown. */
    public final List d = new CopyOnWriteArrayList();
    /** The list shown now; read-only, replaced by each submit. */
    public List f = Collections.emptyList();
    /** Counts submits, so that only the newest one is applied. */
    private int generation;

    public e_2(k0_2 updateCallback, z4.r0_2 config) {
        super(null);
        this.updateCallback = updateCallback;
        this.config = config;
    }

    /** submitList: shows {@code list} (null for none); onDone runs once it is shown. */
    @Override
    public void submit(List list, Runnable onDone) {
        // Media3's AsyncListDiffer applies a null list, the same list, or any list over an empty
        // one at once, without the background executor; this stub sends every submit through both
        // executors.
        final int runGeneration = ++generation;
        final List previous = f;
        final List next = list == null ? Collections.emptyList() : Collections.unmodifiableList(new ArrayList(list));
        ((Executor) config.h).execute(() -> {
            TaskCallback callback = (TaskCallback) config.i_2;
            // Unlike AsyncListDiffer, which runs DiffUtil and reports moves and inserts anywhere,
            // this stub pairs rows by index only. A row inserted at the front therefore marks
            // every later row changed and adds one row at the end.
            int common = Math.min(previous.size(), next.size());
            List<Integer> changed = new ArrayList<>();
            for (int i = 0; i < common; i++) {
                Object oldItem = previous.get(i);
                Object newItem = next.get(i);
                if (!callback.areItemsTheSame(oldItem, newItem) || !callback.areContentsTheSame(oldItem, newItem)) {
                    changed.add(i);
                }
            }
            h.execute(() -> {
                if (runGeneration != generation) {
                    return;
                }
                f = next;
                currentList = next;
                if (next.size() < previous.size()) {
                    updateCallback.e(next.size(), previous.size() - next.size());
                }
                for (int position : changed) {
                    updateCallback.a(position, 1);
                }
                if (next.size() > previous.size()) {
                    updateCallback.d(previous.size(), next.size() - previous.size());
                }
                for (Object listener : d) {
                    ((j0_2) listener).a(previous, next);
                }
                if (onDone != null) {
                    onDone.run();
                }
            });
        });
    }
}
