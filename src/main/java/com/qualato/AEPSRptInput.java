/*
 * Lets the user choose an AEPS report date range and status in a slide-in filter dialog, sends
 * them as a SOAP request to the OtherService endpoint, and opens AEPSRpt with the parsed
 * transactions. onCreate resets the shared from/to date fields to today. showFilterDialog builds
 * the dialog and its listeners, and onDateSet writes the picked range back into those fields and
 * into the dialog's date view. The submit listener checks the selection, shows a progress dialog
 * and handles the asynchronous response, which either starts the report screen or shows an error
 * dialog.
 */
package com.qualato;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norvalia.AppState;
import com.norvalia.BasePage;
import com.norvalia.adapter.OperatorSpinnerAdapter;
import com.norvalia.model.AepsTransaction;
import com.norvalia.model.AppSettings;
import com.norvalia.model.OperatorItem;
import com.norvalia.model.SessionSettings;
import com.borax12.materialdaterangepicker.date.DatePickerDialog;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.qualato.adapter.StatusSpinnerAdapter;
import com.qualato.crash.CrashReportHandler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

import com.crashlytics.android.Crashlytics;
import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;

public class AEPSRptInput extends BaseActivity implements DatePickerDialog.OnDateSetListener {

    FloatingActionButton filterButton;
    Spinner operatorSpinner, statusSpinner;
    Button submitButton;
    HashMap<String, String> statusIDMap;
    String statusID;
    String fromdateText, todateText;
    Calendar calendar;
    /**
     * These fields are static, so the chosen dates are shared by every instance of this activity
     * and outlive it, though onCreate overwrites them with today's date each time. Months are held
     * one-based.
     */
    static int toDay, toMonth, toYear, fromDay, fromMonth, fromYear;
    ArrayList<OperatorItem> operatorItems;

    @Override
    public void onBackPressed()
    {
        // This opens HomePage with backpage "report" and a left-slide animation instead of using
        // the default back handling, and it does not call finish().
        Intent intent = new Intent(this, HomePage.class);
        intent.putExtra("backpage", "report");
        startActivity(intent);
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.transactionreportinput);

        if (!(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashReportHandler)) {
            Thread.setDefaultUncaughtExceptionHandler(new CrashReportHandler(this));
        }

        showBackTitle(getResources().getString(R.string.aeps_report));

