/*
 * Holds one folder's metadata, filled either in one pass from a parsed org.json object or field by
 * field through the setters. The JSON constructor uses the opt accessors, so a missing key leaves
 * an empty string, NaN or false instead of throwing. The no-argument constructor instead leaves
 * strings null, doubles 0.0 and flags false. The selection flag is kept next to the parsed data
 * but is never read from the JSON. Status and restriction values are doubles, and identifiers,
 * including the parent link, are strings that must be compared by content.
 */
package com.selralio.documentmanager.model;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * Represents a portal folder.
 */
public class Folder implements Serializable {

    private String name;

    private String treePath;

    private String description;

    private String defaultFileEntryTypeId;

    private String uuid;

    private String statusByUserId;

    /**
     * Starts false and is not touched by either constructor, so a freshly parsed folder is
     * unselected until setIsSelected runs.
     */
    private boolean isSelected = false;

    private double statusDate;

    /**
     * optBoolean gives false both for a missing "hidden" key and for a stored false, so the two
     * cannot be told apart after parsing; the same holds for mountPoint.
     */
    private boolean hidden;

    private String repositoryId;

    private String userName;

    private String userId;

    private String companyId;

    private double lastPublishDate;

    private double modifiedDate;

    private String statusByUserName;

    /**
     * Kept as text, so to find the folder whose folderId equals this value, compare the strings
     * with equals; a JSON number 10 and a JSON string "10" are both read back as "10".
     */
    private String parentFolderId;

    private String folderId;

    private double lastPostDate;

    private double createDate;

    private String groupId;

    /**
     * A missing or non-numeric status leaves NaN. Casting NaN to int gives 0, so (int) status
     * cannot tell a missing value from 0, while a stored 2 casts to 2.
     */
    private double status;

    private double restrictionType;

    private boolean mountPoint;

    public Folder() {
    }

    /**
     * Reads each key on its own, ignores keys it does not list and leaves isSelected false. A null
     * argument throws NullPointerException at the first read. Wrong types fall back instead of
     * throwing, so "status":"x" gives NaN.
     */
    public Folder(JSONObject dataJsonObject) {
        this.userId = dataJsonObject.optString("userId");
        this.status = dataJsonObject.optDouble("status");
        this.statusByUserName = dataJsonObject.optString("statusByUserName");
        this.treePath = dataJsonObject.optString("treePath");
        this.folderId = dataJsonObject.optString("folderId");
        this.hidden = dataJsonObject.optBoolean("hidden");
        this.statusByUserId = dataJsonObject.optString("statusByUserId");
        this.uuid = dataJsonObject.optString("uuid");
        this.companyId = dataJsonObject.optString("companyId");
        this.name = dataJsonObject.optString("name");
        this.lastPublishDate = dataJsonObject.optDouble("lastPublishDate");
        this.modifiedDate = dataJsonObject.optDouble("modifiedDate");
        this.mountPoint = dataJsonObject.optBoolean("mountPoint");
        this.defaultFileEntryTypeId = dataJsonObject.optString("defaultFileEntryTypeId");
        this.parentFolderId = dataJsonObject.optString("parentFolderId");
        this.statusDate = dataJsonObject.optDouble("statusDate");
        this.groupId = dataJsonObject.optString("groupId");
        this.createDate = dataJsonObject.optDouble("createDate");
        this.lastPostDate = dataJsonObject.optDouble("lastPostDate");
        // restrictionType follows the same NaN rule as status; test it with Double.isNaN before
        // casting or comparing.
        this.restrictionType = dataJsonObject.optDouble("restrictionType");
        this.userName = dataJsonObject.optString("userName");
        this.repositoryId = dataJsonObject.optString("repositoryId");
        this.description = dataJsonObject.optString("description");
    }

    /**
     * isSelected
     *
     * @return boolean
     */
    public boolean getIsSelected() {
        return this.isSelected;
    }

    /**
     * isSelected
     *
     * @param isSelected boolean
     */
    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    /**
     * This method returns the user id of the folder.
     *
     * @return user id of the folder
     */
    public String getUserId() {
        return this.userId;
    }

