/*
 * Drives HomePage under Robolectric through the StartFlow helpers. It covers the start-up news and
 * home tab, the bottom-navigation tabs, drawer entries and toolbar buttons. It also covers the
 * AEPS screen and its result, empty server replies, and the connectivity broadcast that maps the
 * device token. Most tests wait on an alert dialog's message with idleUntil, and check screen
 * launches with opens and next.
 */
package com.qualato;

import static com.qualato.StartFlow.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.iid.FirebaseInstanceId;
import com.norvalia.HelperLib.DatabaseHelper;
import com.norvalia.HelperLib.SessionManage;
import com.norvalia.model.AppSettings;
import com.norvalia.request.LastRechargeRequest;
import com.qualato.billpay.HomeFragment;
import com.qualato.billpay.ProfileFragment;
import com.qualato.billpay.ReportFragment;
import com.qualato.billpay.SupportFragment;

import in.co.eko.ekopay.EkoPayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HomePageTest {

    /**
     * Selecting the item fires the bottom navigation's listener. Idling lets the fragment change
     * finish before the container is read.
     */
    private static Fragment tab(HomePage home, int itemId) {
        ((BottomNavigationView) home.findViewById(R.id.bottomNavigation)).setSelectedItemId(itemId);
        idle();
        return home.getSupportFragmentManager().findFragmentById(R.id.cont_frag);
    }

    @Test
    public void startUpLoadsNewsAndServicesAndTheBottomNavigationSwitchesTabs() {
        HomePage home = home();
        // newsText is static on BaseActivity and is filled during start-up.
        assertTrue(BaseActivity.newsText.startsWith("Cashback of 1 percent"));
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.cont_frag) instanceof HomeFragment);
        assertTrue(tab(home, R.id.nav_reports) instanceof ReportFragment);
        assertTrue(tab(home, R.id.nav_profile) instanceof ProfileFragment);
        Fragment support = tab(home, R.id.nav_support);
        assertTrue(support instanceof SupportFragment);
        support.getView().findViewById(R.id.support_bank_details).performClick();
        opens(home, BankDetailsActivity.class);

        // Back on the home screen shows a dialog rather than leaving at once.
        home.onBackPressed();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void drawerBalanceClickToCallAndSynchronise() {
        HomePage home = home();
        // Row 0 of the drawer adapter is the header view that names the user.
        View header = home.drawerList.getAdapter().getView(0, null, home.drawerList);
        assertEquals("Ravi Kumar", ((TextView) header.findViewById(R.id.header_userName)).getText().toString());
        drawer(home, R.string.balance_draw);
        idleUntil(() -> String.valueOf(dialogMessage()).contains("Your Current Balance :5000.00"));

        // The click-to-call entry first reports the pending requests. Its positive button sends a
        // new one, which a second dialog confirms.
        drawer(home, R.string.ctc_tequest);
        idleUntil(() -> String.valueOf(dialogMessage()).startsWith("You have 3 call back requests"));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(() -> String.valueOf(dialogMessage()).startsWith("Your call back request is registered"));

        // The operator table is cleared so rows prove the sync wrote them. The wait also needs the
        // refresh message before its OK is tapped.
        new DatabaseHelper(home).clearTable(DatabaseHelper.TABLE_OPERATOR);
        drawer(home, R.string.syncuser);
        idleUntil(() -> operatorRows(home) > 0 && home.getString(R.string.refresh).equals(dialogMessage()));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent back = next(home);
        // The intent is resolved through the package manager to find the screen it starts:
        // HomePage again, marked with backpage home.
        assertEquals(HomePage.class.getName(), home.getPackageManager().resolveActivity(back, 0).activityInfo.name);
        assertEquals("home", back.getStringExtra("backpage"));
    }

    @Test
    public void drawerScreensAndTheToolbarsBellAndLogout() {
        HomePage home = home();
        drawer(home, R.string.trnstatus);
        opens(home, TransactionStatus.class);
        drawer(home, R.string.notification_txt);
        opens(home, NotificationList.class);
        drawer(home, R.string.contactus);
        Intent contactUs = opens(home, ContactUs.class);
        PackageInfo whatsapp = new PackageInfo();
        whatsapp.packageName = "com.whatsapp";
        // The package is installed on the shadowed package manager before chat is tapped; the next
        // intent then carries the send link with the support number.
        shadowOf(home.getPackageManager()).installPackage(whatsapp);
        drawer(home, R.string.chat);
        assertEquals("http://api.whatsapp.com/send?phone=+919000000002", next(home).getDataString());
        drawer(home, R.string.ministatement);
        Intent statement = next(home);
        // The mini-statement intent is kept and opened as LastRecharge further down.
        assertEquals("home", statement.getStringExtra("returnPage"));
        home.notificationImg.performClick();
        opens(home, NotificationList.class);
        home.ic_logout.performClick();
        opens(home, LoginActivity.class);

        // The Contact Us screen is started from the same intent the drawer produced, so its title
        // and fields come from that launch.
        ContactUs care = open(ContactUs.class, contactUs);
        assertEquals(home.getString(R.string.contactus), care.mainTitle.getText().toString());
        assertEquals("1800000000", ((TextView) care.findViewById(R.id.contact_no)).getText().toString());
        assertEquals("care@payapp.example", ((TextView) care.findViewById(R.id.contact_email)).getText().toString());
        assertEquals("www.payapp.example", ((TextView) care.findViewById(R.id.contact_site)).getText().toString());
        assertEquals("Floor 2, Tower A\nBaner Road\nBaner\nPune\nMaharashtra", ((TextView) care.findViewById(R.id.contact_address)).getText().toString());
        ListView rows = open(LastRecharge.class, statement).findViewById(R.id.list_report);
        // The row count must equal the size of LastRechargeRequest's static list, and that list
        // must not be empty.
        assertTrue(LastRechargeRequest.lastRecharges.size() > 0);
        assertEquals(LastRechargeRequest.lastRecharges.size(), rows.getAdapter().getCount());
    }

    @Test
    public void aepsOpensTheSdkScreenAndItsReturnRefreshesTheBalance() {
        HomePage home = home();
        home.onAepsSelected();
        Intent aeps = opens(home, EkoPayActivity.class);
        // The AEPS screen gets the member code as user_code.
        assertEquals("RT1001", aeps.getStringExtra("user_code"));

        EkoPayActivity sdk = open(EkoPayActivity.class, aeps);
        ViewGroup screen = (ViewGroup) ((ViewGroup) sdk.findViewById(android.R.id.content)).getChildAt(0);
        // The second child of the SDK screen's root view is tapped; it sets RESULT_OK on the SDK
        // activity.
        screen.getChildAt(1).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(sdk).getResultCode());
        // The balance is cleared before the result is delivered, so the wait ends only when the
        // result brings back a fresh balance of 5000.00.
        AppSettings.setBalance("");
        shadowOf(home).receiveResult(aeps, Activity.RESULT_OK, shadowOf(sdk).getResultIntent());
        idleUntil(() -> "5000.00".equals(AppSettings.getBalance()));
    }

    @Test
    public void anEmptyReplyToTheAepsOrLiveServicesRequestEndsInAnError() throws Exception {
        HomePage home = home();
        // With empty replies, AEPS ends in the fixed error text and the live-services tab 466 ends
        // in common_error.
        withEmptyReplies(() -> {
            home.onAepsSelected();
            idleUntil(() -> "Error Occured, Please try again later".equals(dialogMessage()));
            home.onTabSelected(466);
            idleUntil(() -> home.getString(R.string.common_error).equals(dialogMessage()));
        });
    }

    @Test
    public void connectivityBroadcastMapsTheDeviceToken() {
        HomePage home = home();
        SessionManage session = new SessionManage(home);
        assertFalse(session.hasToken());
        // The message is cleared so the wait ends on the mapping reply, and no token is stored
        // before the broadcast.
        AppSettings.setStatusMessage("");
        // EXTRA_NO_CONNECTIVITY false marks the broadcast as a connected network.
        home.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION).putExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false));
        idleUntil(() -> "Device mapped successfully".equals(AppSettings.getStatusMessage()));
        assertEquals(FirebaseInstanceId.getInstance().getToken(), session.getToken());
    }
}
