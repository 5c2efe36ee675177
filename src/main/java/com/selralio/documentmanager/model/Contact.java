/*
 * Holds one contact record as plain fields, filled either in one pass from a parsed org.json
 * object or one field at a time through the setters, and read back through matching getters. The
 * JSON constructor uses the opt accessors, so a missing key leaves an empty string, NaN or false
 * instead of throwing. The no-argument constructor instead leaves strings null, doubles 0.0 and
 * the flag false. Callers must therefore allow for two kinds of empty value, depending on how the
 * object was built. Every field is a String, double or boolean, so standard Java serialization can
 * write the whole object.
 */
package com.selralio.documentmanager.model;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * Represents a portal contact.
 */
public class Contact implements Serializable {

    /**
     * Filled from the "male" key with optBoolean, which gives false both for a missing key and for
     * a stored false, so after parsing the two cases cannot be told apart.
     */
    private boolean male;

    private String facebookSn;

    private String employeeNumber;

    private String jobTitle;

    private String employeeStatusId;

    private String middleName;

    /**
     * Identifiers such as contactId, userId and companyId are kept as text: optString turns a JSON
     * number into its decimal form, so 20123 is read back as "20123", and code comparing ids must
     * use equals on the strings.
     */
    private String contactId;

    private String classNameId;

    private String firstName;

    private String smsSn;

    /**
     * Date-like values here are doubles read with optDouble; a whole number up to 2^53, such as
     * 1500000000000, is held exactly, while a missing or non-numeric key leaves NaN.
     */
    private double createDate;

    private String jabberSn;

    private String mvccVersion;

    private String companyId;

    private String accountId;

    private String hoursOfOperation;

    private double birthday;

    private String jobClass;

    private String twitterSn;

    private String lastName;

    private String userId;

    private String prefixId;

    private String parentContactId;

    private String emailAddress;

    private double modifiedDate;

    private String skypeSn;

    private String suffixId;

    private String classPK;

    private String userName;

    /**
     * Sets no field, so each String getter returns null until its setter runs, whereas the JSON
     * constructor yields an empty string for a missing key; null checks must cover both cases.
     */
    public Contact() {
    }

    /**
     * Reads each field by its own key, so key order and extra keys in the object do not matter. A
     * null argument throws NullPointerException at the first read, before any field is set. A
     * value of the wrong type does not throw because the opt accessors fall back, so
     * "birthday":"abc" leaves birthday as NaN and a missing "male" leaves false.
     */
    public Contact(JSONObject dataJsonObject) {
        this.male = dataJsonObject.optBoolean("male");
        this.facebookSn = dataJsonObject.optString("facebookSn");
        // Use Double.isNaN to test for a missing birthday, since NaN == NaN is false and an
        // equality check never matches.
        this.birthday = dataJsonObject.optDouble("birthday");
        this.accountId = dataJsonObject.optString("accountId");
        this.employeeNumber = dataJsonObject.optString("employeeNumber");
        this.jobClass = dataJsonObject.optString("jobClass");
        this.jabberSn = dataJsonObject.optString("jabberSn");
        this.prefixId = dataJsonObject.optString("prefixId");
        this.suffixId = dataJsonObject.optString("suffixId");
        this.companyId = dataJsonObject.optString("companyId");
        this.employeeStatusId = dataJsonObject.optString("employeeStatusId");
        this.emailAddress = dataJsonObject.optString("emailAddress");
        this.hoursOfOperation = dataJsonObject.optString("hoursOfOperation");
        this.skypeSn = dataJsonObject.optString("skypeSn");
        // If contacts are sorted on this value, Double.compare places NaN after every number,
        // while plain < and > comparisons with NaN are always false.
        this.modifiedDate = dataJsonObject.optDouble("modifiedDate");
        this.parentContactId = dataJsonObject.optString("parentContactId");
        this.classNameId = dataJsonObject.optString("classNameId");
        this.smsSn = dataJsonObject.optString("smsSn");
        this.contactId = dataJsonObject.optString("contactId");
        this.twitterSn = dataJsonObject.optString("twitterSn");
        this.middleName = dataJsonObject.optString("middleName");
        this.jobTitle = dataJsonObject.optString("jobTitle");
        this.firstName = dataJsonObject.optString("firstName");
        this.userName = dataJsonObject.optString("userName");
        this.classPK = dataJsonObject.optString("classPK");
        this.createDate = dataJsonObject.optDouble("createDate");
        this.mvccVersion = dataJsonObject.optString("mvccVersion");
        this.lastName = dataJsonObject.optString("lastName");
        this.userId = dataJsonObject.optString("userId");
    }

