package com.norvalia.model;

/**
 * Plain holder for one transfer entry. Every field stays null until its setter runs, and setters
 * store values without any checks.
 */
public class TransferRecord {
    private String title;
    private String status;
    private String code;
    private String label;
    private String url;

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public String getStatus() {
        return status;
    }

    public String getLabel() {
        return label;
    }

    public String getCode() {
        return code;
    }

    public void setUrl(String u) {
        url = u;
    }

    public void touchHook(String n) {
        return;
    }

    public void setTitle(String t) {
        title=t;
    }

    public void setStatus(String s) {
        status=s;
    }

    public void setLabel(String l) {
        label=l;

    }

    public void setCode(String c) {
        code=c;
    }

    /**
     * Shows only title and status joined by " - ", so a record with neither set prints "null -
     * null".
     */
    @Override
    public String toString() {
        return title+" - "+status;
    }
}
