/*
 * A screen for prepaid mobile recharge and postpaid bill payment. The user picks a type and an
 * operator from a grid read out of the local operator table, enters a ten-digit number or picks
 * one from contacts, can browse offers or a circle's plan page, and confirms an amount that is
 * posted as a SOAP request. The field operators is shared: onCreateView and the type switch reload
 * it, the operator dialog shows it, and isServiceAllowed and the confirm step read it. An operator
 * must be picked before offers, plans or a recharge, because onOperatorSelected sets the serviceId
 * and serviceName those later steps send. Every server call wraps an MRREQ string with
 * BasePage.buildSoapEnvelope, posts it, cuts the JSON out of the reply and reads MRRESP.STCODE,
 * where 0 means success and STMSG carries the payload or the error text.
 */
package com.qualato.billpay;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norvalia.BasePage;
import com.norvalia.HelperLib.DatabaseHelper;
import com.norvalia.listener.OperatorSelectionListener;
import com.norvalia.model.AppSettings;
import com.norvalia.model.CircleItem;
import com.norvalia.model.OperatorItem;
import com.norvalia.model.RechargeOffer;
import com.norvalia.model.SessionSettings;
import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;
import com.crashlytics.android.Crashlytics;
import com.google.android.material.snackbar.Snackbar;
import com.squareup.picasso.Picasso;
import com.qualato.R;
import com.qualato.adapter.CircleAdapter;
import com.qualato.adapter.OperatorAdapter;
import com.qualato.adapter.PlanAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements OperatorSelectionListener so that OperatorAdapter, which is handed this fragment when
 * the grid is built, can report a tapped operator back through onOperatorSelected.
 */
public class MobileRechargeFragment extends Fragment implements OperatorSelectionListener {

    /**
     * Values of the operator table's ServiceType column. Prepaid operators are loaded with 1 and
     * postpaid operators with 3, and the search query filters on whichever value was loaded last.
     */
    public static int PREPAID_TYPE = 1, POSTPAID_TYPE = 3;
    /**
     * ServiceIDs checked by isServiceAllowed. For a prepaid operator whose serviceId is in this
     * list, the top-up/special radio row is hidden. For any other prepaid operator it is shown.
     */
    public static String[] allowedServiceIds = new String[]{"1", "4", "3", "5", "6", "9", "17", "18"};
    private EditText mobileField;
    private EditText smsPinField;
    /**
     * Filled by the user, or by tapping an offer in showOffersDialog, which copies that offer's
     * amount here.
     */
    EditText amountField;
    private EditText circleField;

    private Snackbar permissionSnackbar;

    private Button rechargeButton;

    private RadioButton prepaidRadio;
    private RadioButton postpaidRadio;

    private ImageView contactsButton;

    private TextView operatorNameView;
    private TextView selectOperatorView;

    private RelativeLayout rootView;
    private TextView browsePlansView;

    private LinearLayout operatorLayout;
    private LinearLayout operatorImageLayout;

    private LinearLayout circleLayout;

    private RadioGroup typeGroup;

    private RecyclerView operatorRecycler;

    private RadioButton topupRadio;
    private RadioButton specialRadio;

    private DatabaseHelper dbHelper;
    private ImageView operatorLogo;
    private ListView operatorListView;
    private BasePage basePage;
    /**
     * Text of the checked type radio, compared ignoring case against "Prepaid" and "Postpaid". It
     * picks the request type, the operator list to reload and the confirm message layout.
     * onCreateView sets it to "Prepaid" before anything reads it.
     */
    private String rechargeType;
    /**
     * ServiceID of the operator picked last. The offers and simple plan requests send it as SERID,
     * and it names the cached logo file. It stays null until the first pick, and onPause does not
     * clear it.
     */
    private String serviceId;
    AlertDialog.Builder confirmDialogBuilder;
    private Button simplePlanButton;
    /**
     * Name of the picked operator. It is shown in the prepaid confirm message and mapped back to
     * an SMS code by BasePage.findSmsCodeByServiceName when a recharge is confirmed.
     */
    private String serviceName;
    private int rechargeTypeId;
    /**
     * Set at submit to "Topup" or "Special" from the checked radio. It is used only in the prepaid
     * confirm message.
     */
    private String planType;
    /**
     * Shared by showOperatorDialog and showOffersDialog. Each builds a new dialog and stores it
     * here, so onOperatorSelected and the offer click dismiss whichever dialog was built last.
     */
    Dialog operatorDialog;
    /**
     * Set in onOperatorSelected. logoFile is the storage root, then the app title folder, then
     * serviceId plus ".jpg". Its existence decides whether a logo download starts.
     */
    File storageDir, logoFile;
    String logoName;
    int resID;
    /**
     * Operator list for the current type, replaced by each loadOperators call. That call can
     * return null when the query throws, and the picker, the search reset and isServiceAllowed all
     * read this field.
     */
    private ArrayList<OperatorItem> operators = new ArrayList<>();
    /**
     * Cleared on every operator pick. While it is empty, the simple plan button starts from the
     * circle list instead of fetching a plan directly.
     */
    String selectedCircleName = "";
    /**
     * Type last passed to loadOperators. The operator search adds it to its query so results stay
     * within prepaid or postpaid.
     */
    int serviceType;
    CircleAdapter circleAdapter;
    /**
     * Circle list from the last successful GCRL reply. The circle picker is built from it.
     */
    ArrayList<CircleItem> circles;
    private LinearLayout radioLayout;

    /**
     * Fragments need a public no-argument constructor so the system can recreate them after a
     * configuration change or process restart.
     */
    public MobileRechargeFragment() {

    }

