/*
 * Robolectric tests of HomePage's home, profile, support and reports tabs for a retailer and a
 * distributor login. Each test logs in through the private home() helper, which selects a
 * bottom-navigation tab, then reads the titles of the tab's RecyclerView rows or tiles, taps them
 * and checks which activity each one starts. titles() lays a list out at a fixed size so its rows
 * exist as child views, text() finds the first non-empty text inside a row, and tap() clicks a row
 * by title and waits for the started intent. Robolectric records started intents without launching
 * them, so tests build the next screen themselves from the returned intent.
 */
package com.qualato;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.norvalia.AppState;
import com.norvalia.model.AppSettings;
import com.norvalia.request.TopupRequestListRequest;
import com.norvalia.testutil.TestLogin;
import com.novitypayrecharge.NPHomePage;
import com.qualato.billpay.HomeFragment;
import com.qualato.stub.server.StubServer;
import com.squareup.picasso.PicassoProvider;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import in.co.eko.ekopay.EkoPayActivity;

/** Home, profile and reports tabs (issue 6) and the screens their tiles and rows open. */
@RunWith(RobolectricTestRunner.class)
public class TabsTest {
    /**
     * Phone numbers of the two logins; tests pair them with the passwords "retail@123" and
     * "dist@123".
     */
    static final String RETAILER = "9876543210", DISTRIBUTOR = "9123456780";

