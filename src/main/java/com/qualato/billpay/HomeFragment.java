/*
 * Builds the home screen: a scrolling news footer, a three-column grid of services and a
 * non-scrolling grid of top services, with both grids filled from lists held in AppState. Tapping
 * the footer fetches the news list through NewsRequest, stores it in BaseActivity.newsText and
 * opens NewsTickerActivity. ServiceGridAdapter is given this fragment, which implements
 * LiveServiceListener. Its onLiveServiceSelected posts a SOAP request for an access key. On
 * success it starts NPHomePage for a result, passing the session id, the access key and a service
 * type chosen from the tapped title.
 */
package com.qualato.billpay;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;

import com.norvalia.AppState;
import com.norvalia.BasePage;
import com.norvalia.LoginPage;
import com.norvalia.callback.LoginCallback;
import com.norvalia.model.AppSettings;
import com.norvalia.model.SessionSettings;
import com.norvalia.request.NewsRequest;
import com.crashlytics.android.Crashlytics;
import com.novitypayrecharge.NPHomePage;
import com.qualato.BaseActivity;
import com.qualato.NewsTickerActivity;
import com.qualato.R;
import com.qualato.adapter.ServiceGridAdapter;
import com.qualato.adapter.TopServiceAdapter;
import com.qualato.callback.LiveServiceListener;

import org.json.JSONObject;

