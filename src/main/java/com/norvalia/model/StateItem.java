/*
 * Holds one state's numeric id and name as a plain bean filled through setters; unset fields stay
 * 0 and null.
 */
package com.norvalia.model;

/**
 * One state of GetStateList.
 */
public class StateItem {
    private int stateId;
    private String stateName;

    public int getStateId() {
        return stateId;
    }

    public void setStateId(int stateId) {
        this.stateId = stateId;
    }

    public String getStateName() {
        return stateName;
    }

    public void setStateName(String stateName) {
        this.stateName = stateName;
    }
}
