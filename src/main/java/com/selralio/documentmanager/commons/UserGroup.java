/*
 * Declares the site operations that each server variant supplies: a logo lookup, a batched
 * layout-set update reported through a callback, and a web site list.
 */
package com.selralio.documentmanager.commons;

import com.liferay.mobile.android.callback.BatchCallback;
import com.selralio.documentmanager.LayoutSet;
import com.selralio.documentmanager.model.WebSite;

import java.util.List;

public interface UserGroup {

    void getSiteLogo(long groupId);
    LayoutSet getLayoutSet(List<Integer> groupId, boolean isUsePrivateSite,  BatchCallback callback);
    WebSite[] getWebSites();
}
