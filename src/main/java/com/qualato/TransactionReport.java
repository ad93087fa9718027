/*
 * Collects filters for a transaction report, asks the server for it and opens RechargeReport to
 * show it. The status spinner's labels map to IDs through two parallel string arrays, and the
 * operator spinner lists getOperatorList. The date range starts at today and changes through a
 * range picker whose result arrives in onDateSet. Search turns the current selections and the
 * fromDate and toDate strings into a TransactionReportRequest; on status "0" RechargeReport opens
 * with the report title as "tag" and this screen finishes.
 */
package com.qualato;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.norvalia.BasePage;
import com.norvalia.adapter.OperatorSpinnerAdapter;
import com.norvalia.request.TransactionReportRequest;
import com.norvalia.model.AppSettings;
import com.norvalia.model.OperatorItem;
import com.norvalia.model.OrderRecord;
import com.norvalia.callback.TransactionReportCallback;
import com.borax12.materialdaterangepicker.date.DatePickerDialog;
import com.qualato.adapter.StatusSpinnerAdapter;
import com.qualato.crash.CrashReportHandler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;

public class TransactionReport extends BaseActivity implements DatePickerDialog.OnDateSetListener {

    /**
     * Filled from the spinners at each search.
     */
    String statusId, operatorId;
    static TextView dateRangeView;
    /**
     * Static and so shared by every instance; onCreate resets them to today and onDateSet
     * overwrites them. Months are held 1-based.
     */
    static int fromYear, fromMonth, fromDay, toYear, toMonth, toDay;
    String fromDate, toDate;
    Spinner statusSpinner, operatorSpinner;
    Calendar calendar;
    Button searchButton;
    ArrayList<OperatorItem> operators;
    HashMap<String, String> statusIds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.filter_report);
        if (!(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashReportHandler)) {
            Thread.setDefaultUncaughtExceptionHandler(new CrashReportHandler(this));
        }
        showBackTitle(getResources().getString(R.string.trnreport));
        ((ImageView) findViewById(R.id.back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TransactionReport.this.onBackPressed();
            }
        });

        dateRangeView = (TextView) findViewById(R.id.setTrndate);
        operatorSpinner = (Spinner) findViewById(R.id.trn_operator);
        statusSpinner = (Spinner) findViewById(R.id.trn_status);
        searchButton = (Button) findViewById(R.id.btn_trnreport);
        statusIds = new HashMap<String, String>();

        String[] status = getResources().getStringArray(R.array.statusOption);
        String[] statusIdArray = getResources().getStringArray(R.array.statusID);
        ArrayList<String> statusList = new ArrayList<String>(Arrays.asList(status));
        // Pairs each label with the ID at the same index, so statusID needs at least as many
        // entries as statusOption, and a repeated label keeps only its last ID.
        for (int i = 0; i < status.length; i++) {
            statusIds.put(status[i], statusIdArray[i]);
        }
        StatusSpinnerAdapter statusAdapter = new StatusSpinnerAdapter(this, R.layout.listview_raw, R.id.desc, statusList);
        statusSpinner.setAdapter(statusAdapter);
        operators = new ArrayList<OperatorItem>();
        operators = getOperatorList(this);
        OperatorSpinnerAdapter operatorAdapter = new OperatorSpinnerAdapter(this, R.layout.listview_raw, operators);
        operatorSpinner.setAdapter(operatorAdapter);
        calendar = Calendar.getInstance();
        // Calendar months start at 0, so 1 is added; day 5 of Calendar month 2 becomes "5/3/"
        // followed by the year, with no zero padding.
        fromYear = calendar.get(Calendar.YEAR);
        fromMonth = calendar.get(Calendar.MONTH) + 1;
        fromDay = calendar.get(Calendar.DATE);

        // Both ends default to today, so a search without picking covers a single day.
        toYear = fromYear;
        toMonth = fromMonth;
        toDay = fromDay;
        fromDate = fromDay + "/" + fromMonth + "/" + fromYear;
        toDate = toDay + "/" + toMonth + "/" + toYear;
        String dates = fromDay + "/" + fromMonth + "/" + fromYear + " - " + toDay + "/" + toMonth + "/" + toYear;
        dateRangeView.setText(dates);
        dateRangeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker always opens at the date the calendar captured in onCreate, not at
                // the last chosen range, and it works with 0-based months.
                DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(
                        TransactionReport.this,
                        calendar.get(Calendar.YEAR), // Initial year selection
                        calendar.get(Calendar.MONTH), // Initial month selection
                        calendar.get(Calendar.DAY_OF_MONTH) // Inital day selection
                );
                datePickerDialog.setAutoHighlight(true);
                datePickerDialog.setAllowEnterTransitionOverlap(true);
                datePickerDialog.setAllowReturnTransitionOverlap(true);
                datePickerDialog.show(getFragmentManager(), "Datepickerdialog");
            }
        });


        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The status ID is looked up by the spinner's display text in the map built in
                // onCreate.
                String status = statusSpinner.getSelectedItem().toString();
                statusId = statusIds.get(status);
                // The spinner position indexes operators directly, which holds because the adapter
                // was built from this list.
                OperatorItem currentOperator = operators.get(operatorSpinner.getSelectedItemPosition());
                operatorId = currentOperator.getOperatorId();

                // The range is checked first; the arguments go month, year, day for each end.
                if (validateDateRange(TransactionReport.this, fromMonth, fromYear, fromDay, toMonth, toYear, toDay, "validatebothFromToDate")) {
                    try {
                        if (BasePage.isNetworkConnected(TransactionReport.this)) {
                            new TransactionReportRequest(TransactionReport.this, new TransactionReportCallback() {
                                @Override
                                public void onResponse(ArrayList<OrderRecord> items) {
                                    // On success RechargeReport opens with the report title as
                                    // tag, and finish removes this screen from the back stack.
                                    if(AppSettings.getStatusCode().equals("0")){
                                        Intent i = new Intent(TransactionReport.this, RechargeReport.class);
                                        i.putExtra("tag", getResources().getString(R.string.trnreport));
                                        startActivity(i);
                                        overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
                                        TransactionReport.this.finish();
                                    } else {
                                        // Appending "" turns a null message into the text "null"
                                        // rather than passing null.
                                        BasePage.showErrorDialog(TransactionReport.this, AppSettings.getStatusMessage()+"", R.drawable.error);
                                    }
                                }
                            }, fromDate, toDate, operatorId, statusId,
                                    "TRNNO", "TRNDATE", "CUSTOMERMOBILE", "AMOUNT",
                                    "STATUSTEXT", "SERVICENAME", "SERVICEID", "SERVICETYPE", "OPRID", "STATUSMSG").execute("GetTransactionReport");
                        } else {
                            BasePage.showErrorDialog(TransactionReport.this, getResources().getString(R.string.checkinternet), R.drawable.error);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        Intent i = new Intent(this, HomePage.class);
        // "backpage" is set to "report" for HomePage.
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.putExtra("backpage", "report");
        startActivity(i);
        finish();
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closes BasePage's progress dialog when the screen leaves the foreground.
        BasePage.dismissProgressDialog();
    }

    @Override
    public void onDateSet(DatePickerDialog view, int fromYearPicker, int fromMonthPicker, int fromDayPicker, int toYearPicker, int toMonthPicker, int toDayPicker) {
        fromDay = fromDayPicker;
        fromMonth = fromMonthPicker + 1;
        fromYear = fromYearPicker;

        toDay = toDayPicker;
        toMonth = toMonthPicker + 1;
        toYear = toYearPicker;

        fromDate = fromDay + "/" + fromMonth + "/" + fromYear;
        toDate = toDay + "/" + toMonth + "/" + toYear;
        String dates = fromDay + "/" + fromMonth + "/" + fromYear + " - " + toDay + "/" + toMonth + "/" + toYear;
        dateRangeView.setText(dates);
    }
}
