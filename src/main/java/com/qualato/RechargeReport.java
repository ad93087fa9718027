/*
 * Shows transaction reports in nine swipeable tabs, one per service type in tabTitles.
 * setupViewPager puts one UtilityServicesFragment per title, built from its index and "0", into a
 * FragmentPagerAdapter. onCreate ties the TabLayout to the pager so tab labels come from
 * getPageTitle. Selecting a tab moves the pager and logs a TAB1 to TAB9 marker. Back starts
 * TransactionReport with CLEAR_TOP and a slide-back animation, without calling finish itself.
 */
package com.qualato;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.norvalia.BasePage;
import com.google.android.material.tabs.TabLayout;
import com.qualato.billpay.UtilityServicesFragment;
import com.qualato.crash.CrashReportHandler;

import java.util.ArrayList;
import java.util.List;

public class RechargeReport extends BaseActivity {

    private TabLayout tabLayout;
    private ViewPager viewPager;

    /**
     * Order matters: a title's index is both the index passed to
     * UtilityServicesFragment.newInstance and its tab position, so inserting a title shifts every
     * later tab.
     */
    private static final String[] tabTitles = new String[] {
            "Mobile Recharge",
            "DTH",
            "PostPaid",
            "Electricity Bill",
            "Landline Bill",
            "Gas Bill",
            "Insurance",
            "Emi",
            "Water Bill"
    };

    private void setupViewPager(ViewPager viewPager) {
        ReportPagerAdapter adapter = new ReportPagerAdapter(getSupportFragmentManager());

        // For example, i = 3 creates newInstance(3, "0") labelled Electricity Bill.
        for(int i=0; i < tabTitles.length; i++) {
            adapter.addFragment(UtilityServicesFragment.newInstance(i,"0"), tabTitles[i]);
        }

        viewPager.setAdapter(adapter);
    }

    @Override
    public void onBackPressed() {
        // With CLEAR_TOP, if TransactionReport is already in the task, the activities above it,
        // this one included, are removed.
        Intent cdIntent=new Intent(RechargeReport.this, TransactionReport.class);
        cdIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(cdIntent);
        this.overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recharge_report);

        if (!(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashReportHandler))
            Thread.setDefaultUncaughtExceptionHandler(new CrashReportHandler(this));

        showBackTitle(getResources().getString(R.string.trnreport));

        ImageView backButton = findViewById(R.id.back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                onBackPressed();
            }
        });

        viewPager = findViewById(R.id.pager);

        // The adapter is set first, so setupWithViewPager builds the tabs from its nine titles
        // right away.
        setupViewPager(viewPager);


        tabLayout = findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);

        // This listener is added alongside the one setupWithViewPager installs, and does not
        // replace it.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The pager is moved to the index from tab.getPosition().
                viewPager.setCurrentItem(tab.getPosition());

                // "00" is only a start value. Positions 0 to 8 overwrite it, and any other
                // position returns before logging, so it is never logged.
                String tanMsgId = "00";

                // The position maps to TAB plus position + 1; for example, position 4 (Landline
                // Bill) logs TAB5.
                switch (tab.getPosition()) {
                    case 0:

                        tanMsgId = "TAB1";

                        break;

                    case 1:

                        tanMsgId = "TAB2";
                        break;

                    case 2:

                        tanMsgId = "TAB3";

                        break;

                    case 3:

                        tanMsgId = "TAB4";

                        break;

                    case 4:

                        tanMsgId = "TAB5";

                        break;

                    case 5:

                        tanMsgId = "TAB6";

                        break;
                    case 6:

                        tanMsgId = "TAB7";

                        break;
                    case 7:

                        tanMsgId = "TAB8";

                        break;
                    case 8:

                        tanMsgId = "TAB9";

                        break;
                    default:

                        return;

                }

                Log.e("TAG",  tanMsgId);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }
        });

    }

    /**
     * Keeps fragments and titles in two parallel lists filled together by addFragment, so index i
     * of each belongs to the same tab. getItem, getCount and getPageTitle read them by that shared
     * index.
     */
    private class ReportPagerAdapter extends FragmentPagerAdapter {

        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();

        ReportPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the instance made in setupViewPager. FragmentPagerAdapter calls this only
            // when it holds no fragment for that position yet.
            return fragments.get(position);

        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        void addFragment(Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Any progress dialog BasePage is showing is closed on pause, so it is not left over the
        // next screen.
        BasePage.dismissProgressDialog();
    }
}
