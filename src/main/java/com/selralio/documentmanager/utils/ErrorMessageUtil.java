/*
 * Turns an exception into a message for the user. For a ServerException it takes the detail, or
 * the message if there is no detail, and then swaps three known raw strings for localized app
 * resources. For any other exception it uses the localized message. Where the text is null, the
 * generic error string is used instead.
 */
package com.selralio.documentmanager.utils;

import com.liferay.mobile.android.exception.ServerException;
import com.selralio.App;
import com.selralio.documentmanager.R;

public class ErrorMessageUtil {

    public static String getErrorString(Exception exception) {
        exception.getLocalizedMessage();
        String error;
        if (exception instanceof ServerException) {

            // If both the detail and the message are null, the generic message is used.
            error = ((ServerException) exception).getDetail() != null ? ((ServerException) exception).getDetail() : exception.getMessage();
            if (error == null)
                error = App.getContext().getString(R.string.message_error_occured);
            // Only these three exact strings are replaced; any other server text is returned
            // unchanged.
            switch (error) {
                case "java.lang.NullPointerException":
                    error = App.getContext().getString(R.string.message_error_occured);
                    break;
                case "com.liferay.portal.security.auth.PrincipalException":
                    error = App.getContext().getString(R.string.error_not_have_necessory_permission);
                    break;
                case "Invalid authentication token":
                    error = App.getContext().getString(R.string.error_can_not_connect_to_server);
                    break;
            }
        }
        else {
            error = exception.getLocalizedMessage() != null ? exception.getLocalizedMessage() : App.getContext().getString(R.string.message_error_occured);
        }

        return error;
    }
}
