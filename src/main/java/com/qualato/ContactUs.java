package com.qualato;

import android.os.Bundle;
import android.widget.TextView;

import com.norvalia.model.AppSettings;

/**
 * Opened by the drawer's contact-us item: the care number, e-mail, site and address that the login
 * reply gave (CUNO, CUEMAIL, CUSITE, CUADD1-3, CUCITY, CUSTATE).
 */
public class ContactUs extends ShellScreen {

    public ContactUs() {
        super(R.string.contactus, true);
    }

    @Override
    protected int layout() {
        return R.layout.contactus;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.contact_no)).setText(AppSettings.getContactNo());
        ((TextView) findViewById(R.id.contact_email)).setText(AppSettings.getContactEmail());
        ((TextView) findViewById(R.id.contact_site)).setText(AppSettings.getContactSite());
        ((TextView) findViewById(R.id.contact_address)).setText(AppSettings.getContactAddress());
    }
}