    /**
     * Fetches recharge offers for the typed number and the picked operator, then lists them, and
     * choosing one fills the amount. The number, operator and network checks run in that order,
     * and each one stops with its own error before any request is built.
     */
    private void fetchPrepaidOffers() {

        try {

            // The number must be exactly ten digits and start with 6 to 9. For example, 9876543210
            // passes, while 5876543210 and the nine-digit 987654321 fail, so the field gets an
            // error and focus.
            if (mobileField.getText().toString().length() == 0 || !(mobileField.getText().toString().matches("^[6-9][0-9]{9}$"))) {
                mobileField.requestFocus();
                mobileField.setError("Enter valid mobile number");
                return;
            }
            // Picking an operator is what shows its row, and gives the serviceId sent as SERID.
            if (operatorImageLayout.getVisibility() != View.VISIBLE) {
                BasePage.showErrorDialog(getActivity(), "Please select operator", R.drawable.error);
                return;
            }

            if (!BasePage.isNetworkConnected(getActivity())) {
                BasePage.showErrorDialog(getActivity(), getActivity().getResources().getString(R.string.checkinternet), R.drawable.error);
                return;
            } else {
                BasePage.showProgressDialog(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT ? getActivity() : getActivity());
                // SERID is the serviceId of the operator picked last.
                String str = "<MRREQ><REQTYPE>GPROD</REQTYPE><MOBILENO>" + AppSettings.getMobileNumber().trim() + "</MOBILENO><SMSPWD>" + AppSettings.getSmsPin().trim() + "</SMSPWD><SERID>" + serviceId + "</SERID><MOBILE>" + mobileField.getText().toString() + "</MOBILE></MRREQ>";
                // buildSoapEnvelope wraps the MRREQ string for the named SOAP operation. The same
                // name is reused below as the request tag.
                final String envlope = BasePage.buildSoapEnvelope(str, "GetPrepaidROffer_Dynamic");
                // The envelope is sent as a raw byte body with a SOAP content type. The reply is
                // taken as one plain string and parsed by hand in the listener.
                ANRequest.PostRequestBuilder request = AndroidNetworking.post("https://www.rechargeapi.example/mRechargeWSA/OtherService.asmx");
                request.setContentType("application/soap+xml");
                request.addByteBody(envlope.getBytes());
                request.setTag("GetPrepaidROffer_Dynamic");
                request.setPriority(Priority.HIGH);
                // The request is asynchronous: this method returns at once, and the progress
                // dialog stays up until one of the listener methods dismisses it.
                request.build().getAsString(new StringRequestListener() {
                    @Override
                    public void onResponse(String response) {
                        // Parsing, the result dialogs and the progress dismissal all sit inside
                        // this check, so they run only for a non-empty reply.
                        if (!response.isEmpty()) {
                            try {
                                // The JSON sits inside the SOAP text, so it is cut from the first
                                // '{' to just past the last '}'. For "<r>{"MRRESP":{}}</r>", pos1
                                // is 3 and pos2 is 16, which gives {"MRRESP":{}}. With no brace at
                                // all, substring(-1, 0) throws and the catch shows the common
                                // error.
                                int pos1 = response.indexOf("{");
                                int pos2 = response.lastIndexOf("}") + 1;

                                String result = response.substring(pos1, pos2);
                                JSONObject jsonObject = new JSONObject(result);
                                JSONObject mrResp = jsonObject.getJSONObject("MRRESP");
                                int statusCode = mrResp.getInt("STCODE");
                                String statusMessage = mrResp.getString("STMSG");
                                // A zero STCODE means success. Any other value shows STMSG in an
                                // error dialog instead of the offers.
                                if (statusCode == 0) {
                                    Object obj = mrResp.get("STMSG");
                                    ArrayList<RechargeOffer> rechargeOffers = new ArrayList<>();
                                    // STMSG is an array when there are several offers and a single
                                    // object when there is one. Both shapes end up as the same
                                    // list, so showOffersDialog always receives a list.
                                    if (obj instanceof JSONArray) {

                                        JSONArray jsonArray = mrResp.getJSONArray("STMSG");

                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                            RechargeOffer offer = new RechargeOffer();
                                            offer.setAmount(jsonObject1.getString("RS"));
                                            offer.setDescription(jsonObject1.getString("DESC"));
                                            rechargeOffers.add(offer);
                                        }
                                    } else {
                                        JSONObject jsonObject1 = mrResp.getJSONObject("STMSG");
                                        RechargeOffer offer = new RechargeOffer();
                                        offer.setAmount(jsonObject1.getString("RS"));
                                        offer.setDescription(jsonObject1.getString("DESC"));
                                        rechargeOffers.add(offer);

                                    }
                                    showOffersDialog(rechargeOffers);

                                } else {
                                    BasePage.showErrorDialog(getActivity(), statusMessage, R.drawable.error);

                                }
                                // Reached after either status branch. If parsing throws first, the
                                // catch does this dismissal instead.
                                BasePage.dismissProgressDialog();
                            } catch (Exception ex) {
                                BasePage.dismissProgressDialog();
                                ex.printStackTrace();
                                BasePage.showErrorDialog(getActivity(), getActivity().getString(R.string.common_error), R.drawable.error);
                            }
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        // When the reply carried an HTTP error code, the code, body and detail are
                        // logged. When the code is 0, only the detail is logged.
                        BasePage.logDebug("MobileFragment", error.getErrorCode() != 0 ? error.getErrorCode() + "-" + error.getErrorBody() + "-" + error.getErrorDetail() : error.getErrorDetail());
                        BasePage.dismissProgressDialog();
                        BasePage.showErrorDialog(getActivity(), getActivity().getString(R.string.common_error), R.drawable.error);
                    }
                });
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Fetches the plan page for one circle and shows it in a WebView. circleName is the circle name
     * sent as CIRCLE.
     */
    private void fetchSimplePlan(String circleName) {
        for (int i = 0; i < operators.size(); i++) {
        }
        try {
            BasePage.showProgressDialog(getActivity());
            // Unlike the offers request, this one sends CIRCLE instead of the customer's number.
            // SERID still comes from the operator picked last.
            String str = "<MRREQ><REQTYPE>GSPLAN</REQTYPE><MOBILENO>" + AppSettings.getMobileNumber().trim() + "</MOBILENO><SMSPWD>" + AppSettings.getSmsPin().trim() + "</SMSPWD><SERID>" + serviceId + "</SERID><CIRCLE>" + circleName + "</CIRCLE></MRREQ>";
            final String envlope = BasePage.buildSoapEnvelope(str, "GetSimplePlan");
            ANRequest.PostRequestBuilder request = AndroidNetworking.post("https://www.rechargeapi.example/mRechargeWSA/OtherService.asmx");
            request.setContentType("application/soap+xml");
            request.addByteBody(envlope.getBytes());
            request.setTag("GetSimplePlan");
            request.setPriority(Priority.HIGH);
            request.build().getAsString(new StringRequestListener() {
                @Override
                public void onResponse(String response) {
                    if (!response.isEmpty()) {
                        try {
                            int pos1 = response.indexOf("{");
                            int pos2 = response.lastIndexOf("}") + 1;
                            String result = response.substring(pos1, pos2);
                            JSONObject jsonObject = new JSONObject(result);

                            JSONObject mrResp = jsonObject.getJSONObject("MRRESP");
                            int statusCode = mrResp.getInt("STCODE");
                            if (statusCode == 0) {
                                // On success, STMSG holds Base64 text. It is decoded and read as
                                // UTF-8, and the resulting page is shown in a WebView by
                                // showPlansDialog.
                                byte[] encodedMessageBytes = Base64.decode(mrResp.getString("STMSG"), Base64.DEFAULT);

                                String newMessage = new String(encodedMessageBytes, "UTF-8");

                                showPlansDialog(newMessage);

                            } else {
                                // On a non-zero status, STMSG is plain text rather than Base64, so
                                // it goes straight to the error dialog.
                                String statusMessage = mrResp.getString("STMSG");
                                BasePage.showErrorDialog(getContext(), statusMessage, R.drawable.error);
                            }
                            BasePage.dismissProgressDialog();
                        } catch (Exception ex) {
                            BasePage.dismissProgressDialog();
                            ex.printStackTrace();
                            BasePage.showErrorDialog(getContext(), getResources().getString(R.string.error_occured), R.drawable.error);
                        }
                    }
                }

                @Override
                public void onError(ANError error) {
                    BasePage.dismissProgressDialog();
                    BasePage.showErrorDialog(getContext(), getResources().getString(R.string.error_occured), R.drawable.error);
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Looks up every widget in rootView. It must run after onCreateView inflates the layout and
     * before applyTypeface or any listener setup touches these fields.
     */
    private void bindViews() {
        contactsButton = (ImageView) rootView.findViewById(R.id.ic_contacts);
        rechargeButton = (Button) rootView.findViewById(R.id.prepaid_recharge_btn);
        selectOperatorView = (TextView) rootView.findViewById(R.id.select_oper);
        prepaidRadio = (RadioButton) rootView.findViewById(R.id.rb_prepaid);
        postpaidRadio = (RadioButton) rootView.findViewById(R.id.rb_postpaid);
        mobileField = (EditText) rootView.findViewById(R.id.mobile_prepaid_mobilenum_edttxt);
        circleField = (EditText) rootView.findViewById(R.id.mobile_circle_edt_txt);
        operatorNameView = (TextView) rootView.findViewById(R.id.mobile_oprName);
        smsPinField = (EditText) rootView.findViewById(R.id.mobile_smspin_edttxt);
        amountField = (EditText) rootView.findViewById(R.id.mobile_amount_edttxt);
        browsePlansView = (TextView) rootView.findViewById(R.id.img_browse_plans);

        radioLayout = (LinearLayout) rootView.findViewById(R.id.radio_lay);

        RadioGroup rechargeTypeGroup = (RadioGroup) rootView.findViewById(R.id.mobile_recharge_type);

        // This group holds the type radios. Their text, read by RechargeTypeCheckedListener,
        // becomes rechargeType.
        typeGroup = (RadioGroup) rootView.findViewById(R.id.preporadio_type);
        simplePlanButton = (Button) rootView.findViewById(R.id.simpleplan);
        topupRadio = (RadioButton) rootView.findViewById(R.id.topup_radio);
        operatorLogo = (ImageView) rootView.findViewById(R.id.mobile_oprimg);
        operatorImageLayout = (LinearLayout) rootView.findViewById(R.id.prepaid_imgopr_edt_lay);
        operatorLayout = (LinearLayout) rootView.findViewById(R.id.prepaid_mobile_operator_edt_lay);
        circleLayout = (LinearLayout) rootView.findViewById(R.id.prepaid_circle_edt_lay);
        specialRadio = (RadioButton) rootView.findViewById(R.id.special_radio);

        // The SMS pin field is only visible in PIN mode, which is also the only mode in which
        // RechargeClickListener asks for it.
        if (AppSettings.isSmsPinRequired()) {
            smsPinField.setVisibility(View.VISIBLE);
        } else {
            smsPinField.setVisibility(View.GONE);
        }
    }

    /**
     * Explains that contacts need a permission and offers a Settings action. The action opens this
     * app's details screen, where the permission can still be granted after the system stops
     * asking.
     */
    private void showPermissionSnackbar() {
        permissionSnackbar = Snackbar.make(rootView, "Until you grant the permission, we can't display the Contacts", Snackbar.LENGTH_LONG);
        permissionSnackbar.setAction("Settings", new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                // The "package:" URI names this app, so the settings screen opens on its own page
                // rather than the full app list.
                intent.setData(Uri.parse("package:" + getActivity().getPackageName()));
                startActivity(intent);
                permissionSnackbar.dismiss();
            }
        });

        permissionSnackbar.setActionTextColor(ContextCompat.getColor(getActivity(), R.color.colorPrimary));

        // snackbar_text is the message view inside the Material Snackbar layout. Only its text
        // size is changed here.
        TextView textView = (TextView) permissionSnackbar.getView().findViewById(R.id.snackbar_text);
        textView.setTextSize(14f);

        permissionSnackbar.show();
    }

    /**
     * Gives the listed widgets the shared BasePage.appTypeface. It needs bindViews to have run
     * first, because every field it touches is set there.
     */
    private void applyTypeface() {
        rechargeButton.setTypeface(BasePage.appTypeface);
        prepaidRadio.setTypeface(BasePage.appTypeface);
        postpaidRadio.setTypeface(BasePage.appTypeface);
        smsPinField.setTypeface(BasePage.appTypeface);
        mobileField.setTypeface(BasePage.appTypeface);
        amountField.setTypeface(BasePage.appTypeface);
        browsePlansView.setTypeface(BasePage.appTypeface);
        topupRadio.setTypeface(BasePage.appTypeface);
        specialRadio.setTypeface(BasePage.appTypeface);
    }

    /**
     * Lists the circles in a cancelable dialog. Tapping one fetches that circle's plan page at
     * once and closes the picker. The tapped name is not written to selectedCircleName, so the
     * next simple plan tap opens this picker again.
     */
    private void showCircleDialog(ArrayList<CircleItem> circles) {
        final Dialog dialog = new Dialog(getActivity(), R.style.DialogSlideAnim);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.product_fragment_layout);
        dialog.setCancelable(true);
        ListView listviewProducts = (ListView) dialog.findViewById(R.id.product_listview);

        // Kept in a field so that the item click below reads the tapped circle from the same
        // adapter that the list is showing.
        circleAdapter = new CircleAdapter(getActivity(), R.layout.listview_raw, circles);
        listviewProducts.setDividerHeight(1);
        listviewProducts.setAdapter(circleAdapter);

        listviewProducts.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CircleItem circleItem = circleAdapter.getItem(position);
                fetchSimplePlan(circleItem.getCircleName());
                dialog.dismiss();

            }
        });
        listviewProducts.setTextFilterEnabled(true);
        dialog.show();
    }

    /**
     * Shows an HTML plan page in a WebView inside a sliding, cancelable dialog.
     */
    private void showPlansDialog(String planData) {
        final Dialog dialog = new Dialog(getContext(), R.style.DialogSlideAnim);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.view_plans_layout);
        dialog.setCancelable(true);
        WebView webView = (WebView) dialog.findViewById(R.id.webview);
        // The page is Base64 encoded again because loadData with "base64" encoding keeps the
        // WebView from reading characters such as '#' or '%' in the HTML as URL syntax. getBytes
        // uses the platform default charset.
        String encodedHtml = Base64.encodeToString(planData.getBytes(),
                Base64.NO_PADDING);
        webView.loadData(encodedHtml, "text/html", "base64");
        dialog.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Code 100 comes from the contact button: a grant opens the picker at once, and a denial
        // shows the settings snackbar. Code 101 only shows the snackbar on denial.
        if (requestCode == 100) {
            if (!(grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                showPermissionSnackbar();
            } else {
                pickContact();
            }
        }
        if (requestCode == 101) {
            if (!(grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                showPermissionSnackbar();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Fetches the circle list and opens the circle picker. This is the first step of the simple
     * plan flow when no circle name is stored.
     */
    public void fetchCircleList() {

        try {
            BasePage.showProgressDialog(getActivity());
            // GCRL needs only the account's own number and SMS pin. No operator or customer data
            // is sent, which is why the circle field can call this before an operator is picked.
            String str = "<MRREQ><REQTYPE>GCRL</REQTYPE><MOBILENO>" + AppSettings.getMobileNumber().trim() + "</MOBILENO><SMSPWD>" + AppSettings.getSmsPin().trim() + "</SMSPWD></MRREQ>";

            final String envlope = BasePage.buildSoapEnvelope(str, "GetMplanCircleList");


            ANRequest.PostRequestBuilder request = AndroidNetworking.post("https://www.rechargeapi.example/mRechargeWSA/OtherService.asmx");
            request.setContentType("application/soap+xml");
            request.addByteBody(envlope.getBytes());
            request.setTag("GetMplanCircleList");
            request.setPriority(Priority.HIGH);
            request.build().getAsString(new StringRequestListener() {
                        @Override
                        public void onResponse(String response) {
                            if (!response.isEmpty()) {
                                try {
                                    int pos1 = response.indexOf("{");
                                    int pos2 = response.lastIndexOf("}") + 1;
                                    String result = response.substring(pos1, pos2);
                                    JSONObject jsonObject = new JSONObject(result);
                                    JSONObject mrResp = jsonObject.getJSONObject("MRRESP");
                                    int statusCode = mrResp.getInt("STCODE");
                                    Object obj = mrResp.get("STMSG");
                                    if (statusCode == 0) {
                                        // Each successful reply replaces the list, so the picker
                                        // never mixes circles from two fetches.
                                        circles = new ArrayList<>();

                                        // Uses the same array-or-single-object handling as the
                                        // offers reply. If STMSG is neither shape, the list stays
                                        // empty and an empty picker opens.
                                        if (obj instanceof JSONArray) {
                                            JSONArray jsonArray = mrResp.getJSONArray("STMSG");
                                            for (int i = 0; i < jsonArray.length(); i++) {
                                                JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                                CircleItem item = new CircleItem();
                                                item.setCircleName(jsonObject1.getString("CIRNM"));

                                                circles.add(item);
                                            }
                                        } else if (obj instanceof JSONObject) {
                                            JSONObject jsonObject1 = mrResp.getJSONObject("STMSG");
                                            CircleItem item = new CircleItem();
                                            item.setCircleName(jsonObject1.getString("CIRNM"));

                                            circles.add(item);
                                        }
                                        BasePage.dismissProgressDialog();
                                        showCircleDialog(circles);
                                    } else {
                                        BasePage.dismissProgressDialog();
                                        // On a non-zero status the message is stored in
                                        // AppSettings through setStatusMessage and shown as a toast
                                        // rather than an error dialog.
                                        AppSettings.setStatusMessage(mrResp.getString("STMSG"));
                                        Toast.makeText(getContext(), AppSettings.getStatusMessage(), Toast.LENGTH_LONG).show();
                                    }
                                    BasePage.dismissProgressDialog();
                                } catch (Exception ex) {
                                    BasePage.dismissProgressDialog();
                                    ex.printStackTrace();
                                    BasePage.showErrorDialog(getContext(), getResources().getString(R.string.error_occured), R.drawable.error);
                                }
                            }
                        }

                        @Override
                        public void onError(ANError error) {

                            BasePage.dismissProgressDialog();
                            BasePage.showErrorDialog(getContext(), getResources().getString(R.string.error_occured), R.drawable.error);

                        }
                    });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Reads every operator of one ServiceType from the local table into a new list, and records
     * the type in serviceType for the search. When nothing matches, it returns an empty list and
     * shows an error. When the query throws, it returns null.
     */
    public ArrayList<OperatorItem> loadOperators(final Context context, int serviceType) {
        this.serviceType = serviceType;

        ArrayList<OperatorItem> operators = null;
        Cursor cursor = null;
        try {
            dbHelper = new DatabaseHelper(context);
            // serviceType is an int, so joining it into the SQL text cannot change the query's
            // shape.
            String query = "Select * From " + DatabaseHelper.TABLE_OPERATOR + " Where ServiceType=" + serviceType;
            cursor = dbHelper.query(query, DatabaseHelper.TABLE_OPERATOR);

            operators = new ArrayList<>();
            // The count check keeps the do-while off an empty cursor. moveToFirst places the
            // cursor on row one, so the first iteration reads it before moveToNext advances.
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    String operatorId = cursor.getString(cursor.getColumnIndex("OperatorID"));
                    String operatorName = cursor.getString(cursor.getColumnIndex("ServiceName"));
                    String smsCode = cursor.getString(cursor.getColumnIndex("SMSCode"));
                    String serviceId = cursor.getString(cursor.getColumnIndex("ServiceID"));
                    String plansLink = cursor.getString(cursor.getColumnIndex("PLANS_LINK"));

                    OperatorItem item = new OperatorItem();
                    item.setServiceName(operatorName);
                    item.setSmsCode(smsCode);
                    item.setOperatorId(operatorId);
                    item.setServiceId(serviceId);
                    item.setPlansLink(plansLink);
                    operators.add(item);
                }
                while (cursor.moveToNext());

            } else {
                BasePage.showErrorDialog(getContext(), "Operator Not Found,Please try after sometime", R.drawable.error);

            }

        } catch (Exception e) {
            e.printStackTrace();
            // null marks a failed load. Callers assign the result straight to operators, so later
            // readers of that field see null rather than an empty list.
            operators = null;
        } finally {
            // In finally, so the cursor and helper are closed both after a normal read and after
            // an exception.
            if (cursor != null) cursor.close();
            dbHelper.close();
        }
        return operators;
    }

    /**
     * Called by OperatorAdapter with the tapped operator's data. It records the operator, shows
     * its row, clears the stored circle, loads a logo, sets the plan radio row for prepaid, and
     * finally closes the picker.
     */
    @Override
    public void onOperatorSelected(final String serviceName, final String serviceId, final String smsCode) {

        this.serviceId = serviceId;
        this.serviceName = serviceName;

        operatorImageLayout.setVisibility(View.VISIBLE);
        // The chosen operator's row is inside the operator box, which a switch of type hides.
        operatorLayout.setVisibility(View.VISIBLE);
        operatorNameView.setText(serviceName);

        selectedCircleName = "";
        // Uses external storage when BasePage reports it mounted, and otherwise the data
        // directory. The logo cache path is built under whichever root is chosen.
        storageDir = basePage.isExternalStorageMounted() ? Environment.getExternalStorageDirectory() : Environment.getDataDirectory();

        logoFile = new File(storageDir.getAbsoluteFile() + "/" + SessionSettings.getAppTitle() + "/" + serviceId + ".jpg");

        // The bundled drawable name is "pr" followed by the SMS code. For example, SMS code "X1"
        // looks for a drawable named prX1.
        logoName = "pr" + smsCode;

        // A drawable bundled as "pr" + smsCode wins first, then the cached file, and only then a
        // download, with the placeholder shown while it runs.
        resID = getResources().getIdentifier(logoName, "drawable", getActivity().getPackageName());
        if (resID != 0) {
            Picasso.get().load(resID).placeholder(R.drawable.imagenotavailable).fit().error(R.drawable.imagenotavailable).into(operatorLogo);
        } else {
            if (!logoFile.exists()) {
                try {
                    Picasso.get().load(R.drawable.imagenotavailable).fit().placeholder(R.drawable.imagenotavailable).error(R.drawable.imagenotavailable).into(operatorLogo);
                    // The placeholder stays in the view for this pick. The download is started for
                    // the operator's serviceId and logo name, and the cached-file check above will
                    // find the file on a later pick.
                    basePage.downloadServiceLogo(getContext(), this.serviceId, logoName, "959");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                Picasso.get().load(logoFile).fit().placeholder(R.drawable.imagenotavailable).error(R.drawable.imagenotavailable).into(operatorLogo);
            }
        }

        // For prepaid, the top-up/special row is shown only when isServiceAllowed is false, which
        // covers an ID outside the list and a name missing from operators. Postpaid always hides
        // the row.
        if (rechargeType.equalsIgnoreCase("Prepaid")) {
            if (!isServiceAllowed(allowedServiceIds, serviceName)) {
                radioLayout.setVisibility(View.VISIBLE);
            } else {
                radioLayout.setVisibility(View.GONE);
            }

        } else if (rechargeType.equalsIgnoreCase("Postpaid")) {
            radioLayout.setVisibility(View.GONE);
        }

        // The picker stored itself in operatorDialog just before it was shown. Because it is still
        // open when its grid is tapped, this closes the picker.
        operatorDialog.dismiss();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 is the contact picker started by pickContact. A cancelled pick, a missing
        // result or any other request code shows the "cancelled" toast.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK && data != null) {
            Uri uri = data.getData();
            if (uri != null) {
                String contactNumber = getContactNumber(requireActivity(), uri);
                // The number is set exactly as stored in the contact, with no reformatting. The
                // ten-digit check on offers or at submit decides whether it can be used.
                mobileField.setText("" + contactNumber);
            }
        } else {
            Toast.makeText(getContext(), "Contact pick cancelled", Toast.LENGTH_SHORT).show();

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Finds the first operator in the current list whose name equals serviceName, ignoring case, and
     * checks its serviceId against serviceIds. A name not in the list gives false.
     */
    public boolean isServiceAllowed(String[] serviceIds, String serviceName) {
        for (int i = 0; i < operators.size(); i++) {
            if (serviceName.equalsIgnoreCase(operators.get(i).getServiceName())) {
                // Check if allowedServicesIds Array contains the serviceId
                return Arrays.asList(serviceIds).contains(operators.get(i).getServiceId());
            }
        }
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        // The cast needs the root of fragment_mobile to be a RelativeLayout. The snackbar also
        // anchors to this view.
        rootView = (RelativeLayout) layoutInflater.inflate(R.layout.fragment_mobile, viewGroup, false);
        // A plain instance used for the storage check, the logo download and the SMS code lookup.
        // Other helpers are called statically on the class.
        basePage = new BasePage();
        dbHelper = new DatabaseHelper(getActivity());

        rechargeType = "Prepaid";

        // Loaded before bindViews. If no prepaid operator exists, loadOperators shows its error
        // dialog right away.
        operators = loadOperators(getActivity(), PREPAID_TYPE);

        bindViews();
        applyTypeface();

        // Switching type reloads the operators and reopens the picker through
        // RechargeTypeCheckedListener.
        typeGroup.setOnCheckedChangeListener(new RechargeTypeCheckedListener());
        browsePlansView.setOnClickListener(new OffersClickListener());

        contactsButton.setOnClickListener(new ContactPickClickListener());

        operatorLogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showOperatorDialog();
            }
        });

        selectOperatorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showOperatorDialog();
            }
        });

        // The circle field fetches circles directly, without the picked-operator check that the
        // simple plan button makes.
        circleField.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fetchCircleList();
            }
        });

