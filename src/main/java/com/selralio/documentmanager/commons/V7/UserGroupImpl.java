/*
 * Implements the site operations against the v7 LayoutSetService, in the same way as the v62
 * variant. getLayoutSet queues one updateSettings call per group id on a batch session over the
 * user's session. It sends them in a single invoke, and the callback receives the results. It
 * always returns null. getSiteLogo does nothing, and getWebSites returns an empty array.
 */
package com.selralio.documentmanager.commons.V7;

import com.liferay.mobile.android.callback.BatchCallback;
import com.liferay.mobile.android.service.BatchSessionImpl;
import com.liferay.mobile.android.service.Session;
import com.liferay.mobile.android.v7.layoutset.LayoutSetService;
import com.selralio.documentmanager.LayoutSet;
import com.selralio.documentmanager.commons.UserGroup;
import com.selralio.documentmanager.model.WebSite;
import com.selralio.documentmanager.utils.UserManager;

import java.util.List;

public class UserGroupImpl implements UserGroup {
    @Override
    public void getSiteLogo(long groupId) {

    }

    @Override
    public LayoutSet getLayoutSet(List<Integer> groupId, boolean isUsePrivateSite, BatchCallback callback) {
        // Results reach the caller only through callback. Exceptions, such as one from a null
        // groupId list, are printed and passed to its onFailure rather than rethrown.
        try
        {

            Session session = UserManager.getInstance().getSession();
            // A batch session collects the calls made through the service, so the per-group loop
            // below builds one request instead of many.
            BatchSessionImpl batchSession = new BatchSessionImpl(session);
            batchSession.setCallback(callback);

            LayoutSetService layoutSetService = new LayoutSetService(batchSession);
            for (Integer iGroupId:groupId) {
                // Queued only; the null settings argument is passed through unchanged.
                layoutSetService.updateSettings(iGroupId, isUsePrivateSite, null);
            }
            // Sends all queued calls at once; the result or failure goes to the callback set
            // above.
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
