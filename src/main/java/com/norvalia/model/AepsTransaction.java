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
    private String cid;
    private String amount;
    private String statusText;
    private String statusMsg;
    private String st;
    private String bref;
    private String bc;

    public AepsTransaction() {
    }

    protected AepsTransaction(Parcel in) {
        trnNo = in.readString();
        trnDate = in.readString();
        cid = in.readString();
        amount = in.readString();
        statusText = in.readString();
        statusMsg = in.readString();
        st = in.readString();
        bref = in.readString();
        bc = in.readString();
    }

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
        dest.writeString(trnNo);
        dest.writeString(trnDate);
        dest.writeString(cid);
        dest.writeString(amount);
        dest.writeString(statusText);
        dest.writeString(statusMsg);
        dest.writeString(st);
        dest.writeString(bref);
        dest.writeString(bc);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getTrnNo() {
        return trnNo;
    }

    public String getTrnDate() {
        return trnDate;
    }

    public String getCid() {
        return cid;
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

    public String getSt() {
        return st;
    }

    public String getBref() {
        return bref;
    }

    public String getBc() {
        return bc;
    }

    public void setTrnNo(String s) {
        trnNo = s;
    }

    public void setTrnDate(String s) {
        trnDate = s;
    }

    public void setCid(String s) {
        cid = s;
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

    public void setSt(String s) {
        st = s;
    }

    public void setBref(String s) {
        bref = s;
    }

    public void setBc(String s) {
        bc = s;
    }
}
