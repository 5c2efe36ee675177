/*
 * Holds one file entry's metadata, filled either in one pass from a parsed org.json object or
 * field by field through the setters. The JSON constructor uses the opt accessors, so a missing
 * key leaves an empty string, NaN or false instead of throwing. The no-argument constructor
 * instead leaves strings null and doubles 0.0. A selection flag sits beside the parsed data: it
 * never comes from the JSON and changes only through setIsSelected. Sizes, counts and versions
 * arrive as text or doubles, so callers must convert them before doing arithmetic or ordering.
 */
package com.selralio.documentmanager.model;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * Represents a portal file entry.
 */

public class File implements Serializable
{
	private String userId;

	private String fileName;

	private String folderId;

	/**
	 * Starts false and is not read by either constructor, so every freshly parsed entry is
	 * unselected; it is not transient, so Java serialization writes it along with the other
	 * fields.
	 */
	private boolean isSelected = false;

	private boolean manualCheckInRequired;

	private String mimeType;

	private String title;

	private String largeImageId;

	private String smallImageId;

	private String treePath;

	private String extraSettings;

	private String fileEntryTypeId;

	private String uuid;

	private String companyId;

	private String fileEntryId;

	private double lastPublishDate;

	/**
	 * Kept as text: optString turns a numeric size such as 2048 into "2048". Long.parseLong
	 * recovers the number but throws NumberFormatException on the empty string left by a missing
	 * key, or on null after the no-argument constructor.
	 */
	private String size;

	private double modifiedDate;

	private String name;

	/**
	 * A missing count leaves NaN, and casting NaN to long gives 0, so after a cast a missing count
	 * and a true zero look the same.
	 */
	private double readCount;

	private String classNameId;

	/**
	 * Compared as strings, versions order by character rather than by number:
	 * "1.10".compareTo("1.9") is negative, so "1.10" sorts first.
	 */
	private String version;

	private String custom1ImageId;

	private String custom2ImageId;

	private String groupId;

	private String classPK;

	private double createDate;

	private String userName;

	private String extension;

	private String repositoryId;

	private String description;

	/**
	 * Sets no field, so every String getter returns null and every double getter returns 0.0 until
	 * a setter runs.
	 */
	public File()
	{
	}

	/**
	 * Reads each field by its own key, so key order and extra keys do not matter, and it leaves
	 * isSelected at false. A null argument throws NullPointerException at the first read. Wrong
	 * types fall back instead of throwing, so "readCount":"many" gives NaN.
	 */
	public File(JSONObject dataJsonObject)
	{
		this.userId = dataJsonObject.optString("userId");
		this.manualCheckInRequired = dataJsonObject.optBoolean("manualCheckInRequired");
		this.mimeType = dataJsonObject.optString("mimeType");
		this.title = dataJsonObject.optString("title");
		this.largeImageId = dataJsonObject.optString("largeImageId");
		this.folderId = dataJsonObject.optString("folderId");
		this.smallImageId = dataJsonObject.optString("smallImageId");
		this.treePath = dataJsonObject.optString("treePath");
		this.extraSettings = dataJsonObject.optString("extraSettings");
		this.fileEntryTypeId = dataJsonObject.optString("fileEntryTypeId");
		this.uuid = dataJsonObject.optString("uuid");
		this.companyId = dataJsonObject.optString("companyId");
		this.fileEntryId = dataJsonObject.optString("fileEntryId");
		// fileName, title and name come from three separate keys with no fallback between them, so
		// a missing fileName stays empty even when title is present.
		this.fileName = dataJsonObject.optString("fileName");
		this.lastPublishDate = dataJsonObject.optDouble("lastPublishDate");
		this.size = dataJsonObject.optString("size");
		this.modifiedDate = dataJsonObject.optDouble("modifiedDate");
		this.name = dataJsonObject.optString("name");
		this.readCount = dataJsonObject.optDouble("readCount");
		this.classNameId = dataJsonObject.optString("classNameId");
		this.version = dataJsonObject.optString("version");
		this.custom1ImageId = dataJsonObject.optString("custom1ImageId");
		this.custom2ImageId = dataJsonObject.optString("custom2ImageId");
		this.groupId = dataJsonObject.optString("groupId");
		this.classPK = dataJsonObject.optString("classPK");
		this.createDate = dataJsonObject.optDouble("createDate");
		this.userName = dataJsonObject.optString("userName");
		// The extension is copied as sent and is not derived from fileName, so the two fields can
		// disagree.
		this.extension = dataJsonObject.optString("extension");
		this.repositoryId = dataJsonObject.optString("repositoryId");
		this.description = dataJsonObject.optString("description");
	}

	/**
	 * isSelected
	 *
	 * @return boolean
	 */
	public boolean getIsSelected()
	{
		return this.isSelected;
	}

	/**
	 * isSelected
	 *
	 * @param isSelected boolean
	 */
	public void setIsSelected(boolean isSelected)
	{
		// Changes only this flag; no other field or object is updated or notified.
		this.isSelected = isSelected;
	}

