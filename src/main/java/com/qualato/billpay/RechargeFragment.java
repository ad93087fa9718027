/*
 * Hosts a tab bar over a ViewPager of recharge and bill payment pages. onCreateView first fills
 * the pager's adapter and then links the tab bar to it. It then puts custom text views on the
 * first three tabs, selects the tab named by the "position" argument, and finally hands a
 * RechargeCallback marker to the host RechargeActivity. The order matters: tabs exist only after
 * setupWithViewPager, and selecting a tab needs the adapter already in place.
 */
package com.qualato.billpay;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.norvalia.AppState;
import com.google.android.material.tabs.TabLayout;
import com.qualato.R;
import com.qualato.RechargeActivity;
import com.qualato.callback.DashboardMarker;

import java.util.ArrayList;
import java.util.Objects;

/**
 * A pager of recharge and bill payment tabs. When userLevel is below requiredLevel, the
 * pager and tab bar stay empty.
 */
public class RechargeFragment extends Fragment {

    /**
     * Read once in onCreateView; when the bundle is absent, the first tab stays selected.
     */
    Bundle savedArguments;
    View rootView;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Tab index taken from the "position" argument; it stays 0 when no arguments are given.
     */
    int selectedPosition = 0;

    /**
     * An empty marker type; RechargeActivity receives an instance of it through onRechargeResult.
     */
    class RechargeCallback implements DashboardMarker {
    }
    /**
     * ViewPager clamps an index past the last page. Calling this before onCreateView throws
     * because viewPager is still null.
     */
    public void selectTab(int tabPosition) {
        viewPager.setCurrentItem(tabPosition);
    }

    @Override
    public void onStart() {
        super.onStart();
    }
    /**
     * Keeps page fragments and titles in two parallel lists that addFragment fills together, so
     * index i in each list describes the same page.
     */
    private class TabAdapter extends FragmentStatePagerAdapter {
        private final ArrayList<Fragment> fragments = new ArrayList<>();
        private final ArrayList<String> titles = new ArrayList<>();

        private TabAdapter(FragmentManager manager) {
            super(manager);
        }
        /**
         * Returning POSITION_NONE makes each notifyDataSetChanged destroy and recreate every page
         * instead of keeping existing ones.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
        private void addFragment(Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
        }
        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
        @Override
        public int getCount() {
            return fragments.size();
        }
        @Override
        public Fragment getItem(int position) {
            // Returns the stored instance, so a recreated page reuses the fragment object made in
            // setupViewPager.
            return fragments.get(position);
        }
    }

    /**
     * Must run after setupWithViewPager has created tabs from the adapter. Without them getTabAt
     * returns null and requireNonNull throws. The same level check as setupViewPager guarantees
     * the first three tabs exist.
     */
    private void createTabs() {
        // Custom views for the first three tabs
        if (AppState.userLevel >= AppState.requiredLevel) {
            // Each tab gets a TextView inflated from listview_raw with no parent, set to the tab
            // title and the toggle_tab_text colour list, which can vary the text colour by tab
            // state.
            TextView tabOne = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.listview_raw, null);
            tabOne.setText(Objects.requireNonNull(getActivity()).getResources().getString(R.string.lbl_prepaid));
            tabOne.setTextColor(getResources().getColorStateList(R.color.toggle_tab_text));
            tabOne.setPadding(0, 0, 0, 0);
            Objects.requireNonNull(tabLayout.getTabAt(0)).setCustomView(tabOne);
            TextView tabtwo = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.listview_raw, null);
            tabtwo.setText(getActivity().getResources().getString(R.string.lbl_dth));
            tabtwo.setTextColor(getResources().getColorStateList(R.color.toggle_tab_text));
            tabtwo.setPadding(0, 0, 0, 0);
            Objects.requireNonNull(tabLayout.getTabAt(1)).setCustomView(tabtwo);
            TextView tabthree = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.listview_raw, null);
            tabthree.setText(getActivity().getResources().getString(R.string.electricity));
            tabthree.setTextColor(getResources().getColorStateList(R.color.toggle_tab_text));
            tabthree.setPadding(0, 0, 0, 0);
            Objects.requireNonNull(tabLayout.getTabAt(2)).setCustomView(tabthree);

        }
    }
    /**
     * Ten pages are added in a fixed order when the level check passes. Each BillPaymentFragment
     * is built through newInstance with its own number; for example, the electricity tab uses 14
     * and the water tab uses 19.
     */
    private void setupViewPager(ViewPager viewPager) {
        TabAdapter adapter = new TabAdapter(getChildFragmentManager());
        if (AppState.userLevel >= AppState.requiredLevel) {
            adapter.addFragment(new MobileRechargeFragment(), getActivity().getResources().getString(R.string.lbl_prepaid));
            adapter.addFragment(new DthFragment(), getActivity().getResources().getString(R.string.lbl_dth));
            adapter.addFragment(new BillPaymentFragment().newInstance(14), getActivity().getResources().getString(R.string.electricity));
            adapter.addFragment(new BillPaymentFragment().newInstance(17), getActivity().getResources().getString(R.string.landline));
            adapter.addFragment(new BillPaymentFragment().newInstance(11), getActivity().getResources().getString(R.string.gas));
            adapter.addFragment(new BillPaymentFragment().newInstance(19), getActivity().getResources().getString(R.string.water));
            adapter.addFragment(new BillPaymentFragment().newInstance(18), getActivity().getResources().getString(R.string.insurance));
            adapter.addFragment(new BillPaymentFragment().newInstance(26), getActivity().getResources().getString(R.string.emicollection));
            adapter.addFragment(new BillPaymentFragment().newInstance(20), getActivity().getResources().getString(R.string.loan));
            adapter.addFragment(new BillPaymentFragment().newInstance(97), getActivity().getResources().getString(R.string.fasttag));
        }
        // Set even when no pages were added, so low levels get a tab bar linked to an empty
        // adapter.
        viewPager.setAdapter(adapter);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
         rootView = inflater.inflate(R.layout.fragment_recharge, container, false);
        viewPager =  rootView.findViewById(R.id.viewpager);
        setupViewPager(viewPager);

        tabLayout =  rootView.findViewById(R.id.tabs);
        // setupWithViewPager creates one tab per page from getPageTitle, and createTabs depends on
        // those tabs.
        tabLayout.setupWithViewPager(viewPager);
        createTabs();
        savedArguments = getArguments();
        if (savedArguments != null) {
            // getInt returns 0 when "position" is missing from the bundle.
            selectedPosition = savedArguments.getInt("position");
            selectTab(selectedPosition);
        }

        ((RechargeActivity) Objects.requireNonNull(getActivity())).onRechargeResult(new RechargeCallback());

        // Just before this return, the host activity is cast to RechargeActivity, so this fragment
        // works only inside that activity.
        return rootView;
    }
}
