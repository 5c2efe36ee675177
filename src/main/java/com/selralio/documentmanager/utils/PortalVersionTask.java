package com.selralio.documentmanager.utils;

import android.os.AsyncTask;

import com.liferay.mobile.android.callback.typed.IntegerCallback;
import com.liferay.mobile.android.service.Session;
import com.liferay.mobile.android.util.PortalVersionUtil;
import com.selralio.documentmanager.global.Constants;

/**
 * Detects the portal version off the main thread and reports the result through the delegate.
 */
public class PortalVersionTask extends AsyncTask<Void, Void, Integer> {


    public AsyncResponse delegate = null;
    private boolean isResultFound = false;
    private Exception exception;

    private PortalVersionTask() {

    }

    public PortalVersionTask(AsyncResponse delegate) {
        this.delegate = delegate;
    }

    @Override
    protected Integer doInBackground(Void... params) {
        // When detection throws, the exception is reported from onPostExecute instead of a version.
        int portalVersion = Constants.PORTAL_VERSION_62;
        try {

            Session session = UserManager.getInstance().getSession();
            session.setCallback(new IntegerCallback() {


                @Override
                public void onFailure(Exception exception) {
                    exception.printStackTrace();
                    delegate.processFailed(exception);
                }

                @Override
                public void onSuccess(Integer s) {
                    System.out.print(s);
                    // isResultFound keeps the delegate from getting processFinish a second time.
                    if (!isResultFound) {
                        delegate.processFinish(s);
                        isResultFound = true;
                    }

                }
            });
            portalVersion = PortalVersionUtil.getPortalVersion(session);
            System.out.print(portalVersion);

        } catch (Exception e) {
            e.printStackTrace();
            exception = e;
        }
        return portalVersion;
    }

    @Override
    protected void onPostExecute(Integer o) {
        super.onPostExecute(o);
        // A failure reaches the delegate on the UI thread, alone; a result of 0 never reaches it.
        if (exception != null) {
            delegate.processFailed(exception);
        } else if (o != 0) {
            delegate.processFinish(o);
            isResultFound = true;
        }
    }

    public interface AsyncResponse {
        /**
         * Delegate method for return result
         *
         * @param portalVersion the detected portal version
         */
        void processFinish(int portalVersion);

        /**
         * Delegate method for return error
         *
         * @param exception the error that occurred
         */
        void processFailed(Exception exception);

    }

}
