/*
 * Holds a portal user's profile as read-only text: each of the eighteen private fields has one
 * getter, and there is no setter or constructor, so values enter only by deserialization.
 */
package com.selralio.documentmanager.model;

import java.io.Serializable;

/**
 * Represents the signed-in portal user. Gson fills it from the portal's user JSON stored under
 * "loggedinuser", so the field names are the portal's keys. Numbers are kept as their text.
 */
public class User implements Serializable {

    /**
     * An id kept as text must be compared as a string, so "10" and "010" count as different ids.
     */
    private String userId;

    private String uuid;

    private String portraitId;

    private String contactId;

    private String screenName;

    private String emailAddress;

    private String firstName;

    private String middleName;

    private String lastName;

    private String jobTitle;

    private String facebookId;

    private String openId;

    private String languageId;

    private String timeZoneId;

    private String greeting;

    private String comments;

    private String reminderQueryQuestion;

    private String reminderQueryAnswer;

    /**
     * Returns null when the stored JSON lacked this key, since Gson leaves unmatched fields at
     * their default; the same holds for every getter here.
     */
    public String getUserId() {
        return userId;
    }

    public String getUuid() {
        return uuid;
    }

    public String getPortraitId() {
        return portraitId;
    }

    public String getContactId() {
        return contactId;
    }

    public String getScreenName() {
        return screenName;
    }

    public String getEmailAddress() {
        return emailAddress;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getMiddleName() {
        return middleName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getJobTitle() {
        return jobTitle;
    }

    public String getFacebookId() {
        return facebookId;
    }

    public String getOpenId() {
        return openId;
    }

    public String getLanguageId() {
        return languageId;
    }

    public String getTimeZoneId() {
        return timeZoneId;
    }

    public String getGreeting() {
        return greeting;
    }

    public String getComments() {
        return comments;
    }

    public String getReminderQueryQuestion() {
        return reminderQueryQuestion;
    }

    public String getReminderQueryAnswer() {
        return reminderQueryAnswer;
    }
}
