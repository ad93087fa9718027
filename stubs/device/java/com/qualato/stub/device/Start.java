/*
 * The README's start: does the phone's part under Robolectric. Starts the web-service stand-in,
 * opens LoginActivity with native graphics and saves target/login.png; given -Dstart.user and
 * -Dstart.password it types them, taps Login and saves the home screen as target/home.png.
 * Run: mvn -B test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false -Dstart.user=9876543210 -Dstart.password=retail@123
 */
package com.qualato.stub.device;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.qualato.HomePage;
import com.qualato.LoginActivity;
import com.qualato.R;
import com.qualato.stub.server.StubServer;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {

    @Test
    public void start() throws Exception {
        StubServer.start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.POST_NOTIFICATIONS,
                Manifest.permission.READ_MEDIA_IMAGES);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        save(login, "login.png");

        String user = System.getProperty("start.user");
        String password = System.getProperty("start.password");
        if (user == null || password == null) {
            return;
        }
        ((EditText) login.findViewById(R.id.username)).setText(user);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        login.findViewById(R.id.btn).performClick();
        Intent next = null;
        for (int i = 0; i < 400 && next == null; i++) {
            idle();
            next = shadowOf(login).getNextStartedActivity();
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (next == null && dialog != null && dialog.isShowing() && dialog.findViewById(android.R.id.message) != null) {
                throw new AssertionError("Login refused: " + ((TextView) dialog.findViewById(android.R.id.message)).getText());
            }
        }
        if (next == null || !HomePage.class.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("The home screen did not open: " + next);
        }
        HomePage home = Robolectric.buildActivity(HomePage.class, next).setup().get();
        for (int i = 0; i < 60; i++) {
            idle();
        }
        save(home, "home.png");
    }

    private static void idle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(50);
    }

    private static void save(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File(System.getProperty("start.out", "target"), name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved " + file.getAbsolutePath());
    }
}
