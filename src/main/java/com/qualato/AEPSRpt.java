/*
 * Shows a read-only list of AEPS transaction records that the previous screen parsed and passed in
 * the "data" intent extra, drawing each one through TransactionAdapter with the aeps_report_row
 * layout. Back just finishes, which returns to the screen underneath. Sign-out goes to whatever
 * listens for the local "drawer_menu" broadcast, and the recharge status check is handed to
 * BasePage.
 */
package com.qualato;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.widget.ListView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.norvalia.BasePage;
import com.norvalia.model.AepsTransaction;
import com.qualato.adapter.TransactionAdapter;
import com.qualato.crash.CrashReportHandler;

import java.util.ArrayList;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class AEPSRpt extends AppCompatActivity {

    ListView reportList;

    @Override
    public void onBackPressed()
    {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.transactionreport);

        // The handler is installed only when the current default is not already a
        // CrashReportHandler, so opening the screen again does not replace an existing handler
        // with a new instance.
        if (!(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashReportHandler)) {
            Thread.setDefaultUncaughtExceptionHandler(new CrashReportHandler(this));
        }

        ActionBar mActionBar = getSupportActionBar();
        mActionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.statusBarColor)));
        mActionBar.setTitle(Html.fromHtml("<font color='#FFFFFF'>" + getResources().getString(R.string.aeps_report) + "</font>"));


        Intent in = getIntent();
        // The records are read back as Parcelables under the same "data" key the sender used, so
        // AepsTransaction must survive a round trip through a parcel.
        ArrayList<AepsTransaction> records = in.getParcelableArrayListExtra("data");

        reportList = (ListView) findViewById(R.id.listTrnReport);
        TransactionAdapter rptAdapter = new TransactionAdapter(this, R.layout.aeps_report_row, records);
        reportList.setAdapter(rptAdapter);

    }


    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.action_signout:
                // Sign-out does not happen here: the broadcast carries the logout button text as
                // menu_name, and a receiver registered for "drawer_menu" acts on it.
                Intent intent = new Intent("drawer_menu");
                intent.putExtra("menu_name", getResources().getString(R.string.btn_logout));
                LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
                break;
            case R.id.action_recharge_status:
                new BasePage().fetchLastRecharge(this);
                break;

        }
        // True is returned for every item, including ones that match neither case, so each
        // selection is reported as handled.
        return true;
    }

}
