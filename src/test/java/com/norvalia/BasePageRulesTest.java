/*
 * Checks BasePage's rule helpers under Robolectric: the error text built for each Volley error
 * kind, the SMS pin check, the date-range check, and how LoginPage.loadItems picks menu items for
 * a user level. Each test builds its own page through LoginPageTest.newPage. AppSettings and
 * AppState are static, though, so values set here stay for later tests.
 */
package com.norvalia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.norvalia.model.AppSettings;
import com.qualato.R;

import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BasePageRulesTest {

    @Test
    public void getErrorMessageNamesEachErrorKind() {
        BasePage page = LoginPageTest.newPage();
        String again = " " + page.getString(R.string.tryAgain);
        // The expected text is the prefix, two spaces, the kind's message, a space and the
        // try-again text; for a timeout that is "M  " + timeout + " " + tryAgain.
        assertEquals("M  " + page.getString(R.string.timeout) + again, page.getErrorMessage(page, "M", new TimeoutError()));
        // connected (Robolectric's default network), so no-connection reads as a connection error
        assertEquals("M  " + page.getString(R.string.connection_error) + again, page.getErrorMessage(page, "M", new NoConnectionError()));
        assertEquals("M  " + page.getString(R.string.networkAuth) + again, page.getErrorMessage(page, "M", new AuthFailureError()));
        assertEquals("M  " + page.getString(R.string.serverError) + again, page.getErrorMessage(page, "M", new ServerError()));
        assertEquals("M  " + page.getString(R.string.networkError) + again, page.getErrorMessage(page, "M", new NetworkError()));
        // A plain VolleyError, none of the subclasses above, falls to the generic error text.
        assertEquals("M  " + page.getString(R.string.error_occured) + again, page.getErrorMessage(page, "M", new VolleyError()));
    }

    @Test
    public void validatePinChecksTheLoginSmsPin() {
        BasePage page = LoginPageTest.newPage();
        AppSettings.setSmsPin("1234");
        // Failures are checked in order: empty input, then a length unlike the stored pin (3
        // digits against 4), then wrong digits. pinErrorMessage keeps the reason for the last
        // failure.
        assertFalse(page.validatePin(page, ""));
        assertEquals(page.getString(R.string.plsentersmspin), BasePage.pinErrorMessage);
        assertFalse(page.validatePin(page, "123"));
        assertEquals(page.getString(R.string.plsdigitsmspin), BasePage.pinErrorMessage);
        assertFalse(page.validatePin(page, "4321"));
        assertEquals(page.getString(R.string.pinentercorrect), BasePage.pinErrorMessage);
        assertTrue(page.validatePin(page, "1234"));
    }

    @Test
    public void validateDateRangeRefusesReversedAndFutureRanges() {
        BasePage page = LoginPageTest.newPage();
        String both = "validatebothFromToDate";
        assertTrue(page.validateDateRange(page, 1, 2024, 1, 1, 2024, 31, both));
        assertFalse(page.validateDateRange(page, 2, 2024, 1, 1, 2024, 31, both));
        // Taken from the current date so the end stays in the future whenever the test runs.
        int nextYear = Calendar.getInstance().get(Calendar.YEAR) + 1;
        assertFalse(page.validateDateRange(page, 1, 2024, 1, 1, nextYear, 1, both));
        // The reversed range of the second case passes when the type is not
        // validatebothFromToDate, so these checks do not apply to that other type.
        assertTrue(page.validateDateRange(page, 2, 2024, 1, 1, 2024, 31, "other"));
    }

    @Test
    public void loadItemsPicksTheMenusOfEachLevel() {
        BasePage page = LoginPageTest.newPage();
        // buildMaps runs before loadItems. Each loadItems call below replaces both lists, so only
        // the current rights appear.
        LoginPage.buildMaps(page);
        AppState.requiredLevel = 3;

        AppState.userLevel = 4;
        // Of these rights, 401 and 402 land in the service list and 415 in the top grid.
        AppSettings.setMemberRights("401,402,415".split(","));
        LoginPage.loadItems(page);
        assertEquals(List.of(page.getString(R.string.lbl_prepaid), page.getString(R.string.lbl_dth)),
                LoginPageTest.labels(AppState.serviceList));
        assertEquals(List.of(page.getString(R.string.mtransfer)), LoginPageTest.labels(AppState.topServiceList));

        AppState.userLevel = 1;
        AppSettings.setMemberRights("202,211,219".split(","));
        LoginPage.loadItems(page);
        assertEquals(List.of(page.getString(R.string.txt_topup), page.getString(R.string.topuprequestlist)),
                LoginPageTest.labels(AppState.serviceList));
        assertEquals(List.of(page.getString(R.string.lbl_memberlst)), LoginPageTest.labels(AppState.topServiceList));

        AppState.userLevel = 2;
        AppSettings.setMemberRights("301,303,310".split(","));
        LoginPage.loadItems(page);
        assertEquals(List.of(page.getString(R.string.txt_Registration), page.getString(R.string.txt_mdebit)),
                LoginPageTest.labels(AppState.serviceList));
        assertEquals(List.of(page.getString(R.string.topuprequest)), LoginPageTest.labels(AppState.topServiceList));
    }
}
