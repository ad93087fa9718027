package com.qualato.model;

/**
 * One row of the report and profile menus: a title and the name of its drawable icon.
 */
public class MenuItem2 {
    private int id;
    private String title;
    private String iconName;

    public MenuItem2(int id, String title) {
        this.id = id;
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIconName() {
        return iconName;
    }

    public void setIconName(String iconName) {
        this.iconName = iconName;
    }
}
