/*
 * One-method listener that receives a list of CustomerProfile rows.
 */
package com.norvalia.listener;

import com.norvalia.model.CustomerProfile;

import java.util.ArrayList;

public interface LastRechargeListener {
    void onLastRechargeLoaded(ArrayList<CustomerProfile> customerList);
}
