/*
 * Runs BasePage's drawer actions against StubServer under Robolectric. The balance entry refreshes
 * balance and discount in settings, in the header and in a dialog. Synchronise stores operators
 * for a retailer and members for a distributor. loggedInPage logs in and then builds the shell so
 * the drawer exists, and tapDrawerItem finds a drawer row by its title and clicks it.
 */
package com.norvalia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.database.Cursor;
import android.widget.ListView;
import android.widget.TextView;

import com.norvalia.HelperLib.DatabaseHelper;
import com.norvalia.model.AppSettings;
import com.norvalia.model.DrawerItem;
import com.norvalia.testutil.TestLogin;
import com.qualato.R;
import com.qualato.stub.server.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class BasePageTest {

    @Before
    public void setUp() {
        StubServer.start();
        StubServer.reset();
    }

    /** Logs in, then builds BasePage's shell around a content layout. */
    static BasePage loggedInPage(String userId, String password) {
        BasePage page = LoginPageTest.newPage();
        // A failed login stops the test here, before the shell is built around a session.
        assertEquals("0", TestLogin.login(page, userId, password));
        // progress_dialog is only a content layout; setContentView wraps it in BasePage's shell
        // with drawer and header.
        page.setContentView(R.layout.progress_dialog);
        return page;
    }

    static void tapDrawerItem(BasePage page, String title) {
        ListView drawer = page.findViewById(R.id.drawer_list);
        for (int i = 0; i < drawer.getAdapter().getCount(); i++) {
            Object item = drawer.getAdapter().getItem(i);
            // Rows without an item are skipped before the cast to DrawerItem.
            if (item != null && ((DrawerItem) item).getTitle().equals(title)) {
                // performItemClick fires the drawer's item listener as a tap would, with the row's
                // view, position and id.
                drawer.performItemClick(drawer.getAdapter().getView(i, null, drawer), i, i);
                return;
            }
        }
        throw new AssertionError("no drawer item " + title);
    }

    @Test
    public void balanceItemRefreshesBalanceAndDiscount() {
        BasePage page = loggedInPage("9876543210", "retail@123");
        // Both are cleared first so the wait ends on the drawer's reply, not on values left by
        // login.
        AppSettings.setBalance("");
        AppSettings.setDiscount("");
        tapDrawerItem(page, page.getString(R.string.balance_draw));
        TestLogin.idleUntil(() -> !AppSettings.getBalance().isEmpty(), 20000);

        // the seed's 5000.00 unless another test has spent some of it on a shared stand-in
        String balance = AppSettings.getBalance();
        assertTrue(balance, balance.matches("\\d+\\.\\d\\d"));
        assertEquals("2.50", AppSettings.getDiscount());
        assertEquals(balance, ((TextView) page.findViewById(R.id.userBal)).getText().toString());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        String message = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        assertTrue(message, message.contains(balance) && message.contains("2.50"));
    }

    @Test
    public void synchroniseStoresServicesForARetailerAndMembersForADistributor() {
        BasePage page = loggedInPage("9876543210", "retail@123");
        DatabaseHelper db = new DatabaseHelper(page);
        // Cleared first so a row count above zero proves the sync wrote it.
        db.clearTable(DatabaseHelper.TABLE_OPERATOR);
        tapDrawerItem(page, page.getString(R.string.syncuser));
        TestLogin.idleUntil(() -> count(db, DatabaseHelper.TABLE_OPERATOR) > 0, 20000);
        assertTrue(count(db, DatabaseHelper.TABLE_OPERATOR) > 0);

        // Logging in again switches the session to a distributor; the same database helper is
        // reused.
        page = loggedInPage("9123456780", "dist@123");
        db.clearTable(DatabaseHelper.TABLE_MEMBER);
        tapDrawerItem(page, page.getString(R.string.syncuser));
        TestLogin.idleUntil(() -> count(db, DatabaseHelper.TABLE_MEMBER) > 0, 20000);
        Cursor members = db.getRowsByColumn(DatabaseHelper.TABLE_MEMBER, "MemberCode", "RT1001");
        assertEquals(1, members.getCount());
        members.close();
    }

    static int count(DatabaseHelper db, String table) {
        Cursor cursor = db.getAllRows(table);
        int n = cursor.getCount();
        cursor.close();
        return n;
    }
}
