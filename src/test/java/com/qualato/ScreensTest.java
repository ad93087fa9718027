/*
 * Robolectric tests that log in through TestLogin and then drive single screens: the notification
 * list and news ticker must each show the two items the server returns, seven screens must each
 * show their title string and finish when back is tapped, and the login/enquiry tab host must wire
 * its two tabs to LoginActivity and Enquiry. Each test first calls StartFlow.loginScreen(), which
 * starts the stub server, before any screen is built through StartFlow.open.
 */
package com.qualato;

import static com.qualato.StartFlow.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TabHost;

import com.norvalia.request.NewsRequest;
import com.norvalia.testutil.TestLogin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTabHost;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    @Test
    public void notificationsAndNewsTickerListTheServersItems() {
        LoginActivity login = loginScreen();
        // The login must return "0"; the screens below are only opened after it.
        assertEquals("0", TestLogin.login(login, USER, PASSWORD));

        NotificationList notifications = open(NotificationList.class, new Intent());
        ListView list = notifications.findViewById(R.id.list_report);
        // The adapter is only set once the reply has been handled, so the main looper is idled
        // until it exists; counting straight after open would find no adapter.
        idleUntil(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Your KYC is verified", list.getAdapter().getItem(0));
        assertEquals(View.GONE, notifications.findViewById(R.id.tv_no_data).getVisibility());
        notifications.findViewById(R.id.back).performClick();
        assertTrue(notifications.isFinishing());
        assertEquals(HomePage.class.getName(), shadowOf(notifications).getNextStartedActivity().getComponent().getClassName());

        // newsList is static and outlives earlier tests, so it is emptied first; otherwise
        // leftover items could satisfy the size-2 wait before this request's reply, or push the
        // size past 2 so the wait never ends.
        NewsRequest.newsList.clear();
        // The callback is left empty because the wait below watches the static list instead.
        new NewsRequest(login, result -> { }).requestNews("GetNewsList");
        idleUntil(() -> NewsRequest.newsList.size() == 2);
        NewsTickerActivity ticker = open(NewsTickerActivity.class, new Intent());
        assertEquals(ticker.getString(R.string.news), ticker.mainTitle.getText().toString());
        assertEquals(2, ((ListView) ticker.findViewById(R.id.list_report)).getAdapter().getCount());
    }

    @Test
    public void screensWithoutContentShowTheirTitleAndGoBackHome() {
        loginScreen();
        // screens and titles are matched by index, so a screen added here needs its title string
        // at the same position in titles.
        Class<?>[] screens = {WalletTransfer.class, DTHActivation_connection.class, Registration.class, VoucherEntry.class,
                VoucherReportsInput.class, memberdebit.class, EditProfile.class};
        int[] titles = {R.string.wallet_transfer, R.string.dth_activation, R.string.txt_Registration, R.string.txt_voucher,
                R.string.txt_vouchersummary, R.string.txt_mdebit, R.string.editprofile};
        for (int i = 0; i < screens.length; i++) {
            // asSubclass throws ClassCastException unless the listed class extends ShellScreen,
            // which provides mainTitle and backImage.
            ShellScreen screen = (ShellScreen) open(screens[i].asSubclass(ShellScreen.class), new Intent());
            assertEquals(screen.getString(titles[i]), screen.mainTitle.getText().toString());
            screen.backImage.performClick();
            assertTrue(screen.isFinishing());
            // the tiles' screens open over a finished HomePage; the profile's edit link over a running one
            Intent next = shadowOf(screen).getNextStartedActivity();
            // For EditProfile no activity may be started at all (both sides null); every other
            // screen must start HomePage.
            assertEquals(screens[i] == EditProfile.class ? null : HomePage.class.getName(), next == null ? null : next.getComponent().getClassName());
        }
    }

    @Test
    public void loginEnquiryTabAndAlertDialogActivityOpen() {
        loginScreen();
        LoginEnquiryTab tabs = open(LoginEnquiryTab.class, new Intent());
        TabHost tabHost = tabs.findViewById(android.R.id.tabhost);
        ShadowTabHost host = shadowOf(tabHost);
        ShadowTabHost.ShadowTabSpec login = shadowOf(host.getSpecByTag("tab1"));
        ShadowTabHost.ShadowTabSpec enquiry = shadowOf(host.getSpecByTag("tab2"));
        // tab1 must be selected when the tab host opens.
        assertEquals("tab1", tabHost.getCurrentTabTag());
        assertEquals(tabs.getString(R.string.btn_login), login.getIndicatorLabel());
        assertEquals(LoginActivity.class.getName(), login.getContentAsIntent().getComponent().getClassName());
        assertEquals(tabs.getString(R.string.enquiry), enquiry.getIndicatorLabel());
        assertEquals(Enquiry.class.getName(), enquiry.getContentAsIntent().getComponent().getClassName());

        // The dialog activity must still be running after setup, so it must not finish itself on
        // start.
        assertFalse(open(AlertDialogActivity.class, new Intent()).isFinishing());
    }
}
