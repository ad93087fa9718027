package com.norvalia.model;

/**
 * One telecom circle of the GetMplanCircleList reply (CIRNM).
 */
public class CircleItem {
    private String circleName;

    public String getCircleName() {
        return circleName;
    }

    public void setCircleName(String circleName) {
        this.circleName = circleName;
    }
}
