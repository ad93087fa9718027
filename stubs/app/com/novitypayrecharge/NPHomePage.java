/*
 * Stand-in for the NovityPay live-bill SDK screen (com.novitypayrecharge.NPHomePage; vendor AAR,
 * not served): shows the extras it was handed; "Done" returns RESULT_OK, back returns
 * RESULT_CANCELED.
 */
package com.novitypayrecharge;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.TreeSet;

public class NPHomePage extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StringBuilder handed = new StringBuilder("Live-bill SDK stand-in\n\n");
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            for (String key : new TreeSet<>(extras.keySet())) {
                handed.append(key).append(" = ").append(extras.get(key)).append('\n');
            }
        }
        TextView text = new TextView(this);
        text.setText(handed);
        Button done = new Button(this);
        done.setText("Done");
        done.setOnClickListener(v -> {
            setResult(RESULT_OK);
            finish();
        });
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(text);
        layout.addView(done);
        setContentView(layout);
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_CANCELED);
        finish();
    }
}
