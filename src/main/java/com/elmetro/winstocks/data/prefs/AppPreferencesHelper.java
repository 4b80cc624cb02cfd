/*
 * Keeps the signed-in user's session in one private SharedPreferences file named after the app
 * package: access token, user id, name, depot, target type and a remember-me flag. The store is a
 * static field shared by every caller, so init, or getAccessToken(Context), must run once before
 * any other method, or the first read or write throws a NullPointerException. updateUserInfo
 * writes all five session values at login and disconncet blanks them, while the remember-me flag
 * survives disconncet and only clear wipes it.
 */
package com.elmetro.winstocks.data.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public class AppPreferencesHelper implements PreferencesHelper {
    /**
     * Set only while still null, so later init calls with another Context keep the first instance.
     */
    private static SharedPreferences mPrefs;

    private static final String PREF_KEY_ACCESS_TOKEN = "PREF_KEY_ACCESS_TOKEN";
    private static final String PREF_KEY_CURRENT_USER_ID = "PREF_KEY_CURRENT_USER_ID";
    private static final String PREF_KEY_CURRENT_USER_NAME = "PREF_KEY_CURRENT_USER_NAME";
    private static final String PREF_KEY_CURRENT_USER_DEPOT = "PREF_KEY_CURRENT_USER_DEPOT";
    private static final String PREF_KEY_REMEMBER_USER = "PREF_KEY_REMEMBER_USER";
    private static final String PREF_KEY_CURRENT_USER_CIBLE_TYPE = "PREF_KEY_CURRENT_USER_CIBLE_TYPE";

    public static void init(Context context) {
        if (mPrefs == null) {
            mPrefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        }

    }

    /**
     * Instance method, unlike the rest: a stored "" comes back as null, so after disconncet this
     * returns null while the designation and depot getters return "".
     */
    public String getCurrentUserId() {
        String userId = mPrefs.getString(PREF_KEY_CURRENT_USER_ID, "");
        return "".equals(userId) ? null : userId;
    }

    public static void setCurrentUserId(String userId) {
        // Null is stored as "" so that the getter can map it back to null.
        userId = (userId == null) ? "" : userId;
        mPrefs.edit().putString(PREF_KEY_CURRENT_USER_ID, userId).apply();
    }

    public static String getCurrentUserDesignation() {
        return mPrefs.getString(PREF_KEY_CURRENT_USER_NAME, null);
    }

    public static String getPrefKeyCurrentUserDepot() {
        return mPrefs.getString(PREF_KEY_CURRENT_USER_DEPOT, null);
    }

    public static void setCurrentUserDesignation(String designation) {
        mPrefs.edit().putString(PREF_KEY_CURRENT_USER_NAME, designation).apply();
    }

    public static void setCurrentUserTypeCible(String typeCible) {
        mPrefs.edit().putString(PREF_KEY_CURRENT_USER_CIBLE_TYPE, typeCible).apply();
    }

    /**
     * The only accessor that sets up the store itself, so it works even before init; both
     * overloads return "" rather than null when no token is saved.
     */
    public static String getAccessToken(Context context) {
        if (mPrefs == null)
            mPrefs = context.getSharedPreferences(context.getPackageName(), context.MODE_PRIVATE);
        return mPrefs.getString(PREF_KEY_ACCESS_TOKEN, "");
    }

    public static String getAccessToken() {
        return mPrefs.getString(PREF_KEY_ACCESS_TOKEN, "");
    }

    public static void setAccessToken(String IdPersonne) {
        mPrefs.edit().putString(PREF_KEY_ACCESS_TOKEN, IdPersonne).apply();
    }

    public static void setCurrentUserDepot(String depot) {
        mPrefs.edit().putString(PREF_KEY_CURRENT_USER_DEPOT, depot).apply();
    }

    public static void updateUserInfo(
            String accessToken,
            String userId,
            String username,
            String typeCible,
            String depot) {

        // Each setter makes its own edit and apply; apply updates the in-memory values at once and
        // writes to disk in the background.
        setAccessToken(accessToken);
        setCurrentUserId(userId);
        setCurrentUserDesignation(username);
        setCurrentUserTypeCible(typeCible);
        setCurrentUserDepot(depot);
    }

    public static void disconncet() {
        setAccessToken("");
        setCurrentUserId("");
        setCurrentUserDesignation("");
        setCurrentUserTypeCible("");
        setCurrentUserDepot("");
    }

    public static void setRememberMe(boolean isCheck) {
        mPrefs.edit().putBoolean(PREF_KEY_REMEMBER_USER, isCheck).apply();
    }

    public static boolean getRememberMe() {
        return mPrefs.getBoolean(PREF_KEY_REMEMBER_USER, false);
    }

    public static String getCibleType() {
        return mPrefs.getString(PREF_KEY_CURRENT_USER_CIBLE_TYPE, null);
    }

    public static void clear() {
        mPrefs.edit().clear().apply();
    }


}
