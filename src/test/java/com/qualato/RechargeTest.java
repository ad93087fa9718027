/*
 * Drives the recharge and bill-payment screens. Each test logs the retailer in, builds HomePage,
 * waits until the operator table has a row, taps a home-grid tile and builds RechargeActivity from
 * the intent that tap started. It then keeps the shown tab's view in root, and every field helper
 * reads from that view. Operators are picked from the latest dialog's grid, the CONFIRM dialog is
 * accepted, and the reply dialog is awaited by polling the main looper. Balances asserted within a
 * test start from 5000.00 after StubServer.reset, for example 5000.00 - 199 = 4801.00, then
 * 4801.00 - 239 = 4562.00.
 */
package com.qualato;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.norvalia.AppState;
import com.norvalia.HelperLib.DatabaseHelper;
import com.norvalia.testutil.TestLogin;
import com.qualato.billpay.BillPaymentFragment;
import com.qualato.billpay.DthFragment;
import com.qualato.billpay.MobileRechargeFragment;
import com.qualato.stub.server.StubServer;
import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

/** Recharge and bill payment screens (issue 7), opened from the home-grid tiles against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RechargeTest {

    /**
     * The view of the tab RechargeActivity shows, set by openTile. The type, error, click and
     * options helpers all look fields up in it, so openTile must run first in every test.
     */
    private View root;

    /**
     * Polls at most 200 times, each round idling the main looper and then sleeping 50 ms, so the
     * wait is about ten seconds plus idle time. The sleep gives work off the main thread time to
     * post its results. One last idle runs before the assert, so a result posted during the final
     * sleep still counts, and a timeout fails the test.
     */
    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(done.getAsBoolean());
    }

    /** Logs the retailer in, opens HomePage, taps the tile and returns the tab RechargeActivity shows. */
    private Fragment openTile(int title) throws Exception {
        // The reset runs before the login, so each test's balances start from the same amount.
        StubServer.reset();
        AppState.serviceList = null; // as a fresh process: no earlier user's tiles
        // the provider a device's merged manifest starts before the app runs
        Robolectric.setupContentProvider(PicassoProvider.class);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        TestLogin.login(login, "9876543210", "retail@123");
        HomePage home = Robolectric.buildActivity(HomePage.class).setup().get();
        // A new DatabaseHelper queries the operator table on each poll. The tile is tapped only
        // once at least one operator row is stored.
        idleUntil(() -> new DatabaseHelper(home).query("Select * From " + DatabaseHelper.TABLE_OPERATOR, DatabaseHelper.TABLE_OPERATOR).getCount() > 0);
        RecyclerView grid = home.findViewById(R.id.home_recycler_view);
        View tile = child(grid, home.getString(title));
        tile.performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        // The activity is built with the intent the tile started, so it gets the same extras the
        // tile put there.
        RechargeActivity screen = Robolectric.buildActivity(RechargeActivity.class, next).setup().get();
        ViewPager pager = screen.findViewById(R.id.viewpager);
        // The pager is measured and laid out before idling, so its current tab's fragment has a
        // view when getView is read.
        layout(pager);
        shadowOf(Looper.getMainLooper()).idle();
        Fragment tab = ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
        root = tab.getView();
        return tab;
    }

    /** The laid-out child of a list or grid that shows the text. */
    private static View child(ViewGroup list, String text) {
        layout(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (("|" + texts(list.getChildAt(i))).contains("|" + text + "|")) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text);
    }

    private static void layout(View v) {
        // A fixed 1080 by 4000 frame is large enough for the lists used here to create the
        // children that child searches.
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 4000);
    }

    /**
     * Any TextView, including an EditText or Button, returns its own text plus "|", and a group
     * joins its children's results depth-first. Any other view yields an empty string. For
     * example, a row holding the texts "Nova" and "9822" gives "Nova|9822|".
     */
    private static String texts(View v) {
        if (v instanceof TextView) {
            return ((TextView) v).getText() + "|";
        }
        StringBuilder b = new StringBuilder();
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            b.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return b.toString();
    }

    /** The rows a spinner of the bill form offers, each followed by "|". */
    private String options(String tag) {
        Spinner spinner = root.findViewWithTag(tag);
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            b.append(texts(spinner.getAdapter().getView(i, null, spinner)));
        }
        return b.toString();
    }

    private void type(int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    /**
     * Returns null when the field has no error set, so an assert can tell a cleared error from a
     * wrong message.
     */
    private String error(int id) {
        CharSequence e = ((TextView) root.findViewById(id)).getError();
        return e == null ? null : e.toString();
    }

    private void click(int id) {
        root.findViewById(id).performClick();
    }

    /** Picks the operator in the grid dialog that the screen has open. */
    private static void pickOperator(String name) {
        // The operator grid is taken from whichever dialog opened last, so this must directly
        // follow the tap that opens the picker.
        Dialog d = ShadowDialog.getLatestDialog();
        child((RecyclerView) d.findViewById(R.id.dialog_operator), name).performClick();
    }

    /** Confirms the CONFIRM/CANCEL dialog, then waits for the reply dialog and returns its message. */
    private static String confirmAndAwait() throws InterruptedException {
        // The confirm dialog is captured before its button is pressed, so the wait below can tell
        // it apart from the reply.
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        return awaitMessage(confirm);
    }

    private static String awaitMessage(Dialog before) throws InterruptedException {
        // ProgressDialog is itself an AlertDialog. Skipping it keeps the progress dialog shown
        // during the request from being taken as the reply.
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != before && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        return lastMessage();
    }

    private static String lastMessage() {
        // Reads the message of the latest alert dialog. Tests that call it directly rely on the
        // tap having shown that dialog at once.
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    private String clickAndAwait(int id) throws InterruptedException {
        // The latest dialog is captured before the click, so a dialog left over from an earlier
        // step is not taken as this click's reply.
        Dialog before = ShadowAlertDialog.getLatestAlertDialog();
        click(id);
        return awaitMessage(before);
    }

    @Test
    public void prepaidRechargeDebitsBalanceAndShowsTransaction() throws Exception {
        // The starting balance is 5000.00 and this recharge is 199, which leaves 4801.00.
        openTile(R.string.lbl_prepaid);
        click(R.id.select_oper);
        pickOperator("Skyline Prepaid");
        type(R.id.mobile_prepaid_mobilenum_edttxt, "9822001122");
        type(R.id.mobile_amount_edttxt, "199");
        type(R.id.mobile_smspin_edttxt, "1234");
        click(R.id.prepaid_recharge_btn);
        String msg = confirmAndAwait();
        assertTrue(msg, msg.startsWith("Recharge successful. Operator : Skyline Prepaid, Number : 9822001122, Amount : 199.00, Txn No : "));
        assertTrue(msg, msg.endsWith("Balance : 4801.00"));

        // the next recharge opens the picker from the operator box, which keeps its height
        layout(root);
        View box = root.findViewById(R.id.prepaid_mobile_operator_edt_lay);
        assertTrue(box.isShown() && box.getHeight() > 0);
        box.performClick();
        pickOperator("Nova Prepaid");
        assertEquals("Nova Prepaid", ((TextView) root.findViewById(R.id.mobile_oprName)).getText().toString());
        type(R.id.mobile_prepaid_mobilenum_edttxt, "9822001133");
        type(R.id.mobile_amount_edttxt, "239");
        type(R.id.mobile_smspin_edttxt, "1234");
        click(R.id.prepaid_recharge_btn);
        msg = confirmAndAwait();
        // The second recharge of 239 comes off the 4801.00 left by the first, giving 4562.00.
        assertTrue(msg, msg.startsWith("Recharge successful. Operator : Nova Prepaid") && msg.endsWith("Balance : 4562.00"));
    }

    @Test
    public void postpaidBillPayment() throws Exception {
        openTile(R.string.lbl_prepaid);
        // Choosing postpaid opens the operator picker by itself, so no tap on the select label
        // comes first.
        click(R.id.rb_postpaid);
        pickOperator("Nova Postpaid");
        type(R.id.mobile_prepaid_mobilenum_edttxt, "9822001133");
        type(R.id.mobile_amount_edttxt, "500");
        type(R.id.mobile_smspin_edttxt, "1234");
        click(R.id.prepaid_recharge_btn);
        String msg = confirmAndAwait();
        // Postpaid payment of 500 from 5000.00 leaves 4500.00.
        assertTrue(msg, msg.startsWith("Bill payment successful. Operator : Nova Postpaid") && msg.endsWith("Balance : 4500.00"));
    }

    @Test
    public void offersFillTheAmountAndSimplePlansShowForTheChosenCircle() throws Exception {
        openTile(R.string.lbl_prepaid);
        click(R.id.select_oper);
        pickOperator("Skyline Prepaid");
        type(R.id.mobile_prepaid_mobilenum_edttxt, "9822001122");
        // With an operator and a number filled in, browsing plans loads an offers list. The wait
        // holds until the dialog's list exists and has exactly two rows.
        click(R.id.img_browse_plans);
        idleUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.dialog_operator_lv) != null
                && ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_operator_lv)).getCount() == 2);
        ListView offers = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_operator_lv);
        View row = child(offers, "49");
        // The row's index among the list's laid-out children is passed as the position. Choosing
        // the 49 offer copies 49 into the amount field.
        offers.performItemClick(row, offers.indexOfChild(row), 0);
        assertEquals("49", ((EditText) root.findViewById(R.id.mobile_amount_edttxt)).getText().toString());

        click(R.id.simpleplan);
        idleUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.product_listview) != null);
        ListView circles = ShadowDialog.getLatestDialog().findViewById(R.id.product_listview);
        row = child(circles, "Delhi");
        circles.performItemClick(row, circles.indexOfChild(row), 0);
        idleUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.webview) != null);
        WebView plans = ShadowDialog.getLatestDialog().findViewById(R.id.webview);
        // The plan table reaches the WebView as base64 data, which is decoded as UTF-8 before it
        // is searched. Seeing the 155 plan and not the 179 plan shows that only the chosen
        // circle's plans are listed.
        String html = new String(Base64.decode(shadowOf(plans).getLastLoadData().data, Base64.DEFAULT), "UTF-8");
        assertTrue(html, html.contains("Skyline Prepaid - Delhi") && html.contains("<td>155</td>") && !html.contains("<td>179</td>"));
    }

    @Test
    public void dthCustomerInfoThenRecharge() throws Exception {
        openTile(R.string.lbl_dth);
        click(R.id.dth_selectoper);
        pickOperator("StarBeam DTH");
        type(R.id.customerid_edttxt, "3012345678");
        // For DTH the browse button fetches customer details. They come back in a dialog, and the
        // plan amount, 350, is filled in.
        String info = clickAndAwait(R.id.img_browse_plans);
        assertTrue(info, info.startsWith("Customer Name : Meena Joshi\nCustomer Id : 3012345678\nPlan : Family Pack"));
        assertEquals("350", ((EditText) root.findViewById(R.id.dth_amount_edttxt)).getText().toString());
        type(R.id.mobile_smspin_edttxt, "1234");
        click(R.id.dth_recharge_btn);
        String msg = confirmAndAwait();
        // DTH recharge of 350 from 5000.00 leaves 4650.00.
        assertTrue(msg, msg.startsWith("Recharge successful. Operator : StarBeam DTH, Number : 3012345678") && msg.endsWith("Balance : 4650.00"));
        // the select label is back, to pick the next recharge's operator
        assertEquals(View.VISIBLE, root.findViewById(R.id.dth_selectoper).getVisibility());
    }

    @Test
    public void utilityBillFieldsVerifyAndPay() throws Exception {
        openTile(R.string.electricity);
        click(R.id.dth_operator_edt_txt);
        pickOperator("City Power");
        // The bill form's fields are built from tags after the biller is chosen. The wait holds
        // until the PIN field exists and spinner2 offers four rows.
        idleUntil(() -> root.findViewWithTag("FIELDPIN") != null && ((Spinner) root.findViewWithTag("spinner2")).getAdapter().getCount() == 4);
        Spinner unit = root.findViewWithTag("spinner2");
        assertEquals(View.VISIBLE, root.findViewById(R.id.ele_verify_btn).getVisibility());
        ((EditText) root.findViewWithTag("FIELD1")).setText("1100223344");
        unit.setSelection(1);
        // Verifying the consumer fetches the bill, and its amount, 1250.00, fills FIELD3. Paying
        // it then leaves 5000.00 - 1250.00 = 3750.00.
        String bill = clickAndAwait(R.id.ele_verify_btn);
        assertTrue(bill, bill.contains("Customer Name : Anil Sharma\n"));
        assertEquals("1250.00", ((EditText) root.findViewWithTag("FIELD3")).getText().toString());
        ((EditText) root.findViewWithTag("FIELDPIN")).setText("1234");
        String msg = clickAndAwait(R.id.ele_recharge_btn);
        assertTrue(msg, msg.startsWith("Bill payment successful. Biller : City Power, Consumer : 1100223344") && msg.endsWith("Balance : 3750.00"));
    }

    @Test
    public void eachListFieldOffersItsOwnEntries() throws Exception {
        openTile(R.string.electricity);
        click(R.id.dth_operator_edt_txt);
        pickOperator("State Electricity Board");
        idleUntil(() -> root.findViewWithTag("FIELDPIN") != null && ((Spinner) root.findViewWithTag("spinner2")).getAdapter().getCount() > 0
                && ((Spinner) root.findViewWithTag("spinner4")).getAdapter().getCount() > 0);
        // Each spinner keeps its own entries. Each row is followed by "|" and the placeholder row
        // comes first.
        assertEquals("--- Select ---|Pune Urban|Pune Rural|Nashik|", options("spinner2"));
        assertEquals("--- Select ---|Domestic|Commercial|", options("spinner4"));
    }

    @Test
    public void mobileChecksShowTheirMessages() throws Exception {
        openTile(R.string.lbl_prepaid);
        // The checks run in order, and each step makes the one before it pass. An empty number
        // fails first, then an eight-digit number, then a missing amount, then a wrong PIN. An
        // amount of 6000 passes the screen's own checks. The server rejects the request because no
        // operator is chosen, and after one is chosen it rejects 6000 against the 5000.00 balance.
        click(R.id.prepaid_recharge_btn);
        assertEquals("Enter valid mobile number", error(R.id.mobile_prepaid_mobilenum_edttxt));
        type(R.id.mobile_prepaid_mobilenum_edttxt, "98220011");
        click(R.id.prepaid_recharge_btn);
        assertEquals("Enter valid mobile number", error(R.id.mobile_prepaid_mobilenum_edttxt));
        type(R.id.mobile_prepaid_mobilenum_edttxt, "9822001122");
        click(R.id.prepaid_recharge_btn);
        assertEquals("Enter amount", error(R.id.mobile_amount_edttxt));
        type(R.id.mobile_amount_edttxt, "6000");
        type(R.id.mobile_smspin_edttxt, "4321");
        click(R.id.prepaid_recharge_btn);
        assertEquals("SMSPin is wrong", error(R.id.mobile_smspin_edttxt));
        type(R.id.mobile_smspin_edttxt, "1234");
        click(R.id.prepaid_recharge_btn);
        assertEquals("Invalid operator", confirmAndAwait());
        click(R.id.select_oper);
        pickOperator("Skyline Prepaid");
        click(R.id.prepaid_recharge_btn);
        assertEquals("Insufficient balance. Your balance is 5000.00", confirmAndAwait());
    }

    @Test
    public void dthChecksShowTheirMessages() throws Exception {
        openTile(R.string.lbl_dth);
        click(R.id.img_browse_plans);
        // Here the browse button reports a bad customer id and a missing operator in a dialog, not
        // as a field error.
        assertEquals("Enter valid customer id", lastMessage());
        type(R.id.customerid_edttxt, "3012345678");
        click(R.id.img_browse_plans);
        assertEquals("Please select operator", lastMessage());
        // a picker closed without a choice leaves the select label to open it again
        click(R.id.dth_selectoper);
        ShadowDialog.getLatestDialog().cancel();
        assertEquals(View.VISIBLE, root.findViewById(R.id.dth_selectoper).getVisibility());
        // The recharge button's checks run in this order: empty id, missing amount, id too short,
        // then wrong PIN. Each is reported as an error on its own field.
        type(R.id.customerid_edttxt, "");
        click(R.id.dth_recharge_btn);
        assertEquals(root.getContext().getString(R.string.plsentercustid), error(R.id.customerid_edttxt));
        type(R.id.customerid_edttxt, "301");
        click(R.id.dth_recharge_btn);
        assertEquals(root.getContext().getString(R.string.plsenteramnt), error(R.id.dth_amount_edttxt));
        type(R.id.dth_amount_edttxt, "350");
        click(R.id.dth_recharge_btn);
        assertEquals(root.getContext().getString(R.string.plsentervalidcustid), error(R.id.customerid_edttxt));
        type(R.id.customerid_edttxt, "3012345678");
        type(R.id.mobile_smspin_edttxt, "4321");
        click(R.id.dth_recharge_btn);
        assertEquals(root.getContext().getString(R.string.wrondsmspin), error(R.id.mobile_smspin_edttxt));
        // an amount past an int's range goes on to the confirmation
        type(R.id.mobile_smspin_edttxt, "1234");
        // 10000000000 is larger than an int can hold (2147483647), and the amount still reaches
        // the confirmation unchanged.
        type(R.id.dth_amount_edttxt, "10000000000");
        click(R.id.dth_recharge_btn);
        assertTrue(lastMessage(), lastMessage().endsWith("Amount : 10000000000"));
    }

    @Test
    public void billChecksShowTheirMessages() throws Exception {
        openTile(R.string.electricity);
        click(R.id.dth_operator_edt_txt);
        pickOperator("City Power");
        idleUntil(() -> root.findViewWithTag("FIELDPIN") != null && ((Spinner) root.findViewWithTag("spinner2")).getAdapter().getCount() == 4);
        click(R.id.ele_verify_btn);
        // An empty consumer number stops the verify step with an error on FIELD1.
        assertEquals("Enter Consumer Number", ((EditText) root.findViewWithTag("FIELD1")).getError().toString());
        ((EditText) root.findViewWithTag("FIELD1")).setText("1100223344");
        ((EditText) root.findViewWithTag("FIELD3")).setText("100");
        ((Spinner) root.findViewWithTag("spinner2")).setSelection(1);
        ((EditText) root.findViewWithTag("FIELDPIN")).setText("4321");
        // All fields are filled, so the wrong PIN is the only failing check and its error lands on
        // FIELDPIN.
        click(R.id.ele_recharge_btn);
        assertEquals(root.getContext().getString(R.string.pinentercorrect), ((EditText) root.findViewWithTag("FIELDPIN")).getError().toString());
    }
}
