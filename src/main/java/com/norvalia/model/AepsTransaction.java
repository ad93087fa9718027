/*
 * Holds one report row as nine strings and makes it Parcelable. writeToParcel writes the fields in
 * a fixed order, the Parcel constructor reads them back in that same order, and CREATOR is the
 * entry point Android uses to rebuild instances and arrays of them.
 */
package com.norvalia.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One AEPS report row as AEPSRptInput parses it (TRNNO, TRNDATE, CID, AMT, STATUSTEXT, STATUSMSG,
 * ST, BREF, BC). Parcelable, because the rows go to AEPSRpt as an intent extra.
 */
public class AepsTransaction implements Parcelable {
    private String trnNo;
    private String trnDate;
    private String customerNo;
    private String amount;
    private String statusText;
    private String statusMsg;
    private String serviceType;
    private String bankRefNo;
    private String bankCode;

    public AepsTransaction() {
    }

    /**
     * Must read in exactly the order writeToParcel writes; reading one field out of turn shifts
     * every later value into the wrong field without any error.
     */
    protected AepsTransaction(Parcel in) {
        trnNo = in.readString();
        trnDate = in.readString();
        customerNo = in.readString();
        amount = in.readString();
        statusText = in.readString();
        statusMsg = in.readString();
        serviceType = in.readString();
        bankRefNo = in.readString();
        bankCode = in.readString();
    }

    /**
     * Android calls createFromParcel to rebuild each row when the parcel is unpacked, and newArray
     * when it needs a typed array of them.
     */
    public static final Creator<AepsTransaction> CREATOR = new Creator<AepsTransaction>() {
        @Override
        public AepsTransaction createFromParcel(Parcel in) {
            return new AepsTransaction(in);
        }

        @Override
        public AepsTransaction[] newArray(int size) {
            return new AepsTransaction[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A new field needs a writeString here and a readString at the same position in the Parcel
        // constructor; a null field is written as null and read back as null.
        dest.writeString(trnNo);
        dest.writeString(trnDate);
        dest.writeString(customerNo);
        dest.writeString(amount);
        dest.writeString(statusText);
        dest.writeString(statusMsg);
        dest.writeString(serviceType);
        dest.writeString(bankRefNo);
        dest.writeString(bankCode);
    }

    @Override
    public int describeContents() {
        // 0 because no field holds a file descriptor.
        return 0;
    }

    public String getTrnNo() {
        return trnNo;
    }

    public String getTrnDate() {
        return trnDate;
    }

    public String getCustomerNo() {
        return customerNo;
    }

    public String getAmount() {
        return amount;
    }

    public String getStatusText() {
        return statusText;
    }

    public String getStatusMsg() {
        return statusMsg;
    }

    public String getServiceType() {
        return serviceType;
    }

    public String getBankRefNo() {
        return bankRefNo;
    }

    public String getBankCode() {
        return bankCode;
    }

    public void setTrnNo(String s) {
        trnNo = s;
    }

    public void setTrnDate(String s) {
        trnDate = s;
    }

    public void setCustomerNo(String s) {
        customerNo = s;
    }

    public void setAmount(String s) {
        amount = s;
    }

    public void setStatusText(String s) {
        statusText = s;
    }

    public void setStatusMsg(String s) {
        statusMsg = s;
    }

    public void setServiceType(String s) {
        serviceType = s;
    }

    public void setBankRefNo(String s) {
        bankRefNo = s;
    }

    public void setBankCode(String s) {
        bankCode = s;
    }
}
