/*
 * Lets the user pick a bill-payment operator from a local database table, then builds that
 * service's input form from a remote field list and sends verify or payment requests for it. A tap
 * on the operator box opens a dialog filled by loadOperators, and the OperatorAdapter reports the
 * choice back through onOperatorSelected. That call starts loadFieldList, whose UB_GetFieldList
 * reply refills fieldList and adds one tagged text field or spinner per entry, and each spinner
 * loads its options with its own UB_GetMasterList request. The recharge and verify buttons read
 * the views back by tag ("FIELD"+id, "spinner"+id, "FIELDPIN"), join them into fieldData and post
 * it as a SOAP message. fieldList, fieldData, serviceId and amountFieldTag are shared between
 * these steps, so a service must be chosen and its field list loaded before either button does
 * anything useful.
 */
package com.qualato.billpay;

import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norvalia.BasePage;
import com.norvalia.HelperLib.DatabaseHelper;
import com.norvalia.HelperLib.SessionManage;
import com.norvalia.model.AppSettings;
import com.norvalia.model.ItemRecord;
import com.norvalia.model.OperatorItem;
import com.norvalia.model.SessionSettings;
import com.norvalia.customView.CustomEditText;
import com.norvalia.listener.OperatorSelectionListener;
import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;
import com.crashlytics.android.Crashlytics;
import com.qualato.R;
import com.qualato.adapter.OperatorAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Passed as the listener into every OperatorAdapter it creates, so a tap on an operator in the
 * dialog's grid comes back to onOperatorSelected on this same instance.
 */
public class BillPaymentFragment extends Fragment implements OperatorSelectionListener {

    RelativeLayout rootView;
    BasePage basePage;
    EditText operatorEdit;
    /**
     * One record per server field, in the order the views were added; rebuilt on each successful
     * UB_GetFieldList reply and walked by collectFieldData, clearFieldValues and
     * validateAndCollectVerifyData.
     */
    private ArrayList<ItemRecord> fieldList;
    /**
     * Entered form data as "FLDID|value" pairs joined by "$", for example "101|9876$102|A";
     * written by the three collectors and sent as the DATA element of the verify and payment
     * requests.
     */
    private String fieldData;
    /**
     * Operator cache for the dialog; refilled only when null or empty, and never replaced by
     * search results, so clearing the search box can restore the full list.
     */
    private ArrayList<OperatorItem> operators = new ArrayList<>();
    RecyclerView operatorRecycler;
    /**
     * Service id of the chosen operator, set in onOperatorSelected and sent as SID in the
     * field-list, verify and payment requests.
     */
    private String serviceId;
    /**
     * Shared helper slot; loadOperators and each search query put a new DatabaseHelper here and
     * close it in their own finally block.
     */
    DatabaseHelper dbHelper = null;
    /**
     * Copied from the "position" argument on each operator-box tap and used as the ServiceType
     * filter in both operator queries.
     */
    int serviceType;
    /**
     * Set to "FIELD"+FLDID for a field whose FLDNAME is exactly "Customer Name", and only while
     * parsing an array-shaped STMSG.
     */
    String customerNameTag;
    /**
     * Tag of the amount text field, reset to null at the start of each successful field-list parse
     * and set from the ISAF flag; the verify reply writes its BAMT value into the field with this
     * tag.
     */
    String amountFieldTag;

    /**
     * Reads all rows of TABLE_OPERATOR whose ServiceType equals the given number and maps
     * ServiceName and ServiceID into OperatorItem objects. The result is an empty list when no row
     * matches and null when any exception is thrown, so callers must handle both.
     */
    public ArrayList<OperatorItem> loadOperators(Context context, int serviceType) {
        ArrayList<OperatorItem> operatorItemList;
        Cursor cursor = null;

        try {
            dbHelper = new DatabaseHelper(context);
            cursor = dbHelper.query("Select * From " + DatabaseHelper
                    .TABLE_OPERATOR + " Where ServiceType=" + serviceType, DatabaseHelper.TABLE_OPERATOR);
            operatorItemList = new ArrayList<OperatorItem>();

            // The count check comes first because the do-while reads the current row before
            // calling moveToNext, which needs at least one row.
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    String operatorName = cursor.getString(cursor.getColumnIndex("ServiceName"));
                    String operatorServiceId = cursor.getString(cursor.getColumnIndex("ServiceID"));

                    OperatorItem operatorItem = new OperatorItem();
                    operatorItem.setServiceName(operatorName);
                    operatorItem.setServiceId(operatorServiceId);
                    operatorItemList.add(operatorItem);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Returning null from inside the try still runs the finally block below, so the cursor
            // and helper are closed on the failure path too.
            return null;
        } finally {
            // Closing here covers the normal path, the empty path and the exception path, so no
            // cursor is left open whichever way the method ends.
            if (cursor != null) cursor.close();
            dbHelper.close();
        }
        return operatorItemList;
    }


    /**
     * Stores num under "position"; OperatorClickListener reads that key back as serviceType, so a
     * fragment built without these arguments has no service type to query with.
     */
    public BillPaymentFragment newInstance(int num) {

        BillPaymentFragment fragment = new BillPaymentFragment();

        Bundle args = new Bundle();
        args.putInt("position", num);
        fragment.setArguments(args);

        return fragment;
    }

    LinearLayout fieldContainer;
    Button rechargeButton;
    Button verifyButton;


    /**
     * Must run after rootView is inflated, because every listener set in onCreateView and every
     * later view lookup goes through these references.
     */
    private void bindViews() {
        fieldContainer = (LinearLayout) rootView.findViewById(R.id.detail_container);
        operatorEdit = (EditText) rootView.findViewById(R.id.dth_operator_edt_txt);
        verifyButton = (Button) rootView.findViewById(R.id.ele_verify_btn);
        rechargeButton = (Button) rootView.findViewById(R.id.ele_recharge_btn);
    }

    /**
     * Replaced on each showOperatorDialog call; onOperatorSelected dismisses whichever dialog was
     * created last.
     */
    Dialog operatorDialog;

