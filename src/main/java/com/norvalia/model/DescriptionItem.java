package com.norvalia.model;

/**
 * One spinner entry with three texts; DescriptionAdapter, AltDescriptionAdapter and
 * ExtraDescriptionAdapter each show one of them.
 */
public class DescriptionItem {
    private String description;
    private String altDescription;
    private String extraDescription;

    public String getDescription() {
        return description;
    }

    public String getAltDescription() {
        return altDescription;
    }

    public String getExtraDescription() {
        return extraDescription;
    }
}
