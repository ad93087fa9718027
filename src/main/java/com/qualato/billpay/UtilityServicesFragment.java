/*
 * Lists the orders in OrderRepository.orders whose tax field equals this tab's service type.
 * onCreate turns the "position" argument into a service type id. onCreateView binds the list and
 * empty-text views and calls loadServices. The ServiceFilter constructor filters at once and
 * either fills the RecyclerView or shows the empty text. Filtering runs on the calling thread
 * inside performFiltering rather than through Filter.filter, so publishResults has nothing to do.
 */
package com.qualato.billpay;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norvalia.BasePage;
import com.norvalia.model.OrderRecord;
import com.norvalia.service.OrderRepository;
import com.qualato.R;
import com.qualato.adapter.ServiceListAdapter;

import java.util.ArrayList;
import java.util.Calendar;

public class UtilityServicesFragment extends Fragment {
    private String serviceType;
    RecyclerView serviceList;
    TextView emptyText;

    public UtilityServicesFragment() {
        new ArrayList<>();
        Calendar.getInstance();

    }
    /**
     * Stores position as the "position" argument that onCreate reads; the arguments survive
     * fragment recreation.
     */
    public static UtilityServicesFragment newInstance(int position, String countryId) {
        UtilityServicesFragment fragment = new UtilityServicesFragment();
        Bundle args = new Bundle();
        args.putInt("position", position);
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * The filter instance is not kept because its constructor does all the work. Each call
     * rebuilds the list from the current orders, and it must run after onCreate and after both
     * views are bound.
     */
    public void loadServices() {
        new ServiceFilter(OrderRepository.orders);

    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Map the tab position to its service type id
        String servicetype;
        // getArguments() must be set, as newInstance does, or this line throws. Positions 0 to 8
        // map to fixed ids; for example, position 3 gives "14", and any other position gives "0".
        switch (getArguments().getInt("position"))
        {
            case 0:
                servicetype = "1";
                break;
            case 1:
                servicetype = "2";
                break;
            case 2:
                servicetype = "3";
                break;
            case 3:
                servicetype = "14";
                break;
            case 4:
                servicetype = "17";
                break;
            case 5:
                servicetype = "11";
                break;
            case 6:
                servicetype = "18";
                break;
            case 7:
                servicetype = "26";
                break;
            case 8:
                servicetype = "19";
                break;
            default:
                servicetype = "0";
        }
        serviceType =servicetype;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootview= inflater.inflate(R.layout.utilityservices_fragment,
                container,false);
        new BasePage();
        serviceList = rootview.findViewById(R.id.utilityservice_list);
        emptyText = rootview.findViewById(R.id.service_not_found);
        // Runs only after both views are found, because the filter writes to them immediately.
        loadServices();


        return  rootview;
    }

    /**
     * Holds the source orders and a working list that performFiltering clears and refills on each
     * call.
     */
    class  ServiceFilter extends Filter {

        ArrayList<OrderRecord> filteredServices;
        ArrayList<OrderRecord> items;

        public ServiceFilter(ArrayList<OrderRecord> serviceItems) {
            super();
            // items refers to the passed list itself, so filtering reads whatever
            // OrderRepository.orders holds at that moment.
            items = serviceItems;
            // performFiltering clears this copy straight away, so its first contents are never
            // shown.
            filteredServices = new ArrayList<OrderRecord>(items);
            // Filtering runs synchronously here and fills the list directly
            performFiltering(serviceType);
        }
        @Override
        protected FilterResults performFiltering(CharSequence serviceType) {
            filteredServices.clear();
            FilterResults results = new FilterResults();
            // A null or empty serviceType keeps every order. Only the serviceType is trimmed, so "14"
            // matches a tax of "14" but not " 14".
            if (serviceType == null || serviceType.length() == 0) {
                filteredServices.addAll(items);
            } else {
                // Both sides are uppercased before comparing, so a type of "ab" would match a tax
                // of "AB".
                String wantedType = serviceType.toString().toUpperCase().trim();
                for (OrderRecord service : items) {
                    if(service.getTax().toUpperCase().equals(wantedType))
                    {
                        filteredServices.add(service);
                    }
                }
            }
            results.values = filteredServices;
            results.count = filteredServices.size();
            // A non-empty result gets a new adapter and layout manager each time; an empty one
            // hides the list and shows the not-found text.
            if (!filteredServices.isEmpty()) {
                serviceList.setVisibility(View.VISIBLE);
                emptyText.setVisibility(View.GONE);
                ServiceListAdapter adapter = new ServiceListAdapter(getContext(), filteredServices,R.layout.trnreport_custom_row);
                LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
                serviceList.setLayoutManager(layoutManager);
                serviceList.setItemAnimator(new DefaultItemAnimator());
                serviceList.setAdapter(adapter);
            } else {
                emptyText.setVisibility(View.VISIBLE);
                serviceList.setVisibility(View.GONE);
            }
            return results;
        }

        /**
         * Left empty because results are applied to the views directly inside performFiltering.
         */
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {

        }
    }



}