    /**
     * Builds a slide-in dialog holding a search box and a two-column operator grid. It loads
     * operators if none are cached, wires a prefix search against the database, deletes cached
     * operator images once when storage permission is held, and then shows either the grid or the
     * "no operator" text.
     */
    void showOperatorDialog(EditText edittext) {
        operatorDialog = new Dialog(requireActivity(), R.style.DialogSlideAnim);
        operatorDialog.getWindow()
                .setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        operatorDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        operatorDialog.setContentView(R.layout.select_opertor);
        operatorDialog.setCancelable(true);

        EditText editText = (EditText) operatorDialog.findViewById(R.id.dialog_et_operator);
        ListView lvLOB = (ListView) operatorDialog.findViewById(R.id.dialog_operator_lv);
        operatorRecycler = (RecyclerView) operatorDialog.findViewById(R.id.dialog_operator);

        // Only an empty or null cache triggers a reload, so after the first successful load every
        // later opening reuses the same list.
        if (operators == null || operators.isEmpty()) {
            operators = loadOperators(getActivity(), serviceType);
        }

        TextView tvReport = (TextView) operatorDialog.findViewById(R.id.dialog_et_nooperator);
        operatorDialog.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // Two paths update the grid: onTextChanged runs a database prefix search once at least
        // three characters are typed, and afterTextChanged puts the full cached list back when the
        // box is emptied.
        editText.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                // Restores the unfiltered operator grid when the search text becomes empty,
                // undoing any earlier filtered result.
                if (editText.getText().toString().equals("")) {
                    try {
                        OperatorAdapter mAdapter = new OperatorAdapter(getActivity(),
                                R.layout.gridview_operator_row, operators, "", BillPaymentFragment.this);
                        operatorRecycler.setLayoutManager(new GridLayoutManager(getContext(), 2));
                        operatorRecycler.setItemAnimator(new DefaultItemAnimator());
                        operatorRecycler.setAdapter(mAdapter);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        Crashlytics.logException(ex);
                    }
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                editText.setFocusable(true);
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String search = s.toString();
                Log.d("text", "" + search);
                int textlength = search.length();
                // A null cache means loadOperators failed, and the dialog then shows its "no
                // operator" state, so there is nothing to search.
                if (operators == null) {
                    return;
                }

                // Searching starts at three characters: typing "Ai" leaves the grid as it is, and
                // "Air" runs a query for names starting with "Air".
                if (textlength < 3) {
                    return;
                }
                Cursor cursor = null;
                try {
                    // The query combines a ServiceName LIKE prefix match (typed text plus "%")
                    // with the same ServiceType filter as loadOperators, so the search never
                    // crosses into another service type.
                    dbHelper = new DatabaseHelper(getContext());
                    // quotes are doubled so the typed text stays inside the SQL literal
                    cursor = dbHelper.query("Select * From " +
                            DatabaseHelper.TABLE_OPERATOR + " Where ServiceName like '" + search.replace("'", "''") + "%'AND ServiceType=" + serviceType, DatabaseHelper.TABLE_OPERATOR);

                    ArrayList<OperatorItem> operatorItemList = new ArrayList<OperatorItem>();
                    // Matches go into a local list and a new adapter only; the operators cache is
                    // left untouched, so afterTextChanged can still show the full list later.
                    if (cursor != null && cursor.getCount() > 0) {
                        cursor.moveToFirst();
                        do {
                            String operatorName = cursor.getString(cursor.getColumnIndex("ServiceName"));
                            String operatorServiceId = cursor.getString(cursor.getColumnIndex("ServiceID"));

                            OperatorItem operatorItem = new OperatorItem();
                            operatorItem.setServiceName(operatorName);
                            operatorItem.setServiceId(operatorServiceId);
                            operatorItemList.add(operatorItem);
                        } while (cursor.moveToNext());

                        OperatorAdapter mAdapter = new OperatorAdapter(getActivity(),
                                R.layout.gridview_operator_row, operatorItemList, "", BillPaymentFragment.this);
                        operatorRecycler.setLayoutManager(new GridLayoutManager(getContext(), 2));
                        operatorRecycler.setItemAnimator(new DefaultItemAnimator());
                        operatorRecycler.setAdapter(mAdapter);
                    } else {
                        // With no match, an error dialog appears and the grid keeps whatever
                        // adapter it had before this keystroke.
                        BasePage.showErrorDialog(getContext(), "Operator Not Found,Please try after sometime or Invalid Operator Character", R.drawable.error);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                } finally {
                    if (cursor != null) cursor.close();
                    dbHelper.close();
                }
            }
        });

        // When either storage permission is missing, the permissions are requested with request
        // code 1 and the image cleanup below is skipped for this opening.
        String[] PERMISSIONS = {android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.READ_EXTERNAL_STORAGE};
        if (!BasePage.hasPermissions(getContext(), PERMISSIONS)) {
            ActivityCompat.requestPermissions(getActivity(), PERMISSIONS,
                    1);
        } else {
            SessionManage mSession = new SessionManage(getContext());
            // The cleanup loop runs only while getPreference("0") returns an empty string; once
            // the loop finishes, "1" is stored under the same key so later dialogs skip it.
            String isOperatorImageDeleted = mSession.getPreference("0");
            if (isOperatorImageDeleted.equals("")) {
                try {
                    // remove cached operator images once
                    for (int o = 0; o < operators.size(); o++) {
                        File root;
                        // Images are looked for under the external storage root when it is mounted
                        // and under the data directory otherwise, at root/appTitle/imageName.jpg,
                        // and only if the app-title folder exists.
                        if (basePage.isExternalStorageMounted() == true) {
                            root = Environment.getExternalStorageDirectory();
                        } else {
                            root = Environment.getDataDirectory();
                        }
                        File dir = new File(root.getAbsoluteFile() + "/" + SessionSettings.getAppTitle());

                        if (dir.exists()) {
                            File file = new File(root.getAbsoluteFile() + "/" + SessionSettings.getAppTitle() +
                                    "/" + operators.get(o).getImageName() + ".jpg");
                            if (file.exists()) {
                                file.delete();
                            }
                        }
                    }
                    // The flag is stored only when the loop finishes without an exception; a null
                    // operators list makes operators.size() throw NullPointerException, leaving
                    // the flag unset so the cleanup runs again on the next opening.
                    mSession.setPreference("0", "1");
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();

                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }
        }


        // With operators available, the grid shows them in two columns; otherwise the list, grid
        // and search box are hidden and the report text is shown instead.
        if (operators != null && operators.size() > 0) {
            OperatorAdapter mAdapter = new OperatorAdapter(getActivity(),
                    R.layout.gridview_operator_row, operators, "", this);
            operatorRecycler.setLayoutManager(new GridLayoutManager(getContext(), 2));
            operatorRecycler.setItemAnimator(new DefaultItemAnimator());
            operatorRecycler.setAdapter(mAdapter);
        } else {
            lvLOB.setVisibility(View.GONE);
            operatorRecycler.setVisibility(View.GONE);
            editText.setVisibility(View.GONE);
            tvReport.setVisibility(View.VISIBLE);
        }
        operatorDialog.show();
    }

