/*
 * Shared by the partner SDK screen stand-ins (EkoPayActivity, NPHomePage; vendor AARs, not served):
 * shows the extras the screen was handed; "Done" returns RESULT_OK with doneResult(), back returns
 * RESULT_CANCELED.
 */
package com.qualato.stub.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.TreeSet;

public abstract class HandedExtrasActivity extends Activity {

    /** The first line shown: which stand-in this is. */
    protected abstract String title();

    /** The data returned with RESULT_OK; none by default. */
    protected Intent doneResult() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StringBuilder handed = new StringBuilder(title()).append("\n\n");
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
            setResult(RESULT_OK, doneResult());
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
