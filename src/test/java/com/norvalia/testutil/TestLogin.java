package com.norvalia.testutil;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Build;
import android.os.Looper;

import com.norvalia.BasePage;
import com.norvalia.LoginPage;
import com.norvalia.TextUtil;
import com.norvalia.model.SessionSettings;
import com.qualato.R;
import com.qualato.stub.server.StubServer;

/**
 * Logs in for a test: sends the real DoLogin through LoginPage to the web-service stand-in, with
 * the session values LoginActivity sets, and idles the main looper until the reply is handled.
 * The callback dismisses the progress dialog as LoginActivity's does. Returns the status code
 * handed to the login callback ("0" on success), or null when no callback came (unreadable reply
 * or network error: LoginPage then shows its error dialog).
 */
public final class TestLogin {

    private TestLogin() {
    }

    public static String login(Activity activity, String userId, String password) {
        StubServer.start();
        SessionSettings.setAppTitle(activity.getString(R.string.app_name));
        SessionSettings.setServiceBaseUrl("https://www.payapp.example/mRechargeWSA/");
        SessionSettings.setAppVersion("1.3");
        final String[] result = {null};
        String request = TextUtil.buildLoginRequest(userId, password, Build.MODEL + "-test", Build.VERSION.RELEASE,
                "1.3", 0, "", "");
        new LoginPage(activity).sendLoginRequest("121", "DoLogin", userId, password, request, s -> {
            BasePage.dismissProgressDialog();
            result[0] = s;
        });
        idleUntil(() -> result[0] != null, 20000);
        return result[0];
    }

    /** Idles the main looper in short steps until the condition holds or the time is up. */
    public static void idleUntil(java.util.function.BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        shadowOf(Looper.getMainLooper()).idle();
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
