/*
 * One-method listener that receives a list of MemberItem rows.
 */
package com.norvalia.listener;

import com.norvalia.model.MemberItem;

import java.util.ArrayList;

public interface MemberListListener {
    void onMemberListLoaded(ArrayList<MemberItem> inputArray);
}
