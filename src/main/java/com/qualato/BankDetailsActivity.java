/*
 * Shows the bank accounts held in the cached login response instead of fetching anything. onCreate
 * reads the saved text stored under PREF_KEY_CURRENT_LOG, turns each BDETAILS entry into a
 * TransferRecord and hands the list to the inner BankDetailAdapter on a vertical RecyclerView. The
 * progress dialog is shown and dismissed within onCreate, because all the work there is
 * synchronous. Back returns to HomePage on its support page.
 */
package com.qualato;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norvalia.HelperLib.SessionManage;
import com.norvalia.model.TransferRecord;
import com.qualato.crash.CrashReportHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BankDetailsActivity extends BaseActivity {

    private RecyclerView bankList;
    @Override
    public void onBackPressed()
    {
        Intent intent = new Intent(this, HomePage.class);
        // CLEAR_TOP removes any activities above an existing HomePage in the task, and finish()
        // then removes this screen as well, so pressing back again does not return here.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("backpage", "support");
        startActivity(intent);
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.complaint_statusreport);

        if (!(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashReportHandler)) {
            Thread.setDefaultUncaughtExceptionHandler(new CrashReportHandler(this));
        }

        showBackTitle(getResources().getString(R.string.bankdetail));

        ImageView backButton = (ImageView) findViewById(R.id.back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        bankList = (RecyclerView) findViewById(R.id.listComplaintStatus);

        SessionManage session = new SessionManage(this);
        // The dialog is dismissed in the branch that is not a list, after the list is set up, and
        // in the JSONException catch.
        showProgressDialog(this);
        // The stored text must parse to JSON holding an MRRESP object with BDETAILS. Otherwise the
        // JSONException is caught below, and the screen stays empty under the generic error.
        String loggedInDetails = session.getPreference("PREF_KEY_CURRENT_LOG");

        try {
            JSONObject jobj = new JSONObject(loggedInDetails).getJSONObject("MRRESP");
            Object checkBank = jobj.get("BDETAILS");

            List<TransferRecord> bankRecords = new ArrayList<TransferRecord>();
            // BDETAILS can be an array of accounts or a single account object, and both are read
            // into TransferRecord with the same keys.
            if (checkBank instanceof JSONArray) {

                JSONArray obj_statement = jobj.getJSONArray("BDETAILS");
                for (int i = 0; obj_statement.length() > i; i++) {
                    JSONObject explrObject = obj_statement.getJSONObject(i);
                    TransferRecord bankDetails = new TransferRecord();
                    // Every key is required. A missing one throws JSONException, ending parsing in
                    // the catch below with the generic error.
                    bankDetails.setBankName(explrObject.getString("BNAME"));
                    bankDetails.setAccountName(explrObject.getString("ANAME"));
                    bankDetails.setAccountNumber(explrObject.getString("ANO"));
                    bankDetails.setBranchName(explrObject.getString("BRNAME"));
                    bankDetails.setIfsc(explrObject.getString("IFSC"));
                    // ACTYPE is required like the other keys and is passed to touchHook. It is not
                    // one of the fields the adapter binds.
                    bankDetails.touchHook(explrObject.getString("ACTYPE"));
                    bankRecords.add(bankDetails);
                }
            } else if (checkBank instanceof JSONObject) {
                JSONObject explrObject = jobj.getJSONObject("BDETAILS");
                TransferRecord bankDetails = new TransferRecord();
                bankDetails.setBankName(explrObject.getString("BNAME"));
                bankDetails.setAccountName(explrObject.getString("ANAME"));
                bankDetails.setAccountNumber(explrObject.getString("ANO"));
                bankDetails.setBranchName(explrObject.getString("BRNAME"));
                bankDetails.setIfsc(explrObject.getString("IFSC"));
                bankDetails.touchHook(explrObject.getString("ACTYPE"));
                bankRecords.add(bankDetails);
            } else {
                // Any other BDETAILS value, such as plain text, is shown as the error message, and
                // the method returns before any list is set up.
                dismissProgressDialog();
                showErrorDialog(this, jobj.getString("BDETAILS"), R.drawable.error);
                return;
            }

            // The count is zero only when BDETAILS is an empty array, in which case the list is
            // hidden and a fixed message is shown.
            if(bankRecords.size()>0) {
                BankDetailAdapter bankDetailAdapter = new BankDetailAdapter((ArrayList<TransferRecord>) bankRecords, this);
                LinearLayoutManager layoutManager = new LinearLayoutManager(this);

                bankList.setLayoutManager(new LinearLayoutManager(this));
                bankList.setItemAnimator(new DefaultItemAnimator());
                bankList.setAdapter(bankDetailAdapter);
                bankList.setVisibility(View.VISIBLE);
            }else {
                bankList.setVisibility(View.GONE);
                showErrorDialog(this,"Bank Details Are Not Found",R.drawable.error);
            }
            dismissProgressDialog();
        } catch (JSONException e) {
            e.printStackTrace();
            dismissProgressDialog();
            showErrorDialog(this, getResources().getString(R.string.error_occured), R.drawable.error);
        }
    }


    /**
     * The adapter keeps the list it is given by reference, so the item count and the rows it binds
     * follow that list.
     */
    public class BankDetailAdapter extends RecyclerView.Adapter<BankDetailsActivity.BankDetailAdapter.BankDetailViewHolder>{
        private ArrayList<TransferRecord> bankDetails;

        @Override
        public int getItemCount() {
            return bankDetails.size();
        }

        public BankDetailAdapter(ArrayList<TransferRecord> bankDetails, Context ctx){
            this.bankDetails=bankDetails;
        }


        @Override
        public void onBindViewHolder(BankDetailAdapter.BankDetailViewHolder holder, int position) {
            // Five of the record's fields are bound at the given position, which RecyclerView
            // keeps between 0 and getItemCount() minus one.
            TransferRecord bankDetail = bankDetails.get(position);
            holder.bankNameView.setText(bankDetail.getBankName());
            holder.accountNameView.setText(bankDetail.getAccountName());
            holder.accountNumberView.setText(bankDetail.getAccountNumber());
            holder.branchView.setText(bankDetail.getBranchName());
            holder.ifscView.setText(bankDetail.getIfsc());
        }

        @Override
        public BankDetailAdapter.BankDetailViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            // Inflating with the parent but with attachToRoot set to false gives the row its
            // layout params from the RecyclerView, while the RecyclerView itself adds the view.
            View view = inflater.inflate(R.layout.bank_list_row,parent,false);
            return new BankDetailViewHolder(view);
        }

        /**
         * The holder looks up the five row TextViews once per inflated row, so binding does not
         * repeat the findViewById calls.
         */
        class BankDetailViewHolder extends RecyclerView.ViewHolder {

            private TextView bankNameView;
            private TextView accountNameView;
            private TextView accountNumberView;
            private TextView branchView;
            private TextView ifscView;

            BankDetailViewHolder(View itemView) {
                super(itemView);
                bankNameView=(TextView)itemView.findViewById(R.id.b_name);
                accountNameView=(TextView)itemView.findViewById(R.id.ac_name);
                accountNumberView=(TextView)itemView.findViewById(R.id.ac_number);
                branchView=(TextView)itemView.findViewById(R.id.branch);
                ifscView=(TextView)itemView.findViewById(R.id.ifsc);
            }
        }

    }
}
