/*
 * Logs in through TestLogin against StubServer and checks what a login leaves behind: settings,
 * user levels, the home menus built by LoginPage, and the drawer header and entries. It also holds
 * newPage and labels, which the other BasePage tests use to build a page and to compare menu lists
 * by label.
 */
package com.norvalia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import com.norvalia.model.AppSettings;
import com.norvalia.model.CodeItem;
import com.norvalia.testutil.TestLogin;
import com.qualato.R;
import com.qualato.stub.server.StubServer;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LoginPageTest {

    /** A plain BasePage (it is concrete) with the app theme; the shell is built by setContentView. */
    static BasePage newPage() {
        ActivityController<BasePage> controller = Robolectric.buildActivity(BasePage.class);
        // The theme is set on the unstarted activity so it is in place before setup runs onCreate
        // and inflates views.
        controller.get().setTheme(R.style.AppTheme);
        return controller.setup().get();
    }

    /**
     * Reduces items to their labels so a test compares a whole menu, in order, with one
     * assertEquals.
     */
    static List<String> labels(ArrayList<CodeItem> items) {
        List<String> labels = new ArrayList<>();
        for (CodeItem item : items) {
            labels.add(item.getLabel());
        }
        return labels;
    }

    @Before
    public void setUp() {
        StubServer.start();
        StubServer.reset();
    }

    @Test
    public void goodLoginFillsSettingsAndBuildsHomeMenus() {
        BasePage page = newPage();
        assertEquals("0", TestLogin.login(page, "9876543210", "retail@123"));

        assertEquals("0", AppSettings.getStatusCode());
        assertEquals("1234", AppSettings.getSmsPin());
        assertTrue(AppSettings.getBalance(), AppSettings.getBalance().matches("\\d+\\.\\d\\d"));
        assertEquals("9876543210", AppSettings.getLoginMobileNo());
        assertTrue(AppSettings.isSmsPinRequired());
        // Both levels are 3 for this retailer login, which picks the branch that gives the lists
        // below.
        assertEquals(3, AppState.userLevel);
        assertEquals(3, AppState.requiredLevel);

        // buildMaps is called before loadItems, in the same order the other tests use.
        LoginPage.buildMaps(page);
        LoginPage.loadItems(page);
        // rights 401, 402, 440, 474 of the service list; 466, 424, 409, 415 of the top grid
        assertEquals(List.of(page.getString(R.string.lbl_prepaid), page.getString(R.string.live_electricity),
                page.getString(R.string.lbl_dth), page.getString(R.string.electricity)), labels(AppState.serviceList));
        assertEquals(List.of(page.getString(R.string.live_service), page.getString(R.string.aeps),
                page.getString(R.string.topuprequest), page.getString(R.string.mtransfer)), labels(AppState.topServiceList));

        // the drawer header names the user; chat (right 408) and click-to-call (CTCS 1) are listed
        page.setContentView(R.layout.progress_dialog);
        assertEquals("Ravi Kumar", ((TextView) page.findViewById(R.id.header_userName)).getText().toString());
        ListView drawer = page.findViewById(R.id.drawer_list);
        List<String> titles = new ArrayList<>();
        // Collects every non-null row title, so the checks below do not depend on row order.
        for (int i = 0; i < drawer.getAdapter().getCount(); i++) {
            Object item = drawer.getAdapter().getItem(i);
            if (item != null) {
                titles.add(((com.norvalia.model.DrawerItem) item).getTitle());
            }
        }
        assertTrue(titles.toString(), titles.contains(page.getString(R.string.chat)));
        assertTrue(titles.toString(), titles.contains(page.getString(R.string.ctc_tequest)));

        // a level that no menu branch takes gets no items, not the last user's
        AppState.userLevel = AppState.requiredLevel - 3;
        LoginPage.loadItems(page);
        assertEquals(List.of(), labels(AppState.serviceList));
        assertEquals(List.of(), labels(AppState.topServiceList));
    }

    @Test
    public void wrongPasswordStoresTheServersMessage() {
        BasePage page = newPage();
        String code = TestLogin.login(page, "9876543210", "wrong");
        // A non-null code means the callback came, so the reply was read. It carries a non-zero
        // status, and the server's message is stored.
        assertTrue(code != null && !code.equals("0"));
        assertEquals("Invalid login id or password", AppSettings.getStatusMessage());
    }
}
