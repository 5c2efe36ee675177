/*
 * Answers connectivity questions through the system connectivity and Wi-Fi services.
 * checkInternetConnection refreshes the cached active network and reports whether it is connected;
 * getActiveNetworkType reuses that cached value and fetches it itself only when nothing is cached.
 * getRemoteURLStatus opens a real HTTP connection to see whether a URL is reachable. Each
 * constructor call replaces the shared static instance.
 */
package com.selralio.documentmanager.global;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * ConnectivityStatus - This class is used for Checking Internet Connection. Use
 * checkInternetConnection() method to check whether internet connection is
 * available or not.
 */
public class ConnectivityStatus {

    /**
     * Set by every constructor call as well as by getInstance, so the newest object is the one
     * getInstance returns.
     */
    private static ConnectivityStatus statusInstance;
    private ConnectivityManager manager;
    /**
     * Cached by checkInternetConnection and read by getActiveNetworkType, so the type reflects the
     * last check, not necessarily the current network.
     */
    private NetworkInfo activeNetwork;
    private boolean isAvailable;

    private WifiManager wifiManager;
    // network event constants
    public static final String ACTION_CONN_CHANGE = "android.net.conn.CONNECTIVITY_CHANGE";

    public enum ConnectivityConstant {
        // network type constants
        WIFI, MOBILE, WIMAX, NO_CONNECTION
    }

    /**
     * Creates an instance only when none exists; otherwise the context is ignored.
     */
    public static ConnectivityStatus getInstance(Context context) {
        if (statusInstance == null) {
            statusInstance = new ConnectivityStatus(context);
        }
        return statusInstance;
    }

    public ConnectivityStatus(Context context) {
        statusInstance = this;
        manager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        isAvailable = false;
    }

    public boolean checkInternetConnection() {

        activeNetwork = manager.getActiveNetworkInfo();
        // Requires both connecting-or-connected and connected, so a network still connecting
        // counts as unavailable.
        isAvailable = (activeNetwork != null
                && activeNetwork.isConnectedOrConnecting() && activeNetwork
                .isConnected());
        return isAvailable;

    }

    /**
     * Types other than Wi-Fi, WiMAX and mobile, such as Ethernet, also report NO_CONNECTION.
     */
    public ConnectivityConstant getActiveNetworkType() {
        if (activeNetwork == null) {
            activeNetwork = manager.getActiveNetworkInfo();
        }
        if (activeNetwork == null) {
            return ConnectivityConstant.NO_CONNECTION;
        }
        if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI) {
            return ConnectivityConstant.WIFI;
        } else if (activeNetwork.getType() == ConnectivityManager.TYPE_WIMAX) {
            return ConnectivityConstant.WIMAX;
        } else if (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE) {
            return ConnectivityConstant.MOBILE;
        }
        return ConnectivityConstant.NO_CONNECTION;
    }

    /**
     * Blocks for up to 10 seconds to connect plus 10 seconds to read, so it must not run on the
     * main thread.
     */
    public boolean getRemoteURLStatus(final String REMOTE_URL) {

        HttpURLConnection connection = null;

        try {
            URL hostURL = new URL(REMOTE_URL);
            connection = (HttpURLConnection) hostURL.openConnection();

            connection.setConnectTimeout(10 * 1000);//in milliseconds
            connection.setReadTimeout(10 * 1000);
            connection.setAllowUserInteraction(false);
            connection.setInstanceFollowRedirects(true);
            // Only the connection is tested; no status code is checked, so any reachable server
            // yields true.
            connection.connect();

        } catch (MalformedURLException e) {
            return false;
        } catch (IOException e) {
            return false;
        } catch (Throwable e) {
            return false;
        } finally {
            // The connection is released on both success and failure.
            if (connection != null) {
                connection.disconnect();
            }
        }
        return true;
    }

    /**
     * Returns null unless the Wi-Fi supplicant has finished associating.
     */
    public String getWifiSSID () {
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();

        if (wifiInfo.getSupplicantState() == SupplicantState.COMPLETED) {
            return wifiInfo.getSSID();
        }

        return null;

    }
}
