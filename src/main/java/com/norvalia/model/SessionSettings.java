package com.norvalia.model;

/**
 * Session state kept in static fields, so the whole process shares one copy and values persist
 * until they are overwritten.
 */
public class SessionSettings {
    /**
     * These strings start as empty strings rather than null, so the getters never return null
     * before a setter runs.
     */
    private static String token = "";
    private static String userId = "";
    private static String sessionKey = "";
    private static String region = "";
    private static String deviceId = "";
    private static int retryCount = 0;
    /**
     * No setter exists for this field, so it stays 19 for the life of the process.
     */
    private static int timeoutSeconds = 19;

    public static int getRetryCount() {
        return retryCount;
    }

    public static String getToken() {
        return token;
    }

    public static String getDeviceId() {
        return deviceId;
    }

    public static String getUserId() {
        return userId;
    }

    public static int getTimeoutSeconds() {
        return timeoutSeconds;
    }

    public static String getSessionKey() {
        return sessionKey;
    }

    public static String getRegion() {
        return region;
    }

    public static void setRetryCount(int rc) {
        retryCount = rc;
    }

    public static void setToken(String t) {
        token = t;
    }

    public static void setDeviceId(String di) {
        deviceId = di;
    }

    public static void setUserId(String ui) {
        userId = ui;
    }

    public static void touchHook(String n) {
        return;
    }

    public static void setSessionKey(String sk) {
        sessionKey = sk;
    }

    public static void setRegion(String r) {
        region = r;
    }
}
