/*
 * Drives the site picker on a HomeActivity backed by the test AppServer. Before each test the
 * UpdateGate and ApiEndpoints static state is reset, a second site whose api points at a missing
 * path is added, and the test waits for the first page's type list to load. One test toggles
 * flags, picks the second site and checks that the home reloads under it. The other runs the
 * dialog's check mode and reads the per-site results.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import app.dispatch.ApiEndpoints;
import app.settings.FilterHost;
import app.update.UpdateGate;

import com.google.gson.JsonObject;
import com.solreza.app.Start;
import com.solreza.app.bean.Site;
import com.solreza.app.ui.activity.HomeActivity;

import fragments.FragmentBase;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.AppServer;

/** The site picker: the listed sites, picking one, the toggles, long press for all and the check mode. */
@RunWith(RobolectricTestRunner.class)
public class SiteDialogTest {

    private AppServer server;
    private FilterHost host;

    @Before
    public void start() throws Exception {
        // These are static and shared across tests, so they are reset before each test.
        UpdateGate.blocked = false;
        UpdateGate.accessToken = "";
        UpdateGate.expiresAt = 0L;
        ApiEndpoints.instance.reset();
        server = Start.serve();
        // This site's api is a path the server does not serve. That is why check mode reports it
        // as failed while the server's own "demo" site passes.
        JsonObject broken = new JsonObject();
        broken.addProperty("key", "broken");
        broken.addProperty("name", "失联线路");
        broken.addProperty("type", 1);
        broken.addProperty("api", server.baseUrl() + "/gone");
        server.sites.add(broken);
        HomeActivity activity = Start.launch();
        // "android:switcher:0" is the tag FragmentPagerAdapter gives its first page.
        host = (FilterHost) activity.getSupportFragmentManager().findFragmentByTag("android:switcher:0");
        Start.idle(6000, () -> host.typeAdapter != null && !((ArrayList) host.typeAdapter.items).isEmpty());
    }

    @After
    public void stop() throws Exception {
        Start.stop(server);
    }

    /**
     * Waits 300 ms for a show to settle, then returns the first added SiteDialog in the host's
     * dialog manager. It throws when there is none.
     */
    private SiteDialog shown() throws InterruptedException {
        Start.idle(300, () -> false);
        for (FragmentBase fragment : host.getDialogManager().getFragments()) {
            if (fragment instanceof SiteDialog && fragment.isAdded()) return (SiteDialog) fragment;
        }
        throw new AssertionError("no site dialog");
    }

    /**
     * Reads the label of the given row in the dialog's list.
     */
    private static String rowText(SiteDialog dialog, int row) {
        return ((android.widget.TextView) ((android.view.ViewGroup) dialog.binding.store).getChildAt(row).findViewById(com.solreza.app.R.id.text)).getText().toString();
    }

    @Test
    public void pickingASiteLoadsItsHomeAndTogglesApplyToOneOrAll() throws Exception {
        host.binding.submitButton.performClick();
        SiteDialog dialog = shown();
        assertEquals(2, dialog.adapter.getItemCount());
        View first = ((android.view.ViewGroup) dialog.binding.store).getChildAt(0);
        // The first row is the current site, so its label is selected.
        assertTrue(first.findViewById(com.solreza.app.R.id.text).isSelected());

        // A click on change acts on that one site only. The long press on search then clears
        // searchable on every site, which the check on "broken" confirms.
        first.findViewById(com.solreza.app.R.id.change).performClick();
        Site demo = ApiEndpoints.instance.getSite("demo");
        assertFalse(demo.isChangeable());
        first.findViewById(com.solreza.app.R.id.search).performLongClick();
        assertFalse(demo.isSearchable());
        assertFalse(ApiEndpoints.instance.getSite("broken").isSearchable());

        ((android.view.ViewGroup) dialog.binding.store).getChildAt(1).findViewById(com.solreza.app.R.id.text).performClick();
        Start.idle(200, () -> false);
        assertFalse(dialog.isAdded());
        assertEquals("broken", ApiEndpoints.instance.currentSite.getKey());
        assertTrue(ApiEndpoints.instance.getSite("broken").isSelected());
        // After the switch the button shows the new site's name and the first phone field is
        // hidden.
        Start.idle(3000, () -> host.binding.submitButton.getText().toString().equals("失联线路")
                && ((View) host.binding.phoneField.first).getVisibility() == View.GONE);
        // The home reloads its type list under the newly picked site.
        assertEquals(4, ((ArrayList) host.typeAdapter.items).size());
    }

    @Test
    public void checkModeProbesEachSite() throws Exception {
        // showSummary and selectable are set before showFrom, so the dialog opens in check mode.
        SiteDialog dialog = new SiteDialog();
        dialog.showSummary = true;
        dialog.selectable = true;
        dialog.showFrom(host);
        dialog = shown();
        ((View) dialog.binding.owner).performClick();
        SiteDialog checking = dialog;
        // pendingRefresh turns false once every site has been probed.
        Start.idle(5000, () -> !checking.pendingRefresh);
        // A passing row reads: name, two spaces, a middle dot, two spaces, the valid marker and
        // the time in ms. The row text is passed as the failure message.
        assertTrue(rowText(dialog, 0), rowText(dialog, 0).matches("示例线路  ·  有效 \\d+ms"));
        assertEquals("失联线路  ·  失效", rowText(dialog, 1));
        // The summary counts one valid and one failed site.
        assertEquals("检测完成：有效 1，失效 1", ((android.widget.TextView) dialog.binding.surface).getText().toString());
    }
}
