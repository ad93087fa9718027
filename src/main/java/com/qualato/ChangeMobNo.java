/*
 * Screen for changing the registered mobile number. It checks the old and new numbers, plus the
 * SMS PIN when required, on the device, then sends both numbers with ClickToCallRequest under the
 * ChangeMobileNo operation. When the stored status is "0", it saves the new number in AppSettings
 * and in the local user table and shows the server's message. Back navigation returns to
 * settingList, and onPause hides any progress dialog left open.
 */
package com.qualato;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.norvalia.BasePage;
import com.norvalia.HelperLib.DatabaseHelper;
import com.norvalia.callback.LoginCallback;
import com.norvalia.model.AppSettings;
import com.norvalia.request.ClickToCallRequest;
import com.crashlytics.android.Crashlytics;
import com.qualato.crash.CrashReportHandler;

/**
 * Through BaseActivity it also carries the drawer and token receivers and the logout handling.
 */
public class ChangeMobNo extends BaseActivity {
    EditText smsPinField, newMobileField, oldMobileField;

    Button submitButton;
    /**
     * Local database helper that receives the new number after a successful change.
     */
    DatabaseHelper mobileHelper;

    /**
     * This method handles the hardware back button of user's device.
     */
    @Override
    public void onBackPressed() {
        // CLEAR_TOP reuses an existing settingList instance if one is in the stack, and this
        // screen is finished before the move.
        Intent intent = new Intent(ChangeMobNo.this, settingList.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        finish();
        startActivity(intent);
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);

    }

    /**
     * This method is used to create Activity. It calls on every new creation
     * Activity
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.changemobno);
        if (!(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashReportHandler)) {
            Thread.setDefaultUncaughtExceptionHandler(new CrashReportHandler(this, "ChangeMobileNo"));
        }

        showBackTitle(getResources().getString(R.string.changemobileno));

        ImageView back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();

            }
        });


        submitButton = (Button) findViewById(R.id.btn_changemobno);
        smsPinField = (EditText) findViewById(R.id.smspin);
        oldMobileField = (EditText) findViewById(R.id.oldmobno);
        newMobileField = (EditText) findViewById(R.id.newmobno);
        mobileHelper = new DatabaseHelper(this);
        // The SMS PIN field is shown, and checked on submit, only when isSmsPinRequired is true.
        if (AppSettings.isSmsPinRequired()) {
            smsPinField.setVisibility(View.VISIBLE);
        } else {

            smsPinField.setVisibility(View.GONE);

        }
        // Checks run in order: old number empty, new number empty, numbers equal, then both
        // exactly 10 characters. For example, old "1234567890" with new "123" falls through to the
        // final else, and the error appears on the new-number field.
        submitButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                final String oldmobile = oldMobileField.getText().toString();
                final String newMobile = newMobileField.getText().toString();
                final String smsPin = smsPinField.getText().toString();
                final String username = AppSettings.getSmsPin();
                final String regmobile = AppSettings.getMobileNumber();

                if (oldmobile.length() == 0) {
                    oldMobileField.setError(getResources().getString(R.string.plsentermobno));
                    oldMobileField.requestFocus();
                } else if (newMobile.length() == 0) {
                    newMobileField.setError(getResources().getString(R.string.plsentermobno));
                    newMobileField.requestFocus();
                } else if (newMobile.equals(oldmobile)) {
                    showErrorDialog(ChangeMobNo.this, "New Mobile No must not same as Old Mobile No", R.drawable.error);
                } else if (newMobile.length() == 10 && oldmobile.length() == 10) {
                    // The old number must match the stored registered number exactly, with no
                    // trimming.
                    if (!oldmobile.equals(regmobile)) {
                        oldMobileField.setError(getResources().getString(R.string.plsenteroldmobcorrect));
                        oldMobileField.requestFocus();
                    } else {
                        if (AppSettings.isSmsPinRequired()) {

                            // The return leaves the click handler, so no request is sent while the
                            // PIN is invalid.
                            if (!validatePin(ChangeMobNo.this, smsPin)) {
                                smsPinField.setError(BasePage.pinErrorMessage);
                                smsPinField.requestFocus();
                                return;
                            }
                        }
                        try {
                            if (isNetworkConnected(ChangeMobNo.this)) {

                                // The numbers are read again from the fields at this point, which
                                // hold the same text as the strings captured above.
                                ClickToCallRequest clickToCallRequestObj = new ClickToCallRequest(ChangeMobNo.this, new LoginCallback() {
                                    @Override
                                    public void onResult(String response) {
                                        // A stored status of "0" counts as success, and the
                                        // getStatusMessage text is shown in either case.
                                        if (AppSettings.getStatusCode().equals("0")) {

                                            final AlertDialog.Builder builder = new AlertDialog.Builder(ChangeMobNo.this);
                                            builder.setTitle(R.string.app_name);
                                            builder.setMessage(AppSettings.getStatusMessage());
                                            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {


                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    oldMobileField.setText("");
                                                    newMobileField.setText("");
                                                    if (AppSettings.isSmsPinRequired()) {
                                                        smsPinField.setText("");
                                                    }
                                                    oldMobileField.requestFocus();
                                                }
                                            });
                                            // Saving happens when the response arrives and before
                                            // the dialog is shown, while the fields still hold
                                            // both numbers. Their OK button clears the fields, so
                                            // saving after it would store empty text.
                                            AppSettings.setMobileNumber(newMobileField.getText().toString());
                                            // The table row holding the old number is given the
                                            // new number.
                                            mobileHelper.updateRecord(DatabaseHelper.TABLE_USERS, newMobileField.getText().toString(), oldMobileField.getText().toString());

                                            builder.show();
                                        } else {
                                            showErrorDialog(ChangeMobNo.this, AppSettings.getStatusMessage(), R.drawable.error);
                                        }
                                    }
                                }, oldMobileField.getText().toString(), newMobileField.getText().toString());
                                // ChangeMobileNo names the operation. The callback above runs once
                                // the response is handled.
                                clickToCallRequestObj.sendRequest("ChangeMobileNo");
                            } else {
                                showErrorDialog(ChangeMobNo.this, getResources().getString(R.string.checkinternet), R.drawable.error);

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Crashlytics.logException(e);
                        }
                    }
                } else {
                    newMobileField.setError(getResources().getString(R.string.plsenterdigitmobno));
                    newMobileField.requestFocus();
                }
            }
        });
    }

    /**
     * This method is used to dismiss the progress dialog if it is shown
     */
    @Override
    protected void onPause() {

        super.onPause();
        // Closes a progress dialog that may still be open from a pending request when the screen
        // leaves the foreground.
        BasePage.dismissProgressDialog();
    }


}
