package com.selralio.documentmanager.model;

/**
 * The user name and password of the signed-in user, stored by Gson under "credential".
 */
public class Credential {

    private String userName;

    private String password;

    public Credential(String userName, String password) {
        this.userName = userName;
        this.password = password;
    }

    public String getUserName() {
        return userName;
    }

    public String getPassword() {
        return password;
    }
}
