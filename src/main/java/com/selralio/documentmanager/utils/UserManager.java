/*
 * Persists the login credential and the logged-in user as Gson JSON strings in app preferences
 * under the keys "credential" and "loggedinuser", and reads them back. getSession combines the
 * configured server URL with the stored credential into a basic-auth Liferay session.
 * getPortraitURL uses that session with the stored user's portrait id and uuid. So storeCredential
 * must run before getSession, and updateUser before getUser or getPortraitURL.
 */
package com.selralio.documentmanager.utils;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.liferay.mobile.android.auth.basic.BasicAuthentication;
import com.liferay.mobile.android.service.Session;
import com.liferay.mobile.android.service.SessionImpl;
import com.liferay.mobile.android.util.PortraitUtil;
import com.selralio.documentmanager.global.AppPreferences;
import com.selralio.documentmanager.model.Credential;
import com.selralio.documentmanager.model.User;

import java.lang.reflect.Type;
import java.util.Calendar;

public class UserManager {
    public static final String TAG = UserManager.class.getSimpleName();
    private static UserManager instance;
    /**
     * Shared Credential type token used by both storeCredential and getCredential, so written and
     * parsed JSON match.
     */
    private static Type type = new TypeToken<Credential>(){}.getType();

    /**
     * Creates the instance lazily on the first call; later calls return that same object.
     */
    public static UserManager getInstance(){
        if(instance == null){
            instance = new UserManager();
        }
        return instance;
    }

    public boolean storeCredential(Credential credential){
        Gson gson = new Gson();
        String credentialString = gson.toJson(credential,type);
        return AppPreferences.getInstance().storeString("credential", credentialString);
    }

    /**
     * Wraps the pair in a Credential and delegates, returning the preference store's success flag.
     */
    public boolean storeCredential(String userName, String password){
        Credential credential = new Credential(userName,password);
        return storeCredential(credential);
    }

    /**
     * Any read or parse exception is logged and the method returns null rather than throwing, so
     * callers must expect null.
     */
    public Credential getCredential(){
        Credential myCredential = null;
        String serializedCredential = "";
        Gson gson = new Gson();
        try{
            serializedCredential = AppPreferences.getInstance().getString("credential");
            myCredential = gson.fromJson(serializedCredential, type);
        }catch (Exception e){
            Log.d(TAG, e.getMessage());
        }
        return myCredential;
    }

    public User getUser() throws Exception {
        User user = null;
        Gson gson = new Gson();
        Type usertype = new TypeToken<User>(){}.getType();
        String userJson = AppPreferences.getInstance().getString("loggedinuser");
        user = gson.fromJson(userJson, usertype);

        return user;
    }

    public boolean updateUser(User user) throws Exception {
        Gson gson = new Gson();
        Type usertype = new TypeToken<User>(){}.getType();
        String userJson = gson.toJson(user, usertype);
        return AppPreferences.getInstance().storeString("loggedinuser", userJson);
    }

    public String getPortraitURL() {
        Calendar cal = Calendar.getInstance();
        // The time in milliseconds, so the appended date value changes on every call.
        long timeStamp = cal.getTimeInMillis();

        String imageURL = "";
        try {
            User user = getUser();

            String portraitId = user.getPortraitId();
            String uuid = user.getUuid();

             // Long.parseLong throws if portraitId is not a decimal number; the catch then leaves
             // imageURL as the empty string.
             imageURL = PortraitUtil.getPortraitURL(getSession(), true, Long.parseLong(portraitId), uuid) + "&date=" + timeStamp;
        } catch (Exception e) {
            Log.d(TAG, e.getMessage());
        }
        return imageURL;
    }

    /**
     * Needs a stored credential: if getCredential returns null, credential.getUserName throws
     * NullPointerException, which propagates to the caller.
     */
    public Session getSession() throws Exception {
        String server = ConfigurationManager.getInstance().getConfigurationInPreferences().getServer().getURL();
        Credential credential = getCredential();

        return new SessionImpl(server, new BasicAuthentication(credential.getUserName(), credential.getPassword()));
    }
}
