/*
 * Builds the reports menu as a vertical RecyclerView list of MenuItem2 entries. onCreateView
 * inflates the layout, parses member type and required level from AppSettings into AppState, and
 * then calls populateMenu. populateMenu compares those two levels, picks one of two fixed sets of
 * report titles and icon names, and attaches a MenuAdapter. The levels are AppState statics, so
 * when parsing is skipped or fails, the values stored most recently still decide which menu
 * appears.
 */
package com.qualato.billpay;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norvalia.AppState;
import com.norvalia.model.AppSettings;
import com.crashlytics.android.Crashlytics;
import com.qualato.R;
import com.qualato.adapter.MenuAdapter;
import com.qualato.model.MenuItem2;

import java.util.ArrayList;

public class ReportFragment extends Fragment {

    /**
     * Assigned in onCreateView before populateMenu runs, which relies on it being set.
     */
    RecyclerView reportRecycler;
    /**
     * A new list is made on each onCreateView, so recreating the view does not add duplicate
     * entries.
     */
    ArrayList<MenuItem2> menuItems;

    /**
     * Needs an attached activity because titles come from getActivity() resources. Icon names are
     * plain strings handed to MenuItem2. Entries appear in the order they are added.
     */
    void populateMenu(){
        String myLedgerTitle = getActivity().getResources().getString(R.string.lbl_myledger);
        String memberLedgerTitle = getActivity().getResources().getString(R.string.lbl_memberledger);
        String topupRecvTitle = getActivity().getResources().getString(R.string.topuprcv);
        String topupListTitle = getActivity().getResources().getString(R.string.topuplist);
        String memberListTitle = getActivity().getResources().getString(R.string.lbl_memberlst);
        String trnReportTitle = getActivity().getResources().getString(R.string.trnreport);
        String miniTitle = getActivity().getResources().getString(R.string.ministatement);
        String moutstandingTitle = getActivity().getResources().getString(R.string.moutstanding);
        String dmatrix = getActivity().getResources().getString(R.string.discount_matrix);
        String offlinesrv = getActivity().getResources().getString(R.string.offlineservices);
        String prodorderstatus = getActivity().getResources().getString(R.string.prod_ord_status);
        String memberdiscountledger = getActivity().getResources().getString(R.string.lbl_memberdiscledger);
        String txnstatus = getActivity().getResources().getString(R.string.transactionstatus);
        String aepsreport = getResources().getString(R.string.aeps_report);
        String aepssettlement = getResources().getString(R.string.aeps_settlement);
        String aepssettlementacc = getResources().getString(R.string.aeps_settlement_account);

        // Members at or above the required level get the extended report list
        if (AppState.userLevel >= AppState.requiredLevel) {
            // This branch adds ten entries, starting with transaction status. For example,
            // userLevel 3 and requiredLevel 2 give 3 >= 2, so this list is shown.
            MenuItem2 menuItem1 = new MenuItem2(0, "");
            menuItem1.setTitle(txnstatus);
            menuItem1.setIconName("ic_transctionstatus");
            menuItems.add(menuItem1);

            MenuItem2 menuItem12 = new MenuItem2(0, "");
            menuItem12.setTitle(trnReportTitle);
            menuItem12.setIconName("ic_rechargereport");
            menuItems.add(menuItem12);

            MenuItem2 menuItemAeps = new MenuItem2(0, "");
            menuItemAeps.setTitle(aepsreport);
            menuItemAeps.setIconName("ic_rechargereport");
            menuItems.add(menuItemAeps);

            MenuItem2 menuItemOffline = new MenuItem2(0, "");
            menuItemOffline.setTitle(offlinesrv);
            menuItemOffline.setIconName("ic_rechargereport");
            menuItems.add(menuItemOffline);

            MenuItem2 menuItem13 = new MenuItem2(0, "");
            menuItem13.setTitle(miniTitle);
            menuItem13.setIconName("ic_lastrecharge");
            menuItems.add(menuItem13);

            MenuItem2 menuItem11 = new MenuItem2(0, "");
            menuItem11.setTitle(topupRecvTitle);
            menuItem11.setIconName("ic_topuprev");
            menuItems.add(menuItem11);

            MenuItem2 menuItem2 = new MenuItem2(0, "");
            menuItem2.setTitle(myLedgerTitle);
            menuItem2.setIconName("ic_ledger");
            menuItems.add(menuItem2);


            MenuItem2 menuItem5 = new MenuItem2(0, "");
            menuItem5.setTitle(memberdiscountledger);
            menuItem5.setIconName("ic_team");
            menuItems.add(menuItem5);


            MenuItem2 menuItem8 = new MenuItem2(0, "");
            menuItem8.setTitle(prodorderstatus);
            menuItem8.setIconName("ic_ecommerce");
            menuItems.add(menuItem8);

            MenuItem2 menuItemms = new MenuItem2(0, "");
            menuItemms.setTitle(dmatrix);
            menuItemms.setIconName("ic_discount_matrix");
            menuItems.add(menuItemms);
        } else {
            // The other branch adds eight entries, including member ledger, member list,
            // outstanding and topup list, which the first branch leaves out.
            MenuItem2 menuItem = new MenuItem2(0, "");
            menuItem.setTitle(txnstatus);
            menuItem.setIconName("ic_transctionstatus");
            menuItems.add(menuItem);

            MenuItem2 menuItem2 = new MenuItem2(0, "");
            menuItem2.setTitle(myLedgerTitle);
            menuItem2.setIconName("ic_ledger");
            menuItems.add(menuItem2);

            // Unlike the other entries, this one also passes its title as the constructor's second
            // argument.
            MenuItem2 menuItem3 = new MenuItem2(0, topupRecvTitle);
            menuItem3.setTitle(topupRecvTitle);
            menuItem3.setIconName("ic_topuprev");
            menuItems.add(menuItem3);

            MenuItem2 menuItem4 = new MenuItem2(0, "");
            menuItem4.setTitle(memberLedgerTitle);
            menuItem4.setIconName("ic_ledger");
            menuItems.add(menuItem4);

            MenuItem2 menuItem5 = new MenuItem2(0, "");
            menuItem5.setTitle(memberdiscountledger);
            menuItem5.setIconName("ic_team");
            menuItems.add(menuItem5);

            MenuItem2 menuItemM = new MenuItem2(0, "");
            menuItemM.setTitle(memberListTitle);
            menuItemM.setIconName("ic_team");
            menuItems.add(menuItemM);

            MenuItem2 menuItemMM = new MenuItem2(0, "");
            menuItemMM.setTitle(moutstandingTitle);
            menuItemMM.setIconName("ic_list_outstanding");
            menuItems.add(menuItemMM);


            MenuItem2 menuItemM3 = new MenuItem2(0, "");
            menuItemM3.setTitle(topupListTitle);
            menuItemM3.setIconName("ic_wallet");
            menuItems.add(menuItemM3);

        }



        // The adapter receives this same list, filled once above.
        MenuAdapter adapter = new MenuAdapter(getContext(), menuItems);
        // A LinearLayoutManager lays the entries out in a single vertical column.
        reportRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        reportRecycler.setItemAnimator(new DefaultItemAnimator());
        reportRecycler.setAdapter(adapter);

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_report, container, false);
        reportRecycler = v.findViewById(R.id.report_recycler_view);
        menuItems = new ArrayList<>();
        try {

            // If either value is empty, nothing is parsed and AppState keeps its previous levels.
            if (AppSettings.getMemberType().equalsIgnoreCase("") || AppSettings.getRequiredLevel().equalsIgnoreCase("")) {

            }else{
                // The member type is parsed and stored first. For example, "5" with a required
                // level of "x" stores userLevel 5, then throws, and leaves requiredLevel at its
                // old value.
                int res = Integer.parseInt(AppSettings.getMemberType()) ;
                AppState.userLevel = res;
                int toreps = Integer.parseInt(AppSettings.getRequiredLevel()) ;
                AppState.requiredLevel = toreps;
            }
        }catch (NumberFormatException nfe){
            nfe.printStackTrace();
            Crashlytics.logException(nfe);
        }
        // Runs after the level update, so populateMenu sees the newly parsed values.
        populateMenu();
        return v;
    }


}
