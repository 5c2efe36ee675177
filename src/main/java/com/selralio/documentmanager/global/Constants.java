/*
 * Shared constant values: preference and bundle key names, integer request codes, common literals,
 * exception class names and portal version numbers. Other classes compare against these so that
 * both sides use the same value, as WebSiteGridFragment does with PORTAL_VERSION_70.
 */
package com.selralio.documentmanager.global;

public class Constants {

    //Preference Keys
    public static final String KEY_SELECTED_INDEX = "selected_index";

    //REQUEST CODE
    public static final int RESULT_LOAD_IMAGE = 16;
    /**
     * Integer codes that label requests so returned results can be told apart.
     */
    public static final int REQUEST_CODE_CONFIGURATION_ACTIVITY = 14;
    public static final int REQUEST_CODE_DOCUMENT_ACTIVITY = 15;
    public static final int REQUEST_EDIT_DOCUMENT_DETAIL = 16;
    public static final int REQUEST_MEDIA_PICKER_ACTIVITY = 17;

    // Common
    public static final int VALUE_ZERO = 0;
    /**
     * Named zero values for counts and list positions.
     */
    public static final int INDEX_ZERO = 0;
    public static final boolean CONNECTED = true;
    public static final int ANIMATION_DURATION = 300;
    public static final String SITE_URL = "http://www.vendor.example";
    public static final String SELRALIO_ENQUIRY_MAIL = "enquiry@vendor.example";
    public static final String INVALID_AUTH_TOKEN = "Invalid authentication token";
    /**
     * Shared key strings, so the code that stores a value and the code that reads it use the same
     * spelling.
     */
    public static final String K_WEBSITE = "website";
    public static final String K_INDEX = "index";
    public static final String K_GROUP_ID = "groupid";
    public static final String K_FILE = "file";
    public static final String K_PARENT_PATH = "parentPath";
    public static final String K_FILE_INDEX = "fileIndex";
    public static final String K_USER = "user";
    public static final String K_FOLDER = "folder";
    public static final String K_FOLDER_ID = "folderid";
    public static final String K_DOCUMENTS = "Documents";
    public static final String K_CONTACT = "contact";

    //Exceptions
    public static final String EXCEPTION_NULL_POINTER = "java.lang.NullPointerException";
    /**
     * Fully qualified exception class names, kept as text to compare with names reported in
     * errors.
     */
    public static final String EXCEPTION_PRINCIPLE = "com.liferay.portal.security.auth.PrincipalException";

    //portal versions
    public static final int PORTAL_VERSION_62 = 6200;
    public static final int PORTAL_VERSION_70 = 7000;

}
