/*
 * Static helpers that build and show alert dialogs from the given context, or create a spinner
 * progress dialog. Message dialogs with buttons cannot be dismissed by back or outside touch, so
 * the user has to press a button; the item list dialog can be cancelled. The listeners passed in
 * receive the button or item clicks.
 */
package com.selralio.documentmanager.global;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.selralio.documentmanager.R;

public class AppDialog {
    /**
     * One-button message with no title; the user can leave it only through the positive button.
     */
    public static void showInfoDialog(Context context, String message, String positiveBtnText,
                                      DialogInterface.OnClickListener onClickListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(message);
        builder.setPositiveButton(positiveBtnText, onClickListener);
        builder.setCancelable(false);
        builder.show();

    }

    /**
     * Two-button confirmation; the positive and negative listeners are called separately, and a
     * null listener only closes the dialog.
     */
    public static void showAlertDialog(Context context, String title, String message,
                                       String positiveBtnText, String negativeBtnText, DialogInterface.OnClickListener OnPositiveButtonClickListener,
                                       DialogInterface.OnClickListener onNegativeButtonClickListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (title != null && title.length() > 0) {
            builder.setTitle(title);
        } else {
            builder.setTitle(title);
        }
        builder.setMessage(message);
        builder.setPositiveButton(positiveBtnText, OnPositiveButtonClickListener);
        builder.setNegativeButton(negativeBtnText, onNegativeButtonClickListener);
        builder.setCancelable(false);

        builder.show();


    }

    /**
     * Pick-one list; the listener receives the tapped item's index, for example 1 for items[1],
     * and the dialog can be cancelled without a choice.
     */
    public static void showAlertDialog(Context context, String title, String[] items,
                                       DialogInterface.OnClickListener OnItemClickListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (title != null && title.length() > 0) {
            builder.setTitle(title);
        } else {
            builder.setTitle(title);
        }
        builder.setItems(items, OnItemClickListener);
        builder.setCancelable(true);

        builder.show();


    }


    /**
     * Returns the shown dialog so the caller can dismiss it or hold on to it.
     */
    public static AlertDialog showAlertDialog(Context context, String title, String message,
                                              String positiveBtnText, DialogInterface.OnClickListener OnPositiveButtonClickListener) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (title != null && title.length() > 0) {
            builder.setTitle(title);
        } else {
            builder.setTitle(title);
        }
        builder.setMessage(message);
        builder.setPositiveButton(positiveBtnText, OnPositiveButtonClickListener);
        builder.setCancelable(false);

        return builder.show();
    }


    /**
     * Method to display a dialog, which informs the user that
     * no internet connection is active on their device during particular event.
     */
    public static void noNetworkDialog(final Context context, DialogInterface.OnClickListener OnPositiveButtonClickListener) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        final String title = context.getString(R.string.app_name);
        final String offLineMessage = context.getString(R.string.you_are_offline);

        builder.setTitle(title);
        builder.setMessage(offLineMessage);

        // Fixed label, so this button text does not follow string resources.
        final String positiveButtonLabel = "OK";

        builder.setPositiveButton(positiveButtonLabel, OnPositiveButtonClickListener);
        builder.setCancelable(false);
        builder.show();
    }

    /**
     * Returns the dialog without showing it, so the caller must call show() and later dismiss().
     */
    public static ProgressDialog getProgressDialog(final Context context, String message) {

        ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(message);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setIndeterminate(false);
        // Outside touches do not close it, but cancelable is left as set, so the back key still
        // can.
        progressDialog.setCanceledOnTouchOutside(false);

        return progressDialog;

    }


}