public class HomeFragment extends Fragment implements LiveServiceListener {
    /**
     * Starts at 0 and is set from R.color.colorPrimary in onLiveServiceSelected before each access
     * key request.
     */
    private Integer primaryColor = 0;
    /**
     * sessionId, accessKey and accessTo are filled from SESSIONID, ACCESSKEY and ACCESSTO of a
     * successful access key reply; the first two are forwarded as the "sesionkey" and "accesskey"
     * extras.
     */
    String accessKey,sessionId,accessTo;
    @SuppressLint("StaticFieldLeak")
    public static TextView footerText;
    private RecyclerView homeRecyclerView, topRecyclerView;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_home, container, false);

        new LoginPage(requireContext());

        homeRecyclerView = v.findViewById(R.id.home_recycler_view);
        topRecyclerView = v.findViewById(R.id.home_recycler_view_top);
        footerText = v.findViewById(R.id.home_foter);
        // An empty news text hides the footer. Otherwise the footer is selected and limited to one
        // line, which is the state a TextView marquee needs in order to scroll.
        if (BaseActivity.newsText.isEmpty()) {
            footerText.setVisibility(View.GONE);
        } else {
            footerText.setSelected(true);
            footerText.setSingleLine(true);
            footerText.setText(BaseActivity.newsText);
        }
        // Each tap fetches the news again; with no network it returns before any progress dialog
        // is shown.
        footerText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (!BasePage.isNetworkConnected(requireContext()))
                        return;
                    // The callback runs once requestNews completes and first closes the progress
                    // dialog that was shown just before the request.
                    NewsRequest newsRequest = new NewsRequest(requireContext(), new LoginCallback() {
                        @Override
                        public void onResult(String result) {
                            BasePage.dismissProgressDialog();
                            // The result is kept as news text and the ticker screen opened only
                            // when the end date is exactly "0". Any other value shows
                            // AppSettings.getStatusMessage() in an error dialog.
                            if (AppSettings.getStatusCode().equals("0")) {
                                // The check reads AppSettings.getStatusCode(), so the fetched
                                // result replaces BaseActivity.newsText only when that code is
                                // "0".
                                BaseActivity.newsText = result;
                                Intent intent = new Intent(requireContext(), NewsTickerActivity.class);
                                startActivity(intent);
                            } else {
                                try {
                                    BasePage.showErrorDialog(requireContext(), AppSettings.getStatusMessage(), R.drawable.error);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }
                        }
                    });
                    // Shown only once the request object exists, so an exception from the
                    // NewsRequest constructor leaves no dialog open.
                    BasePage.showProgressDialog(requireContext());
                    newsRequest.requestNews("GetNewsList");
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception thrown while starting the request is reported to Crashlytics
                    // instead of escaping the click handler.
                    Crashlytics.logException(e);
                }
            }
        });
        // If either list is null, LoginPage rebuilds its maps and loads items with this context.
        // Each list is then checked again on its own, so a list that is still null leaves its grid
        // without an adapter.
        if (AppState.serviceList == null || AppState.topServiceList == null) {
            LoginPage.buildMaps(requireContext());
            LoginPage.loadItems(requireContext());
        }
        if ((AppState.serviceList != null)) {
            // This fragment is also the LiveServiceListener whose onLiveServiceSelected starts the
            // access key request.
            ServiceGridAdapter adapter = new ServiceGridAdapter(HomeFragment.this, requireActivity(), AppState.serviceList);
            homeRecyclerView.setLayoutManager(new GridLayoutManager(requireContext(), 3));  // 3 columns
            homeRecyclerView.setItemAnimator(new DefaultItemAnimator());
            homeRecyclerView.setAdapter(adapter);
        }
        if ((AppState.topServiceList != null)) {
            TopServiceAdapter adapter = new TopServiceAdapter(requireContext(), AppState.topServiceList);
            // One or two top services use two columns and three or more use three. For example, 2
            // items give spanCount 2, and 5 items give 3 and fill two rows; an empty list also
            // gives 2.
            int spanCount = AppState.topServiceList.size() <= 2 ? 2 : 3;
            // Vertical scrolling is turned off, so drags on the top grid never scroll it
            // vertically.
            topRecyclerView.setLayoutManager(new GridLayoutManager(requireContext(), spanCount) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
            topRecyclerView.setItemAnimator(new DefaultItemAnimator());
            topRecyclerView.setAdapter(adapter);
        }
        return v;
    }
    @Override
    public void onLiveServiceSelected(String serviceName) {
        // getResources needs an attached context, so this must run while the fragment is added.
        primaryColor = getResources().getColor(R.color.colorPrimary);
        requestAccessKey(serviceName);
    }
    /**
     * Posts the NWGAK request to OtherService.asmx and handles the reply in the listener. Without
     * a network connection it returns before the progress dialog appears.
     */
    private void requestAccessKey(String title) {
        try {
            if (!BasePage.isNetworkConnected(requireContext()))
                return;
            BasePage.showProgressDialog(requireContext());
            // Each "--" in the device id becomes "-"; for example, "ab--cd" is sent as "ab-cd".
            String deviceId = AppSettings.getDeviceId().replace("--", "-");
            String xmlStr = "<MRREQ><REQTYPE>NWGAK</REQTYPE><MOBILENO>" + AppSettings.getMobileNumber() + "</MOBILENO><SMSPWD>" + AppSettings.getSmsPin() + "</SMSPWD><DID>" + deviceId + "</DID></MRREQ>";

            // The MRREQ payload is wrapped in a SOAP envelope for the NWLA_GetAccessKey operation,
            // and the same name is used as the request tag.
            String body = BasePage.buildSoapEnvelope(xmlStr, "NWLA_GetAccessKey");
            ANRequest.PostRequestBuilder request = AndroidNetworking.post(SessionSettings.getServiceBaseUrl() + "OtherService.asmx");
            request.setContentType("application/soap+xml");
            // The envelope is sent as raw bytes in the platform default charset, under the
            // application/soap+xml content type set above.
            request.addByteBody(body.getBytes());
            // The tag lets AndroidNetworking find or cancel this request by name.
            request.setTag("NWLA_GetAccessKey");
            request.setPriority(Priority.HIGH);
            // getAsString hands the whole reply body to onResponse, SOAP wrapper included; network
            // or HTTP failures go to onError.
            request.build().getAsString(new StringRequestListener() {
                @Override
                public void onResponse(String response) {
                    Log.d("", response);
                    // A reply that arrives after the fragment has left its activity only closes
                    // the progress dialog.
                    if (!isAdded()) {
                        BasePage.dismissProgressDialog();
                        return;
                    }

                    if (!response.isEmpty()) {
                        try {
                            BasePage.dismissProgressDialog();

                            // The JSON is cut from the first "{" to the last "}", which drops the
                            // surrounding SOAP text; for example, "<r>{"MRRESP":{}}</r>" yields
                            // "{"MRRESP":{}}". A body with no braces makes substring throw, and
                            // the catch turns that into the common error dialog.
                            String resp = response.substring(response.indexOf("{"), response.lastIndexOf("}") + 1);
                            JSONObject jobj = new JSONObject(resp);
                            Log.d("", jobj + "");
                            JSONObject jsonObject = jobj.getJSONObject("MRRESP");
                            // STCODE 0 means success; any other code shows the server's STMSG.
                            int errCode = jsonObject.getInt("STCODE");
                            if (errCode == 0) {
                                // The value is discarded, but getString throws JSONException when
                                // STMSG is absent, so a success reply without it falls to the
                                // common error.
                                jsonObject.getString("STMSG");

                                // Each getString throws JSONException when its key is absent, and
                                // the catch below reports that as the common error.
                                sessionId = jsonObject.getString("SESSIONID");
                                accessKey = jsonObject.getString("ACCESSKEY");
                                accessTo = jsonObject.getString("ACCESSTO");

                                if (sessionId == null || accessKey == null || primaryColor == null) {

                                    BasePage.showErrorDialog(requireContext(), "Empty Response", R.drawable.error);
                                } else {
                                    // NPHomePage receives the session and access keys, the app
                                    // name, the location details, a fixed API base and colour, and
                                    // ATstatus true.
                                    Intent intent = new Intent(requireContext(), NPHomePage.class);
                                    intent.putExtra("sesionkey", sessionId);
                                    intent.putExtra("app_name", getResources().getString(R.string.app_name));      // Application Name
                                    intent.putExtra("accesskey", accessKey);
                                    intent.putExtra("Latitude", AppSettings.getLatitude());    // Send Latitude Details
                                    intent.putExtra("Longitude", AppSettings.getLongitude());    // Send Longitude Details
                                    intent.putExtra("Accuracy", AppSettings.getAccuracy());   // Send Accuracy details
                                    intent.putExtra("URL", "https://api.paygrid.example/NPWAPI/");  // Send URL Details
                                    intent.putExtra("Colour", "#22529e"); // need to pass hexadecimal color code
                                    intent.putExtra("ATstatus", true);
                                    // Each live_* title maps to its own service id string. A title
                                    // that matches none of them leaves Sertype unset, and the
                                    // screen still opens.
                                    if (title.equals(getResources().getString(R.string.live_electricity))) {
                                        intent.putExtra("Sertype", getResources().getString(R.string.electricityserviceid));
                                    } else if (title.equals(getResources().getString(R.string.live_landline))) {
                                        intent.putExtra("Sertype", getResources().getString(R.string.landserviceid));
                                    } else if (title.equals(getResources().getString(R.string.live_gas_bill))) {
                                        intent.putExtra("Sertype", getResources().getString(R.string.gasserviceid));
                                    } else if (title.equals(getResources().getString(R.string.live_insurance))) {
                                        intent.putExtra("Sertype", getResources().getString(R.string.insuranceserviceid));
                                    } else if (title.equals(getResources().getString(R.string.live_water))) {
                                        intent.putExtra("Sertype", getResources().getString(R.string.waterserviceid));
                                    } else if (title.equals(getResources().getString(R.string.live_loan))) {
                                        intent.putExtra("Sertype", getResources().getString(R.string.txt_loanrepaymentserid));
                                    } else if (title.equals(getResources().getString(R.string.live_fastag))) {
                                        intent.putExtra("Sertype", getResources().getString(R.string.fastagservicetype));
                                    }

                                    // startActivityForResult on the fragment routes the result
                                    // back through this fragment under AppState.liveRequestCode.
                                    startActivityForResult(intent, AppState.liveRequestCode);
                                }
                            } else {
                                // A non-zero STCODE shows the reply's own STMSG as the error text.
                                String stmsg = jsonObject.getString("STMSG");
                                BasePage.showErrorDialog(requireContext(), stmsg, R.drawable.error);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            // Covers a body with no braces, malformed JSON and any key missing
                            // from MRRESP.
                            BasePage.showErrorDialog(requireContext(), getResources().getString(R.string.common_error), R.drawable.error);
                        }
                    } else {
                        BasePage.showErrorDialog(requireContext(), "Empty Response", R.drawable.error);
                    }
                }

                @Override
                public void onError(ANError error) {
                    // A code of 0 carries no server reply, so the code and body are logged only
                    // for non-zero codes.
                    if (error.getErrorCode() != 0) {
                        Log.d("", "onError errorCode : " + error.getErrorCode());
                        Log.d("", "onError errorBody : " + error.getErrorBody());
                    }
                    Log.d("", "onError errorDetail : " + error.getErrorDetail());
                    // The dialog is closed before the isAdded check so that a detached fragment
                    // still clears it; the error dialog after the check needs an attached context.
                    BasePage.dismissProgressDialog();
                    if (!isAdded())
                        return;
                    BasePage.showErrorDialog(requireContext(), getResources().getString(R.string.common_error), R.drawable.error);
                }
            });
        } catch (Exception e) {
            // Exceptions while building or queuing the request are printed and otherwise ignored.
            e.printStackTrace();
        }
    }
}
