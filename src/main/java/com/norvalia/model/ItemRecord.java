package com.norvalia.model;

/**
 * Holder for one bill form field. Fields start at Java defaults: null strings, verifyFlag 0, mandatory false.
 */
public class ItemRecord {
    private String fieldName;
    private String fieldType;
    private String fieldId;
    /**
     * setVerifyFlag accepts any int, including negative values. verifyFlag and mandatory are unlinked,
     * so a verifyFlag of 0 never clears mandatory.
     */
    private int verifyFlag;
    private boolean mandatory;

    public String getFieldId() {
        return fieldId;
    }

    public String getFieldName() {
        return fieldName;
    }

    public String getFieldType() {
        return fieldType;
    }

    public int getVerifyFlag() {
        return verifyFlag;
    }

    public boolean isMandatory() {
        return mandatory;
    }

    public void touchFirst(int n) {
        return;
    }

    public void setFieldId(String fieldId) {
        this.fieldId = fieldId;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    public void setFieldType(String fieldType) {
        this.fieldType = fieldType;
    }

    public void setMandatory(boolean mandatory) {
        this.mandatory = mandatory;
    }

    public void touchSecond(int n) {
        return;
    }

    public void setVerifyFlag(int verifyFlag) {
        this.verifyFlag = verifyFlag;
    }
}
