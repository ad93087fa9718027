/*
 * Collects a date range for the offline services report and requests it. onCreate seeds both ends
 * of the range with today in static fields. The filter button opens a dialog whose date view
 * launches a range picker, and onDateSet writes the picked range back into those fields and the
 * view. Submitting validates the range, checks the network and runs OfflineReportRequest. A status
 * code of 0 opens OSerReport, and any other code shows the status message.
 */
package com.qualato;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.borax12.materialdaterangepicker.date.DatePickerDialog;
import com.norvalia.BasePage;
import com.norvalia.model.AppSettings;
import com.norvalia.request.OfflineReportRequest;
import com.qualato.crash.CrashReportHandler;

import java.util.Calendar;
import java.util.Objects;

public class OSerRptInput extends BaseActivity implements DatePickerDialog.OnDateSetListener {
	Calendar calendar;
	/**
	 * The date fields are static, so the range outlives this instance and is shared by every
	 * instance; onCreate resets it to today each time.
	 */
	static int fromYear;
	/**
	 * Months are kept 1-based here (January is 1), unlike Calendar and the picker, which use
	 * 0-based months.
	 */
	static int fromMonth;
	static int fromDay;
	static int toYear;
	static int toMonth;
	static int toDay;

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
		fromYear = calendar.get(Calendar.YEAR);
		// Calendar.MONTH is 0-based, so 1 is added; for example, in March it returns 2 and
		// fromMonth becomes 3.
		fromMonth = calendar.get(Calendar.MONTH) + 1;
		fromDay = calendar.get(Calendar.DAY_OF_MONTH);

		// The range end starts equal to today.
		toYear = fromYear;
		toMonth = fromMonth;
		toDay = fromDay;

		final String fromDate = fromDay + "/" + fromMonth + "/" + fromYear;
		final String toDate = toDay + "/" + toMonth + "/" + toYear;

		findViewById(R.id.fab_filter).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showFilterDialog();
			}
		});
	}

	/**
	 * The date-range filter of the AEPS report, without its operator and status: the range goes
	 * out as the offline services report request, and its rows open OSerReport. An error reply
	 * shows its STMSG.
	 */
	void showFilterDialog() {
		final Dialog filterDialog = new Dialog(this, R.style.DialogSlideAnim);
		// requireNonNull turns a missing dialog window into an immediate NullPointerException. The
		// transparent background lets the layout's own background show.
		Objects.requireNonNull(filterDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		filterDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		filterDialog.setContentView(R.layout.filter_report);
		// The shared filter_report layout is reused with operator and status hidden, leaving only
		// the date range and the submit button.
		filterDialog.findViewById(R.id.trn_operator).setVisibility(View.GONE);
		filterDialog.findViewById(R.id.trn_status).setVisibility(View.GONE);
		// The view is stored in TransactionReport's static field so onDateSet, which has no
		// reference to the dialog, can update it.
		TransactionReport.dateRangeView = (TextView) filterDialog.findViewById(R.id.setTrndate);
		TransactionReport.dateRangeView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The picker takes a 0-based month, so 1 is subtracted; for example, fromMonth 3
				// opens it at month index 2.
				DatePickerDialog.newInstance(OSerRptInput.this, fromYear, fromMonth - 1, fromDay)
						.show(getFragmentManager(), "Datepickerdialog");
			}
		});
		filterDialog.findViewById(R.id.btn_trnreport).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Validation comes first, so an invalid range never reaches the network check or
				// the request. The last argument selects the check that validateDateRange applies.
				if (!validateDateRange(OSerRptInput.this, fromMonth, fromYear, fromDay, toMonth, toYear, toDay, "validatebothFromToDate")) {
					return;
				}
				if (!isNetworkConnected(OSerRptInput.this)) {
					showErrorDialog(OSerRptInput.this, getResources().getString(R.string.checkinternet), R.drawable.error);
					return;
				}
				// Dates go out unpadded as day/month/year; for example, day 5 and month 3 give
				// 5/3/ followed by the four-digit year. The request runs under the
				// OfflineServiceReport method name.
				new OfflineReportRequest(OSerRptInput.this, items -> {
					if (AppSettings.getStatusCode().equals("0")) {
						startActivity(new Intent(OSerRptInput.this, OSerReport.class));
						overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
					} else {
						showErrorDialog(OSerRptInput.this, AppSettings.getStatusMessage(), R.drawable.error);
					}
				}, fromDay + "/" + fromMonth + "/" + fromYear, toDay + "/" + toMonth + "/" + toYear)
						.execute("OfflineServiceReport");
			}
		});
		filterDialog.show();
	}

	/**
	 * The picked range: the start into the from fields, the end into the to ones.
	 */
	@Override
	public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth, int yearEnd, int monthOfYearEnd, int dayOfMonthEnd) {
		fromYear = year;
		// The picker passes 0-based months, so both ends get 1 added; for example, monthOfYearEnd
		// 11 is stored as toMonth 12.
		fromMonth = monthOfYear + 1;
		fromDay = dayOfMonth;
		toYear = yearEnd;
		toMonth = monthOfYearEnd + 1;
		toDay = dayOfMonthEnd;
		// Shown as d/m/yyyy - d/m/yyyy, the same form that is sent with the request.
		TransactionReport.dateRangeView.setText(fromDay + "/" + fromMonth + "/" + fromYear + " - "
				+ toDay + "/" + toMonth + "/" + toYear);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Any progress dialog BasePage is showing is dismissed when this screen pauses, so it is
		// not left over the next screen.
		BasePage.dismissProgressDialog();
	}
}
