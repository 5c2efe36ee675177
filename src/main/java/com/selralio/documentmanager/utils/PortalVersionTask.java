package com.selralio.documentmanager.utils;

import android.os.AsyncTask;

import com.liferay.mobile.android.callback.typed.IntegerCallback;
import com.liferay.mobile.android.service.Session;
import com.liferay.mobile.android.util.PortalVersionUtil;

/**
 * Detects the portal version off the main thread and reports the result through the delegate.
 */
public class PortalVersionTask extends AsyncTask<Void, Void, Integer> {


    public AsyncResponse delegate = null;
    private boolean isResultFound = false;

    private PortalVersionTask() {

    }

    public PortalVersionTask(AsyncResponse delegate) {
        this.delegate = delegate;
    }

    @Override
    protected Integer doInBackground(Void... params) {
        // 6200 is the value returned when detection throws.
        int portalVersion = 6200;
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
                    // isResultFound is set back to false inside this block, so the delegate can
                    // get processFinish both here and again from onPostExecute.
                    if (!isResultFound) {
                        delegate.processFinish(s);
                        isResultFound = false;
                    }

                }
            });
            portalVersion = PortalVersionUtil.getPortalVersion(session);
            System.out.print(portalVersion);

        } catch (Exception e) {
            e.printStackTrace();
            // Called on the background thread, not on the UI thread.
            delegate.processFailed(e);
        }
        return portalVersion;
    }

    @Override
    protected void onPostExecute(Integer o) {
        super.onPostExecute(o);
        // A result of 0 never reaches the delegate.
        if (o != 0) {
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
