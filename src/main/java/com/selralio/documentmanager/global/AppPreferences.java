/*
 * Wraps a private shared preferences file with typed store and read calls that commit each change
 * at once. The last object constructed registers itself as the static instance, so getInstance
 * returns null until something constructs one. Reads return fixed defaults when a key is missing:
 * empty string, false or 0.
 */
package com.selralio.documentmanager.global;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class AppPreferences {
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;
    /**
     * Overwritten by each constructor call, so the most recent one is what getInstance returns.
     */
    private static AppPreferences instancePreferences;

    private static final String TAG = AppPreferences.class.getSimpleName();

    public AppPreferences(Context context) {
        instancePreferences = this;
        preferences = context.getSharedPreferences("AppPreferences.json",
                Context.MODE_PRIVATE);
        // A single editor is kept and reused by every store and remove call.
        editor = preferences.edit();
        editor.commit();
    }

    /**
     * Key names used under this preferences file.
     */
    public class PREF_KEYS {
        public static final String CREDENTIAL = "credential";
        public static final String SERVERS = "serverlist";
        public static final String USER = "loggedinuser";
        public static final String CONFIGURATION = "configuration";
        public static final String PORTALVERSION = "portalversion";
    }

    public static AppPreferences getInstance() {
        return instancePreferences;
    }

    /**
     * Returns the result of commit, which is false if the write failed.
     */
    public boolean storeString(String KEY, String VALUE) {
        this.editor.putString(KEY, VALUE);
        return this.editor.commit();
    }

    /**
     * A missing key reads as an empty string, so it looks the same as a stored empty string.
     */
    public String getString(String KEY) {
        return this.preferences.getString(KEY, "");
    }

    public boolean storeBoolean(String KEY, boolean VALUE) {
        this.editor.putBoolean(KEY, VALUE);
        return this.editor.commit();
    }

    public boolean getBoolean(String KEY) {
        return this.preferences.getBoolean(KEY, false);
    }

    public boolean storeInt(String KEY, int VALUE){
        this.editor.putInt(KEY, VALUE);
        return this.editor.commit();
    }

    /**
     * A missing key reads as 0, the same as a stored 0.
     */
    public int getInt(String KEY){
        return this.preferences.getInt(KEY, 0);
    }

    /**
     * Returns true whenever remove and commit run without throwing; the result of commit is not
     * checked.
     */
    public boolean removeKey(String KEY) {
        try {
            editor.remove(KEY);
            editor.commit();

            return true;
        } catch (Exception e) {
            Log.d(TAG, e.getLocalizedMessage());
        }

        return false;
    }

    public boolean isContainsKey(final String TAG_NAME) {
        return this.preferences.contains(TAG_NAME);
    }

    public boolean isConfigurationExists() {
        return this.preferences.contains(PREF_KEYS.CONFIGURATION);
    }

}
