/*
 * Creates and versions the app's SQLite file and wraps the reads, inserts, updates and deletes
 * that the screens run on its tables. Reads hand back raw Cursors, which the caller has to close.
 * A version bump drops every table and recreates it, so cached lists and saved logins are wiped
 * rather than migrated.
 */
package com.norvalia.HelperLib;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.norvalia.model.StateItem;

import java.util.ArrayList;

/**
 * The app's SQLite tables: operators (GetServiceList), members (GetMemberList), states
 * (GetStateList), the saved login, the theme, the users and the dated records.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "AppData.db";
    /**
     * Raising this makes onUpgrade run on the next open, which erases all stored rows.
     */
    private static final int DATABASE_VERSION = 1;

    public static String TABLE_OPERATOR = "OPERATOR";
    public static String TABLE_MEMBER = "MEMBER";
    public static String TABLE_STATE = "STATE";
    public static String TABLE_RECORDS = "RECORDS";
    public static String TABLE_LOGIN = "LOGIN";
    public static String TABLE_THEME = "THEME";
    public static String TABLE_USERS = "USERS";

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // insertOperator fills neither PLANS_LINK nor OpeCuCare, so rows written through it keep
        // NULL there.
        db.execSQL("CREATE TABLE " + TABLE_OPERATOR + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, OperatorID TEXT, ServiceName TEXT,"
                + " SMSCode TEXT, ServiceID TEXT, PLANS_LINK TEXT, OpeCuCare TEXT, ServiceType TEXT, ServiceMode TEXT)");
        db.execSQL("CREATE TABLE " + TABLE_MEMBER + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, MemberName TEXT, MemberCode TEXT,"
                + " MemberId TEXT, FirmName TEXT, MobileNumber TEXT, Commision TEXT, Balance TEXT, DMRBal TEXT)");
        // STATE keeps each state's id in the column named MemberId; insertStates writes getStateId
        // into it.
        db.execSQL("CREATE TABLE " + TABLE_STATE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, MemberId INTEGER, STATE_NAME TEXT)");
        // SQLite fills CreatedAt with the UTC insert time as 'YYYY-MM-DD HH:MM:SS' text, which
        // deleteOldRecords compares as text against datetime('now', ...).
        db.execSQL("CREATE TABLE " + TABLE_RECORDS + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, CreatedAt TEXT DEFAULT CURRENT_TIMESTAMP)");
        db.execSQL("CREATE TABLE " + TABLE_LOGIN + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, UserID TEXT, Password TEXT)");
        db.execSQL("CREATE TABLE " + TABLE_THEME + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, Themename TEXT)");
        db.execSQL("CREATE TABLE " + TABLE_USERS + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, MobileNumber TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // This list must match the tables in onCreate: a table left out here would survive the
        // drop, and its CREATE TABLE (no IF NOT EXISTS) would then fail.
        for (String table : new String[]{TABLE_OPERATOR, TABLE_MEMBER, TABLE_STATE, TABLE_RECORDS, TABLE_LOGIN, TABLE_THEME, TABLE_USERS}) {
            db.execSQL("DROP TABLE IF EXISTS " + table);
        }
        onCreate(db);
    }

    /**
     * Runs a caller's SELECT on the given table.
     */
    public Cursor query(String sql, String table) {
        // The statement runs exactly as given with no bind arguments, so any values must already
        // be inside the string.
        return getReadableDatabase().rawQuery(sql, null);
    }

    /**
     * The operators whose ServiceType is one of the comma-separated types, e.g. "1,2,3".
     */
    public Cursor getOperators(String table, String serviceTypes) {
        // Example: " 1, 2" splits to " 1" and " 2", trimmed to "1" and "2", giving "ServiceType IN
        // (?,?)" with those two bound; an empty string still yields one empty type and matches
        // only rows whose ServiceType is "".
        String[] types = serviceTypes.split(",");
        StringBuilder marks = new StringBuilder();
        for (int i = 0; i < types.length; i++) {
            types[i] = types[i].trim();
            marks.append(i == 0 ? "?" : ",?");
        }
        return getReadableDatabase().query(table, null, "ServiceType IN (" + marks + ")", types, null, null, null);
    }

    public Cursor getAllRows(String table) {
        return getReadableDatabase().query(table, null, null, null, null, null, null);
    }

    public Cursor getRowsByColumn(String table, String column, String value) {
        // Only the value is bound; column is pasted into the WHERE clause, so it must be a real
        // column name of the table.
        return getReadableDatabase().query(table, null, column + "=?", new String[]{value}, null, null, null);
    }

    /**
     * Members whose firm name or mobile number starts with the filter.
     */
    public Cursor searchRows(String filter, String table) {
        // The filter is bound with % appended, so "98" matches a firm "98 Traders" or a mobile
        // "9876…"; a % or _ in the filter acts as a wildcard, and a null filter becomes the text
        // "null%".
        return getReadableDatabase().query(table, null, "FirmName LIKE ? OR MobileNumber LIKE ?",
                new String[]{filter + "%", filter + "%"}, null, null, null);
    }

    public void clearTable(String table) {
        // Removes every row but keeps the table; AUTOINCREMENT ids continue from the last value
        // rather than restarting at 1.
        getWritableDatabase().delete(table, null, null);
    }

    public void insertOperator(String operatorId, String serviceName, String smsCode, String serviceId,
                               String serviceType, String serviceMode) {
        ContentValues values = new ContentValues();
        values.put("OperatorID", operatorId);
        values.put("ServiceName", serviceName);
        values.put("SMSCode", smsCode);
        values.put("ServiceID", serviceId);
        values.put("ServiceType", serviceType);
        values.put("ServiceMode", serviceMode);
        getWritableDatabase().insert(TABLE_OPERATOR, null, values);
    }

    public void insertMember(String memberName, String memberCode, String memberId, String firmName,
                             String mobileNumber, String commission, String balance, String dmrBalance) {
        ContentValues values = new ContentValues();
        values.put("MemberName", memberName);
        values.put("MemberCode", memberCode);
        values.put("MemberId", memberId);
        values.put("FirmName", firmName);
        values.put("MobileNumber", mobileNumber);
        values.put("Commision", commission);
        values.put("Balance", balance);
        values.put("DMRBal", dmrBalance);
        getWritableDatabase().insert(TABLE_MEMBER, null, values);
    }

    public void insertStates(String table, ArrayList<StateItem> states) {
        // The writable database is fetched once for the loop; each state is its own insert with no
        // enclosing transaction, so a failure partway leaves earlier rows stored.
        SQLiteDatabase db = getWritableDatabase();
        for (StateItem state : states) {
            ContentValues values = new ContentValues();
            values.put("MemberId", state.getStateId());
            values.put("STATE_NAME", state.getStateName());
            db.insert(table, null, values);
        }
    }

    /**
     * Deletes the rows older than the given hours (negative: that many hours back from now).
     */
    public void deleteOldRecords(String table, int hours) {
        // hours goes into SQLite's datetime modifier: -24 gives datetime('now', '-24 hours') and
        // deletes rows created more than a day ago, while a positive value moves the cut-off into
        // the future and deletes rows up to then.
        getWritableDatabase().delete(table, "CreatedAt < datetime('now', ?)", new String[]{hours + " hours"});
    }

    public void saveLogin(String userId, String password) {
        ContentValues values = new ContentValues();
        values.put("UserID", userId);
        values.put("Password", password);
        // Each call adds another row; earlier saved logins are not replaced.
        getWritableDatabase().insert(TABLE_LOGIN, null, values);
    }

    public void updateRecord(String table, String newMobile, String oldMobile) {
        ContentValues values = new ContentValues();
        values.put("MobileNumber", newMobile);
        // Changes MobileNumber on every row whose MobileNumber equals oldMobile; the table must
        // have that column, as MEMBER and USERS do.
        getWritableDatabase().update(table, values, "MobileNumber=?", new String[]{oldMobile});
    }
}
