/*
 * Builds a logo image URL from the configured server URL, e.g. logoId 5 gives the server URL
 * followed by "/image/layout_set_logo?img_id=5".
 */
package com.selralio.documentmanager.utils;

public class WetSiteUtil {

    public static String getLogoUrl(int logoId) {

        StringBuffer builder = new StringBuffer();
        builder.append(ConfigurationManager.getInstance().getConfigurationInPreferences().getServer().getURL());
        builder.append("/image/");
        builder.append("layout_set_logo?img_id=");
        builder.append(logoId);
        return builder.toString();
    }
}