	/**
	 * This method returns the user id of the file.
	 *
	 * @return user id of the file
	 */
	public String getUserId()
	{
		return this.userId;
	}

	/**
	 * This method sets the user id of the file.
	 *
	 * @param userId the user id of the file
	 */
	public void setUserId(String userId)
	{
		this.userId = userId;
	}

	public boolean getManualCheckInRequired()
	{
		return this.manualCheckInRequired;
	}

	public void setManualCheckInRequired(boolean manualCheckInRequired)
	{
		this.manualCheckInRequired = manualCheckInRequired;
	}

	public String getMimeType()
	{
		return this.mimeType;
	}

	public void setMimeType(String mimeType)
	{
		this.mimeType = mimeType;
	}

	public String getTitle()
	{
		return this.title;
	}

	public void setTitle(String title)
	{
		this.title = title;
	}

	public String getLargeImageId()
	{
		return this.largeImageId;
	}

	public void setLargeImageId(String largeImageId)
	{
		this.largeImageId = largeImageId;
	}

	public String getFolderId()
	{
		return this.folderId;
	}

	public void setFolderId(String folderId)
	{
		this.folderId = folderId;
	}

	public String getSmallImageId()
	{
		return this.smallImageId;
	}

	public void setSmallImageId(String smallImageId)
	{
		this.smallImageId = smallImageId;
	}

	public String getTreePath()
	{
		return this.treePath;
	}

	public void setTreePath(String treePath)
	{
		this.treePath = treePath;
	}

	public String getExtraSettings()
	{
		return this.extraSettings;
	}

	public void setExtraSettings(String extraSettings)
	{
		this.extraSettings = extraSettings;
	}

	public String getFileEntryTypeId()
	{
		return this.fileEntryTypeId;
	}

	public void setFileEntryTypeId(String fileEntryTypeId)
	{
		this.fileEntryTypeId = fileEntryTypeId;
	}

	public String getUuid()
	{
		return this.uuid;
	}

	public void setUuid(String uuid)
	{
		this.uuid = uuid;
	}

	public String getCompanyId()
	{
		return this.companyId;
	}

	public void setCompanyId(String companyId)
	{
		this.companyId = companyId;
	}

	public String getFileEntryId()
	{
		return this.fileEntryId;
	}

	public void setFileEntryId(String fileEntryId)
	{
		this.fileEntryId = fileEntryId;
	}

	public String getFileName()
	{
		return this.fileName;
	}

	public void setFileName(String fileName)
	{
		this.fileName = fileName;
	}

	public double getLastPublishDate()
	{
		return this.lastPublishDate;
	}

	public void setLastPublishDate(double lastPublishDate)
	{
		this.lastPublishDate = lastPublishDate;
	}

	/**
	 * Returns the size as text; see the field for how to convert it to a number.
	 */
	public String getSize()
	{
		return this.size;
	}

	public void setSize(String size)
	{
		this.size = size;
	}

	public double getModifiedDate()
	{
		return this.modifiedDate;
	}

	public void setModifiedDate(double modifiedDate)
	{
		this.modifiedDate = modifiedDate;
	}

	public String getName()
	{
		return this.name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public double getReadCount()
	{
		return this.readCount;
	}

	public void setReadCount(double readCount)
	{
		this.readCount = readCount;
	}

	public String getClassNameId()
	{
		return this.classNameId;
	}

	public void setClassNameId(String classNameId)
	{
		this.classNameId = classNameId;
	}

	public String getVersion()
	{
		return this.version;
	}

	public void setVersion(String version)
	{
		this.version = version;
	}

	public String getCustom1ImageId()
	{
		return this.custom1ImageId;
	}

	public void setCustom1ImageId(String custom1ImageId)
	{
		this.custom1ImageId = custom1ImageId;
	}

	public String getCustom2ImageId()
	{
		return this.custom2ImageId;
	}

	public void setCustom2ImageId(String custom2ImageId)
	{
		this.custom2ImageId = custom2ImageId;
	}

	public String getGroupId()
	{
		return this.groupId;
	}

	public void setGroupId(String groupId)
	{
		this.groupId = groupId;
	}

	public String getClassPK()
	{
		return this.classPK;
	}

	public void setClassPK(String classPK)
	{
		this.classPK = classPK;
	}

	public double getCreateDate()
	{
		return this.createDate;
	}

	/**
	 * Accepts any double, including NaN, with no check against modifiedDate or lastPublishDate.
	 */
	public void setCreateDate(double createDate)
	{
		this.createDate = createDate;
	}

	public String getUserName()
	{
		return this.userName;
	}

	public void setUserName(String userName)
	{
		this.userName = userName;
	}

	public String getExtension()
	{
		return this.extension;
	}

	public void setExtension(String extension)
	{
		this.extension = extension;
	}

	public String getRepositoryId()
	{
		return this.repositoryId;
	}

	public void setRepositoryId(String repositoryId)
	{
		this.repositoryId = repositoryId;
	}

	public String getDescription()
	{
		return this.description;
	}

	/**
	 * Accepts null, so the description can be null even on an entry first built from JSON.
	 */
	public void setDescription(String description)
	{
		this.description = description;
	}
}