        rechargeButton.setOnClickListener(new RechargeClickListener());

        operatorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showOperatorDialog();
            }
        });

        simplePlanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing until an operator row is visible. With no stored circle it starts
                // at the circle list, whose tap then fetches that circle's plan page.
                if (operatorImageLayout.getVisibility() == View.VISIBLE) {
                    if (selectedCircleName.equals("")) {
                        fetchCircleList();
                    } else {

                        fetchSimplePlan(selectedCircleName);
                    }
                }
            }
        });


        return rootView;
    }

    /**
     * Turns a picked contact URI into one phone number. It reads _ID and HAS_PHONE_NUMBER from the
     * contact row, then queries the phone table by CONTACT_ID. It returns "" with a toast when the
     * row cannot be read or the contact has no number.
     */
    public String getContactNumber(Activity context, Uri uri) {
        String phoneNumber = "";
        Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);

        if (cursor == null || !cursor.moveToFirst()) {
            Toast.makeText(context, "Unable to fetch contact details", Toast.LENGTH_SHORT).show();
            if (cursor != null) cursor.close();
            return phoneNumber;
        }
        String id = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
        String hasNumber = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));

        // HAS_PHONE_NUMBER is "1" when the contact has at least one number. Any other value skips
        // the phone query.
        if ("1".equals(hasNumber)) {
            Cursor numbers = context.getContentResolver().query(
                    ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
                    new String[]{id}, null);

            // Only the first returned row is used, so a contact with several numbers gives just
            // one, in whatever order the provider returns them.
            if (numbers != null && numbers.moveToFirst()) {
                int numberIdx = numbers.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                phoneNumber = numbers.getString(numberIdx);
            }
            if (numbers != null) numbers.close();
        } else {
            Toast.makeText(context, "No phone number available", Toast.LENGTH_SHORT).show();

        }
        cursor.close();

        return phoneNumber;
    }

    /**
     * Builds the operator picker: a search box over a two-column grid. If operators is empty it
     * reloads them by rechargeType, and it shows the dialog only when operators exist. Otherwise
     * it swaps the search box for the no-operator label and does not show the dialog.
     */
    @SuppressLint("ClickableViewAccessibility")
    void showOperatorDialog() {
        // The prompt is hidden as soon as the picker opens, whether or not an operator is then
        // chosen.
        selectOperatorView.setVisibility(View.GONE);
        operatorDialog = new Dialog(getActivity(), R.style.DialogSlideAnim);
        final int version = Build.VERSION.SDK_INT;

        if (version >= Build.VERSION_CODES.KITKAT) {
            // A transparent window background lets the layout's own background show in place of
            // the default dialog frame.
            Objects.requireNonNull(operatorDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        } else {
            operatorDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        // requestWindowFeature has to come before setContentView, or Android throws when the
        // content is set.
        operatorDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        operatorDialog.setContentView(R.layout.select_opertor);
        operatorDialog.setCancelable(true);

        final EditText search_et_operator = (EditText) operatorDialog.findViewById(R.id.dialog_et_operator);
        TextView remplanlbl = (TextView) operatorDialog.findViewById(R.id.dialog_et_nooperator);

        // Keeps the keyboard hidden when the picker opens, so the grid is visible until the user
        // taps the search box.
        operatorDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        search_et_operator.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {

                // Clearing the search box restores the full list of the current type. Text shorter
                // than three characters but not empty leaves the grid as it was.
                if (search_et_operator.getText().toString().equals("")) {
                    try {
                        OperatorAdapter adapter = new OperatorAdapter(getActivity(),
                                R.layout.gridview_operator_row, operators, "pr", MobileRechargeFragment.this);

                        operatorRecycler.setLayoutManager(new GridLayoutManager(getContext(), 2));
                        operatorRecycler.setItemAnimator(new DefaultItemAnimator());
                        operatorRecycler.setAdapter(adapter);

                    } catch (Exception e) {
                        e.printStackTrace();
                        Crashlytics.logException(e);
                    }

                }

            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                search_et_operator.setFocusable(true);

            }

            public void onTextChanged(CharSequence s, final int start, int before, int count) {
                final String text = s.toString();
                Log.d("text", "" + text);
                final int textlength = text.length();

                Cursor cursor = null;
                // Searching starts at three characters. For example, "ab" leaves the grid alone,
                // while "abc" queries names starting with "abc" within serviceType. Matches go
                // into a new list, and operators is not changed.
                if (operators != null && textlength >= 3) {

                    try {

                        dbHelper = new DatabaseHelper(getContext());
                        // Quotes are doubled so the typed text stays inside the SQL string literal
                        String query = "Select * From " + DatabaseHelper.TABLE_OPERATOR + " Where ServiceName like '" + text.replace("'", "''") + "%'" +
                                "AND ServiceType=" + serviceType;
                        cursor = dbHelper.query(query, DatabaseHelper.TABLE_OPERATOR);

                        ArrayList<OperatorItem> operatorItems = new ArrayList<>();
                        if (cursor != null && cursor.getCount() > 0) {
                            cursor.moveToFirst();
                            do {
                                String operatorId = cursor.getString(cursor.getColumnIndex("OperatorID"));
                                String operatorName = cursor.getString(cursor.getColumnIndex("ServiceName"));
                                String smsCode = cursor.getString(cursor.getColumnIndex("SMSCode"));
                                String serviceId = cursor.getString(cursor.getColumnIndex("ServiceID"));
                                String planLink = cursor.getString(cursor.getColumnIndex("PLANS_LINK"));

                                OperatorItem item = new OperatorItem();
                                item.setServiceName(operatorName);
                                item.setSmsCode(smsCode);
                                item.setOperatorId(operatorId);
                                item.setServiceId(serviceId);
                                item.setPlansLink(planLink);
                                operatorItems.add(item);
                            }
                            while (cursor.moveToNext());
                            OperatorAdapter adapter = new OperatorAdapter(getActivity(),
                                    R.layout.gridview_operator_row, operatorItems, "pr", MobileRechargeFragment.this);

                            operatorRecycler.setLayoutManager(new GridLayoutManager(getContext(), 2));
                            operatorRecycler.setItemAnimator(new DefaultItemAnimator());
                            operatorRecycler.setAdapter(adapter);

                        } else {
                            // Shown on each change of three or more characters that matches
                            // nothing, and the grid keeps its previous contents.
                            BasePage.showErrorDialog(getContext(), "Operator Not Found,Please try after sometime or Invalid Operator Character", R.drawable.error);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        if (cursor != null) cursor.close();
                        // Closing both in finally covers an empty match, a full match and a thrown
                        // query alike.
                        dbHelper.close();
                    }
                }
            }

        });


        // The list is reloaded only when it is empty, for example after the table had no rows of
        // that type at an earlier load.
        if (operators.size() == 0) {
            operators.clear();
            if (rechargeType.equalsIgnoreCase("Prepaid")) {
                operators = loadOperators(getActivity(), PREPAID_TYPE);
            } else if (rechargeType.equalsIgnoreCase("Postpaid")) {
                operators = loadOperators(getActivity(), POSTPAID_TYPE);
            } else {
                search_et_operator.setVisibility(View.GONE);
                remplanlbl.setVisibility(View.VISIBLE);
                BasePage.showErrorDialog(getContext(), "Operator Not Found", R.drawable.error);
                return;
            }

        }
        // operatorRecycler is looked up only here. The search listener uses it too, so the list is
        // set up before the dialog is shown for typing.
        if (operators.size() > 0) {
            operatorRecycler = (RecyclerView) operatorDialog.findViewById(R.id.dialog_operator);
            OperatorAdapter adapter = new OperatorAdapter(getActivity(),
                    R.layout.gridview_operator_row, operators, "pr", this);

            operatorRecycler.setLayoutManager(new GridLayoutManager(getContext(), 2));
            operatorRecycler.setItemAnimator(new DefaultItemAnimator());
            operatorRecycler.setAdapter(adapter);
            operatorDialog.show();

        } else {
            search_et_operator.setVisibility(View.GONE);
            remplanlbl.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Opens the system contact picker. The chosen contact's URI comes back to onActivityResult
     * under request code 1.
     */
    public void pickContact() {
        Intent pickContactIntent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
        startActivityForResult(pickContactIntent, 1);
    }

    /**
     * Reuses the picker layout and the operatorDialog field for offers: the search box and grid
     * are hidden, and the list view shows one row per offer. Tapping a row copies its amount into
     * amountField and closes this dialog.
     */
    void showOffersDialog(final ArrayList<RechargeOffer> offers) {
        operatorDialog = new Dialog(getActivity(), R.style.DialogSlideAnim);
        int version = Build.VERSION.SDK_INT;
        if (version >= Build.VERSION_CODES.KITKAT)
            Objects.requireNonNull(operatorDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        else
            operatorDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        operatorDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        operatorDialog.setContentView(R.layout.select_opertor);
        operatorDialog.setCancelable(true);

        final EditText search_et_operator = (EditText) operatorDialog.findViewById(R.id.dialog_et_operator);
        search_et_operator.setVisibility(View.GONE);
        operatorListView = (ListView) operatorDialog.findViewById(R.id.dialog_operator_lv);
        operatorRecycler = (RecyclerView) operatorDialog.findViewById(R.id.dialog_operator);
        operatorRecycler.setVisibility(View.GONE);

        operatorListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes offers directly, because PlanAdapter is built from that
                // same list in the same order.
                amountField.setText(offers.get(position).getAmount());
                operatorDialog.dismiss();

            }
        });
        PlanAdapter adapter = new PlanAdapter(getContext(), R.layout.roffer_plan_row, offers);
        operatorListView.setAdapter(adapter);
        operatorDialog.show();

    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen resets the form: the number, amount, circle and pin are cleared, and
        // prepaid and top-up are checked again. Hiding the operator row means offers and the
        // simple plan need a new pick, although serviceId and serviceName keep their old values.
        prepaidRadio.setChecked(true);
        mobileField.setText("");
        amountField.setText("");
        circleField.setText("");
        topupRadio.setChecked(true);
        prepaidRadio.setChecked(true);
        mobileField.requestFocus();
        smsPinField.setText("");

        operatorImageLayout.setVisibility(View.GONE);
    }

    /**
     * Opens the picker when READ_CONTACTS is already held. Otherwise it asks for the permission
     * with code 100. When the system says no rationale is needed, which covers the first request
     * and a permanent denial, the settings snackbar is shown as well.
     */
    class ContactPickClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                if (!ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.READ_CONTACTS)) {
                    showPermissionSnackbar();

                }
                // Calling the fragment's own requestPermissions sends the answer to this
                // fragment's onRequestPermissionsResult.
                requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, 100);
            } else {
                pickContact();

            }
        }
    }

    /**
     * Validates the mobile number, then the amount, then in PIN mode the SMS pin, and only then
     * builds the confirm dialog. Each failed check sets an error on its field and stops.
     */
    class RechargeClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            final String mobileNumber = mobileField.getText().toString();
            final String mamount = amountField.getText().toString();
            // Declared final and assigned exactly once, in whichever branch builds the dialog, so
            // that the CONFIRM callback can capture it.
            final String STVCode;

            if (mobileField.getText().toString().isEmpty() || !(mobileField.getText().toString().matches("^[6-9][0-9]{9}$"))) {
                mobileField.requestFocus();
                mobileField.setError("Enter valid mobile number");

            } else if (amountField.getText().toString().isEmpty()) {
                amountField.requestFocus();
                amountField.setError("Enter amount");

            } else if (AppSettings.isSmsPinRequired()) {
                if (smsPinField.getText().toString().isEmpty()) {
                    smsPinField.requestFocus();
                    smsPinField.setError("Enter SMSPin");
                } else {

                    // In PIN mode the typed pin must equal AppSettings.getSmsPin(), the same
                    // value sent as SMSPWD.
                    if (!AppSettings.getSmsPin().equals(smsPinField.getText().toString())) {
                        smsPinField.requestFocus();
                        smsPinField.setError("SMSPin is wrong");
                    } else {
                        // STV is 0 for top-up and 1 for special. Postpaid requests also send STV
                        // from this radio, although their confirm message leaves the type out.
                        if (topupRadio.isChecked()) {
                            planType = "Topup";
                            STVCode = "0";
                        } else {
                            planType = "Special";
                            STVCode = "1";
                        }

                        // A prepaid message shows serviceName and the plan type, for example
                        // "Operator : name", "Type : Topup", then the number and amount. A
                        // postpaid message takes the operator from the name view and has no type
                        // line.
                        String message = rechargeType.equalsIgnoreCase("Prepaid") ? ("Operator : " + serviceName + "\nType : " + planType + "\nMobile No : " + mobileNumber + "\nAmount : " + mamount) : ("Operator : " + operatorNameView.getText().toString() + "\nMobile No : " + mobileNumber + "\nAmount : " + mamount);


                        confirmDialogBuilder = new AlertDialog.Builder(getContext());
                        confirmDialogBuilder.setTitle(Objects.requireNonNull(getActivity()).getResources().getString(R.string.app_name));
                        confirmDialogBuilder.setIcon(R.drawable.confirmation);
                        //  Setting Dialog Message
                        confirmDialogBuilder.setMessage(message);

                        confirmDialogBuilder.setPositiveButton("CONFIRM", new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, int which) {

                                //Close the dialog
                                ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).setClickable(false);
                                dialog.dismiss();

                                if (!BasePage.isNetworkConnected(getActivity())) {
                                    BasePage.showErrorDialog(getActivity(), getActivity().getResources().getString(R.string.checkinternet), R.drawable.error);
                                } else {
                                    BasePage.showProgressDialog(getActivity());
                                    // The SMS code is looked up by name in operators and sent as
                                    // OPCODE, so it depends on serviceName from an earlier
                                    // operator pick and on operators holding that operator.
                                    String operatorCode = basePage.findSmsCodeByServiceName(serviceName, operators);


                                    String str = "";
                                    String action = "";
                                    // Prepaid posts an MRCH request to MobileRecharge, and
                                    // postpaid posts a PPB request to PostPaidBillPay. Both carry
                                    // the same fields and go to a different endpoint from the
                                    // offer, plan and circle calls.
                                    if (rechargeType.equalsIgnoreCase("Prepaid")) {
                                        str = "<MRREQ><REQTYPE>MRCH</REQTYPE>" +
                                                "<MOBILENO>" + AppSettings.getMobileNumber() + "</MOBILENO><SMSPWD>" + AppSettings.getSmsPin() + "</SMSPWD>" +
                                                "<OPCODE>" + operatorCode.trim() + "</OPCODE>" +
                                                "<CMOBNO>" + mobileNumber.trim() + "</CMOBNO>" +
                                                "<AMT>" + mamount + "</AMT>" +
                                                "<STV>" + STVCode.trim() + "</STV>" +
                                                "</MRREQ>";
                                        action = "MobileRecharge";

                                    } else {

                                        str = "<MRREQ><REQTYPE>PPB</REQTYPE>" +
                                                "<MOBILENO>" + AppSettings.getMobileNumber() + "</MOBILENO><SMSPWD>" + AppSettings.getSmsPin() + "</SMSPWD>" +
                                                "<OPCODE>" + operatorCode.trim() + "</OPCODE>" +
                                                "<CMOBNO>" + mobileNumber.trim() + "</CMOBNO>" +
                                                "<AMT>" + mamount + "</AMT>" +
                                                "<STV>" + STVCode.trim() + "</STV>" +
                                                "</MRREQ>";
                                        action = "PostPaidBillPay";
                                    }

                                    final String envlope = BasePage.buildSoapEnvelope(str, action);

                                    ANRequest.PostRequestBuilder request = AndroidNetworking.post("https://www.rechargeapi.example/mRechargeWSA/Service.asmx");
                                    request.setContentType("application/soap+xml");
                                    request.addByteBody(envlope.getBytes());
                                    request.setTag(action);
                                    request.setPriority(Priority.HIGH);
                                    request.build().getAsString(new StringRequestListener() {
                                                @Override
                                                public void onResponse(String response) {
                                                    if (!response.isEmpty()) {
                                                        try {
                                                            int pos1 = response.indexOf("{");
                                                            int pos2 = response.lastIndexOf("}") + 1;

                                                            String result = response.substring(pos1, pos2);
                                                            JSONObject jsonObject = new JSONObject(result);

                                                            JSONObject mrResp = jsonObject.getJSONObject("MRRESP");
                                                            int statusCode = mrResp.getInt("STCODE");
                                                            // Dismissed before either result dialog, so the
                                                            // progress dialog is gone whatever the status.
                                                            BasePage.dismissProgressDialog();
                                                            if (statusCode == 0) {
                                                                // A success reuses the error dialog helper with the
                                                                // success icon. The form is then cleared and the
                                                                // operator row hidden, so a repeat recharge needs
                                                                // fresh input.
                                                                BasePage.showErrorDialog(getActivity(), mrResp.getString("STMSG"), R.drawable.success);

                                                                mobileField.setText("");
                                                                amountField.setText("");
                                                                circleField.setText("");
                                                                topupRadio.setChecked(true);
                                                                prepaidRadio.setChecked(true);
                                                                mobileField.requestFocus();
                                                                smsPinField.setText("");
                                                                operatorImageLayout.setVisibility(View.GONE);

                                                            } else {

                                                                // A non-zero status shows the server's STMSG text.
                                                                // The form keeps its values, so the user can correct
                                                                // them and submit again.
                                                                BasePage.showErrorDialog(getActivity(), mrResp.getString("STMSG"), R.drawable.error);

                                                            }
                                                        } catch (Exception ex) {
                                                            ex.printStackTrace();
                                                            BasePage.dismissProgressDialog();
                                                            BasePage.showErrorDialog(getActivity(), getActivity().getString(R.string.common_error), R.drawable.error);
                                                        }
                                                    }

                                                }

                                                @Override
                                                public void onError(ANError error) {
                                                    // Uses the same logging as the offers request: code,
                                                    // body and detail when an HTTP code exists, and only
                                                    // the detail otherwise.
                                                    BasePage.logDebug("MobileFragment", error.getErrorCode() != 0 ? error.getErrorCode() + "-" + error.getErrorBody() + "-" + error.getErrorDetail() : error.getErrorDetail());
                                                    BasePage.dismissProgressDialog();
                                                    BasePage.showErrorDialog(getActivity(), getActivity().getString(R.string.common_error), R.drawable.error);
                                                }
                                            });
                                }
                            }
                        });

                        confirmDialogBuilder.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        // With cancel disabled, only CONFIRM or CANCEL can close the summary. A
                        // back press or an outside tap leaves it open.
                        confirmDialogBuilder.setCancelable(false);
                        confirmDialogBuilder.show();
                    }
                }
            } else {
                // Outside PIN mode the SMS pin is not checked; the rest matches the PIN branch
                // above.
                if (topupRadio.isChecked()) {
                    planType = "Topup";
                    STVCode = "0";
                } else {
                    planType = "Special";
                    STVCode = "1";
                }

                String message = rechargeType.equalsIgnoreCase("Prepaid") ? ("Operator : " + serviceName + "\nType : " + planType + "\nMobile No : " + mobileNumber + "\nAmount : " + mamount) : ("Operator : " + operatorNameView.getText().toString() + "\nMobile No : " + mobileNumber + "\nAmount : " + mamount);


                confirmDialogBuilder = new AlertDialog.Builder(getContext());
                confirmDialogBuilder.setTitle(Objects.requireNonNull(getActivity()).getResources().getString(R.string.app_name));
                confirmDialogBuilder.setIcon(R.drawable.confirmation);
                //  Setting Dialog Message
                confirmDialogBuilder.setMessage(message);

                confirmDialogBuilder.setPositiveButton("CONFIRM", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, int which) {

                        //Close the dialog
                        ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).setClickable(false);
                        dialog.dismiss();

                        if (!BasePage.isNetworkConnected(getActivity())) {
                            BasePage.showErrorDialog(getActivity(), getActivity().getResources().getString(R.string.checkinternet), R.drawable.error);
                        } else {
                            BasePage.showProgressDialog(getActivity());
                            String operatorCode = basePage.findSmsCodeByServiceName(serviceName, operators);


                            String str = "";
                            String action = "";
                            if (rechargeType.equalsIgnoreCase("Prepaid")) {
                                str = "<MRREQ><REQTYPE>MRCH</REQTYPE>" +
                                        "<MOBILENO>" + AppSettings.getMobileNumber() + "</MOBILENO><SMSPWD>" + AppSettings.getSmsPin() + "</SMSPWD>" +
                                        "<OPCODE>" + operatorCode.trim() + "</OPCODE>" +
                                        "<CMOBNO>" + mobileNumber.trim() + "</CMOBNO>" +
                                        "<AMT>" + mamount + "</AMT>" +
                                        "<STV>" + STVCode.trim() + "</STV>" +
                                        "</MRREQ>";
                                action = "MobileRecharge";

                            } else {

                                str = "<MRREQ><REQTYPE>PPB</REQTYPE>" +
                                        "<MOBILENO>" + AppSettings.getMobileNumber() + "</MOBILENO><SMSPWD>" + AppSettings.getSmsPin() + "</SMSPWD>" +
                                        "<OPCODE>" + operatorCode.trim() + "</OPCODE>" +
                                        "<CMOBNO>" + mobileNumber.trim() + "</CMOBNO>" +
                                        "<AMT>" + mamount + "</AMT>" +
                                        "<STV>" + STVCode.trim() + "</STV>" +
                                        "</MRREQ>";
                                action = "PostPaidBillPay";
                            }

                            final String envlope = BasePage.buildSoapEnvelope(str, action);

                            ANRequest.PostRequestBuilder request = AndroidNetworking.post("https://www.rechargeapi.example/mRechargeWSA/Service.asmx");
                            request.setContentType("application/soap+xml");
                            request.addByteBody(envlope.getBytes());
                            request.setTag(action);
                            request.setPriority(Priority.HIGH);
                            request.build().getAsString(new StringRequestListener() {
                                        @Override
                                        public void onResponse(String response) {
                                            if (!response.isEmpty()) {
                                                try {
                                                    int pos1 = response.indexOf("{");
                                                    int pos2 = response.lastIndexOf("}") + 1;

                                                    String result = response.substring(pos1, pos2);
                                                    JSONObject jsonObject = new JSONObject(result);

                                                    JSONObject mrResp = jsonObject.getJSONObject("MRRESP");
                                                    int statusCode = mrResp.getInt("STCODE");
                                                    BasePage.dismissProgressDialog();
                                                    if (statusCode == 0) {
                                                        BasePage.showErrorDialog(getActivity(), mrResp.getString("STMSG"), R.drawable.success);

                                                        mobileField.setText("");
                                                        amountField.setText("");
                                                        circleField.setText("");
                                                        topupRadio.setChecked(true);
                                                        prepaidRadio.setChecked(true);
                                                        mobileField.requestFocus();
                                                        smsPinField.setText("");
                                                        operatorImageLayout.setVisibility(View.GONE);

                                                    } else {

                                                        BasePage.showErrorDialog(getActivity(), mrResp.getString("STMSG"), R.drawable.error);

                                                    }
                                                } catch (Exception ex) {
                                                    ex.printStackTrace();
                                                    BasePage.dismissProgressDialog();
                                                    BasePage.showErrorDialog(getActivity(), getActivity().getString(R.string.common_error), R.drawable.error);
                                                }
                                            }

                                        }

                                        @Override
                                        public void onError(ANError error) {
                                            BasePage.logDebug("MobileFragment", error.getErrorCode() != 0 ? error.getErrorCode() + "-" + error.getErrorBody() + "-" + error.getErrorDetail() : error.getErrorDetail());
                                            BasePage.dismissProgressDialog();
                                            BasePage.showErrorDialog(getActivity(), getActivity().getString(R.string.common_error), R.drawable.error);
                                        }
                                    });
                        }
                    }
                });

                confirmDialogBuilder.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                confirmDialogBuilder.setCancelable(false);
                confirmDialogBuilder.show();

            }
        }
    }

    /**
     * Attached to the browse plans view. fetchPrepaidOffers makes its own checks and decides
     * whether a request is sent.
     */
    class OffersClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {

            fetchPrepaidOffers();
        }
    }

    /**
     * Reacts to a type switch by matching checkedId against the group's children and reading the
     * checked button's text into rechargeType. Either type reloads its operators, clears the
     * number and amount, hides the operator, circle and plan radio rows, sets the button label and
     * opens the picker at once.
     */
    class RechargeTypeCheckedListener implements RadioGroup.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            for (int i = 0; i < group.getChildCount(); i++) {
                // Find the checked radio button
                RadioButton btn = (RadioButton) group.getChildAt(i);
                if (btn.getId() == checkedId) {
                    // The button label itself is the mode, so it must read Prepaid or Postpaid in
                    // any case. Any other text still sets rechargeType, but neither branch runs.
                    rechargeType = btn.getText().toString();

                    if (rechargeType.equalsIgnoreCase("Prepaid")) {
                        rechargeTypeId = PREPAID_TYPE;
                        operators.clear();
                        operators = loadOperators(getActivity(), PREPAID_TYPE);
                        amountField.setText("");
                        // Prepaid shows offer browsing, the simple plan button and the circle
                        // field, and labels the button Recharge. Postpaid hides all three and
                        // relabels the button Pay.
                        browsePlansView.setVisibility(View.VISIBLE);
                        simplePlanButton.setVisibility(View.VISIBLE);
                        mobileField.setText("");
                        circleField.setVisibility(View.VISIBLE);
                        circleField.setText("");
                        radioLayout.setVisibility(View.GONE);
                        operatorImageLayout.setVisibility(View.GONE);
                        operatorLayout.setVisibility(View.GONE);
                        circleLayout.setVisibility(View.GONE);

                        rechargeButton.setText("Recharge");
                        // Opened straight after the reload, so the picker shows the new type's
                        // operators and the user must pick again before offers, plans or a
                        // recharge.
                        showOperatorDialog();

                    } else if (rechargeType.equalsIgnoreCase("Postpaid")) {
                        operators.clear();
                        operators = loadOperators(getActivity(), POSTPAID_TYPE);

                        rechargeTypeId = POSTPAID_TYPE;
                        amountField.setText("");
                        circleField.setVisibility(View.GONE);
                        mobileField.setText("");
                        browsePlansView.setVisibility(View.GONE);
                        radioLayout.setVisibility(View.GONE);
                        simplePlanButton.setVisibility(View.GONE);
                        operatorImageLayout.setVisibility(View.GONE);
                        operatorLayout.setVisibility(View.GONE);
                        circleLayout.setVisibility(View.GONE);
                        rechargeButton.setText("Pay");
                        showOperatorDialog();
                    }
                }
            }
        }
    }
}
