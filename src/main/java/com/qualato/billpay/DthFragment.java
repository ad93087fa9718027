/*
 * Recharges a customer account for an operator chosen from a local operator table, and can first
 * fetch the account's details. bindViews loads the operators for serviceTypeId. The picker
 * dialog's adapter calls onOperatorSelected, which stores operatorName, serviceId and smsCode in
 * fields that the info and recharge listeners later read. Both network calls wrap an MRREQ XML
 * request in a SOAP envelope built by BasePage and post it with AndroidNetworking. They then cut
 * the MRRESP JSON out of the reply and branch on STCODE 0. The visibility of operatorInfoLayout
 * marks whether an operator is chosen, and onPause or a successful recharge resets it together
 * with the form.
 */
package com.qualato.billpay;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norvalia.BasePage;
import com.norvalia.HelperLib.DatabaseHelper;
import com.norvalia.listener.OperatorSelectionListener;
import com.norvalia.model.OperatorItem;
import com.norvalia.model.AppSettings;
import com.norvalia.model.SessionSettings;
import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;
import com.crashlytics.android.Crashlytics;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.qualato.R;
import com.qualato.adapter.OperatorAdapter;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Implements OperatorSelectionListener so that the OperatorAdapter in the picker can hand the
 * tapped operator back through onOperatorSelected.
 */
public class DthFragment extends Fragment implements OperatorSelectionListener {
    /**
     * This value becomes the ServiceType filter in both the initial load and the search query.
     * With 2, only rows whose ServiceType column equals 2 are listed. It is static and writable,
     * so every instance shares it.
     */
    public static int serviceTypeId=2;
    EditText customerIdInput;
    private TextView selectOperatorView;
    Button rechargeButton;
    EditText amountInput;
    EditText smsPinInput;
    TextView operatorNameView;
    ImageView operatorImageView;
    RelativeLayout rootView;
    /**
     * bindViews replaces this with the result of loadOperators. That result is an empty list when
     * the table has no matching rows and null when the query throws.
     */
    private ArrayList<OperatorItem> operatorList;
    LinearLayout operatorInfoLayout;
    /**
     * A new helper is created for each query and closed in that query's finally block. The field
     * is shared by loadOperators and the search watcher.
     */
    DatabaseHelper dbHelper = null;
    /**
     * Created anew on each showOperatorPicker call and dismissed by onOperatorSelected.
     */
    Dialog operatorDialog;
    /**
     * Looked up in showOperatorPicker only when operatorList has items. The search watcher's
     * handlers reuse this same reference to swap adapters.
     */
    RecyclerView operatorRecyclerView;
    /**
     * All three are set by onOperatorSelected. operatorName appears in the confirmation and drives
     * the OPCODE lookup, serviceId is sent as SERID and names the logo file, and smsCode forms the
     * bundled drawable name.
     */
    String operatorName,serviceId,smsCode;
    /**
     * Chosen in onOperatorSelected. The logo path is the storage root, then the app title folder,
     * then the serviceId with a .jpg suffix.
     */
    File storageRoot, logoFile;
    String operatorImageName;
    /**
     * A plain BasePage created in onCreateView. It provides the instance helpers: operator code
     * lookup, the storage check and the logo download.
     */
    BasePage basePage;
    /**
     * Zero means no bundled drawable matched operatorImageName, which sends onOperatorSelected to
     * the file or download path.
     */
    int operatorImageResId;
    /**
     * Bound to the img_browse_plans view. Clicking it runs the account info lookup.
     */
    TextView customerInfoView;

    /**
     * Starts with an empty list so operatorList is non-null before bindViews runs.
     */
    public DthFragment() {
        operatorList = new ArrayList<>();
    }

    /**
     * Checks that a customer id is entered and an operator is chosen before calling fetchDthInfo.
     * When offline, the click returns without any message.
     */
    class CheckInfoClickListener implements View.OnClickListener {
        CheckInfoClickListener() {
        }

