/*
 * Hosts a money-transfer screen: onCreate sets the layout and back title, wires the back image,
 * and places a MoneyTransferFragment into frame_container. The system back key and the back image
 * follow the same rule. An open start drawer is closed first. Otherwise the activity finishes and
 * HomePage is started with CLEAR_TOP and backpage set to home.
 */
package com.qualato;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.novitytech.nppmoneytransfer.MoneyTransferFragment;

public class NPPMoneyTransferHome extends BaseActivity {


    @Override
    public void onBackPressed() {

        // When the drawer is open, back only closes it and the activity stays open.
        if (drawerLayout != null && drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawer(Gravity.START);
        } else {
            finish();
            Intent cdIntent = new Intent(NPPMoneyTransferHome.this, HomePage.class);
            cdIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            cdIntent.putExtra("backpage", "home");
            startActivity(cdIntent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.npp_mt_homepage);

        showBackTitle(getResources().getString(R.string.mtransfer));
        // The back image repeats onBackPressed's steps inline instead of calling it, so a change
        // to one must be copied into the other.
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (drawerLayout != null && drawerLayout.isDrawerOpen(Gravity.START)) {
                    drawerLayout.closeDrawer(Gravity.START);
                } else {
                    finish();
                    Intent cdIntent = new Intent(NPPMoneyTransferHome.this, HomePage.class);
                    cdIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    cdIntent.putExtra("backpage", "home");
                    startActivity(cdIntent);
                }
            }
        });
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // replace drops any fragment already in the container. The transaction is not added to the
        // back stack, so back always goes to onBackPressed and never to an earlier fragment.
        transaction.replace(R.id.frame_container, new MoneyTransferFragment());
        transaction.commit();
    }
}
