/*
 * Keeps a few app-wide session values in static fields, shared by all callers in the process
 * through static getters and setters. Setters store values as given; timeoutSeconds starts at 19
 * and has no setter, so getTimeoutSeconds always returns 19.
 */
package com.norvalia.model;

public class SessionSettings {
    private static String appTitle = "";
    private static String appName = "";
    private static String serviceBaseUrl = "";
    /**
     * Independent of AppSettings.appVersion and AppSettings.deviceId; the two classes do not copy
     * values between them.
     */
    private static String appVersion = "";
    private static String deviceId = "";
    /**
     * Starts at 0, and setRetryCount stores any int, negative included.
     */
    private static int retryCount = 0;
    private static int timeoutSeconds = 19;

    public static int getRetryCount() {
        return retryCount;
    }

    public static String getAppTitle() {
        return appTitle;
    }

    public static String getDeviceId() {
        return deviceId;
    }

    public static String getAppName() {
        return appName;
    }

    public static int getTimeoutSeconds() {
        return timeoutSeconds;
    }

    public static String getServiceBaseUrl() {
        return serviceBaseUrl;
    }

    public static String getAppVersion() {
        return appVersion;
    }

    public static void setRetryCount(int rc) {
        retryCount = rc;
    }

    public static void setAppTitle(String t) {
        appTitle = t;
    }

    public static void setDeviceId(String di) {
        deviceId = di;
    }

    public static void setAppName(String an) {
        appName = an;
    }

    public static void setServiceBaseUrl(String url) {
        serviceBaseUrl = url;
    }

    public static void setAppVersion(String v) {
        appVersion = v;
    }
}
