package com.qualato;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

/**
 * The member-list screen that TopupTransfer returns to when it was opened with pagetype
 * "Memeberlist". Nothing in the app gives its content yet: it opens in the app's shell and goes
 * back home.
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
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, HomePage.class);
        intent.putExtra("backpage", "home");
        startActivity(intent);
        finish();
    }
}