    public boolean getMale() {
        return this.male;
    }

    /**
     * Setters copy the argument without any check, so null strings and NaN or negative doubles are
     * all accepted.
     */
    public void setMale(boolean male) {
        this.male = male;
    }

    public String getFacebookSn() {
        return this.facebookSn;
    }

    public void setFacebookSn(String facebookSn) {
        this.facebookSn = facebookSn;
    }

    /**
     * Returns NaN for a JSON-built contact without the key, but 0.0 for one built with the
     * no-argument constructor and never set.
     */
    public double getBirthday() {
        return this.birthday;
    }

    public void setBirthday(double birthday) {
        this.birthday = birthday;
    }

    public String getAccountId() {
        return this.accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getEmployeeNumber() {
        return this.employeeNumber;
    }

    public void setEmployeeNumber(String employeeNumber) {
        this.employeeNumber = employeeNumber;
    }

    public String getJobClass() {
        return this.jobClass;
    }

    public void setJobClass(String jobClass) {
        this.jobClass = jobClass;
    }

    public String getJabberSn() {
        return this.jabberSn;
    }

    public void setJabberSn(String jabberSn) {
        this.jabberSn = jabberSn;
    }

    public String getPrefixId() {
        return this.prefixId;
    }

    public void setPrefixId(String prefixId) {
        this.prefixId = prefixId;
    }

    public String getSuffixId() {
        return this.suffixId;
    }

    public void setSuffixId(String suffixId) {
        this.suffixId = suffixId;
    }

    public String getCompanyId() {
        return this.companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getEmployeeStatusId() {
        return this.employeeStatusId;
    }

    public void setEmployeeStatusId(String employeeStatusId) {
        this.employeeStatusId = employeeStatusId;
    }

    public String getEmailAddress() {
        return this.emailAddress;
    }

    public void setEmailAddress(String emailAddress) {
        this.emailAddress = emailAddress;
    }

    public String getHoursOfOperation() {
        return this.hoursOfOperation;
    }

    public void setHoursOfOperation(String hoursOfOperation) {
        this.hoursOfOperation = hoursOfOperation;
    }

    public String getSkypeSn() {
        return this.skypeSn;
    }

    public void setSkypeSn(String skypeSn) {
        this.skypeSn = skypeSn;
    }

    public double getModifiedDate() {
        return this.modifiedDate;
    }

    public void setModifiedDate(double modifiedDate) {
        this.modifiedDate = modifiedDate;
    }

    public String getParentContactId() {
        return this.parentContactId;
    }

    public void setParentContactId(String parentContactId) {
        this.parentContactId = parentContactId;
    }

    public String getClassNameId() {
        return this.classNameId;
    }

    public void setClassNameId(String classNameId) {
        this.classNameId = classNameId;
    }

    public String getSmsSn() {
        return this.smsSn;
    }

    public void setSmsSn(String smsSn) {
        this.smsSn = smsSn;
    }

    public String getContactId() {
        return this.contactId;
    }

    public void setContactId(String contactId) {
        this.contactId = contactId;
    }

    public String getTwitterSn() {
        return this.twitterSn;
    }

    public void setTwitterSn(String twitterSn) {
        this.twitterSn = twitterSn;
    }

    public String getMiddleName() {
        return this.middleName;
    }

    public void setMiddleName(String middleName) {
        this.middleName = middleName;
    }

    public String getJobTitle() {
        return this.jobTitle;
    }

    public void setJobTitle(String jobTitle) {
        this.jobTitle = jobTitle;
    }

    public String getFirstName() {
        return this.firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getUserName() {
        return this.userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getClassPK() {
        return this.classPK;
    }

    public void setClassPK(String classPK) {
        this.classPK = classPK;
    }

    public double getCreateDate() {
        return this.createDate;
    }

    public void setCreateDate(double createDate) {
        this.createDate = createDate;
    }

    /**
     * Returns the value as text, so a JSON number 3 comes back as "3"; parse it before any numeric
     * comparison.
     */
    public String getMvccVersion() {
        return this.mvccVersion;
    }

    public void setMvccVersion(String mvccVersion) {
        this.mvccVersion = mvccVersion;
    }

    public String getLastName() {
        return this.lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    /**
     * Returns an empty string, not null, for a JSON-built contact whose object had no userId key.
     */
    public String getUserId() {
        return this.userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
