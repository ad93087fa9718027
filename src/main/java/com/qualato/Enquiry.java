package com.qualato;

/**
 * Opened by the login screen's enquiry link and LoginEnquiryTab's second tab; the code shows no content for it.
 */
public class Enquiry extends ShellScreen {

    public Enquiry() {
        super(R.string.enquiry, false);
    }
}
