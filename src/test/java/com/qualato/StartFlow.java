/*
 * Static helpers shared by the Robolectric tests in this package. loginScreen() prepares the
 * process (stub server, broadcast manager, permissions) and builds LoginActivity; home() builds on
 * it to log in and open HomePage, waiting until its news text and operator table are filled. open,
 * next and opens build activities and check the intents they start, idle and idleUntil drive the
 * main looper, and withEmptyReplies runs steps against a local HTTP server that answers with empty
 * bodies. loginScreen or home must run before screens that talk to the stub server, since that is
 * where the server is started.
 */
package com.qualato;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.*;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.widget.*;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.norvalia.HelperLib.DatabaseHelper;
import com.norvalia.model.SessionSettings;
import com.norvalia.testutil.TestLogin;
import com.qualato.stub.server.StubServer;
import com.squareup.picasso.PicassoProvider;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.function.BooleanSupplier;

import org.robolectric.*;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** Shared steps of the start-up tests: the login screen, typing and tapping, waiting for replies. */
final class StartFlow {
    /**
     * TestLogin.login must accept this pair with "0"; TabsTest logs its retailer in with the same
     * number and password.
     */
    static final String USER = "9876543210";
    static final String PASSWORD = "retail@123";

    static LoginActivity loginScreen() {
        StubServer.start();
        // earlier tests' screens stay registered in LocalBroadcastManager's singleton: drop it
        ReflectionHelpers.setStaticField(LocalBroadcastManager.class, "mInstance", null);
        // Permissions are granted before the activity is built so they are already in place when
        // setup() runs its lifecycle.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.POST_NOTIFICATIONS,
                Manifest.permission.READ_MEDIA_IMAGES);
        // setup() takes the activity through create, start and resume before it is returned.
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /**
     * Only fills the two fields and clicks; it does not wait for the reply, so callers must idle
     * afterwards.
     */
    static void tapLogin(LoginActivity login, String user, String password) {
        ((EditText) login.findViewById(R.id.username)).setText(user);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        login.findViewById(R.id.btn).performClick();
    }

    /** Logs the retailer in and opens the home screen; returns once its start-up loads are in. */
    static HomePage home() {
        // The stub server is reset before logging in so this run starts from its initial replies.
        StubServer.reset();
        // Registers Picasso's provider under the app's authority, because Robolectric does not
        // create declared providers on its own.
        Robolectric.setupContentProvider(PicassoProvider.class, "com.qualato.com.squareup.picasso");
        LoginActivity login = loginScreen();
        assertEquals("0", TestLogin.login(login, USER, PASSWORD));
        // Cleared so the wait below only passes on news loaded for this HomePage; a value left by
        // an earlier test would let it return at once.
        BaseActivity.newsText = "";
        HomePage home = open(HomePage.class, new Intent(login, HomePage.class).putExtra("backpage", "home"));
        idleUntil(() -> !BaseActivity.newsText.isEmpty() && operatorRows(home) > 0);
        return home;
    }

    /**
     * Counts the rows of the operator table; the cursor is closed by try-with-resources, and an
     * empty table gives 0.
     */
    static int operatorRows(Activity activity) {
        try (Cursor rows = new DatabaseHelper(activity).getAllRows(DatabaseHelper.TABLE_OPERATOR)) {
            return rows.getCount();
        }
    }

    /**
     * Builds each drawer row through the adapter with no recycled view and clicks the first whose
     * title text equals the string resource; rows without a title view are skipped, and no match
     * fails the test.
     */
    static void drawer(BaseActivity activity, int titleId) {
        ListAdapter adapter = activity.drawerList.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, activity.drawerList);
            TextView title = row.findViewById(R.id.title);
            if (title != null && title.getText().toString().equals(activity.getString(titleId))) {
                activity.drawerList.performItemClick(row, i, i);
                return;
            }
        }
        fail("no drawer row " + activity.getString(titleId));
    }

    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * peek does not consume the intent, so it is safe to poll; get then consumes it, so each call
     * returns the next intent started after the previous one.
     */
    static Intent next(Activity activity) {
        idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    static Intent opens(Activity activity, Class<?> screen) {
        Intent intent = next(activity);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * Returns null while no alert dialog has been shown; String.valueOf turns the CharSequence
     * message into a String.
     */
    static String dialogMessage() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog == null ? null : String.valueOf(shadowOf(dialog).getMessage());
    }

    static void idleUntil(BooleanSupplier done) {
        // After the shared wait gives up, the assertion turns a timeout into a test failure
        // instead of a silent return.
        TestLogin.idleUntil(done, 15000);
        assertTrue("timed out", done.getAsBoolean());
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the steps with the app's web-service calls answered by an empty body; no progress dialog may stay. */
    static void withEmptyReplies(Runnable steps) throws IOException {
        // Port 0 lets the system pick a free port, which getAddress().getPort() then reads back
        // for the base URL.
        HttpServer empty = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        empty.createContext("/", exchange -> {
            // A length of -1 sends the 200 status with no response body.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        empty.start();
        // The current base URL is kept so the finally block can restore it and stop the server
        // even when steps or the assertion throw; later tests then use the usual URL again.
        String key = SessionSettings.getServiceBaseUrl();
        SessionSettings.setServiceBaseUrl("http://127.0.0.1:" + empty.getAddress().getPort() + "/");
        try {
            steps.run();
            assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof ProgressDialog && d.isShowing()));
        } finally {
            SessionSettings.setServiceBaseUrl(key);
            empty.stop(0);
        }
    }
}
