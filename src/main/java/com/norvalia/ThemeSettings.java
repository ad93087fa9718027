package com.norvalia;

/**
 * The theme name read from the saved THEME table at login.
 */
public class ThemeSettings {

    public static String themeName;
}
