/*
 * Drives the report and transfer screens the way a user reaches them. home() starts and resets
 * StubServer, grants location and notification permissions, and clears shared AppState lists and
 * BaseActivity flags. It then logs in, builds HomePage, waits for stored operator or member rows
 * and selects a bottom-navigation tab. open() taps a row by its text, and next() builds whichever
 * activity was started explicitly. Dialog replies are awaited by polling the main looper. The
 * retailer 9876543210 reads reports, and the other login moves balances, so a distributor balance
 * of 20000.00 falls by each confirmed topup or accepted request.
 */
package com.qualato;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.norvalia.AppState;
import com.norvalia.HelperLib.DatabaseHelper;
import com.norvalia.testutil.TestLogin;
import com.qualato.stub.server.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.function.BooleanSupplier;

/** Reports and transfers (issue 8), reached from the reports tab and the home grid as the app does. */
@RunWith(RobolectricTestRunner.class)
public class ReportsTest {

    /**
     * The retailer login waits for operator rows and any other login waits for member rows,
     * because those are the tables its HomePage fills.
     */
    private static HomePage home(String user, String password, int tab) {
        StubServer.start();
        StubServer.reset();
        // The permissions are granted before HomePage is built, so its setup runs with them
        // already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.POST_NOTIFICATIONS);
        // Static lists and flags outlive a single test. They are set back before each login so
        // this HomePage loads its tiles and startup data again.
        AppState.serviceList = null;
        AppState.topServiceList = null;
        BaseActivity.startupServiceLoadPending = true;
        BaseActivity.startupMemberLoadPending = true;
        // Any activity can host the login, and status "0" is asserted so a failed login stops the
        // test here.
        assertEquals("0", TestLogin.login(Robolectric.buildActivity(Activity.class).setup().get(), user, password));
        HomePage home = Robolectric.buildActivity(HomePage.class).setup().get();
        String table = user.equals("9876543210") ? DatabaseHelper.TABLE_OPERATOR : DatabaseHelper.TABLE_MEMBER;
        idleUntil(() -> new DatabaseHelper(home).getAllRows(table).getCount() > 0);
        ((BottomNavigationView) home.findViewById(R.id.bottomNavigation)).setSelectedItemId(tab);
        idle();
        return home;
    }

