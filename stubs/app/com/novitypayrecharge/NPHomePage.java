/*
 * Stand-in for the NovityPay live-bill SDK screen (com.novitypayrecharge.NPHomePage; vendor AAR,
 * not served): shows the extras it was handed; "Done" returns RESULT_OK, back returns
 * RESULT_CANCELED.
 */
package com.novitypayrecharge;

import com.qualato.stub.sdk.HandedExtrasActivity;

public class NPHomePage extends HandedExtrasActivity {

    @Override
    protected String title() {
        return "Live-bill SDK stand-in";
    }
}
