package com.selralio.documentmanager.utils;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selralio.documentmanager.global.AppPreferences;
import com.selralio.documentmanager.model.Configuration;
import com.selralio.documentmanager.model.Server;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * Keeps the server list as JSON under the preference key "serverlist" and a single Configuration
 * under "configuration". Each list method reloads from preferences first, so the in-memory list
 * mirrors what is stored.
 */
public class ConfigurationManager {

    public static final String TAG = ConfigurationManager.class.getSimpleName();
    private static ConfigurationManager instance = null;

    private ArrayList arrConfigurationList = new ArrayList();

    /***
     * Get singleton instance
     *
     * @return ConfigurationManager instance
     */
    public static ConfigurationManager getInstance() {
        if (instance == null)
            instance = new ConfigurationManager();
        return instance;
    }

    /***
     * @param server Server object for store in preferences.
     * @return size of the stored server list
     */
    public int addServer(Server server) {
        // Reload first so the new server is appended to the stored list rather than to an older
        // in-memory copy.
        getServerList();
        arrConfigurationList.add(server);
        // Converting arrayList to JSON string.
        Gson gson = new Gson();
        // The TypeToken keeps the element type as Server, so the same JSON can be read back as
        // ArrayList<Server>.
        Type type = new TypeToken<ArrayList<Server>>() {
        }.getType();
        String strJson = gson.toJson(arrConfigurationList, type);
        Log.d(TAG, strJson);
        if (AppPreferences.getInstance().storeString("serverlist", strJson))
            Log.d(TAG, "configuration did added");

        Log.d(TAG, " configuration size " + arrConfigurationList.size());
        // Size after the add: with 3 stored servers this returns 4.
        return arrConfigurationList.size();

    }

    /**
     * This method used for update Server at the given one-based index
     */

    public void updateServerAtIndex(int index, Server server) {
        try {
            getServerList();
            // The index is one-based, so index 1 replaces element 0. An out-of-range index throws,
            // is only logged, and nothing is stored.
            arrConfigurationList.remove(index - 1);
            arrConfigurationList.add(index - 1, server);
            // Converting arrayList to JSON string.
            Gson gson = new Gson();
            Type type = new TypeToken<ArrayList<Server>>() {
            }.getType();
            String strJson = gson.toJson(arrConfigurationList, type);
            Log.d(TAG, strJson);
            if (AppPreferences.getInstance().storeString("serverlist", strJson))
                Log.d(TAG, "configuration did added");
            Log.d(TAG, " configuration size " + arrConfigurationList.size());

        } catch (Exception e) {
            Log.d(TAG, e.getMessage());
        }


    }

    /***
     * @return arraList get server list from preferences.
     */
    public ArrayList<Server> getServerList() {
        if (arrConfigurationList == null) {
            arrConfigurationList = new ArrayList();
        }
        // The returned list is this shared field, so a list held by a caller is cleared and
        // refilled by every later call.
        arrConfigurationList.clear();
        try {
            Gson gson = new Gson();
            Type type = new TypeToken<ArrayList<Server>>() {
            }.getType();
            ArrayList<Server> arrOfServer = gson.fromJson(AppPreferences.getInstance().getString("serverlist"), type);

            // When fromJson yields null, addAll throws and the catch leaves the list empty.
            arrConfigurationList.addAll(arrOfServer);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return arrConfigurationList;
    }

    /**
     * @param index Server configuration index to get from preferences
     * @return ServerConfiguration object for the requested index
     */
    public Server getServerConfigurationAtIndex(int index) {
        getServerList();

        // Unlike update and delete, this index is zero-based. A negative index is not checked and
        // throws.
        if (index < arrConfigurationList.size()) {
            return (Server) arrConfigurationList.get(index);
        }
        return null;
    }

    /***
     * @param index One-based index number to delete that server configuration object
     * @return boolean result of storing the updated list, or true if deletion failed.
     */
    public boolean deleteServerConfigurationAtIndex(int index) {
        // Get the list.
        getServerList();
        try {

            // The index is one-based here, matching updateServerAtIndex.
            arrConfigurationList.remove(index - 1);
            // Converting arrayList to JSON string.
            Gson gson = new Gson();
            Type type = new TypeToken<ArrayList<Server>>() {
            }.getType();
            String strJson = gson.toJson(arrConfigurationList, type);
            Log.d(TAG, strJson);
            // Deleting any server also drops the stored active configuration.
            AppPreferences.getInstance().removeKey("configuration");
            return AppPreferences.getInstance().storeString("serverlist", strJson);
        } catch (Exception e) {
            Log.d(TAG, e.getMessage());
            // A failed removal still returns true.
            return true;
        }


    }

    /***
     * @param configuration Configuration object to store into preferences
     * @return boolean always true
     */
    public boolean storeConfigurationToPreferences(Configuration configuration) {
        Gson gson = new Gson();
        Type type = new TypeToken<Configuration>() {
        }.getType();
        String strJson = gson.toJson(configuration, type);
        Log.d(TAG, strJson);
        if (AppPreferences.getInstance().storeString("configuration", strJson))
            Log.d(TAG, "configuration saved.");
        // Returns true even when storing fails.
        return true;
    }

    /***
     * @return boolean if configuration deleted successfully return true, else return false.
     */
    public boolean deleteConfigurationFromPreferances() {
        return AppPreferences.getInstance().removeKey("configuration");
    }



    /**
     * @return Boolean if Configuration exists in preferences return true
     * else return false
     */

    public boolean isConfigurationExistsInPreferences() {
        return AppPreferences.getInstance().isConfigurationExists();
    }

    /**
     * @return Configuration Object
     */

    public Configuration getConfigurationInPreferences() {
        // Returns null when no configuration has been stored.
        if (isConfigurationExistsInPreferences()) {
            Gson gson = new Gson();
            Type type = new TypeToken<Configuration>() {
            }.getType();
            return gson.fromJson(AppPreferences.getInstance().getString("configuration"), type);
        } else {
            return null;
        }

    }

}