        ImageView backButton = (ImageView) findViewById(R.id.back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        TextView noRecordFound = (TextView) findViewById(R.id.selesctopr);

        RecyclerView reportListView = (RecyclerView) findViewById(R.id.trnreport);

        filterButton = (FloatingActionButton) findViewById(R.id.fab_filter);
        filterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFilterDialog();
            }
        });

        String[] statusArray = new String[] {"All Status","Pending","Success","Reversed","Failed","Hold"};
        List<String> list = new ArrayList<String>(Arrays.asList(statusArray));


        calendar = Calendar.getInstance();
        fromYear = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so one is added: month index 0 is stored as 1, and day 7
        // of that month is formatted below as "7/1/" followed by the year.
        fromMonth = calendar.get(Calendar.MONTH) + 1;
        fromDay = calendar.get(Calendar.DAY_OF_MONTH);
        toYear = fromYear;
        toMonth = fromMonth;
        toDay = fromDay;

        // Both dates start as today in d/M/yyyy with no zero padding, so a request sent without
        // opening the picker covers only the current day.
        fromdateText=fromDay+"/"+fromMonth+"/"+fromYear;
        todateText=toDay+"/"+toMonth+"/"+toYear;


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        try {
            // The menu depends on AppState.userLevel: at or above requiredLevel the menu_rt menu
            // is inflated, otherwise only menu_signout. A NumberFormatException raised here is
            // logged to Crashlytics and the method still returns true.
            MenuInflater inflater = getMenuInflater();
            // Inflate the menu; this adds items to the action bar if it is present.

            if (AppState.userLevel >= AppState.requiredLevel) {
                inflater.inflate(R.menu.menu_rt, menu);
            } else
                inflater.inflate(R.menu.menu_signout, menu);


        }
        catch (java.lang.NumberFormatException nfe) {
            Crashlytics.logException(nfe);
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            // Both actions use helpers inherited from BaseActivity. Items that match neither case
            // fall through, and true is still returned.
            case R.id.action_signout:
                logout(this);
                break;
            case R.id.action_recharge_status:
                fetchLastRecharge(this);
                break;
        }
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Dismissing here stops a progress dialog from outliving the visible screen while a
        // request is still pending, though the response callback can still run afterwards.
        dismissProgressDialog();
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth, int yearEnd, int monthOfYearEnd, int dayOfMonthEnd) {
        // The picker gives a start and an end date with zero-based months, and one is added to
        // each before it is stored. For example, a range from month index 2 to month index 3 is
        // stored as months 3 and 4. The two text fields set below are what the request later sends
        // as FDT and TDT.
        fromDay = dayOfMonth;
        fromMonth = monthOfYear + 1;
        fromYear = year;
        toDay = dayOfMonthEnd;
        toMonth = monthOfYearEnd + 1;
        toYear = yearEnd;

        fromdateText=fromDay+"/"+fromMonth+"/"+fromYear;
        todateText=toDay+"/"+toMonth+"/"+toYear;

        String fd = fromDay + "/" + fromMonth + "/" + fromYear;
        String td = toDay + "/" + toMonth + "/" + toYear;

        // For a range from day 1 to day 15 of month index 2, the view shows "1/3/Y - 15/3/Y",
        // where Y is the picked year.
        String drg = fd + " - " + td;
        // dateRangeView is the static view set in showFilterDialog. The picker only opens from
        // that view, so it is already set when this runs.
        TransactionReport.dateRangeView.setText(drg);
    }



    /**
     * A fresh dialog is built on every tap of the filter button. The status and operator spinners
     * and the shared dateRangeView are bound again to the new dialog's views, so later callbacks
     * act on the dialog opened most recently. Spinner choices start over each time, while the
     * static date fields keep their last values.
     */
    void showFilterDialog() {
        final Dialog fbdialog = new Dialog(this, R.style.DialogSlideAnim);
        // getWindow() is declared nullable, so requireNonNull turns a missing window into an
        // immediate NullPointerException here rather than a later one.
        Objects.requireNonNull(fbdialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        fbdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        fbdialog.setContentView(R.layout.filter_report);
        fbdialog.setCancelable(true);

        TransactionReport.dateRangeView = (TextView) fbdialog.findViewById(R.id.setTrndate);

        operatorSpinner = (Spinner) fbdialog.findViewById(R.id.trn_operator);
        // The operator spinner is filled but hidden. The submit check below still reads its
        // position, so the operator list must not be empty for a request to go out.
        operatorSpinner.setVisibility(View.GONE);
        statusSpinner = (Spinner) fbdialog.findViewById(R.id.trn_status);
        submitButton = (Button) fbdialog.findViewById(R.id.btn_trnreport);
        // statusOption holds the labels shown and statusID holds the codes sent, paired by index,
        // so statusID needs at least as many entries as statusOption. If a label appears twice,
        // the later code wins in the map.
        String[] statusMsg = getResources().getStringArray(R.array.statusOption);
        String[] statusId = getResources().getStringArray(R.array.statusID);
        statusIDMap = new HashMap<String, String>();

        ArrayList<String> list = new ArrayList<String>(Arrays.asList(statusMsg));
        for(int i=0;statusMsg.length>i;i++) {
            statusIDMap.put(statusMsg[i], statusId[i]);
        }
        StatusSpinnerAdapter statAdapter = new StatusSpinnerAdapter(this,
                R.layout.listview_raw, R.id.desc, list);
        statusSpinner.setAdapter(statAdapter);

        operatorItems = new ArrayList<OperatorItem>();
        operatorItems = getOperatorList(this);

        OperatorSpinnerAdapter oAdapter = new OperatorSpinnerAdapter(this,R.layout.listview_raw, operatorItems);
        operatorSpinner.setAdapter(oAdapter);

        TransactionReport.dateRangeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens at the date captured in onCreate, not at the range chosen last.
                Calendar now = calendar;
                DatePickerDialog dpd = DatePickerDialog.newInstance(
                        AEPSRptInput.this,
                        now.get(Calendar.YEAR),
                        now.get(Calendar.MONTH),
                        now.get(Calendar.DAY_OF_MONTH)
                );
                dpd.setAutoHighlight(true);
                dpd.setAllowEnterTransitionOverlap(true);
                dpd.setAllowReturnTransitionOverlap(true);
                dpd.show(getFragmentManager(), "Datepickerdialog");
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            // A position below zero means no status is selected, which is what happens when the
            // status adapter is empty.
            if(statusSpinner.getSelectedItemPosition()<0) {
                    showErrorDialog(AEPSRptInput.this, getResources().getString(R.string.plsselectstatusoption), R.drawable.error);
                    statusSpinner.requestFocus();
                }else
                if(operatorSpinner.getSelectedItemPosition()>=0) {
                        String statusMsg=statusSpinner.getSelectedItem().toString();
                        // The selected label is mapped back, through the map built when the dialog
                        // opened, to the code that is sent in STATUS.
                        statusID=statusIDMap.get(statusMsg);
                        // The request is sent only when validateDateRange accepts the six stored
                        // date parts in the "validatebothFromToDate" mode. Otherwise nothing more
                        // happens in this listener.
                        if(validateDateRange(AEPSRptInput.this, fromMonth, fromYear, fromDay, toMonth, toYear, toDay,"validatebothFromToDate")) {

                        try {

                            if (isNetworkConnected(AEPSRptInput.this)) {
                                // The progress dialog is shown before sending. It is dismissed in
                                // onResponse once STCODE is read, by an error dialog, or in onPause.
                                showProgressDialog(AEPSRptInput.this);
                                byte[] requestBytes;

                                String serviceRequestNo = "AER";

                                String methodName = "AEPSReport";

                                StringBuilder requestXML = new StringBuilder();
                                // Request order: REQTYPE AER, then MOBILENO, then SMSPWD, which
                                // carries getSmsPin(). After those come an empty SERSMSCODE, the
                                // FDT/TDT dates in d/M/yyyy, STATUS and an empty CN.
                                requestXML.append("<MRREQ>");
                                requestXML.append("<REQTYPE>").append(serviceRequestNo).append("</REQTYPE>");
                                requestXML.append("<MOBILENO>").append(AppSettings.getMobileNumber().trim()).append("</MOBILENO>");
                                requestXML.append("<SMSPWD>").append(AppSettings.getSmsPin().trim()).append("</SMSPWD>");

                                requestXML.append("<SERSMSCODE>").append("").append("</SERSMSCODE>");
                                requestXML.append("<FDT>").append(fromdateText.trim()).append("</FDT>");
                                requestXML.append("<TDT>").append(todateText.trim()).append("</TDT>");

                                requestXML.append("<STATUS>").append(statusID.trim()).append("</STATUS>");
                                requestXML.append("<CN></CN></MRREQ>");

                                // The MRREQ text becomes the body of a SOAP envelope for the
                                // AEPSReport method and is posted as raw bytes, encoded in the
                                // platform default charset, with a SOAP content type.
                                String rXML = BasePage.buildSoapEnvelope(requestXML.toString(),
                                        methodName);
                                requestBytes = rXML.getBytes();

                                ANRequest.PostRequestBuilder requestBuilder = AndroidNetworking.post(SessionSettings.getServiceBaseUrl() + "OtherService.asmx");
                                requestBuilder.setContentType("application/soap+xml");
                                requestBuilder.addByteBody(requestBytes);
                                // The method name is used as the request's tag, so
                                // AndroidNetworking can identify the request by it, for example to
                                // cancel it.
                                requestBuilder.setTag(methodName);
                                requestBuilder.setPriority(Priority.HIGH);

                                //response
                                requestBuilder.build().getAsString(new StringRequestListener() {
                                    @Override
                                    public void onError(ANError anError) {
                                        // A non-zero code means the server answered with an error
                                        // status, so its code and body are logged. A zero code
                                        // carries only the detail. Both paths end in the same
                                        // generic error dialog.
                                        if (anError.getErrorCode() != 0) {
                                            // received error from server
                                            Log.d("Arjun", "onError errorCode : " + anError.getErrorCode());
                                            Log.d("Arjun", "onError errorBody : " + anError.getErrorBody());
                                            Log.d("Arjun", "onError errorDetail : " + anError.getErrorDetail());
                                        } else {
                                            Log.d("Arjun", "onError errorDetail : " + anError.getErrorDetail());
                                        }
                                        showErrorDialog(AEPSRptInput.this, getResources().getString(R.string.error_occured), R.drawable.error);
                                    }

                                    @Override
                                    public void onResponse(String response) {

                                        // An empty body shows the generic error, as an
                                        // unreadable one does.
                                        if (!response.isEmpty()) {

                                            JSONObject jobj;
                                            try {
                                                // The response is a SOAP envelope with JSON embedded
                                                // as text, and everything from the first "{" to the
                                                // last "}" is parsed, so "<r>{"MRRESP":{...}}</r>"
                                                // yields the JSON object. If there are no braces,
                                                // indexOf returns -1, substring throws, and the
                                                // catch below shows the generic error.
                                                int beginIndex = response.indexOf("{");
                                                int endIndex = response.lastIndexOf("}");

                                                jobj = new JSONObject(response.substring(beginIndex, endIndex + 1)).getJSONObject("MRRESP");
                                                int stCode = jobj.getInt("STCODE");
                                                dismissProgressDialog();
                                                Log.d("Arjun", jobj.toString());
                                                // An STCODE of 0 means success and STMSG holds
                                                // records. Any other code means STMSG is a message,
                                                // which is shown to the user as it is.
                                                if (stCode == 0) {
                                                    List<AepsTransaction> Records = new ArrayList<AepsTransaction>();
                                                    Object checkArray = jobj.get("STMSG");
                                                    // STMSG comes either as an array of records or as a
                                                    // single record object, and both are mapped with the
                                                    // same keys. If it is neither, the list stays empty
                                                    // and the report opens with no rows.
                                                    if (checkArray instanceof JSONArray) {

                                                        JSONArray obj_statement = jobj.getJSONArray("STMSG");

                                                        for (int i = 0; obj_statement.length() > i; i++) {
                                                            JSONObject explrObject = obj_statement.getJSONObject(i);

                                                            // Each of the nine keys must be present. getString
                                                            // throws JSONException on a missing one, which
                                                            // abandons the whole list and ends in the generic
                                                            // error.
                                                            AepsTransaction record = new AepsTransaction();
                                                            record.setTrnNo(explrObject.getString("TRNNO"));
                                                            record.setTrnDate(explrObject.getString("TRNDATE"));
                                                            record.setCustomerNo(explrObject.getString("CID"));
                                                            record.setAmount(explrObject.getString("AMT"));
                                                            record.setStatusText(explrObject.getString("STATUSTEXT"));
                                                            record.setStatusMsg(explrObject.getString("STATUSMSG"));
                                                            record.setServiceType(explrObject.getString("ST"));
                                                            record.setBankRefNo(explrObject.getString("BREF"));
                                                            record.setBankCode(explrObject.getString("BC"));
                                                            Records.add(record);

                                                        }
                                                    } else if (checkArray instanceof JSONObject) {

                                                        // A single object gives a one-record list, built
                                                        // with the same keys as the array case.
                                                        JSONObject explrObject = jobj.getJSONObject("STMSG");

                                                        AepsTransaction record = new AepsTransaction();
                                                        record.setTrnNo(explrObject.getString("TRNNO"));
                                                        record.setTrnDate(explrObject.getString("TRNDATE"));
                                                        record.setCustomerNo(explrObject.getString("CID"));
                                                        record.setAmount(explrObject.getString("AMT"));
                                                        record.setStatusText(explrObject.getString("STATUSTEXT"));
                                                        record.setStatusMsg(explrObject.getString("STATUSMSG"));
                                                        record.setServiceType(explrObject.getString("ST"));
                                                        record.setBankRefNo(explrObject.getString("BREF"));
                                                        record.setBankCode(explrObject.getString("BC"));
                                                        Records.add(record);

                                                    }
                                                    Intent in = new Intent(AEPSRptInput.this, AEPSRpt.class);
                                                    // The cast holds because Records was created as an
                                                    // ArrayList, and AEPSRpt reads it back under the
                                                    // same "data" key.
                                                    in.putParcelableArrayListExtra("data", (ArrayList<AepsTransaction>) Records);
                                                    startActivity(in);
                                                    overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
                                                } else {
                                                    // On failure STMSG is read as text, and getString
                                                    // converts a value that is not a string into its
                                                    // JSON text.
                                                    showErrorDialog(AEPSRptInput.this, jobj.getString("STMSG"), R.drawable.error);
                                                }
                                            } catch (Exception ex) {
                                                ex.printStackTrace();
                                                showErrorDialog(AEPSRptInput.this, getResources().getString(R.string.error_occured), R.drawable.error);

                                            }

                                        } else {
                                            showErrorDialog(AEPSRptInput.this, getResources().getString(R.string.error_occured), R.drawable.error);
                                        }
                                    }

                                });

                            } else {
                                showErrorDialog(AEPSRptInput.this, getResources().getString(R.string.checkinternet), R.drawable.error);
                            }
                        } catch (Exception ex) {
                            // Exceptions thrown while building or queuing the request end up here.
                            // They are logged to Crashlytics, and no dialog is shown.
                            ex.printStackTrace();
                            Crashlytics.logException(ex);
                        }
                    }
                }
                else {
                    // This branch is reached when the hidden operator spinner has no selection,
                    // which means the operator list is empty.
                    showErrorDialog(AEPSRptInput.this, getResources().getString(R.string.plsselectoperatoroption), R.drawable.error);
                    operatorSpinner.requestFocus();
                }

            }
        });


        // All the listeners are attached before the dialog is shown, and a request starts only
        // from the submit button.
        fbdialog.show();


    }
}