    /**
     * Reads "position" from the fragment arguments on every tap, so the arguments set by
     * newInstance must be present or getArguments() is null here.
     */
    class OperatorClickListener implements View.OnClickListener {
        public void onClick(View view) {
            serviceType = getArguments().getInt("position");
            showOperatorDialog(operatorEdit);
        }
    }

    /**
     * Called by OperatorAdapter when an operator is tapped. The old form views are removed before
     * loadFieldList adds new ones, because lookups go by tag and findViewWithTag returns the first
     * match it finds, so leftover views from the previous service would be read instead of the new
     * ones. The dialog is closed right away while the field-list request is still running.
     */
    @Override
    public void onOperatorSelected(String operatorName, String serviceId, String smsCode) {
        this.serviceId = serviceId;
        operatorEdit.setText(operatorName);
        if (fieldContainer.getChildCount() > 0) {
            fieldContainer.removeAllViews();
        }
        loadFieldList(serviceId);
        operatorDialog.dismiss();
    }

    /**
     * Inflates the layout, binds the views and wires the operator box, the recharge button and the
     * verify button; the form itself stays empty until an operator is chosen.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = (RelativeLayout) inflater.inflate(R.layout.fragment_ele, container, false);
        // This instance serves the calls that are made on an object rather than statically, such
        // as validatePin and isExternalStorageMounted.
        basePage = new BasePage();

        bindViews();
        // operator click listener
        operatorEdit.setOnClickListener(new OperatorClickListener());

        /* *
         * Recharge click listener
         * */
        rechargeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // Order of checks: collect and validate the form, check the PIN when the setting
                // requires one, check the network, and only then show the progress dialog and send
                // the UBBP request.
                try {
                    if (!collectFieldData()) {
                        return;
                    }
                    if (fieldData.isEmpty()) {
                        BasePage.showErrorDialog(getContext(), "Fill all require field", R.drawable.error);
                        return;
                    }
                    if (AppSettings.isSmsPinRequired()) {
                        // The PIN field is added by loadFieldList with the unprefixed tag
                        // "FIELDPIN" and is not part of fieldList, so its value never goes into
                        // DATA; it is only checked locally by validatePin before sending.
                        EditText smsPinEditText = (EditText) container.findViewWithTag("FIELDPIN");
                        String pin = smsPinEditText.getText().toString();
                        if (!basePage.validatePin(getContext(), pin)) {
                            smsPinEditText.setError(BasePage.pinErrorMessage);
                            smsPinEditText.requestFocus();
                            return;
                        }
                    }
                    if (!BasePage.isNetworkConnected(getActivity())) {
                        BasePage.showErrorDialog(getContext(), getResources().getString(R.string.checkinternet), R.drawable.error);
                        return;
                    } else {
                        BasePage.showProgressDialog(getActivity());
                    }
                    // The payment request carries the mobile number and SMS password from
                    // AppSettings, the chosen service id, and the joined field data, for example
                    // DATA "101|9876$102|A".
                    String StrXML = "<MRREQ><REQTYPE>UBBP</REQTYPE><MOBILENO>" + AppSettings.getMobileNumber().trim() + "</MOBILENO><SMSPWD>" + AppSettings.getSmsPin().trim()
                            + "</SMSPWD><SID>" + serviceId + "</SID><DATA>" + fieldData.trim() + "</DATA></MRREQ>";
                    String METHOD_NAME = "UB_BillPayment";
                    String URL = SessionSettings.getServiceBaseUrl() + "service.asmx";


                    // The XML is wrapped by buildSoapEnvelope, posted as raw bytes with a SOAP
                    // content type to the base URL plus "service.asmx", and tagged with the method
                    // name.
                    String soapMessage = BasePage.buildSoapEnvelope(StrXML, METHOD_NAME);
                    ANRequest.PostRequestBuilder requestBuilder = AndroidNetworking.post(URL);
                    requestBuilder.setContentType("application/soap+xml");
                    requestBuilder.addByteBody(soapMessage.getBytes());
                    requestBuilder.setTag(METHOD_NAME);
                    requestBuilder.setPriority(Priority.HIGH);

                    requestBuilder.build().getAsString(new StringRequestListener() {
                        @Override
                        public void onError(ANError anError) {
                            BasePage.dismissProgressDialog();
                            BasePage.showErrorDialog(getActivity(), getResources().getString(R.string.common_error), R.drawable.error);
                        }

                        @Override
                        public void onResponse(String response) {

                            JSONObject jobj = null;
                            try {
                                // The JSON sits inside the SOAP envelope, so the text from the
                                // first "{" through the last "}" is parsed; for
                                // "<r>{\"MRRESP\":{...}}</r>" that gives "{\"MRRESP\":{...}}".
                                jobj = new JSONObject(response.substring(response.indexOf("{"), response.lastIndexOf("}") + 1));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            try {
                                if (jobj != null) {

                                    JSONObject jObject = jobj.getJSONObject("MRRESP");
                                    int responseCode = jObject.getInt("STCODE");
                                    // STCODE 0 means success: the message is shown with the
                                    // success icon and clearFieldValues empties the mandatory
                                    // inputs for the next payment; any other code shows STMSG with
                                    // the error icon.
                                    if (responseCode == 0) {
                                        String msg = jObject.getString("STMSG");
                                        BasePage.showErrorDialog(getActivity(), msg, R.drawable.success);
                                        clearFieldValues();
                                    } else {
                                        String msg = jObject.getString("STMSG");
                                        BasePage.showErrorDialog(getActivity(), msg, R.drawable.error);
                                    }
                                } else {
                                    BasePage.showErrorDialog(getActivity(), "Data Parsing Error", R.drawable.error);
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                                BasePage.showErrorDialog(getActivity(), "Data Parsing Error", R.drawable.error);
                            }
                            // Runs after both the success and the failure branch, so the progress
                            // dialog from the click closes once the reply has been handled.
                            BasePage.dismissProgressDialog();
                        }
                    });
                } catch (Exception ex) {
                    // Covers exceptions thrown after showProgressDialog, such as a failure while
                    // building the request, so the progress dialog does not stay open.
                    ex.printStackTrace();
                    BasePage.dismissProgressDialog();
                }
            }

        });

        /* *
         * Verify Recharge data
         * */
        verifyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Verification uses its own validator, which requires text fields by the ISPF
                    // flag instead of ISMND, so which fields count as required can differ from
                    // those checked for payment.
                    if (!validateAndCollectVerifyData()) {
                        return;
                    }
                    if (fieldData.isEmpty()) {
                        BasePage.showErrorDialog(getContext(), getResources().getString(R.string.allfild), R.drawable.error);
                        return;
                    }
                    if (!BasePage.isNetworkConnected(getContext())) {
                        BasePage.showErrorDialog(getContext(), getResources().getString(R.string.checkinternet), R.drawable.error);
                        return;
                    } else {
                        BasePage.showProgressDialog(getContext());
                    }
                    // Same envelope as payment but with REQTYPE UBVB and method UB_VerifyBill; no
                    // PIN check is made before sending.
                    String StrXML = "<MRREQ><REQTYPE>UBVB</REQTYPE><MOBILENO>" + AppSettings.getMobileNumber().trim() + "</MOBILENO><SMSPWD>" + AppSettings.getSmsPin().trim()
                            + "</SMSPWD><SID>" + serviceId + "</SID><DATA>" + fieldData + "</DATA></MRREQ>";
                    String METHOD_NAME = "UB_VerifyBill";
                    String URL = SessionSettings.getServiceBaseUrl() + "service.asmx";


                    String soapMessage = BasePage.buildSoapEnvelope(StrXML, METHOD_NAME);
                    ANRequest.PostRequestBuilder requestBuilder = AndroidNetworking.post(URL);
                    requestBuilder.setContentType("application/soap+xml");
                    requestBuilder.addByteBody(soapMessage.getBytes());
                    requestBuilder.setTag(METHOD_NAME);
                    requestBuilder.setPriority(Priority.HIGH);

                    requestBuilder.build().getAsString(new StringRequestListener() {
                        @Override
                        public void onError(ANError anError) {
                            BasePage.dismissProgressDialog();
                        }

                        @Override
                        public void onResponse(String response) {

                            JSONObject jobj = null;
                            try {
                                jobj = new JSONObject(response.substring(response.indexOf("{"), response.lastIndexOf("}") + 1));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            try {
                                if (jobj != null) {

                                    JSONObject jObject = jobj.getJSONObject("MRRESP");
                                    int responseCode = jObject.getInt("STCODE");
                                    if (responseCode == 0) {
                                        // On success STMSG is an object, and each key becomes a
                                        // line "key : value" with hyphens in the key turned into
                                        // spaces; {"Due-Date":"5","Bill-Amount":"250"} becomes
                                        // "Due Date : 5\nBill Amount : 250\n", in the key
                                        // iterator's order.
                                        JSONObject msgObject = jObject.getJSONObject("STMSG");

                                        StringBuilder stringBuilder = new StringBuilder();
                                        Iterator<String> iter = msgObject.keys();
                                        while (iter.hasNext()) {
                                            String key = iter.next();
                                            String value = msgObject.getString(key);
                                            stringBuilder.append(key.replace("-", " "))
                                                    .append(" : ").append(value).append("\n");
                                        }
                                        // BAMT from the reply is copied into the amount field;
                                        // when no field had ISAF 1, amountFieldTag is null, the
                                        // lookup finds nothing, and the null check skips the
                                        // write.
                                        EditText amountEditText = (EditText) container.findViewWithTag(amountFieldTag);
                                        if (amountEditText != null) amountEditText.setText(jObject.getString("BAMT"));

                                        BasePage.showErrorDialog(getActivity(), stringBuilder.toString(), R.drawable.success);
                                    } else {
                                        BasePage.showErrorDialog(getContext(), jObject.getString("STMSG"), R.drawable.error);
                                        BasePage.dismissProgressDialog();
                                    }
                                } else {
                                    BasePage.showErrorDialog(getContext(), "Data Parsing Error", R.drawable.error);
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                                BasePage.showErrorDialog(getContext(), "Data Parsing Error", R.drawable.error);
                                BasePage.dismissProgressDialog();
                            }
                            BasePage.dismissProgressDialog();
                        }
                    });

                } catch (Exception ex) {
                    ex.printStackTrace();
                    BasePage.dismissProgressDialog();
                }
            }
        });
        return rootView;

    }

    /**
     * Replaced with a new empty list each time a master-list reply succeeds.
     */
    ArrayList<OptionItem> optionItems;

    /**
     * Each pause clears the operator box back to its hint, while the form views, serviceId and
     * fieldList stay as they were.
     */
    @Override
    public void onPause() {
        super.onPause();
        operatorEdit.setHint("Select Operator");
        operatorEdit.setText("");
    }

    /**
     * Loads the input fields of the selected service.
     */
    private void loadFieldList(String serviceId) {
        // Fetches the field definitions for a service and builds the form from them. A successful
        // reply rebuilds fieldList, adds the views in server order, appends the PIN field when
        // required and shows or hides the verify button by ISVBE; a failing reply clears the form
        // and hides the recharge button.
        try {

            // The network check comes before showProgressDialog, so an offline call returns
            // without leaving a progress dialog open.
            if (!BasePage.isNetworkConnected(getContext())) {
                BasePage.showErrorDialog(getContext(),
                        getResources().getString(R.string.checkinternet), R.drawable.error);
                return;
            } else {
                // progress dialog
                BasePage.showProgressDialog(getContext());
            }

            // REQTYPE UBGFL sends only the credentials and SID, with no DATA element.
            String StrXML = "<MRREQ><REQTYPE>UBGFL</REQTYPE><MOBILENO>" + AppSettings.getMobileNumber().trim() + "</MOBILENO><SMSPWD>" + AppSettings.getSmsPin().trim()
                    + "</SMSPWD><SID>" + serviceId + "</SID></MRREQ>";
            String METHOD_NAME = "UB_GetFieldList";
            String URL = SessionSettings.getServiceBaseUrl() + "service.asmx";

            String soapMessage = BasePage.buildSoapEnvelope(StrXML, METHOD_NAME);
            ANRequest.PostRequestBuilder requestBuilder = AndroidNetworking.post(URL);
            requestBuilder.setContentType("application/soap+xml");
            requestBuilder.addByteBody(soapMessage.getBytes());
            requestBuilder.setTag(METHOD_NAME);
            requestBuilder.setPriority(Priority.HIGH);

            requestBuilder.build().getAsString(new StringRequestListener() {
                @Override
                public void onError(ANError anError) {
                    BasePage.dismissProgressDialog();
                }

                @Override
                public void onResponse(String response) {

                    JSONObject jobj = null;
                    try {
                        jobj = new JSONObject(response.substring(response.indexOf("{"), response.lastIndexOf("}") + 1));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    try {
                        if (jobj != null) {

                            JSONObject jObject = jobj.getJSONObject("MRRESP");
                            int responseCode = jObject.getInt("STCODE");

                            if (responseCode == 0) {

                                // fieldList and amountFieldTag start fresh only on a successful
                                // reply, so a failing reply does not reset them.
                                fieldList = new ArrayList<>();
                                amountFieldTag = null;
                                // STMSG is an array when the service has several fields and a
                                // single object when it has one; both branches build the same
                                // record and the same kind of view.
                                if (jObject.get("STMSG") instanceof JSONArray) {
                                    JSONArray menuArray = jObject.getJSONArray("STMSG");

                                    for (int i = 0; i < menuArray.length(); i++) {
                                        JSONObject menuObject = menuArray.getJSONObject(i);
                                        // ItemRecord fields carry the server keys: fieldId =
                                        // FLDID, fieldName = FLDNAME, fieldType = FLDTYPE, verifyFlag = ISPF.
                                        // collectFieldData, clearFieldValues and
                                        // validateAndCollectVerifyData read them back through this
                                        // mapping.
                                        ItemRecord itemRecord = new ItemRecord();
                                        itemRecord.setFieldId(menuObject.getString("FLDID"));
                                        itemRecord.setFieldName(menuObject.getString("FLDNAME"));
                                        itemRecord.setFieldType(menuObject.getString("FLDTYPE"));
                                        itemRecord.touchSecond(menuObject.getInt("MAXLEN"));
                                        itemRecord.setVerifyFlag(menuObject.getInt("ISPF"));
                                        itemRecord.touchFirst(menuObject.getInt("ISAF"));
                                        // isMandatory() is what collectFieldData and
                                        // clearFieldValues treat as a mandatory field.
                                        if (menuObject.getInt("ISMND") == 1) {
                                            itemRecord.setMandatory(true);
                                        } else {
                                            itemRecord.setMandatory(false);
                                        }
                                        // A record is added before its view, and both follow the
                                        // same server order, so fieldList index i always matches
                                        // the i-th field added to the form.
                                        fieldList.add(itemRecord);

                                        // setting customer name tag
                                        if (menuObject.getString("FLDNAME").equals("Customer Name")) {
                                            // The tag matches the one addInputField gives the text
                                            // view, so the field could be found later with
                                            // findViewWithTag.
                                            customerNameTag = "FIELD" + menuObject.getString("FLDID");
                                        }

                                        // Every field with ISAF 1 overwrites the tag, so when
                                        // several are flagged the last one becomes the amount
                                        // field.
                                        if (menuObject.getInt("ISAF") == 1) {
                                            amountFieldTag = "FIELD" + menuObject.getString("FLDID");
                                        }

                                        // FLDTYPE "master" or "choice", in any case, becomes a
                                        // spinner tagged "spinner"+FLDID that loads its own
                                        // options; every other type becomes a text field, numeric
                                        // only when FLDTYPE is "Numeric" in any case.
                                        if (menuObject.getString("FLDTYPE").equalsIgnoreCase("master") || menuObject.getString("FLDTYPE").equalsIgnoreCase("choice")) {
                                            addMasterSpinner(menuObject.getString("FLDNAME"), menuObject.getString("FLDID"));
                                        } else {
                                            int type = menuObject.getString("FLDTYPE").equalsIgnoreCase("Numeric") ? InputType.TYPE_CLASS_NUMBER : InputType.TYPE_CLASS_TEXT;
                                            // Passing "Numeric" with MAXLEN 10 gives a number-only
                                            // field that accepts at most ten characters, tagged
                                            // "FIELD" plus the FLDID.
                                            addInputField(menuObject.getString("FLDNAME"), menuObject.getString("FLDID"),
                                                    type, menuObject.getInt("MAXLEN"));
                                        }
                                    }
                                } else {
                                    // Single-field reply: builds the same record and view as one
                                    // pass of the loop above, but does not set customerNameTag.
                                    JSONObject menuObject = jObject.getJSONObject("STMSG");
                                    ItemRecord itemRecord = new ItemRecord();
                                    itemRecord.setFieldId(menuObject.getString("FLDID"));
                                    itemRecord.setFieldName(menuObject.getString("FLDNAME"));
                                    itemRecord.setFieldType(menuObject.getString("FLDTYPE"));
                                    itemRecord.touchSecond(menuObject.getInt("MAXLEN"));
                                    itemRecord.setVerifyFlag(menuObject.getInt("ISPF"));
                                    itemRecord.touchFirst(menuObject.getInt("ISAF"));
                                    if (menuObject.getInt("ISMND") == 1) {
                                        itemRecord.setMandatory(true);
                                    } else {
                                        itemRecord.setMandatory(false);
                                    }
                                    fieldList.add(itemRecord);
                                    if (menuObject.getInt("ISAF") == 1) {
                                        amountFieldTag = "FIELD" + menuObject.getString("FLDID");
                                    }

                                    if (menuObject.getString("FLDTYPE").equalsIgnoreCase("master") || menuObject.getString("FLDTYPE").equalsIgnoreCase("choice")) {
                                        addMasterSpinner(menuObject.getString("FLDNAME"), menuObject.getString("FLDID"));
                                    } else {
                                        int type = menuObject.getString("FLDTYPE").equalsIgnoreCase("Numeric") ? InputType.TYPE_CLASS_NUMBER : InputType.TYPE_CLASS_TEXT;
                                        addInputField(menuObject.getString("FLDNAME"), menuObject.getString("FLDID"),
                                                type, menuObject.getInt("MAXLEN"));
                                    }
                                }

                                // The PIN field is added after all server fields so it appears
                                // last, with its length taken from the smspin_length resource.
                                if (AppSettings.isSmsPinRequired()) {
                                    addInputField("SMS Pin", "FIELDPIN", InputType.TYPE_CLASS_NUMBER,
                                            getResources().getInteger(R.integer.smspin_length));
                                }


                                // ISVBE is read from MRRESP itself, not from a field entry; 1
                                // shows the verify button, and any other value hides it.
                                if (jObject.getInt("ISVBE") == 1) {
                                    verifyButton.setVisibility(View.VISIBLE);
                                } else {
                                    verifyButton.setVisibility(View.GONE);
                                }
                                rechargeButton.setVisibility(View.VISIBLE);
                            } else {
                                // On a failing code the form is emptied and the recharge button
                                // hidden, so no payment can be sent for a service whose fields did
                                // not load.
                                if (fieldContainer.getChildCount() > 0) {
                                    fieldContainer.removeAllViews();
                                }
                                BasePage.showErrorDialog(getContext(), jObject.getString("STMSG"), R.drawable.error);
                                rechargeButton.setVisibility(View.GONE);
                            }
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    // The progress dialog is closed after handling, including after an exception
                    // caught above, since that catch does not leave the method.
                    BasePage.dismissProgressDialog();
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Adds a text input field with the given hint, tag, input type and maximum length.
     */
    private void addInputField(String title, String fieldTag, int inputType, int maxLen) {
        // Adds a single-line text field followed by a transparent spacer of height _10sdp, so each
        // text field takes two children in the container; this is why fields are looked up by tag
        // and not by position.
        try {
            EditText editText = new CustomEditText(getContext());
            // "FIELDPIN" keeps its tag as is, and every other id gets the "FIELD" prefix, so id
            // "101" becomes "FIELD101", the form the collectors rebuild from getFieldId().
            editText.setTag(fieldTag.equals("FIELDPIN") ? fieldTag : "FIELD" + fieldTag);
            editText.setInputType(inputType);
            // LengthFilter caps the number of characters the field accepts at maxLen; a value of 0
            // would accept no input at all.
            editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(maxLen) });
            editText.setHint(title);
            editText.setMaxLines(1);
            fieldContainer.addView(editText);

            int margin = (int) getResources().getDimension(R.dimen._10sdp);
            View v_block = new View(getContext());
            LinearLayout.LayoutParams v_params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    margin);
            v_block.setLayoutParams(v_params);
            v_block.setBackgroundColor(getResources().getColor(android.R.color.transparent));
            fieldContainer.addView(v_block);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Appends a plain text line to the end of the form; addMasterSpinner uses it to show
     * master-list errors as "message_title", for example "No records_Circle".
     */
    private void addTextLabel(String title) {
        try {
            TextView errorNote = new TextView(getContext());
            errorNote.setText(title);
            fieldContainer.addView(errorNote);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Adds a titled spinner and fills it with the master list of the field.
     */
    private void addMasterSpinner(final String spinnerTitle, final String tagField) {
        // Adds a title, an empty spinner tagged "spinner"+tagField and a spacer at once, then
        // requests the field's option list (UBGML with FID set to the raw field id). The reply
        // puts a "--- Select ---" entry at position 0, with the server options after it, into the
        // spinner's adapter.
        try {
            int height = (int) getResources().getDimension(R.dimen._40sdp);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);

            // The callback below fills this list, and the adapter draws rows from the same list
            // object, so rows and adapter entries stay in the same order.
            final OptionList optionList = new OptionList();
            TextView title = new TextView(getContext());
            title.setTextColor(requireActivity().getColor(R.color.black));
            title.setText(spinnerTitle);
            int margin = (int) getResources().getDimension(R.dimen._2sdp);
            LinearLayout.LayoutParams title_params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            title_params.setMargins(0, margin, 0, margin);
            title.setLayoutParams(title_params);
            fieldContainer.addView(title, title_params);

            Spinner spinner = new Spinner(getContext());
            spinner.setBackground(requireActivity().getDrawable(R.drawable.ic_input_bg));
            spinner.setTag("spinner" + tagField);
            // Starts with an empty entry count in the ArrayAdapter itself, so the spinner shows
            // nothing until the reply's addAll runs.
            FieldOptionAdapter fieldOptionAdapter = new FieldOptionAdapter(getContext(),
                    R.layout.listview_raw, optionList.getItems());
            spinner.setAdapter(fieldOptionAdapter);
            int dp_4 = dpToPx(4, getContext());
            spinner.setPadding(dp_4, dp_4, dp_4, dp_4);
            spinner.setLayoutParams(params);
            fieldContainer.addView(spinner);

            int margin2 = (int) getResources().getDimension(R.dimen._10sdp);
            View v_block2 = new View(getContext());
            LinearLayout.LayoutParams v_params2 = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    margin2);
            v_block2.setLayoutParams(v_params2);
            v_block2.setBackgroundColor(getResources().getColor(android.R.color.transparent));
            fieldContainer.addView(v_block2);

            try {
                // When offline, this returns after the title, spinner and spacer are already in
                // the form, so the spinner stays empty.
                if (!BasePage.isNetworkConnected(getContext())) {
                    BasePage.showErrorDialog(getContext(),
                            getResources().getString(R.string.checkinternet), R.drawable.error);
                    return;
                }

                String StrXML = "<MRREQ><REQTYPE>UBGML</REQTYPE><MOBILENO>" + AppSettings.getMobileNumber().trim() + "</MOBILENO><SMSPWD>" + AppSettings.getSmsPin().trim() + "</SMSPWD><FID>" + tagField + "</FID></MRREQ>";
                String METHOD_NAME = "UB_GetMasterList";
                String URL = SessionSettings.getServiceBaseUrl() + "service.asmx";

                String soapMessage = BasePage.buildSoapEnvelope(StrXML, METHOD_NAME);
                ANRequest.PostRequestBuilder requestBuilder = AndroidNetworking.post(URL);
                requestBuilder.setContentType("application/soap+xml");
                requestBuilder.addByteBody(soapMessage.getBytes());
                requestBuilder.setTag(METHOD_NAME);
                requestBuilder.setPriority(Priority.HIGH);

                requestBuilder.build().getAsString(new StringRequestListener() {
                    // A failed request leaves the spinner without entries and shows nothing.
                    @Override
                    public void onError(ANError anError) {

                    }

                    @Override
                    public void onResponse(String response) {
                        JSONObject jobj = null;
                        try {
                            jobj = new JSONObject(response.substring(response.indexOf("{"), response.lastIndexOf("}") + 1));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (jobj != null) {
                            try {
                                JSONObject jObject = jobj.getJSONObject("MRRESP");
                                int responseCode = jObject.getInt("STCODE");
                                if (responseCode == 0) {
                                    // STMSG may be an array of options or a single option object,
                                    // each with DF as the shown text and VF as the value sent.
                                    Object object = jObject.get("STMSG");
                                    optionItems = new ArrayList<>();
                                    ArrayList<String> option = new ArrayList<>();
                                    if (object instanceof JSONArray) {
                                        JSONArray jsonArray = jObject.getJSONArray("STMSG");

                                        int som = 0;

                                        // The placeholder is inserted once at index 0, and each
                                        // option i goes to index i+1; options A and B give ["---
                                        // Select ---", A, B]. An empty array makes
                                        // getJSONObject(0) throw, which lands in the catch and
                                        // adds the "Exception Generate_" label.
                                        do {
                                            if (som == 0) {
                                                OptionItem optionItem = new OptionItem();
                                                optionItem.setText2("--- Select ---");
                                                optionItem.setValue("");
                                                optionList.insertItem(0, optionItem);
                                            }
                                            OptionItem optionItem = new OptionItem();

                                            JSONObject jsonObject = jsonArray.getJSONObject(som);
                                            optionItem.setText2(jsonObject.getString("DF"));
                                            optionItem.setValue(jsonObject.getString("VF"));
                                            optionList.insertItem(som + 1, optionItem);

                                            som++;
                                        } while (som < jsonArray.length());
                                    } else if (object instanceof JSONObject) {
                                        // A single option gives a two-entry list: the placeholder
                                        // at 0 and the option at 1.
                                        JSONObject jsonObject = jObject.getJSONObject("STMSG");
                                        OptionItem optionItem = new OptionItem();
                                        optionItem.setText2("--- Select ---");
                                        optionItem.setValue("");
                                        optionList.insertItem(0, optionItem);

                                        optionItem = new OptionItem();
                                        optionItem.setText2(jsonObject.getString("DF"));
                                        optionItem.setValue(jsonObject.getString("VF"));
                                        optionList.insertItem(1, optionItem);
                                    }

                                    // addAll copies the entries into the ArrayAdapter's own list,
                                    // which sets the count the spinner uses; notifyDataSetChanged
                                    // then redraws it.
                                    fieldOptionAdapter.addAll(optionList.getItems());
                                    fieldOptionAdapter.notifyDataSetChanged();

                                } else {
                                    // On a failing code, the placeholder goes only into optionList
                                    // and not into the adapter, and the server message is appended
                                    // to the form as a label with the spinner's title.
                                    OptionItem optionItem = new OptionItem();
                                    optionItem.setText2("--- Select ---");
                                    optionItem.setValue("");
                                    optionList.insertItem(0, optionItem);
                                    String msg = jObject.getString("STMSG");
                                    addTextLabel(msg + "_" + spinnerTitle);
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                                // Any parsing error adds a "Exception Generate_"+title label at
                                // the end of the form.
                                addTextLabel("Exception Generate_" + spinnerTitle);
                            }
                        }
                    }
                });
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Converts dp to pixels with the screen density and cuts off the fraction by the int cast: 4dp
     * is 8px at density 2.0 and 6px at 1.5.
     */
    public static int dpToPx(float floatval, Context context) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                floatval,
                context.getResources().getDisplayMetrics());
    }

    /**
     * Validates the mandatory fields and collects the entered field data.
     */
    private boolean collectFieldData() {
        // Walks fieldList in order and finds each view by its tag. It stops at the first mandatory
        // spinner still on row 0 or the first mandatory empty text field, showing an error there.
        // Otherwise it joins "id|value" pairs with "$" into fieldData and returns true.
        EditText editText;
        Spinner spinner;
        StringBuilder stringBuilder = new StringBuilder();
        try {
            ViewGroup viewGroup = fieldContainer;
            for (int i = 0; i < fieldList.size(); i++) {
                ItemRecord itemRecord = fieldList.get(i);
                if (itemRecord.getFieldType().equalsIgnoreCase("master") || itemRecord.getFieldType().equalsIgnoreCase("choice")) {
                    spinner = (Spinner) viewGroup.findViewWithTag("spinner" + fieldList.get(i).getFieldId());
                    // Position 0 is the "--- Select ---" entry, so a mandatory spinner left there
                    // counts as not chosen; a non-mandatory spinner on row 0 sends an empty value,
                    // as in "102|".
                    if (itemRecord.isMandatory() && spinner.getSelectedItemPosition() == 0) {
                        // The error is set on the row view the spinner is showing, produced by
                        // FieldOptionAdapter.getItemView.
                        TextView selectedTextView = (TextView) spinner.getSelectedView();
                        selectedTextView.setError("Select " + fieldList.get(i).getFieldName());
                        spinner.requestFocus();
                        return false;
                    }
                    // The selected row comes from this spinner's own list. Row 0 is the "--- Select
                    // ---" entry with an empty value, and server entries start at 1.
                    stringBuilder.append(itemRecord.getFieldId()).append("|").append(((OptionItem) spinner.getSelectedItem()).getValue());
                } else {
                    editText = (EditText) viewGroup.findViewWithTag("FIELD" + itemRecord.getFieldId());
                    // Only mandatory fields must be non-empty; an empty optional field is still
                    // sent, as "101|".
                    if (fieldList.get(i).isMandatory() && editText.getText().toString().length() <= 0) {
                        editText.setError("Enter " + itemRecord.getFieldName());
                        editText.requestFocus();
                        return false;
                    }
                    stringBuilder.append(fieldList.get(i).getFieldId()).append("|").append(editText.getText().toString());
                }
                // Every pair gets a trailing "$", and the last one is cut off after the loop:
                // fields 101="9876" and 102="A" give "101|9876$102|A".
                stringBuilder.append("$");
            }
            // With an empty fieldList the builder is empty and substring(0, -1) throws; the catch
            // below turns that into the error dialog and a false result, as it does for a view
            // missing its tag.
            fieldData = stringBuilder.toString().substring(0, stringBuilder.length() - 1);
        } catch (Exception ex) {
            ex.printStackTrace();
            BasePage.showErrorDialog(getContext(), "Error Occured - Get Field Data", R.drawable.error);
            return false;
        }
        return true;
    }

    /**
     * Clears the entered field data.
     */
    private void clearFieldValues() {
        // Runs after a successful payment: mandatory spinners go back to row 0 and mandatory text
        // fields are emptied, while optional fields keep their values. It then rebuilds fieldData
        // from what is left, in the same "id|value$" format.
        EditText editText;
        Spinner spinner;
        StringBuilder stringBuilder = new StringBuilder();
        try {
            ViewGroup viewGroup = fieldContainer;
            for (int i = 0; i < fieldList.size(); i++) {
                ItemRecord itemRecord = fieldList.get(i);
                if (itemRecord.getFieldType().equalsIgnoreCase("master") || itemRecord.getFieldType().equalsIgnoreCase("choice")) {
                    spinner = (Spinner) viewGroup.findViewWithTag("spinner" + itemRecord.getFieldId());
                    // Only spinners past row 0 are reset; position 0 is already the placeholder.
                    if (itemRecord.isMandatory() && spinner.getSelectedItemPosition() > 0) {
                        spinner.setSelection(0);
                    }
                    stringBuilder.append(itemRecord.getFieldId()).append("|").append(((OptionItem) spinner.getSelectedItem()).getValue());
                } else {
                    editText = (EditText) viewGroup.findViewWithTag("FIELD" + itemRecord.getFieldId());
                    // Optional text fields are left as typed, so values such as a reusable account
                    // number stay filled after a payment.
                    if (fieldList.get(i).isMandatory() && editText.getText().toString().length() > 0) {
                        editText.setText("");
                    }
                    stringBuilder.append(fieldList.get(i).getFieldId()).append("|").append(editText.getText().toString());

                }
                stringBuilder.append("$");
            }
            // A failure here shows the same error dialog as the other collectors but returns
            // nothing, so the caller's success dialog is not affected.
            fieldData = stringBuilder.toString().substring(0, stringBuilder.length() - 1);

        } catch (Exception ex) {
            ex.printStackTrace();
            BasePage.showErrorDialog(getContext(), "Error Occured - Get Field Data", R.drawable.error);
        }
    }

    /**
     * Validates and collects the field data needed for bill verification.
     */
    private boolean validateAndCollectVerifyData() {
        // Same walk and output format as collectFieldData, but text fields are required when ISPF
        // is 1 while spinners are still checked by ISMND. On the first missing value it sets an
        // error on that view and returns false.
        StringBuilder stringBuilder = new StringBuilder();
        Spinner spinner;
        EditText editText;
        try {
            ViewGroup viewGroup = fieldContainer;
            for (int i = 0; i < fieldList.size(); i++) {
                ItemRecord itemRecord = fieldList.get(i);
                // Looked up for every row, including spinner rows, where no view has a "FIELD" tag
                // and the result is null; it is only used in the text-field branches.
                editText = (EditText) viewGroup.findViewWithTag("FIELD" + itemRecord.getFieldId());
                if (itemRecord.getFieldType().equalsIgnoreCase("master") || itemRecord.getFieldType().equalsIgnoreCase("choice")) {
                    spinner = (Spinner) viewGroup.findViewWithTag("spinner" + fieldList.get(i).getFieldId());
                    if (itemRecord.isMandatory() && spinner.getSelectedItemPosition() == 0) {
                        TextView selectedTextView = (TextView) spinner.getSelectedView();
                        selectedTextView.setError("Select " + fieldList.get(i).getFieldName());
                        spinner.requestFocus();
                        return false;
                    }
                } else {
                    // Here text fields are required when ISPF is 1 (getVerifyFlag()), whereas
                    // collectFieldData goes by ISMND.
                    if (itemRecord.getVerifyFlag() == 1 && editText.getText().toString().length() <= 0) {
                        editText.setError("Enter " + itemRecord.getFieldName());
                        editText.requestFocus();
                        return false;
                    }
                }

                // Builds the pair after validating the row, so a value is appended only for rows
                // that passed their check.
                if (itemRecord.getFieldType().equalsIgnoreCase("master") || itemRecord.getFieldType().equalsIgnoreCase("choice")) {
                    spinner = (Spinner) viewGroup.findViewWithTag("spinner" + fieldList.get(i).getFieldId());
                    stringBuilder.append(itemRecord.getFieldId()).append("|").append(((OptionItem) spinner.getSelectedItem()).getValue());
                } else {
                    stringBuilder.append(fieldList.get(i).getFieldId()).append("|").append(editText.getText().toString());
                }
                stringBuilder.append("$");

            }
            // For fields 101 (text "55") and 102 (spinner value "Z") this gives "101|55$102|Z"; an
            // empty fieldList throws in substring and returns false through the catch.
            fieldData = stringBuilder.toString().substring(0, stringBuilder.length() - 1);
        } catch (
                Exception ex) {
            ex.printStackTrace();
            BasePage.showErrorDialog(getContext(), "Error Occured - Get Field Data", R.drawable.error);
            return false;
        }
        return true;
    }


    /**
     * Shows OptionItem rows in a spinner. Rows are drawn from items by position, while the entry
     * count and getSelectedItem come from ArrayAdapter's own list, which is filled later by
     * addAll; both hold the same entries in the same order.
     */
    public class FieldOptionAdapter extends ArrayAdapter<OptionItem> {
        int layoutRes;
        ArrayList<OptionItem> items;

        public FieldOptionAdapter(Context context, int resource, ArrayList<OptionItem> objects) {
            // The base list starts empty because the constructor is given no objects, so the count
            // stays 0 until addAll.
            super(context, resource);
            // Keeps the caller's list object itself, so entries added to the OptionList later are
            // visible here.
            items = objects;
            layoutRes = resource;
        }

        /**
         * Inflates a new row on each call, without reusing convertView, and puts the item's
         * display text into the R.id.desc label.
         */
        public View getItemView(int position, View view, ViewGroup parent) {
            LayoutInflater inflater = (LayoutInflater) getContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(layoutRes, parent, false);
            ViewHolder viewHolder = new ViewHolder();
            viewHolder.label = (TextView) view.findViewById(R.id.desc);
            OptionItem optionItem = items.get(position);
            viewHolder.label.setText(optionItem.getText());
            return view;
        }

        /**
         * The open drop-down and the closed spinner use the same row layout.
         */
        @Override
        public View getDropDownView(int position, View convertView,
                                    ViewGroup parent) {
            return getItemView(position, convertView, parent);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return getItemView(position, convertView, parent);
        }

        class ViewHolder {
            TextView label;
        }
    }

    /**
     * One spinner option: value is what goes into DATA (VF from the server), and text is what the
     * row shows (DF).
     */
    class OptionItem {
        String value;
        String text;

        String getValue() {
            return value;
        }

        String getText() {
            return text;
        }

        void setValue(String value) {
            this.value = value;
        }

        /**
         * Sets the shown text that getText returns.
         */
        void setText2(String text) {
            this.text = text;
        }
    }

    /**
     * Ordered list of spinner options, built by inserting at given positions.
     */
    public class OptionList {
        private ArrayList<OptionItem> items = new ArrayList<OptionItem>();

        /**
         * ArrayList.add(index) shifts later entries right and throws when the index is greater
         * than the current size, so the placeholder at 0 must go in before option i goes to i+1.
         */
        public void insertItem(int i, OptionItem item) {
            items.add(i, item);
        }

        public OptionItem getItem(int index) {
            return items.get(index);
        }

        /**
         * Returns the list object itself, not a copy, which is how FieldOptionAdapter's items and
         * the later addAll both see the same entries.
         */
        public ArrayList<OptionItem> getItems() {
            return items;
        }
    }
}
