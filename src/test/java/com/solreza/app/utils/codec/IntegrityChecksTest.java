/*
 * Tests two static checks that each return a JSON object with "pass" and "value" keys:
 * HashValidator passes only a 64-character string and echoes it, giving an empty value for null,
 * and DebuggerStatus passes with value true when run under the Robolectric runner.
 */
package com.solreza.app.utils.codec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.solreza.app.ui.motion.DebuggerStatus;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IntegrityChecksTest {

    @Test
    public void hashPassesOnlyAt64Characters() throws Exception {
        String hash = "0123456789abcdef0123456789abcdef0123456789abcdef0123456789abcdef";
        JSONObject good = HashValidator.getValidationResult(hash);
        assertTrue(good.getBoolean("pass"));
        assertEquals(hash, good.getString("value"));
        // One character short, 63 long, fails.
        assertFalse(HashValidator.getValidationResult(hash.substring(1)).getBoolean("pass"));
        JSONObject missing = HashValidator.getValidationResult(null);
        assertFalse(missing.getBoolean("pass"));
        assertEquals("", missing.getString("value"));
    }

    @Test
    public void debuggerStatusPassesWithNoDebugger() throws Exception {
        JSONObject status = DebuggerStatus.getDebuggerStatus();
        assertTrue(status.getBoolean("pass"));
        assertTrue(status.getBoolean("value"));
    }
}
