/*
 * Shows the list of top-up requests in an expandable list and reports the result of a request
 * through showStatusMessage. onCreate builds the adapter over the static
 * TopupRequestListRequest.topupRequests list and keeps it in a static field. The static
 * refreshList can then ask it to redraw from outside this activity. Back always opens HomePage
 * with "backpage" set to "home".
 */
package com.qualato;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;

import com.norvalia.BasePage;
import com.norvalia.callback.RequestStatusCallback;
import com.norvalia.model.AppSettings;
import com.norvalia.request.TopupRequestListRequest;
import com.qualato.adapter.RequestAdapter;

import androidx.appcompat.app.AlertDialog;

public class TopupRequestList extends BaseActivity implements RequestStatusCallback {

    /**
     * Static so refreshList can reach it; it holds the adapter from the most recent onCreate and
     * is null before the first one.
     */
    private static RequestAdapter requestAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.topuprequestlist);
        showBackTitle(getResources().getString(R.string.topuprequestlist));
        ((ImageView) findViewById(R.id.back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TopupRequestList.this.onBackPressed();
            }
        });
        ExpandableListView requestList = (ExpandableListView) findViewById(R.id.exp_list);
        RequestAdapter requestAdapter2 = new RequestAdapter(this, TopupRequestListRequest.topupRequests);
        requestAdapter = requestAdapter2;
        requestList.setAdapter(requestAdapter2);
    }

    /**
     * Only redraws; the rows come from the list the adapter was given in onCreate.
     */
    public static void refreshList() {
        requestAdapter.notifyDataSetChanged();
    }

    @Override
    public void onBackPressed() {
        // Starts HomePage rather than finishing this activity, with a slide in from the left.
        Intent intent = new Intent(this, HomePage.class);
        intent.putExtra("backpage", "home");
        startActivity(intent);
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
    }

    @Override
    public void showStatusMessage() {
        // A getStatusCode value of "0" takes the success path; any other value shows the same
        // getStatusMessage text as an error.
        if (AppSettings.getStatusCode().equals("0")) {
            AlertDialog.Builder successDialog = new AlertDialog.Builder(this);
            // Success shows the server text in a plain dialog; OK dismisses it and calls refresh
            // on a RequestAdapter made with its no-argument constructor.
            successDialog.setTitle(R.string.app_name);
            successDialog.setMessage(AppSettings.getStatusMessage());
            successDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    new RequestAdapter().refresh();
                }
            });
            successDialog.show();
        } else {
            BasePage.showErrorDialog(this, AppSettings.getStatusMessage(), R.drawable.error);
        }
    }
}
