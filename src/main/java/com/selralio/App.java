package com.selralio;

import android.app.Application;
import android.content.Context;

import com.selralio.documentmanager.global.AppPreferences;

/**
 * The application. It keeps its context for App.getContext() and constructs the AppPreferences
 * instance before any screen starts.
 */
public class App extends Application {

    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        new AppPreferences(context);
    }

    public static Context getContext() {
        return context;
    }
}
