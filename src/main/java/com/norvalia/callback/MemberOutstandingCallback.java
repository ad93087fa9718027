/*
 * One-method callback passing a list of MemberOutstanding rows to its implementer.
 */
package com.norvalia.callback;

import com.norvalia.model.MemberOutstanding;

import java.util.ArrayList;

public interface MemberOutstandingCallback {
    void onResponse(ArrayList<MemberOutstanding> items);
}