        public void onClick(View v) {
            if (customerIdInput.getText().toString().isEmpty()) {
                BasePage.showErrorDialog(getActivity(), "Enter valid customer id", R.drawable.error);
                customerIdInput.requestFocus();
                return;
            } else if (operatorInfoLayout.getVisibility() == View.GONE) {
                BasePage.showErrorDialog(getActivity(), "Please select operator", R.drawable.error);
                return;
            }

            if (BasePage.isNetworkConnected(getActivity())) {
                // Focus moves to the amount field because a successful info reply fills it in.
                amountInput.requestFocus();
                fetchDthInfo();
            }
        }
    }
    /**
     * Recharge button: validates customer id, amount and length, and in PIN mode the pin, in
     * that order. It then asks for confirmation before posting.
     */
    class RechargeClickListener implements View.OnClickListener {
        RechargeClickListener() {
        }

        public void onClick(View v) {
            if (customerIdInput.getText().toString().isEmpty()) {
                customerIdInput.setError(getResources().getString(R.string.plsentercustid));
                customerIdInput.requestFocus();
            } else if (amountInput.getText().toString().isEmpty()) {
                amountInput.setError(getResources().getString(R.string.plsenteramnt));
                amountInput.requestFocus();
            } else {
                // Parsed only after the emptiness check. For example "150" gives 150.0, while "0"
                // or "-5" fails the next check.
                double amt = Double.parseDouble(amountInput.getText().toString());
                if (amt <= 0) {
                    amountInput.setError(getResources().getString(R.string.plsentercrectamnt));
                    amountInput.requestFocus();
                } else if (customerIdInput.getText().toString().length() < 5) {
                    customerIdInput.setError(getResources().getString(R.string.plsentervalidcustid));
                    customerIdInput.requestFocus();
                } else {
                    // In PIN mode the SMS pin field is shown and must be non-empty and equal to
                    // AppSettings.getSmsPin(), the same value sent as SMSPWD.
                    if (AppSettings.isSmsPinRequired()) {
                        if(smsPinInput.getText().toString().isEmpty()) {
                            smsPinInput.requestFocus();
                            smsPinInput.setError(getResources().getString(R.string.smspin));
                            return;
                        }
                        else if (!AppSettings.getSmsPin().equals(smsPinInput.getText().toString())){
                            smsPinInput.requestFocus();
                            smsPinInput.setError(getResources().getString(R.string.wrondsmspin));
                            return;
                        }
                    }
                    // operatorName is the value stored by the last onOperatorSelected call. The
                    // customer id is labelled as a mobile number in this confirmation text.
                    String msg = "Operator : " + operatorName + "\nMobile No : " + customerIdInput.getText().toString() + "\nAmount : " + amountInput.getText().toString();
                    AlertDialog.Builder adb = new AlertDialog.Builder(getContext());
                    adb.setTitle(getActivity().getResources().getString(R.string.app_name));
                    adb.setIcon(R.drawable.success);
                    adb.setMessage(msg);
                    adb.setPositiveButton("CONFIRM", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // Making the positive button unclickable before dismissing stops a
                            // quick second tap from posting the recharge twice.
                            Button positiveButton = ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE);
                            positiveButton.setClickable(false);
                            dialog.dismiss();
                            if (BasePage.isNetworkConnected(getActivity())) {

                                // The progress dialog is closed in the catch block, in the onError
                                // handler, and once MRRESP has been read.
                                BasePage.showProgressDialog(getActivity());

                                // The OPCODE sent is looked up by operator name against the loaded
                                // list, not taken from smsCode.
                                String operCode = basePage.findSmsCodeByServiceName(operatorName, operatorList);

                                // DRCH is the request type. MOBILENO and SMSPWD come from
                                // AppSettings, CID is the trimmed customer id, AMT is the amount
                                // text as typed, and STV is fixed at 0.
                                String strRequest="<MRREQ><REQTYPE>" + "DRCH" + "</REQTYPE><MOBILENO>" + AppSettings.getMobileNumber() + "</MOBILENO>" +
                                        "<SMSPWD>" + AppSettings.getSmsPin() + "</SMSPWD>" +
                                        "<OPCODE>" + operCode.trim() + "</OPCODE>" +
                                        "<CID>" + customerIdInput.getText().toString().trim() + "</CID>" +
                                        "<AMT>" + amountInput.getText().toString() + "</AMT>" +
                                        "<STV>" + "0" + "</STV>" +
                                        "</MRREQ>";

                                // Wraps the MRREQ text in a SOAP envelope for the DTHRecharge
                                // method.
                                String SoapEnvelop=basePage.buildSoapEnvelope(strRequest,"DTHRecharge");

                                ANRequest.PostRequestBuilder requestBuilder = AndroidNetworking.post("https://api.rechargehost.example/mRechargeWSA/Service.asmx");
                                // The envelope is sent as raw bytes with the SOAP 1.2 media type.
                                requestBuilder.setContentType("application/soap+xml");
                                requestBuilder.addByteBody(SoapEnvelop.getBytes());
                                // The tag names this request within AndroidNetworking, where
                                // requests can be cancelled by tag.
                                requestBuilder.setTag("DTHRecharge");
                                requestBuilder.setPriority(Priority.HIGH);
                                requestBuilder.build().getAsString(new StringRequestListener() {
                                    @Override
                                    public void onResponse(String response) {

                                        if (!response.isEmpty() ) {
                                            try {
                                                JSONObject jsonObject;
                                                // The reply wraps JSON in SOAP, so the text from the
                                                // first "{" through the last "}" is cut out. If
                                                // there is no brace, substring throws and the catch
                                                // below shows the common error.
                                                jsonObject = new JSONObject(response.substring(response.indexOf("{"), response.lastIndexOf("}") + 1));
                                                // MRRESP holds STCODE and STMSG. STCODE 0 is treated
                                                // as success, and any other code shows STMSG with
                                                // the error icon.
                                                JSONObject mRRESP = jsonObject.getJSONObject("MRRESP");
                                                int stcode = mRRESP.getInt("STCODE");
                                                // Dismissed before either result dialog is shown.
                                                BasePage.dismissProgressDialog();

                                                if (stcode == 0) {
                                                    BasePage.showErrorDialog(getActivity(), mRRESP.getString("STMSG"), R.drawable.success);
                                                    // On success the form resets just as onPause does,
                                                    // so the next recharge needs a fresh operator
                                                    // choice.
                                                    customerIdInput.setText("");
                                                    amountInput.setText("");
                                                    smsPinInput.setText("");
                                                    customerIdInput.requestFocus();
                                                    operatorInfoLayout.setVisibility(View.GONE);
                                                    selectOperatorView.setVisibility(View.VISIBLE);
                                                } else {
                                                    BasePage.showErrorDialog(getActivity(), mRRESP.getString("STMSG"), R.drawable.error);
                                                }

                                            } catch (Exception e) {
                                                e.printStackTrace();
                                                BasePage.dismissProgressDialog();
                                                BasePage.showErrorDialog(getActivity(), getActivity().getString(R.string.common_error), R.drawable.error);
                                            }
                                        }
                                    }
                                    @Override
                                    public void onError(ANError error) {
                                        // The error body and code are logged only when the error
                                        // code is non-zero. A code of 0 logs just the detail.
                                        BasePage.logDebug("MobileFragment", (error.getErrorCode() != 0) ? error.getErrorCode() + "-" + error.getErrorBody() + "-" +
                                                error.getErrorDetail() : error.getErrorDetail());
                                        BasePage.dismissProgressDialog();
                                        BasePage.showErrorDialog(getActivity(), getActivity().getString(R.string.common_error), R.drawable.error);
                                    }
                                });
                            } else {
                                BasePage.showErrorDialog(getActivity(), getActivity().getResources().getString(R.string.checkinternet), R.drawable.error);
                            }
                        }
                    }).setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });

                    adb.setCancelable(false);
                    adb.show();
                }
            }
        }
    }

    /**
     * Sends a GDID request for the chosen serviceId and the customer id to the GetDTHInfo_Dynamic
     * method. On success it pre-fills the amount and shows lines F1 to F6 in a dialog. Exceptions
     * thrown while building or queuing the request are reported in a Toast.
     */
    private void fetchDthInfo() {
        try {

            if (!BasePage.isNetworkConnected(getActivity())) {

                BasePage.showErrorDialog(getActivity(), getActivity().getResources().getString(R.string.checkinternet),R.drawable.error);
                return;
            }
            BasePage.showProgressDialog(getActivity());

            // Unlike the recharge request, the registered mobile number and pin are trimmed here.
            // The customer id is sent in MOBILE and serviceId in SERID.
            String strRequest = "<MRREQ>" +
                    "<REQTYPE>" + "GDID" + "</REQTYPE>" +
                    "<MOBILENO>" + AppSettings.getMobileNumber().trim() + "</MOBILENO>" +
                    "<SMSPWD>" + AppSettings.getSmsPin().trim() + "</SMSPWD>" +
                    "<SERID>" + serviceId + "</SERID>" +
                    "<MOBILE>" + customerIdInput.getText().toString() + "</MOBILE>" +
                    "</MRREQ>";
            String envelop = BasePage.buildSoapEnvelope(strRequest,"GetDTHInfo_Dynamic");

            ANRequest.PostRequestBuilder requestBuilder = AndroidNetworking.post("https://api.rechargehost.example/mRechargeWSA/OtherService.asmx");
            requestBuilder.setContentType("application/soap+xml");
            requestBuilder.addByteBody(envelop.getBytes());
            requestBuilder.setTag("GetDTHInfo_Dynamic");
            requestBuilder.setPriority(Priority.HIGH);
            requestBuilder.build().getAsString(new StringRequestListener() {
                @Override
                public void onResponse(String response) {
                        if (!response.isEmpty()) {
                            try {

                                JSONObject jsonObject;
                                // Keeps the text from the first "{" through the last "}". A reply
                                // with no brace throws, and the catch shows the common error.
                                response = response.substring(response.indexOf("{"), response.lastIndexOf("}") + 1);
                                jsonObject = new JSONObject(response);

                                JSONObject mRRESP = jsonObject.getJSONObject("MRRESP");
                                int stcode = mRRESP.getInt("STCODE");
                                // STMSG is first read as a string for the failure case. org.json's
                                // getString also returns the text of a nested object, so this read
                                // succeeds for both reply shapes.
                                String stmsg = mRRESP.getString("STMSG");

                                if (stcode == 0) {
                                    // on success STMSG carries the account details object
                                    JSONObject details = mRRESP.getJSONObject("STMSG");
                                    // AMT only pre-fills the field, and the user can still edit it
                                    // before recharging.
                                    amountInput.setText(details.getString("AMT"));
                                    // Each of F1 to F6 must be present. A missing key makes
                                    // getString throw, and the catch shows the common error
                                    // instead.
                                    String msg = details.getString("F1") + "\n" + details.getString("F2") + "\n" + details.getString("F3") + "\n" + details.getString("F4") + "\n" + details.getString("F5") + "\n" + details.getString("F6");
                                    BasePage.showErrorDialog(getActivity(), msg, R.drawable.success);
                                } else {
                                    BasePage.showErrorDialog(getActivity(), stmsg, R.drawable.error);
                                }
                                // Reached only after the result dialog has been shown. Any
                                // exception goes to the catch, which also dismisses the dialog.
                                BasePage.dismissProgressDialog();
                            } catch (Exception e) {
                                BasePage.dismissProgressDialog();
                                e.printStackTrace();
                                BasePage.showErrorDialog(getActivity(), getActivity().getString(R.string.common_error), R.drawable.error);
                            }
                        }

                }
                @Override
                public void onError(ANError error) {
                    // A non-zero error code is logged with its body and detail. Otherwise only the
                    // detail is logged.
                    if (error.getErrorCode() != 0) {
                        Log.d("DTHFragment", "onError errorCode : " + error.getErrorCode());
                        Log.d("DTHFragment", "onError errorBody : " + error.getErrorBody());
                        Log.d("DTHFragment", "onError errorDetail : " + error.getErrorDetail());
                    } else {
                        Log.d("DTHFragment", "onError errorDetail : " + error.getErrorDetail());
                    }
                    BasePage.dismissProgressDialog();
                    BasePage.showErrorDialog(getActivity(), getActivity().getString(R.string.common_error), R.drawable.icon);
                }
            });

        } catch (Exception ex) {
            // The exception's message, not a fixed text, is shown to the user.
            Toast.makeText(basePage, ex.getMessage(), Toast.LENGTH_SHORT).show();
            ex.printStackTrace();
        }
    }

    /**
     * Must run after rootView is inflated and before applyFonts and the listener setup, which use
     * these views. It also loads operatorList from the database.
     */
    private void bindViews() {
        this.customerIdInput = (EditText) this.rootView.findViewById(R.id.customerid_edttxt);
        this.selectOperatorView = (TextView) this.rootView.findViewById(R.id.dth_selectoper);
        this.rechargeButton = (Button) this.rootView.findViewById(R.id.dth_recharge_btn);
        this.amountInput = (EditText) this.rootView.findViewById(R.id.dth_amount_edttxt);
        // Assigned without a cast; the generic findViewById returns the TextView type this field
        // declares.
        this.customerInfoView = this.rootView.findViewById(R.id.img_browse_plans);
        this.smsPinInput = (EditText) this.rootView.findViewById(R.id.mobile_smspin_edttxt);
        this.operatorNameView = (TextView) this.rootView.findViewById(R.id.dth_oprName);
        // Loading happens during view creation, so an empty operator table shows its error dialog
        // as soon as the screen opens.
        this.operatorList = loadOperators(getActivity(),serviceTypeId);
        this.operatorImageView = (ImageView) this.rootView.findViewById(R.id.dth_oprimg);
        this.operatorInfoLayout = (LinearLayout) this.rootView.findViewById(R.id.dth_imgopr_edt_lay);

        // The pin field is shown only in PIN mode, matching the pin check in
        // RechargeClickListener.
        if(AppSettings.isSmsPinRequired())
            smsPinInput.setVisibility(View.VISIBLE);
        else
            smsPinInput.setVisibility(View.GONE);
    }

    /**
     * Relies on bindViews having filled these fields. Every field uses the shared
     * BasePage.appTypeface.
     */
    private void applyFonts() {
        this.customerIdInput.setTypeface(BasePage.appTypeface);
        this.rechargeButton.setTypeface(BasePage.appTypeface);
        this.amountInput.setTypeface(BasePage.appTypeface);
        this.smsPinInput.setTypeface(BasePage.appTypeface);
        this.customerInfoView.setTypeface(BasePage.appTypeface);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout root must be a RelativeLayout because of this cast. attachToRoot is false
        // because the fragment framework attaches the returned view itself.
        this.rootView = (RelativeLayout) inflater.inflate(R.layout.fragment_dth, container, false);

        // Created before bindViews so that its instance helpers exist before any listener fires.
        basePage=new BasePage();
        bindViews();
        applyFonts();
        this.customerInfoView.setOnClickListener(new CheckInfoClickListener());
        this.rechargeButton.setOnClickListener(new RechargeClickListener());
        // The image and the select text open the same picker. The image row shows only after a
        // selection and the text only before one, so each state offers one way back in.
        this.operatorImageView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                showOperatorPicker();
            }
        });

        this.selectOperatorView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                showOperatorPicker();
            }
        });

        return this.rootView;
    }

    /**
     * Builds one OperatorItem per row of the operator table whose ServiceType equals
     * serviceTypeId, reading five columns by name. A null or empty cursor shows an error dialog
     * and returns an empty list, while an exception returns null. The finally block closes the
     * cursor and helper on every return path.
     */
    public ArrayList<OperatorItem> loadOperators(Context context, int serviceTypeId) {
        Cursor cursor = null;

        try {
            dbHelper = new DatabaseHelper(context);
            // serviceTypeId is an int, so the query text reads, for example, "... Where
            // ServiceType=2".
            String sSQL = "Select * From " + DatabaseHelper.TABLE_OPERATOR + " Where ServiceType=" + serviceTypeId;
            cursor = dbHelper.query(sSQL, DatabaseHelper.TABLE_OPERATOR);
            ArrayList<OperatorItem> operatorItems = new ArrayList();
            if (cursor == null || cursor.getCount() <= 0) {
                BasePage.showErrorDialog(getContext(), "Operator Not Found,Please try after sometime", R.drawable.error);
                return operatorItems;
            }
            // A do/while is used so the first row is read before moveToNext; the count check above
            // guarantees that row exists.
            cursor.moveToFirst();
            do {
                String operatorID = cursor.getString(cursor.getColumnIndex("OperatorID"));
                String serviceName = cursor.getString(cursor.getColumnIndex("ServiceName"));
                String SMSCode = cursor.getString(cursor.getColumnIndex("SMSCode"));
                String mserviceID = cursor.getString(cursor.getColumnIndex("ServiceID"));
                String mplanlink = cursor.getString(cursor.getColumnIndex("PLANS_LINK"));

                OperatorItem item = new OperatorItem();
                item.setServiceName(serviceName);
                item.setSmsCode(SMSCode);
                item.setOperatorId(operatorID);
                item.setServiceId(mserviceID);
                item.setPlansLink(mplanlink);
                operatorItems.add(item);
            } while (cursor.moveToNext());
            return operatorItems;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (cursor != null) cursor.close();
            dbHelper.close();
        }
    }
    /**
     * Builds a new picker dialog on each call and fills a two-column grid with the full
     * operatorList. Typing three or more characters replaces the grid with a database prefix
     * search, and clearing the field restores the full list. Each adapter gets this fragment as
     * its listener, so a tap ends in onOperatorSelected, which closes the dialog.
     */
    void showOperatorPicker() {
        operatorDialog = new Dialog(getActivity(), R.style.DialogSlideAnim);
        operatorDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        // Android requires window features to be requested before setContentView, so this call
        // comes before the layout is set.
        operatorDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        operatorDialog.setContentView(R.layout.select_opertor);
        operatorDialog.setCancelable(true);

        final EditText searchInput = (EditText) operatorDialog.findViewById(R.id.dialog_et_operator);

        TextView noOperatorView = (TextView) operatorDialog.findViewById(R.id.dialog_et_nooperator);
        // Keeps the keyboard hidden when the dialog opens, so the grid shows first.
        operatorDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        searchInput.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String s1 = s.toString();
                Log.d("text", "" + s1);
                int number = s1.length();
                // Shorter input leaves the grid unchanged. For example "ai" does nothing, while
                // "air" runs the query.
                if (operatorList != null && number >= 3) {
                    Cursor cursor = null;
                    try {

                        dbHelper = new DatabaseHelper(getContext());
                        // Single quotes are doubled so that input like "a'b" becomes 'a''b%' in
                        // the LIKE, which matches names that start with the typed text.
                        // ServiceType keeps the search within this screen's operators.
                        String sSQL = "Select * From " + DatabaseHelper.TABLE_OPERATOR + " Where ServiceName like '" + s1.replace("'", "''") + "%'" + "AND ServiceType=" + serviceTypeId;
                        cursor = dbHelper.query(sSQL, DatabaseHelper.TABLE_OPERATOR);
                        ArrayList<OperatorItem> operatorItems = new ArrayList();
                        if (cursor != null && cursor.getCount() > 0) {
                            cursor.moveToFirst();
                            do {
                                String operatorID = cursor.getString(cursor.getColumnIndex("OperatorID"));
                                String serviceName = cursor.getString(cursor.getColumnIndex("ServiceName"));
                                String SMSCode = cursor.getString(cursor.getColumnIndex("SMSCode"));
                                String mserviceID = cursor.getString(cursor.getColumnIndex("ServiceID"));
                                String mplanlink = cursor.getString(cursor.getColumnIndex("PLANS_LINK"));

                                OperatorItem item = new OperatorItem();
                                item.setServiceName(serviceName);
                                item.setSmsCode(SMSCode);
                                item.setOperatorId(operatorID);
                                item.setServiceId(mserviceID);
                                item.setPlansLink(mplanlink);
                                operatorItems.add(item);
                            } while (cursor.moveToNext());
                            // A new adapter and layout manager are installed for each keystroke
                            // that matches something.
                            OperatorAdapter adapter = new OperatorAdapter(getActivity(), R.layout.gridview_operator_row, operatorItems, "d", DthFragment.this);
                            operatorRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
                            operatorRecyclerView.setItemAnimator(new DefaultItemAnimator());
                            operatorRecyclerView.setAdapter(adapter);

                        } else {
                            // Shown again on every keystroke of three or more characters that
                            // still matches no operator.
                            BasePage.showErrorDialog(getContext(), "Operator Not Found,Please try after sometime or Invalid Operator Character", R.drawable.error);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        if (cursor != null) cursor.close();
                        dbHelper.close();
                    }

                }
            }
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Runs before each change and only sets focusability, so it has no effect on the
                // filtering.
                searchInput.setFocusable(true);
            }
            public void afterTextChanged(Editable s) {
                // An emptied search field brings back the full preloaded operatorList instead of
                // querying the database again.
                if (searchInput.getText().toString().equals("")) {
                    try {
                        OperatorAdapter adapter = new OperatorAdapter(getActivity(), R.layout.gridview_operator_row, operatorList, "d", DthFragment.this);
                        operatorRecyclerView.setLayoutManager(new GridLayoutManager(getContext(),2));
                        operatorRecyclerView.setItemAnimator(new DefaultItemAnimator());
                        operatorRecyclerView.setAdapter(adapter);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        Crashlytics.logException(ex);
                    }
                }

            }
        });
        // With no operators the search box is hidden and the no-operator text is shown. In that
        // case the recycler is never looked up or bound.
        if (!operatorList.isEmpty()) {
            operatorRecyclerView = (RecyclerView) operatorDialog.findViewById(R.id.dialog_operator);
            OperatorAdapter adapter = new OperatorAdapter(getActivity(), R.layout.gridview_operator_row, operatorList, "d", this);
            operatorRecyclerView.setLayoutManager(new GridLayoutManager(getContext(),2));
            operatorRecyclerView.setItemAnimator(new DefaultItemAnimator());
            operatorRecyclerView.setAdapter(adapter);

        } else {
            searchInput.setVisibility(View.GONE);
            noOperatorView.setVisibility(View.VISIBLE);
        }
        operatorDialog.show();
    }
    /**
     * Stores the chosen operator, swaps the select text for the operator row, and loads its logo.
     * The logo comes from a bundled drawable first, then a saved file, and otherwise a placeholder
     * plus a download request. It then closes operatorDialog, so it expects the picker to be open.
     */
    @Override
    public void onOperatorSelected(String operName, String serviceID, String smsCode)
    {
        operatorName = operName;
        serviceId = serviceID;
        this.smsCode = smsCode;
        this.operatorInfoLayout.setVisibility(View.VISIBLE);
        selectOperatorView.setVisibility(View.GONE);
        this.operatorNameView.setText(operatorName);

        // External storage is used when basePage reports it mounted, and the data directory is
        // used otherwise.
        if(basePage.isExternalStorageMounted())
            storageRoot = Environment.getExternalStorageDirectory();
        else
            storageRoot = Environment.getDataDirectory();

        // For example, serviceId "17" with app title T gives the path root/T/17.jpg.
        logoFile=new File(storageRoot.getAbsoluteFile() + "/" +SessionSettings.getAppTitle() + "/" + serviceId + ".jpg");

        // bundled logos are named "d" + smsCode; otherwise a downloaded file is used
        operatorImageName="d"+smsCode;
        // getIdentifier returns 0 when no such drawable exists. For example, smsCode "XY"
        // looks for a drawable named "dXY".
        operatorImageResId = getResources().getIdentifier(operatorImageName, "drawable", getActivity().getPackageName());

        // A non-zero id means a drawable with that name is bundled, and that always takes
        // precedence over a file on storage.
        if(operatorImageResId != 0) {
            RequestCreator creator = Picasso.get().load(operatorImageResId);
            creator.placeholder(R.drawable.imagenotavailable);
            creator.fit();
            creator.error(R.drawable.imagenotavailable);
            creator.into(operatorImageView);
        }
        else{
        if(!logoFile.exists())
        {
            try {
                // The placeholder is displayed first, then basePage is asked to fetch the logo for
                // this serviceId and image name.
                RequestCreator creator = Picasso.get().load(R.drawable.imagenotavailable);
                creator.fit();
                creator.placeholder(R.drawable.imagenotavailable);
                creator.error(R.drawable.imagenotavailable);
                creator.into(operatorImageView);
                basePage.downloadServiceLogo(getContext(),serviceId,operatorImageName,"959");
            }catch (Exception ex)
            {
                ex.printStackTrace();
            }
        } else{
            // A logo file found at logoFile is loaded from disk, with the placeholder used while
            // loading and on error.
            RequestCreator creator = Picasso.get().load(logoFile);
            creator.fit();
            creator.placeholder(R.drawable.imagenotavailable);
            creator.error(R.drawable.imagenotavailable);
            creator.into(operatorImageView);
        }
        }
        operatorDialog.dismiss();
    }
    /**
     * Clears the inputs and hides the operator row whenever the fragment pauses, so the user
     * returns to the "select operator" state. The stored operatorName, serviceId and smsCode
     * fields keep their values.
     */
    @Override
    public void onPause() {
        super.onPause();
        customerIdInput.setText("");
        amountInput.setText("");
        smsPinInput.setText("");
        customerIdInput.requestFocus();
        this.operatorInfoLayout.setVisibility(View.GONE);
        selectOperatorView.setVisibility(View.VISIBLE);
    }

}
