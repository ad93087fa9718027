/*
 * Mutable holder for one operator row: six strings with getters and setters, an int drawable id,
 * and imageName, which has a getter only.
 */
package com.norvalia.model;

/**
 * One operator or biller row of the operator table (GetServiceList). getImageName has no
 * writer anywhere, so it stays null.
 */
public class OperatorItem {
    /**
     * serviceName is the text OperatorSpinnerAdapter shows for each operator, both closed and in
     * the drop-down.
     */
    private String serviceName;
    private String serviceId;
    /**
     * operatorId, smsCode and serviceId line up with the OperatorID, SMSCode and ServiceID columns
     * that DatabaseHelper.insertOperator writes.
     */
    private String operatorId;
    private String smsCode;
    private String plansLink;
    private String customerCare;
    /**
     * An int drawable resource id; 0 until setIcon is called.
     */
    private int icon;
    private String imageName;

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public String getServiceId() {
        return serviceId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public String getOperatorId() {
        return operatorId;
    }

    public void setOperatorId(String operatorId) {
        this.operatorId = operatorId;
    }

    public String getSmsCode() {
        return smsCode;
    }

    public void setSmsCode(String smsCode) {
        this.smsCode = smsCode;
    }

    public String getPlansLink() {
        return plansLink;
    }

    public void setPlansLink(String plansLink) {
        this.plansLink = plansLink;
    }

    public String getCustomerCare() {
        return customerCare;
    }

    public void setCustomerCare(String customerCare) {
        this.customerCare = customerCare;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public String getImageName() {
        return imageName;
    }
}
