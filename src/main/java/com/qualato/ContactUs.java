package com.qualato;

/**
 * Opened by the drawer's contact-us item; the code shows no content for it.
 */
public class ContactUs extends ShellScreen {

    public ContactUs() {
        super(R.string.contactus, true);
    }
}
