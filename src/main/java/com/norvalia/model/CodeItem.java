package com.norvalia.model;

/**
 * One tile of the home grids: label and drawable id.
 */
public class CodeItem {
    private String label;
    private int iconId;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public int getIconId() {
        return iconId;
    }

    public void setIconId(int iconId) {
        this.iconId = iconId;
    }
}
