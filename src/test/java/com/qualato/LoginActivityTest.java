/*
 * Drives the login screen under Robolectric. The tests cover the footer text and the three links
 * the screen opens, the field errors that block a login, the server's message for a wrong
 * password, and a successful login with remember-me set. Building the screen, tapping login,
 * idling the looper and reading dialogs all go through helpers statically imported from StartFlow.
 */
package com.qualato;

import static com.qualato.StartFlow.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.norvalia.model.AppSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Test
    public void loginScreenOpensWithItsVersionAndLinks() {
        LoginActivity login = loginScreen();
        assertEquals("Version : 1.3", ((TextView) login.findViewById(R.id.footer_login)).getText().toString());

        // Each link is tapped and then checked before the next tap, so each started intent is
        // matched to the link that started it.
        login.findViewById(R.id.ll_enquiry).performClick();
        opens(login, Enquiry.class);
        login.findViewById(R.id.forgot_password).performClick();
        opens(login, ForgetPwd.class);
        login.findViewById(R.id.tv_cust_care_no).performClick();
        // The customer-care number starts a dial intent, so only its action is checked and no
        // activity class.
        assertEquals(Intent.ACTION_DIAL, next(login).getAction());
    }

    @Test
    public void eachValidationMessageStopsTheLogin() {
        LoginActivity login = loginScreen();
        EditText user = login.findViewById(R.id.username);
        EditText password = login.findViewById(R.id.password);

        // Each case gets past the checks that failed in the one before it. The user id is empty
        // first, then the password is empty, then the password holds a space, then the user id
        // holds a dash. Each case asserts the error on the field that failed.
        tapLogin(login, "", "x");
        assertEquals(login.getString(R.string.plsenteruseid), user.getError().toString());
        tapLogin(login, USER, "");
        assertEquals(login.getString(R.string.plsenterpassword), password.getError().toString());
        tapLogin(login, USER, "a b");
        assertEquals(login.getString(R.string.pwd_errormsg), password.getError().toString());
        tapLogin(login, "98765-43210", PASSWORD);
        assertEquals(login.getString(R.string.uid_error), user.getError().toString());
        // After the main looper is drained, none of the four taps has started an activity.
        idle();
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        LoginActivity login = loginScreen();
        // Earlier dialogs are cleared so the wait below can only match a dialog raised by this
        // login.
        ShadowAlertDialog.reset();
        tapLogin(login, USER, "wrong123");
        idleUntil(() -> "Invalid login id or password".equals(dialogMessage()));
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void goodLoginOpensHomeAndRememberMeRefillsTheNextStart() {
        LoginActivity login = loginScreen();
        ((CheckBox) login.findViewById(R.id.chkRem)).setChecked(true);
        tapLogin(login, USER, PASSWORD);
        Intent home = opens(login, HomePage.class);
        assertEquals("home", home.getStringExtra("backpage"));
        // A successful login leaves status code "0" in AppSettings.
        assertEquals("0", AppSettings.getStatusCode());

        // A second screen is built from scratch, so the filled fields and the ticked box can only
        // come from what the first login stored.
        LoginActivity again = loginScreen();
        assertEquals(USER, ((EditText) again.findViewById(R.id.username)).getText().toString());
        assertEquals(PASSWORD, ((EditText) again.findViewById(R.id.password)).getText().toString());
        assertTrue(((CheckBox) again.findViewById(R.id.chkRem)).isChecked());
    }
}
