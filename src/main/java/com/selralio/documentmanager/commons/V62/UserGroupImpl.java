/*
 * Implements the site operations against the v62 LayoutSetService. getLayoutSet queues one
 * updateSettings call per group id on a batch session built over the logged-in user's session. It
 * then sends them together in a single invoke, and the supplied callback receives the batch
 * result. It returns null in every path. getSiteLogo does nothing, and getWebSites returns an
 * empty array.
 */
package com.selralio.documentmanager.commons.V62;

import com.liferay.mobile.android.callback.BatchCallback;
import com.liferay.mobile.android.service.BatchSessionImpl;
import com.liferay.mobile.android.service.Session;
import com.liferay.mobile.android.v62.layoutset.LayoutSetService;
import com.selralio.documentmanager.LayoutSet;
import com.selralio.documentmanager.commons.UserGroup;
import com.selralio.documentmanager.model.WebSite;
import com.selralio.documentmanager.utils.UserManager;

import java.util.List;

public class UserGroupImpl implements UserGroup {

    private LayoutSet layoutSet = null;
    @Override
    public void getSiteLogo(long groupId) {

    }

    @Override
    public LayoutSet getLayoutSet(List<Integer> groupId, boolean isUsePrivateSite, BatchCallback callback) {
        // Results reach the caller only through callback. Any exception, including one from a null
        // groupId list, is printed and passed to its onFailure, not rethrown.
        try
        {

            Session session = UserManager.getInstance().getSession();
            // Wraps the session so that service calls are queued instead of sent one by one, and
            // the callback set next receives the combined batch result.
            BatchSessionImpl batchSession = new BatchSessionImpl(session);

            batchSession.setCallback(callback);
            LayoutSetService layoutSetService = new LayoutSetService(batchSession);
            for (Integer iGroupId:groupId) {
                // Only queues the call with null settings; nothing goes out until invoke below.
                layoutSetService.updateSettings(iGroupId, isUsePrivateSite, null);
            }
            // Sends every queued updateSettings call in one request, in list order.
            batchSession.invoke();

        }catch(Exception exception)
        {
            exception.printStackTrace();
            callback.onFailure(exception);
        }
        return null;
    }

    @Override
    public WebSite[] getWebSites() {
        return new WebSite[0];
    }
}
