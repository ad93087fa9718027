package com.qualato;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import com.norvalia.BasePage;
import com.qualato.crash.CrashReportHandler;

import java.util.Calendar;

/**
 * The date fields are static, so all instances share them and they outlive the activity.
 */
public class OSerRptInput extends BaseActivity {
	Calendar calendar;
	static int currentYear;
	static int currentMonth;
	static int currentDay;
	static int selectedYear;
	static int selectedMonth;
	static int selectedDay;

	@Override
	public void onBackPressed() {

		if (drawerLayout != null && drawerLayout.isDrawerOpen(Gravity.START)) {
			drawerLayout.closeDrawer(Gravity.START);
		} else {

			finish();
			// Same drawer check as other screens. Otherwise it finishes and starts
			// HomePage on its report tab with CLEAR_TOP.
			Intent cdIntent = new Intent(OSerRptInput.this, HomePage.class);
			cdIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			cdIntent.putExtra("backpage", "report");
			startActivity(cdIntent);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.transactionreportinput);

		if (!(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashReportHandler))
			Thread.setDefaultUncaughtExceptionHandler(new CrashReportHandler(this));

		showBackTitle(getResources().getString(R.string.trnreport));

		ImageView backButton = findViewById(R.id.back);
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				onBackPressed();
			}
		});

		calendar = Calendar.getInstance();
		currentYear = calendar.get(Calendar.YEAR);
		// Calendar.MONTH is zero-based, so 1 is added: January becomes 1.
		currentMonth = calendar.get(Calendar.MONTH) + 1;
		currentDay = calendar.get(Calendar.DAY_OF_MONTH);

		// The selected date starts equal to today.
		selectedYear = currentYear;
		selectedMonth = currentMonth;
		selectedDay = currentDay;

		// Dates use day/month/year without padding, so day 5 of month 3 starts "5/3/".
		final String fromDate = currentDay + "/" + currentMonth + "/" + currentYear;
		final String toDate = selectedDay + "/" + selectedMonth + "/" + selectedYear;

	}

	@Override
	protected void onPause() {
		super.onPause();
		// Dismisses any progress dialog still open when leaving.
		BasePage.dismissProgressDialog();
	}
}
