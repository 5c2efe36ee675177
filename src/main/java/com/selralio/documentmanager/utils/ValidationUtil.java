package com.selralio.documentmanager.utils;

/**
 * Checks of the text the user types. Each value must hold more than blanks.
 */
public class ValidationUtil {

    private ValidationUtil() {

    }

    public static boolean isValidUserName(String userName) {
        return userName != null && !userName.trim().isEmpty();
    }

    public static boolean isValidPassword(String password) {
        return password != null && !password.trim().isEmpty();
    }

    public static boolean isValidFolderName(String folderName) {
        return folderName != null && !folderName.trim().isEmpty();
    }
}
