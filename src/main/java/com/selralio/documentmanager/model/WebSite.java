package com.selralio.documentmanager.model;

import com.selralio.documentmanager.LayoutSet;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * Represents a portal site (group) of the signed-in user.
 */
public class WebSite implements Serializable {

    private String groupId;

    private String name;

    private String descriptiveName;

    private String friendlyURL;

    /**
     * Set after the layout sets of the listed sites arrive; null until then.
     */
    private LayoutSet layoutSet;

    /**
     * Every field is read with an opt method, so absent keys give "" instead of throwing. The
     * group id sent as a JSON number is stored as its text.
     */
    public WebSite(JSONObject dataJsonObject) {
        this.groupId = dataJsonObject.optString("groupId");
        this.name = dataJsonObject.optString("name");
        this.descriptiveName = dataJsonObject.optString("descriptiveName");
        this.friendlyURL = dataJsonObject.optString("friendlyURL");
    }

    public String getGroupId() {
        return groupId;
    }

    public String getName() {
        return name;
    }

    public String getDescriptiveName() {
        return descriptiveName;
    }

    public String getFriendlyURL() {
        return friendlyURL;
    }

    public LayoutSet getLayoutSet() {
        return layoutSet;
    }

    public void setLayoutSet(LayoutSet layoutSet) {
        this.layoutSet = layoutSet;
    }
}