    /** Logs in as a fresh process would (no home lists yet) and opens HomePage on the given tab. */
    private static HomePage home(String user, String password, int tab) {
        StubServer.start();
        // Reset after start so each call, including a second one in the same test, begins from the
        // server's initial replies.
        StubServer.reset();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.POST_NOTIFICATIONS,
                Manifest.permission.READ_MEDIA_IMAGES);
        // Cleared so the tiles come from this login's reply; otherwise lists kept from a previous
        // test's user could be shown instead.
        AppState.serviceList = null;
        AppState.topServiceList = null;
        // the phone starts the image loader's declared provider; Robolectric does not
        Robolectric.setupContentProvider(PicassoProvider.class, "com.qualato.com.squareup.picasso");
        // A bare Activity is enough to host the login; the result must be "0".
        assertEquals("0", TestLogin.login(Robolectric.buildActivity(Activity.class).setup().get(), user, password));
        // Unlike StartFlow.home(), HomePage is built with no intent extras.
        HomePage home = Robolectric.buildActivity(HomePage.class).setup().get();
        ((BottomNavigationView) home.findViewById(R.id.bottomNavigation)).setSelectedItemId(tab);
        // One idle after switching tabs lets the selected tab's views be attached before callers
        // look them up.
        idle();
        return home;
    }

    /**
     * Runs at most 300 rounds of idle(), each sleeping 30 ms, so roughly 9 seconds of sleeping
     * plus the looper work before the assertion reports a timeout.
     */
    private static void idleUntil(BooleanSupplier done) {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            idle();
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /**
     * The sleep after draining the looper gives work on other threads time to post its results
     * back before the next round.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
        try {
            Thread.sleep(30);
        } catch (InterruptedException e) {
            // The interrupt is rethrown unchecked so the helpers need not declare it.
            throw new IllegalStateException(e);
        }
    }

    /** Titles of the rows or tiles a list shows, in order. */
    private static List<String> titles(RecyclerView list) {
        // A RecyclerView only creates row views while it is laid out, so it is measured and laid
        // out at 1080 by 4000 pixels; rows that would fall below 4000 pixels are not children and
        // would be missing from the result.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(text(list.getChildAt(i)));
        }
        return titles;
    }

    /**
     * Searches depth first: a TextView returns its own text, even if empty, while a ViewGroup
     * returns the first non-empty text among its children. For a row holding an image and then a
     * TextView reading "DTH", the image yields "" and the result is "DTH"; a row with no text
     * gives "".
     */
    private static String text(View v) {
        if (v instanceof TextView) {
            return ((TextView) v).getText().toString();
        }
        // The instanceof check in the loop condition keeps views that are not groups from being
        // iterated.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            String t = text(((ViewGroup) v).getChildAt(i));
            if (!t.isEmpty()) {
                return t;
            }
        }
        return "";
    }

    /** Taps the row with the title and returns the screen it starts, once its replies are in. */
    private static Intent tap(Activity screen, RecyclerView list, String title) {
        // A title that is not shown gives index -1, getChildAt returns null, and performClick then
        // throws.
        list.getChildAt(titles(list).indexOf(title)).performClick();
        // Some tiles start their screen only after a server reply, so the looper is idled until an
        // intent has been recorded.
        idleUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
        return shadowOf(screen).getNextStartedActivity();
    }

    private static Class<?> target(Intent intent) throws ClassNotFoundException {
        // Loads the started component's class so it can be compared with a class literal; an
        // unknown name throws ClassNotFoundException.
        return Class.forName(intent.getComponent().getClassName());
    }

    @Test
    public void homeGridShowsTheRetailersTilesAndEachOpensItsTarget() throws Exception {
        HomePage home = home(RETAILER, "retail@123", R.id.nav_home);
        RecyclerView grid = home.findViewById(R.id.home_recycler_view);
        RecyclerView top = home.findViewById(R.id.home_recycler_view_top);
        // rights 401, 474, 402, 440 in the main grid; 466, 424, 409, 415 in the top grid
        assertEquals(Arrays.asList("Prepaid", "Electricity (Live)", "DTH", "Electricity"), titles(grid));
        assertEquals(Arrays.asList("Live Services", "AEPS", "Topup Request", "Money Transfer"), titles(top));

        // Each tap consumes its intent, so the next tap's wait only sees the screen that tap
        // starts.
        Intent prepaid = tap(home, grid, "Prepaid");
        assertEquals(RechargeActivity.class, target(prepaid));
        // Prepaid, DTH and Electricity pass positions 0, 1 and 2 in the "position" extra; -1 would
        // mean the extra is missing.
        assertEquals(0, prepaid.getIntExtra("position", -1));
        assertEquals(1, tap(home, grid, "DTH").getIntExtra("position", -1));
        assertEquals(2, tap(home, grid, "Electricity").getIntExtra("position", -1));

        // live-bill tile: fetches the access key, then opens the SDK stand-in with it
        Intent live = tap(home, grid, "Electricity (Live)");
        assertEquals(NPHomePage.class, target(live));
        // The access key must be non-empty, so the tile has to wait for the fetch before starting
        // NPHomePage.
        assertTrue(live.getStringExtra("accesskey").length() > 0);
        // The service type extra must equal the electricityserviceid string resource.
        assertEquals(home.getString(R.string.electricityserviceid), live.getStringExtra("Sertype"));
        assertEquals(NPHomePage.class, target(tap(home, top, "Live Services")));

        assertEquals(EkoPayActivity.class, target(tap(home, top, "AEPS")));
        assertEquals(NPPMoneyTransferHome.class, target(tap(home, top, "Money Transfer")));
        assertEquals(TopupRequestList.class, target(tap(home, top, "Topup Request")));
    }

    @Test
    public void liveTileReplyAfterLeavingTheHomeTabOnlyClosesTheProgress() {
        HomePage home = home(RETAILER, "retail@123", R.id.nav_home);
        RecyclerView grid = home.findViewById(R.id.home_recycler_view);
        grid.getChildAt(titles(grid).indexOf("Electricity (Live)")).performClick();
        // Taken straight after the click, before any idling, so this is the progress dialog the
        // tile opened.
        Dialog progress = ShadowDialog.getLatestDialog();
        ((BottomNavigationView) home.findViewById(R.id.bottomNavigation)).setSelectedItemId(R.id.nav_reports);
        idleUntil(() -> !progress.isShowing());
        // Once the progress is gone, no screen may have been started.
        assertNull(shadowOf(home).peekNextStartedActivity());
    }

    @Test
    public void topupRequestTileLoadsTheListAndOpensTopupRequestList() throws Exception {
        HomePage home = home(DISTRIBUTOR, "dist@123", R.id.nav_home);
        RecyclerView grid = home.findViewById(R.id.home_recycler_view);
        // rights 202, 211 in the member grid; 210, 219 in the top grid
        assertEquals(Arrays.asList("Topup Transfer", "Topup Request List"), titles(grid));
        // The distributor's top grid shows two tiles.
        assertEquals(Arrays.asList("Topup Request", "Member List"), titles((RecyclerView) home.findViewById(R.id.home_recycler_view_top)));
        assertEquals(TopupTransfer.class, target(tap(home, grid, "Topup Transfer")));

        assertEquals(TopupRequestList.class, target(tap(home, grid, "Topup Request List")));
        // The tile must have filled the static topupRequests list with the two entries before
        // opening the list screen.
        assertEquals(2, TopupRequestListRequest.topupRequests.size());
    }

    @Test
    public void newsFooterLoadsTheNewsAndOpensTheTicker() {
        HomePage home = home(RETAILER, "retail@123", R.id.nav_home);
        // footerText is a static view on HomeFragment, so it can be clicked without finding the
        // fragment.
        HomeFragment.footerText.performClick();
        idleUntil(() -> shadowOf(home).peekNextStartedActivity() != null);
        assertEquals(NewsTickerActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // The news text loaded for the footer must contain the cashback item.
        assertTrue(BaseActivity.newsText.contains("Cashback of 1 percent"));
    }

    @Test
    public void profileTabShowsDetailsAndOpensSettingsAndChangeMobileNumber() throws Exception {
        HomePage home = home(RETAILER, "retail@123", R.id.nav_profile);
        assertEquals("9876543210", ((TextView) home.findViewById(R.id.nav_header_mobile)).getText().toString());
        // The outstanding amount is shown with the rupee sign and two decimals.
        assertEquals("O/S: \u20b9 2000.00", ((TextView) home.findViewById(R.id.outstandingValue)).getText().toString());
        RecyclerView rows = home.findViewById(R.id.manu_list);
        assertEquals(Arrays.asList("KYC Upload", "Settings"), titles(rows));

        // The Settings intent is turned into a real activity so its own list can be tapped in
        // turn.
        settingList settings = Robolectric.buildActivity(settingList.class, tap(home, rows, "Settings")).setup().get();
        Intent change = tap(settings, (RecyclerView) settings.findViewById(R.id.setting_recycler_view), "Change Mobile No");
        ChangeMobNo screen = Robolectric.buildActivity(ChangeMobNo.class, change).setup().get();
        EditText oldNo = screen.findViewById(R.id.oldmobno), newNo = screen.findViewById(R.id.newmobno);
        EditText pin = screen.findViewById(R.id.smspin);
        // checks: the old number must be the registered one, the PIN must be right
        oldNo.setText("9000000000");
        newNo.setText("9111111111");
        screen.findViewById(R.id.btn_changemobno).performClick();
        assertEquals(screen.getString(R.string.plsenteroldmobcorrect), String.valueOf(oldNo.getError()));
        oldNo.setText("9876543210");
        // With the right old number, PIN 9999 must be refused by setting an error on the PIN
        // field.
        pin.setText("9999");
        screen.findViewById(R.id.btn_changemobno).performClick();
        assertTrue(pin.getError() != null);
        pin.setText("1234");
        // Cleared so the wait below only sees an alert dialog shown after this click.
        ShadowAlertDialog.reset();
        screen.findViewById(R.id.btn_changemobno).performClick();
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog done = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(done.isShowing());
        // After success the stored mobile number must be the new one.
        assertEquals("9111111111", AppSettings.getMobileNumber());
    }

    @Test
    public void bankDetailsListTheAccountsOfTheSavedLoginReply() {
        HomePage home = home(RETAILER, "retail@123", R.id.nav_support);
        home.findViewById(R.id.support_bank_details).performClick();
        // Read at once without idling, so the click must start BankDetailsActivity directly.
        Intent open = shadowOf(home).getNextStartedActivity();
        BankDetailsActivity bank = Robolectric.buildActivity(BankDetailsActivity.class, open).setup().get();
        List<String> rows = titles((RecyclerView) bank.findViewById(R.id.listComplaintStatus));
        assertEquals(Arrays.asList("State Bank", "City Bank"), rows);
        // The account number field must show 30012345678.
        assertEquals("30012345678", ((TextView) bank.findViewById(R.id.ac_number)).getText().toString());
    }

    @Test
    public void logoutFromTheProfileEndsOnTheLoginScreenAndTheNextUserGetsTheirOwnTiles() {
        HomePage home = home(RETAILER, "retail@123", R.id.nav_profile);
        home.findViewById(R.id.logout).performClick();
        // Logout may reach the login screen only after looper work, hence the wait.
        idleUntil(() -> shadowOf(home).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // Unlike home(), this login neither resets the server nor clears AppState's lists, so the
        // assertion below checks that the distributor sees their own tiles after the retailer's
        // logout.
        assertEquals("0", TestLogin.login(Robolectric.buildActivity(Activity.class).setup().get(), DISTRIBUTOR, "dist@123"));
        HomePage next = Robolectric.buildActivity(HomePage.class).setup().get();
        assertEquals(Arrays.asList("Topup Transfer", "Topup Request List"), titles((RecyclerView) next.findViewById(R.id.home_recycler_view)));
    }

    @Test
    public void reportsTabShowsTheRowsOfTheLevelAndEachOpensItsReport() throws Exception {
        HomePage home = home(RETAILER, "retail@123", R.id.nav_reports);
        RecyclerView rows = home.findViewById(R.id.report_recycler_view);
        // The retailer's reports tab must list these ten rows in this order.
        assertEquals(Arrays.asList("Transaction Status", "Transaction Report", "AEPS Report", "Offline Services",
                "Mini Statement", "Topup Received", "My Ledger", "Member Discount Ledger", "Product Order Status",
                "Discount Matrix"), titles(rows));
        assertEquals(TransactionReport.class, target(tap(home, rows, "Transaction Report")));
        assertEquals(AEPSRptInput.class, target(tap(home, rows, "AEPS Report")));
        assertEquals(OSerRptInput.class, target(tap(home, rows, "Offline Services")));
        assertEquals(TransactionStatus.class, target(tap(home, rows, "Transaction Status")));
        assertEquals(LastRecharge.class, target(tap(home, rows, "Mini Statement")));

        // A second home() in the same test resets the server and clears the service lists before
        // logging in as the distributor, whose reports tab has eight rows.
        HomePage distributor = home(DISTRIBUTOR, "dist@123", R.id.nav_reports);
        assertEquals(Arrays.asList("Transaction Status", "My Ledger", "Topup Received", "Member Ledger",
                "Member Discount Ledger", "Member List", "Member Outstanding", "Topup List"),
                titles((RecyclerView) distributor.findViewById(R.id.report_recycler_view)));
    }

    @Test
    public void moneyTransferScreenShowsTheSdkStandIn() {
        home(RETAILER, "retail@123", R.id.nav_home);
        FragmentActivity screen = Robolectric.buildActivity(NPPMoneyTransferHome.class).setup().get();
        // Idled once so the screen's content has been placed in frame_container before its text is
        // read.
        idle();
        assertEquals("Money-transfer SDK stand-in", text(screen.findViewById(R.id.frame_container)));
    }
}
