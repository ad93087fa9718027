/*
 * Shows the offline services report by binding the rows in OfflineReportData.offlineReports to the
 * list through OfflineReportAdapter, under a coloured action bar. It extends AppCompatActivity
 * rather than BaseActivity. So sign-out is sent as a local drawer_menu broadcast carrying the
 * logout label, and recharge status goes through a new BasePage instance. Back only finishes.
 */
package com.qualato;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ListView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.norvalia.AppState;
import com.norvalia.BasePage;
import com.crashlytics.android.Crashlytics;
import com.norvalia.requests.OfflineReportData;
import com.qualato.adapter.OfflineReportAdapter;
import com.qualato.crash.CrashReportHandler;

public class OSerReport extends AppCompatActivity {
	ListView listReport;
	OfflineReportAdapter reportAdapter;
	
	@Override
	public void onBackPressed() {
		finish();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.transactionreport);

		if (!(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashReportHandler))
			Thread.setDefaultUncaughtExceptionHandler(new CrashReportHandler(this));


		ActionBar actionBar = getSupportActionBar();
		actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.statusBarColor)));
		// The title text is wrapped in a white font tag before being passed to setTitle.
		actionBar.setTitle(Html.fromHtml("<font color='#FFFFFF'>" + getResources().getString(R.string.utility_service_report) + "</font>"));

		listReport=findViewById(R.id.listTrnReport);
		// The adapter reads the static list as it stands; OSerRptInput opens this screen only
		// after its report request returns status code 0.
		reportAdapter = new OfflineReportAdapter(OSerReport.this, R.layout.offline_report_row, OfflineReportData.offlineReports);
		listReport.setAdapter(reportAdapter);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		try {
			MenuInflater inflater = getMenuInflater();
			// Uses the same level rule as the other report screens: at or above requiredLevel
			// shows menu_rt, and below it shows menu_signout.
			if (AppState.userLevel >= AppState.requiredLevel)
			{
				inflater.inflate(R.menu.menu_rt, menu);
			} else {
				inflater.inflate(R.menu.menu_signout, menu);
			}
		} catch (NumberFormatException no) {
			Crashlytics.logException(no);
		}
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {
			case R.id.action_signout: {
				Intent  logoutIntent = new Intent("drawer_menu");
				// menu_name carries the text of the btn_logout string resource, not an id.
				logoutIntent.putExtra("menu_name", getResources().getString(R.string.btn_logout));
				LocalBroadcastManager.getInstance(OSerReport.this).sendBroadcast(logoutIntent); //broadcast the logout menu action
				break;
			}
			case R.id.action_recharge_status: {
				new BasePage().fetchLastRecharge(OSerReport.this);
				break;
			}

		}
		// Every item, handled or not, reports true.
		return true;
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
}