    /**
     * A 30 ms sleep follows each idle so other threads can post their results. An interrupt is
     * rethrown unchecked, so callers need no throws clause.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
        try {
            Thread.sleep(30);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * At most 300 rounds of idle plus sleep, roughly nine seconds, then the test fails with "timed
     * out".
     */
    private static void idleUntil(BooleanSupplier done) {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            idle();
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    private static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 4000);
    }

    /** All texts under a view, '|'-separated. */
    private static String texts(View v) {
        if (v instanceof TextView) {
            return ((TextView) v).getText().toString();
        }
        StringBuilder b = new StringBuilder();
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            b.append(texts(((ViewGroup) v).getChildAt(i))).append('|');
        }
        return b.toString();
    }

    /** Taps the row or tile showing the title and builds the screen it starts. */
    private static <T extends Activity> T open(Activity from, int list, String title, Class<T> screen) {
        ViewGroup rows = from.findViewById(list);
        layout(rows);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (texts(rows.getChildAt(i)).contains(title)) {
                rows.getChildAt(i).performClick();
            }
        }
        return next(from, screen);
    }

    private static <T extends Activity> T next(Activity from, Class<T> screen) {
        // Started intents without a component, such as implicit ones, are taken off the queue so
        // the poll can reach the first explicit one. Polling stops once an intent names a class.
        idleUntil(() -> {
            Intent started = shadowOf(from).peekNextStartedActivity();
            if (started != null && started.getComponent() == null) {
                shadowOf(from).getNextStartedActivity();
            }
            return started != null && started.getComponent() != null;
        });
        Intent intent = shadowOf(from).getNextStartedActivity();
        // The explicit intent must target the expected class, and the screen is built with that
        // same intent so it gets its extras.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Taps the date-range view and picks daysAgo..today in the picker stand-in. */
    private static void pickRange(TextView dateView, int daysAgo) {
        // The picker's custom view is followed down first children until the DatePicker is
        // reached. Only that picker is set, to daysAgo days back, for example 3 days before the
        // 10th is the 7th. Calendar and DatePicker both number months from zero, so the values
        // pass straight through.
        dateView.performClick();
        idle();
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        View v = picker.findViewById(android.R.id.custom);
        while (!(v instanceof DatePicker)) {
            v = ((ViewGroup) v).getChildAt(0);
        }
        DatePicker from = (DatePicker) v;
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, -daysAgo);
        from.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Texts of the rows of one tab of the transaction report. */
    private static String tab(RechargeReport report, int position) {
        // The page is selected and laid out, then idled, so its fragment has a view. The list's
        // texts are returned when it is visible, otherwise the not-found text.
        ViewPager pager = report.findViewById(R.id.pager);
        pager.setCurrentItem(position);
        layout(pager);
        idle();
        View page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(position).getView();
        RecyclerView list = page.findViewById(R.id.utilityservice_list);
        layout(list);
        return list.getVisibility() == View.VISIBLE ? texts(list) : texts(page.findViewById(R.id.service_not_found));
    }

    @Test
    public void transactionReportListsTheRangeByServiceTypeWithOperatorAndStatusFilters() {
        HomePage home = home("9876543210", "retail@123", R.id.nav_reports);
        TransactionReport input = open(home, R.id.report_recycler_view, "Transaction Report", TransactionReport.class);
        pickRange((TextView) input.findViewById(R.id.setTrndate), 3);
        input.findViewById(R.id.btn_trnreport).performClick();
        RechargeReport report = next(input, RechargeReport.class);
        // Tabs 0, 1 and 3 each hold rows of the three-day range, and tab 2 has none.
        String mobile = tab(report, 0);
        assertTrue(mobile, mobile.contains("9822001100") && mobile.contains("Operator down") && mobile.contains("\u20B9199.00"));
        assertTrue(tab(report, 1).contains("3012345678"));
        assertTrue(tab(report, 3).contains("Awaiting biller confirmation"));
        assertEquals("No record found", tab(report, 2));

        // last two days, Skyline Prepaid, Success: the Nova recharge (3 days old, failed) drops out
        input = Robolectric.buildActivity(TransactionReport.class).setup().get();
        pickRange((TextView) input.findViewById(R.id.setTrndate), 2);
        Spinner operator = input.findViewById(R.id.trn_operator);
        for (int i = 0; i < operator.getCount(); i++) {
            if (texts(operator.getAdapter().getView(i, null, operator)).contains("Skyline Prepaid")) {
                operator.setSelection(i);
            }
        }
        ((Spinner) input.findViewById(R.id.trn_status)).setSelection(2);
        input.findViewById(R.id.btn_trnreport).performClick();
        mobile = tab(next(input, RechargeReport.class), 0);
        assertTrue(mobile, mobile.contains("9822001122") && !mobile.contains("9822001100"));
    }

    @Test
    public void aepsReportForARangeListsTheAepsRows() throws Exception {
        HomePage home = home("9876543210", "retail@123", R.id.nav_reports);
        AEPSRptInput input = open(home, R.id.report_recycler_view, "AEPS Report", AEPSRptInput.class);
        input.findViewById(R.id.fab_filter).performClick();
        Dialog filter = ShadowDialog.getLatestDialog();
        // an empty reply: the progress dialog gives way to the generic error
        StartFlow.withEmptyReplies(() -> {
            filter.findViewById(R.id.btn_trnreport).performClick();
            assertEquals(input.getString(R.string.error_occured), awaitMessage(ShadowAlertDialog.getLatestAlertDialog()));
        });
        pickRange((TextView) filter.findViewById(R.id.setTrndate), 1);
        // After a range is picked, the date label shows a start and an end joined by " - ".
        assertTrue(((TextView) filter.findViewById(R.id.setTrndate)).getText().toString().contains(" - "));
        filter.findViewById(R.id.btn_trnreport).performClick();
        AEPSRpt report = next(input, AEPSRpt.class);
        ListView rows = report.findViewById(R.id.listTrnReport);
        layout(rows);
        // The range holds two AEPS rows. The layout ensures both are children before their texts
        // are read.
        assertEquals(2, rows.getCount());
        String shown = texts(rows);
        assertTrue(shown, shown.contains("Cash Withdrawal") && shown.contains("BR0192837") && shown.contains("City Bank")
                && shown.contains("XXXXXXXX4321") && shown.contains("\u20B91500.00"));
    }

    @Test
    public void offlineServicesReportListsTheRangesRowsAndGoesBackToTheReportsTab() {
        HomePage home = home("9876543210", "retail@123", R.id.nav_reports);
        OSerRptInput input = open(home, R.id.report_recycler_view, "Offline Services", OSerRptInput.class);
        // This input screen's title is the transaction-report string.
        assertEquals(input.getString(R.string.trnreport), ((TextView) input.findViewById(R.id.maintitle)).getText().toString());
        input.findViewById(R.id.fab_filter).performClick();
        Dialog filter = ShadowDialog.getLatestDialog();
        // today has no offline service: the reply's message, as the AEPS report shows it
        filter.findViewById(R.id.btn_trnreport).performClick();
        // Today's range is empty, and the reply's message is shown in a dialog instead of opening
        // the report.
        assertEquals("No record found", awaitMessage(ShadowAlertDialog.getLatestAlertDialog()));
        pickRange((TextView) filter.findViewById(R.id.setTrndate), 3);
        filter.findViewById(R.id.btn_trnreport).performClick();
        OSerReport report = next(input, OSerReport.class);
        ListView rows = report.findViewById(R.id.listTrnReport);
        layout(rows);
        assertEquals(2, rows.getCount());
        String shown = texts(rows);
        assertTrue(shown, shown.contains("ABCPK1234F") && shown.contains("\u20B9250.00") && shown.contains("Pending"));

        // Back starts HomePage with backpage "report" and finishes the input screen.
        input.findViewById(R.id.back).performClick();
        Intent back = shadowOf(input).getNextStartedActivity();
        assertEquals(HomePage.class.getName(), back.getComponent().getClassName());
        assertEquals("report", back.getStringExtra("backpage"));
        assertTrue(input.isFinishing());
    }

    /**
     * Waits for a dialog other than before that is not a ProgressDialog, then returns its message.
     */
    private static String awaitMessage(Dialog before) {
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != before && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    /** Types part of the firm name, picks the suggestion and chooses the wallet (0: regular, 1: AEPS). */
    private static void pickFirm(TopupTransfer screen, String typed, int wallet) {
        AutoCompleteTextView firm = screen.findViewById(R.id.autoCompleteTextView1);
        firm.setText(typed);
        idleUntil(() -> firm.getAdapter().getCount() == 1);
        firm.setText(((android.widget.Filterable) firm.getAdapter()).getFilter().convertResultToString(firm.getAdapter().getItem(0)));
        firm.getOnItemClickListener().onItemClick(null, null, 0, 0);
        AlertDialog wallets = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(2, wallets.getListView().getCount());
        shadowOf(wallets).clickOnItem(wallet);
        wallets.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(() -> screen.findViewById(R.id.topup_layout2).getVisibility() == View.VISIBLE);
    }

    @Test
    public void topupTransferToAFirmChecksPinAndAmountThenMovesTheBalance() {
        HomePage home = home("9123456780", "dist@123", R.id.nav_home);
        TopupTransfer screen = open(home, R.id.home_recycler_view, home.getString(R.string.txt_topup), TopupTransfer.class);
        pickFirm(screen, "Ravi", 0);
        assertEquals("Ravi Mobile Point", ((TextView) screen.findViewById(R.id.topup_name)).getText().toString());
        assertEquals("5000.00", ((TextView) screen.findViewById(R.id.topup_bal)).getText().toString());
        assertEquals("2000.00", ((TextView) screen.findViewById(R.id.topup_outstanding)).getText().toString());

        EditText amount = screen.findViewById(R.id.topup_amnt), pin = screen.findViewById(R.id.smspin);
        View submit = screen.findViewById(R.id.button);
        // The amount checks come before the PIN: empty gives plsenteramnt, and "." or "0" gives
        // plsentercrectamnt. Only then does a wrong PIN get its own error.
        submit.performClick();
        assertEquals(screen.getString(R.string.plsenteramnt), amount.getError().toString());
        amount.setText(".");
        submit.performClick();
        assertEquals(screen.getString(R.string.plsentercrectamnt), amount.getError().toString());
        amount.setText("0");
        submit.performClick();
        assertEquals(screen.getString(R.string.plsentercrectamnt), amount.getError().toString());
        amount.setText("500");
        pin.setText("1111");
        submit.performClick();
        assertTrue(pin.getError() != null);

        pin.setText("4321");
        submit.performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(confirm).getMessage().toString().contains("Firm : Ravi Mobile Point"));
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        String msg = awaitMessage(confirm);
        // 500.00 comes off the distributor's 20000.00, leaving 19500.00. The firm's regular wallet
        // goes from 5000.00 to 5500.00 when it is loaded again.
        assertTrue(msg, msg.contains("Topup of 500.00 to Ravi Mobile Point") && msg.endsWith("Your balance : 19500.00"));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        pickFirm(screen, "Ravi", 0);
        assertEquals("5500.00", ((TextView) screen.findViewById(R.id.topup_bal)).getText().toString());
    }

    @Test
    public void topupTransferGoesToTheWalletAndFirmWhoseDetailsWereShown() {
        HomePage home = home("9123456780", "dist@123", R.id.nav_home);
        TopupTransfer screen = open(home, R.id.home_recycler_view, home.getString(R.string.txt_topup), TopupTransfer.class);
        // Wallet 1 shows its own balance, 750.00, apart from the regular wallet.
        pickFirm(screen, "Ravi", 1);
        assertEquals("750.00", ((TextView) screen.findViewById(R.id.topup_bal)).getText().toString());
        EditText amount = screen.findViewById(R.id.topup_amnt), pin = screen.findViewById(R.id.smspin);
        amount.setText("500");
        pin.setText("4321");
        View submit = screen.findViewById(R.id.button);
        // cancelled once, then confirmed: the AEPS wallet shown gets the amount
        submit.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        submit.performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(awaitMessage(confirm).contains("Topup of 500.00 to Ravi Mobile Point"));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        pickFirm(screen, "Ravi", 1);
        assertEquals("1250.00", ((TextView) screen.findViewById(R.id.topup_bal)).getText().toString());

        // another firm whose details cannot load is not confirmed on Ravi's
        shadowOf(screen.getSystemService(ConnectivityManager.class)).setDefaultNetworkActive(false);
        pickFirm(screen, "Asha", 0);
        idle();
        assertEquals(screen.getString(R.string.checkinternet), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        amount.setText("500");
        pin.setText("4321");
        submit.performClick();
        assertEquals(screen.getString(R.string.selectWallet), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void memberListTileListsTheMembersAndTopsUpTheOneTapped() {
        HomePage home = home("9123456780", "dist@123", R.id.nav_home);
        LowBalanceMemList list = open(home, R.id.home_recycler_view_top, home.getString(R.string.lbl_memberlst), LowBalanceMemList.class);
        ListView members = list.findViewById(R.id.member_list);
        layout(members);
        // Each member row is "name - number" followed by "|".
        assertEquals("Ravi Mobile Point - 9876543210|Asha Telecom - 9988776655|Imran Mobiles - 9870012345|", texts(members));
        TopupTransfer screen = topupFromList(list, members);
        assertEquals("Asha Telecom", ((TextView) screen.findViewById(R.id.autoCompleteTextView1)).getText().toString());
        assertEquals("800.00", ((TextView) screen.findViewById(R.id.topup_bal)).getText().toString());
        ((EditText) screen.findViewById(R.id.topup_amnt)).setText("500");
        ((EditText) screen.findViewById(R.id.smspin)).setText("4321");
        screen.findViewById(R.id.button).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        String msg = awaitMessage(confirm);
        assertTrue(msg, msg.contains("Topup of 500.00 to Asha Telecom (RT1002)") && msg.endsWith("Your balance : 19500.00"));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // Back from the topup screen returns to the member list. A second topup there shows 800.00
        // + 500.00 = 1300.00.
        screen.onBackPressed();
        assertEquals(LowBalanceMemList.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertEquals("1300.00", ((TextView) topupFromList(list, members).findViewById(R.id.topup_bal)).getText().toString());
    }

    /** Taps the second member (Asha Telecom) and chooses the first wallet in the screen it opens. */
    private static TopupTransfer topupFromList(LowBalanceMemList list, ListView members) {
        // Position 1 is the second row. next builds the topup screen it starts, and confirming the
        // wallet dialog as it opens keeps its default choice.
        members.performItemClick(members.getChildAt(1), 1, 1);
        TopupTransfer screen = next(list, TopupTransfer.class);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(() -> screen.findViewById(R.id.topup_layout2).getVisibility() == View.VISIBLE);
        return screen;
    }

    /** Taps accept or reject on the first request, confirms, and returns the status reply's message. */
    private static String decide(ExpandableListView list, int button) {
        // The list is laid out so the first request's row exists. The button's own confirm dialog
        // is accepted. The status reply is an androidx AlertDialog, which ShadowAlertDialog does
        // not track, so it is found through ShadowDialog and read from its message view. It is
        // dismissed before returning so the next decision starts clean.
        layout(list);
        list.getChildAt(0).findViewById(button).performClick();
        Dialog before = ShadowDialog.getLatestDialog();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog);
        androidx.appcompat.app.AlertDialog status = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        String msg = ((TextView) status.findViewById(android.R.id.message)).getText().toString();
        status.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        return msg;
    }

    @Test
    public void topupRequestListShowsThePendingRequestsAndTakesAcceptAndReject() {
        HomePage home = home("9123456780", "dist@123", R.id.nav_home);
        TopupRequestList screen = open(home, R.id.home_recycler_view, home.getString(R.string.topuprequestlist), TopupRequestList.class);
        ExpandableListView list = screen.findViewById(R.id.exp_list);
        layout(list);
        String shown = texts(list);
        assertTrue(shown, shown.contains("Asha Telecom") && shown.contains("Ravi Mobile Point") && shown.contains("\u20B92000.00"));
        // Expanding the second group shows its details, and the list is laid out again so those
        // child rows exist.
        list.expandGroup(1);
        layout(list);
        shown = texts(list);
        assertTrue(shown, shown.contains("5002") && shown.contains("City Bank") && shown.contains("UPI"));

        // accept: Asha's 2000.00 leaves the distributor's balance; reject: Ravi's request goes, no balance moves
        String accepted = decide(list, R.id.req_accept);
        // Accepting moves 2000.00 from 20000.00, leaving 18000.00, and the group count falls from
        // two to one. Rejecting removes the other request without moving any balance.
        assertTrue(accepted, accepted.contains("Topup of 2000.00 to Asha Telecom (RT1002)") && accepted.endsWith("Your balance : 18000.00"));
        assertEquals(1, list.getExpandableListAdapter().getGroupCount());
        assertEquals("Topup request 5002 rejected", decide(list, R.id.req_reject));
        assertEquals(0, list.getExpandableListAdapter().getGroupCount());
        // The drawer's balance item shows the distributor's balance in a dialog, which is polled
        // until it reads 18000.00.
        StartFlow.drawer(screen, R.string.balance_draw);
        idleUntil(() -> String.valueOf(StartFlow.dialogMessage()).contains("Your Current Balance :18000.00"));
    }
}
