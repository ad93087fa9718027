/*
 * Shows the members from getMemberSummaryList(this, "") in a ListView through FirmAdapter. A tap
 * starts TopupTransfer with the tapped member's code, mobile number and firm name. The same
 * members list feeds both the adapter and the tap lookup.
 */
package com.qualato;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.norvalia.model.MemberSummaryItem;
import com.qualato.adapter.FirmAdapter;

import java.util.ArrayList;

/**
 * The distributor's members, as the member-list request at start-up stored them. A tap opens
 * TopupTransfer for the member with pagetype "Memeberlist", whose back returns here; back from
 * here goes home.
 */
public class LowBalanceMemList extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lowbalancememlist);
        showBackTitle(getResources().getString(R.string.lowbalancememlist));
        ((ImageView) findViewById(R.id.back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LowBalanceMemList.this.onBackPressed();
            }
        });
        // The list is final so the click listener can read it. A tapped position indexes this list
        // directly, which lines up with the rows only while FirmAdapter still shows its unfiltered
        // copy of all members.
        final ArrayList<MemberSummaryItem> members = getMemberSummaryList(this, "");
        ListView memberList = findViewById(R.id.member_list);
        memberList.setAdapter(new FirmAdapter(this, R.layout.autocompletetextview_layout, members));
        memberList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MemberSummaryItem member = members.get(position);
                Intent intent = new Intent(LowBalanceMemList.this, TopupTransfer.class);
                intent.putExtra("membercode", member.getMemberCode());
                intent.putExtra("membermob", member.getMobileNumber());
                intent.putExtra("memberfname", member.getFirmName());
                // The pagetype value is passed exactly as spelled here, so any code that compares
                // against it must use the same spelling.
                intent.putExtra("pagetype", "Memeberlist");
                startActivity(intent);
                // This screen is not finished, so it stays under TopupTransfer in the back stack.
                overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
            }
        });
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, HomePage.class);
        // Back always opens HomePage with backpage "home" and finishes this screen, with no
        // transition animation.
        intent.putExtra("backpage", "home");
        startActivity(intent);
        finish();
    }
}
