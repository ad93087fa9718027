/*
 * Builds the mini statement only from rows LastRechargeRequest already holds, sending no request
 * of its own, and shows each row as one string through NewsAdapter. Back always goes to HomePage,
 * passing the "returnPage" extra on as "backpage".
 */
package com.qualato;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.norvalia.model.CustomerProfile;
import com.norvalia.request.LastRechargeRequest;
import com.qualato.adapter.NewsAdapter;

import java.util.ArrayList;

/**
 * Mini statement: lists the rows of the last GetLastRecharge reply (LastRechargeRequest keeps
 * them); back returns to the page named by the "returnPage" extra.
 */
public class LastRecharge extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reportlist);
        showBackTitle(getResources().getString(R.string.ministatement));
        backImage.setOnClickListener(v -> onBackPressed());

        // Each row becomes one string with two line breaks, so it shows as three text lines:
        // getLastName, getPhoneNumber and "Rs " with getZipCode; then getState and getAddressLine;
        // then "Txn " with getFirstName and getBirthDate.
        ArrayList<String> rows = new ArrayList<>();
        for (CustomerProfile row : LastRechargeRequest.lastRecharges) {
            rows.add(row.getLastName() + "  " + row.getPhoneNumber() + "  Rs " + row.getZipCode()
                    + "\n" + row.getState() + "  " + row.getAddressLine()
                    + "\nTxn " + row.getFirstName() + "  " + row.getBirthDate());
        }
        ListView list = findViewById(R.id.list_report);
        list.setAdapter(new NewsAdapter(this, R.layout.newsticker_list_item, rows));
        // The no-data text is visible only when the stored list gave no rows; otherwise it is
        // removed from the layout.
        findViewById(R.id.tv_no_data).setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, HomePage.class);
        // When the opening Intent had no "returnPage" extra, getStringExtra gives null, and that
        // null is passed on as "backpage".
        intent.putExtra("backpage", getIntent().getStringExtra("returnPage"));
        startActivity(intent);
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
        finish();
    }
}
