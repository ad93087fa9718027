/*
 * Holds one complaint as five private strings with getters only; the class has no setter or
 * constructor that fills them.
 */
package com.norvalia.model;

/**
 * One complaint row as ComplaintAdapter shows it.
 */
public class ComplaintItem {
    private String complaintId;
    private String complaintType;
    private String description;
    private String complaintDate;
    private String reply;

    public String getComplaintId() {
        return complaintId;
    }

    public String getComplaintType() {
        return complaintType;
    }

    public String getDescription() {
        return description;
    }

    public String getComplaintDate() {
        return complaintDate;
    }

    public String getReply() {
        return reply;
    }
}
