/*
 * Checks two small model types. PairConsumer, used as a map's forEach callback, writes each header
 * either into a Bundle (mode 0) or as key then value into a flat list (mode 1). KeyedResult
 * compares, hashes and prints by its key and its result.
 */
package app.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.os.Bundle;

import com.solreza.app.bean.Result;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ModelTest {

    @Test
    public void pairConsumerFillsABundleOrAFlatList() {
        // A LinkedHashMap keeps insertion order, which the flat-list check depends on.
        Map<String, String> headers = new LinkedHashMap<>();
        headers.put("User-Agent", "okhttp");
        headers.put("Referer", "http://127.0.0.1/");
        Bundle bundle = new Bundle();
        headers.forEach(new PairConsumer(bundle, 0));
        assertEquals("okhttp", bundle.getString("User-Agent"));
        assertEquals("http://127.0.0.1/", bundle.getString("Referer"));
        ArrayList<String> list = new ArrayList<>();
        headers.forEach(new PairConsumer(list, 1));
        assertEquals(Arrays.asList("User-Agent", "okhttp", "Referer", "http://127.0.0.1/"), list);
    }

    @Test
    public void keyedResultComparesKeyAndResult() {
        Result result = new Result();
        // Both sides share one Result instance, so the equality does not depend on Result having
        // an equals of its own.
        assertEquals(new KeyedResult("site", result), new KeyedResult("site", result));
        assertEquals(new KeyedResult("site", null).hashCode(), new KeyedResult("site", null).hashCode());
        assertNotEquals(new KeyedResult("site", result), new KeyedResult("other", result));
        // The output names the fields c and h and prints null for a missing result.
        assertEquals("KeyedResult[c=site, h=null]", new KeyedResult("site", null).toString());
    }
}