    /**
     * This method sets the user id of the folder.
     *
     * @param userId the user id of the folder
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * This method returns the folder Id of the folder.
     *
     * @return folder Id of the folder
     */
    public String getFolderId() {
        return this.folderId;
    }

    /**
     * This method sets the folder Id of the folder.
     *
     * @param folderId the folder Id of the folder
     */
    public void setFolderId(String folderId) {
        this.folderId = folderId;
    }

    /**
     * This method returns the description of the folder.
     *
     * @return description of the folder
     */
    public String getDescription() {
        return this.description;
    }

    /**
     * This method sets the description of the folder.
     *
     * @param description description of the folder
     */
    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Returns NaN for a JSON-built folder without the key, but 0.0 for one built with the
     * no-argument constructor and never set.
     */
    public double getStatus() {
        return this.status;
    }

    public void setStatus(double status) {
        this.status = status;
    }

    public String getStatusByUserName() {
        return this.statusByUserName;
    }

    public void setStatusByUserName(String statusByUserName) {
        this.statusByUserName = statusByUserName;
    }

    public String getTreePath() {
        return this.treePath;
    }

    public void setTreePath(String treePath) {
        this.treePath = treePath;
    }

    /**
     * Returns false both for a folder never given the flag and for one whose JSON lacked the key.
     */
    public boolean getHidden() {
        return this.hidden;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public String getStatusByUserId() {
        return this.statusByUserId;
    }

    public void setStatusByUserId(String statusByUserId) {
        this.statusByUserId = statusByUserId;
    }

    public String getUuid() {
        return this.uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getCompanyId() {
        return this.companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getLastPublishDate() {
        return this.lastPublishDate;
    }

    public void setLastPublishDate(double lastPublishDate) {
        this.lastPublishDate = lastPublishDate;
    }

    public double getModifiedDate() {
        return this.modifiedDate;
    }

    public void setModifiedDate(double modifiedDate) {
        this.modifiedDate = modifiedDate;
    }

    public boolean getMountPoint() {
        return this.mountPoint;
    }

    public void setMountPoint(boolean mountPoint) {
        this.mountPoint = mountPoint;
    }

    public String getDefaultFileEntryTypeId() {
        return this.defaultFileEntryTypeId;
    }

    public void setDefaultFileEntryTypeId(String defaultFileEntryTypeId) {
        this.defaultFileEntryTypeId = defaultFileEntryTypeId;
    }

    /**
     * Returns an empty string, not null, when the JSON object had no parentFolderId key, and null
     * after the no-argument constructor.
     */
    public String getParentFolderId() {
        return this.parentFolderId;
    }

    public void setParentFolderId(String parentFolderId) {
        this.parentFolderId = parentFolderId;
    }

    public double getStatusDate() {
        return this.statusDate;
    }

    public void setStatusDate(double statusDate) {
        this.statusDate = statusDate;
    }

    public String getGroupId() {
        return this.groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public double getCreateDate() {
        return this.createDate;
    }

    public void setCreateDate(double createDate) {
        this.createDate = createDate;
    }

    /**
     * If folders are sorted on this value, Double.compare places NaN after every number, while
     * plain < and > comparisons with NaN are always false.
     */
    public double getLastPostDate() {
        return this.lastPostDate;
    }

    public void setLastPostDate(double lastPostDate) {
        this.lastPostDate = lastPostDate;
    }

    public double getRestrictionType() {
        return this.restrictionType;
    }

    /**
     * Accepts any double, including NaN or a fractional value, without checking it.
     */
    public void setRestrictionType(double restrictionType) {
        this.restrictionType = restrictionType;
    }

    public String getUserName() {
        return this.userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getRepositoryId() {
        return this.repositoryId;
    }

    /**
     * Accepts null, so this field can become null even on a folder first built from JSON.
     */
    public void setRepositoryId(String repositoryId) {
        this.repositoryId = repositoryId;
    }
}
