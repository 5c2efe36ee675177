/*
 * Holds the properties of one layout set, read from a JSON object, with a getter and setter for
 * each. An instance is built either empty, with Java defaults, or from JSON, where missing keys
 * get fallback values instead of throwing. Serializable lets instances go through Java
 * serialization as one object.
 */
package com.selralio.documentmanager;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * Every field type is a primitive or String, so default Java serialization covers the whole state.
 */
public class LayoutSet implements Serializable {
    /**
     * Ids, counts and dates are held as double because the JSON constructor reads them with
     * optDouble.
     */
    private double layoutSetId;
    private boolean layoutSetPrototypeLinkEnabled;
    private double companyId;
    private boolean privateLayout;
    private String css;

    private double createDate;
    private String settings;
    private double logoId;
    private boolean logo;

    private String themeId;
    private double modifiedDate;
    private String layoutSetPrototypeUuid;
    private double pageCount;

    private String wapThemeId;
    private double groupId;
    private String wapColorSchemeId;
    private String colorSchemeId;

    /**
     * Leaves the numbers at 0, the booleans false and the strings null, while the JSON constructor
     * gives missing strings "" and missing numbers NaN.
     */
    public LayoutSet() {

    }

    /**
     * Missing keys never throw: optDouble gives NaN when the key is absent or not numeric,
     * optBoolean gives false, and optString gives "". For example, {"pageCount":3} yields
     * pageCount 3.0, groupId NaN, logo false and css "".
     */
    public LayoutSet(JSONObject jsonObject) {

        // A missing id comes back as NaN, and NaN never equals anything, itself included, so test
        // it with Double.isNaN, not ==.
        layoutSetId = jsonObject.optDouble("layoutSetId");
        // optBoolean also accepts the strings "true" and "false" in any case; any other value
        // gives false.
        layoutSetPrototypeLinkEnabled = jsonObject.optBoolean("layoutSetPrototypeLinkEnabled");
        companyId = jsonObject.optDouble("companyId");
        privateLayout = jsonObject.optBoolean("privateLayout");
        // A non-string value is stored in its string form, so the number 5 becomes "5", while JSON
        // null becomes "".
        css = jsonObject.optString("css");

        createDate = jsonObject.optDouble("createDate");
        settings = jsonObject.optString("settings");
        logoId = jsonObject.optDouble("logoId");
        logo = jsonObject.optBoolean("logo");

        themeId = jsonObject.optString("themeId");
        modifiedDate = jsonObject.optDouble("modifiedDate");
        layoutSetPrototypeUuid = jsonObject.optString("layoutSetPrototypeUuid");
        pageCount = jsonObject.optDouble("pageCount");

        wapThemeId = jsonObject.optString("wapThemeId");
        groupId = jsonObject.optDouble("groupId");
        wapColorSchemeId = jsonObject.optString("wapColorSchemeId");
        colorSchemeId = jsonObject.optString("colorSchemeId");


    }

    /**
     * Getters return the stored value, and setters store whatever they are given with no checks,
     * so NaN, null and negative values pass straight through.
     */
    public double getLayoutSetId() {
        return layoutSetId;
    }

    public void setLayoutSetId(double layoutSetId) {
        this.layoutSetId = layoutSetId;
    }

    public boolean getLayoutSetPrototypeLinkEnabled() {
        return layoutSetPrototypeLinkEnabled;
    }

    public void setLayoutSetPrototypeLinkEnabled(boolean layoutSetPrototypeLinkEnabled) {
        this.layoutSetPrototypeLinkEnabled = layoutSetPrototypeLinkEnabled;
    }

    public double getCompanyId() {
        return companyId;
    }

    public void setCompanyId(double companyId) {
        this.companyId = companyId;
    }

    public boolean getPrivateLayout() {
        return privateLayout;
    }

    public void setPrivateLayout(boolean privateLayout) {
        this.privateLayout = privateLayout;
    }

    public String getCss() {
        return css;
    }

    public void setCss(String css) {
        this.css = css;
    }

    public double getCreateDate() {
        return createDate;
    }

    public void setCreateDate(double createDate) {
        this.createDate = createDate;
    }

    public String getSettings() {
        return settings;
    }

    public void setSettings(String settings) {
        this.settings = settings;
    }

    public double getLogoId() {
        return logoId;
    }

    public void setLogoId(double logoId) {
        this.logoId = logoId;
    }

    public boolean getLogo() {
        return logo;
    }

    public void setLogo(boolean logo) {
        this.logo = logo;
    }

    public String getThemeId() {
        return themeId;
    }

    public void setThemeId(String themeId) {
        this.themeId = themeId;
    }

    public double getModifiedDate() {
        return modifiedDate;
    }

    public void setModifiedDate(double modifiedDate) {
        this.modifiedDate = modifiedDate;
    }

    public String getLayoutSetPrototypeUuid() {
        return layoutSetPrototypeUuid;
    }

    public void setLayoutSetPrototypeUuid(String layoutSetPrototypeUuid) {
        this.layoutSetPrototypeUuid = layoutSetPrototypeUuid;
    }

    public double getPageCount() {
        return pageCount;
    }

    public void setPageCount(double pageCount) {
        this.pageCount = pageCount;
    }

    public String getWapThemeId() {
        return wapThemeId;
    }

    public void setWapThemeId(String wapThemeId) {
        this.wapThemeId = wapThemeId;
    }

    public double getGroupId() {
        return groupId;
    }

    public void setGroupId(double groupId) {
        this.groupId = groupId;
    }

    public String getWapColorSchemeId() {
        return wapColorSchemeId;
    }

    public void setWapColorSchemeId(String wapColorSchemeId) {
        this.wapColorSchemeId = wapColorSchemeId;
    }

    public String getColorSchemeId() {
        return colorSchemeId;
    }

    public void setColorSchemeId(String colorSchemeId) {
        this.colorSchemeId = colorSchemeId;
    }
}
