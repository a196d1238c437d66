/*
 * Exercises HistorySyncTask's success path against the app database. Two History rows are saved,
 * one for cid 7 and one for cid 8, then a task for cid 7 carrying one received entry runs
 * onSuccess. Only the cid 7 row is expected to be replaced, and the received entry must keep its
 * own create time of 200.
 */
package app.background;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.solreza.app.App;
import com.solreza.app.bean.History;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A history sync that succeeded replaces the config's local history with the received entries. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class HistorySyncTaskTest {

    /**
     * Builds an unsaved History from the three fields the test varies; callers either save() it
     * themselves or hand it to the task.
     */
    private static History history(String key, int cid, long createTime) {
        History item = new History();
        item.setKey(key);
        item.setCid(cid);
        item.setCreateTime(createTime);
        return item;
    }

    @Test
    public void successDropsTheConfigsHistoryThenStoresTheReceivedEntries() {
        history("local@1", 7, 100).save();
        history("other@1", 8, 100).save();

        new HistorySyncTask(true, 7, Arrays.asList(history("sent@1", 7, 200))).onSuccess();

        assertNull(History.find("local@1"));
        assertNotNull(History.find("other@1"));
        assertEquals(200, History.find("sent@1").getCreateTime());
    }
}
