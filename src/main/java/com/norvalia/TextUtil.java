package com.norvalia;

import com.norvalia.model.AppSettings;

/**
 * Builds the MRREQ XML of the requests that the screens send without a request class: DoLogin,
 * DoLogout and the GSTL state list. Same shape as the requests built in the code: REQTYPE first,
 * then the member's MOBILENO and SMSPWD, then the request's own tags.
 */
public class TextUtil {

    public static String getRequestXml(String reqType) {
        return "<MRREQ><REQTYPE>" + reqType + "</REQTYPE><MOBILENO>" + AppSettings.getMobileNumber().trim()
                + "</MOBILENO><SMSPWD>" + AppSettings.getSmsPin().trim() + "</SMSPWD></MRREQ>";
    }

    public static String getLogoutRequest() {
        return getRequestXml("LOGOUT");
    }

    public static String buildLoginRequest(String userId, String password, String device, String osVersion,
                                           String appVersion, int firstLogin, String longitude, String latitude) {
        return "<MRREQ><REQTYPE>LOGIN</REQTYPE><MOBILENO>" + userId + "</MOBILENO><PASSWORD>" + password
                + "</PASSWORD><DID>" + device + "</DID><OSVER>" + osVersion + "</OSVER><APPVER>" + appVersion
                + "</APPVER><FIRSTLOGIN>" + firstLogin + "</FIRSTLOGIN><LONGITUDE>" + longitude
                + "</LONGITUDE><LATITUDE>" + latitude + "</LATITUDE></MRREQ>";
    }
}
