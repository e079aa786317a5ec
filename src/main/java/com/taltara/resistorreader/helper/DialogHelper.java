/*
 * Shows a short message in an AppCompat alert dialog over the given context.
 */
package com.taltara.resistorreader.helper;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

public class DialogHelper {
    private Context context;

    public DialogHelper(Context context){
        this.context = context;
    }

    // Shows msg with one button that closes the dialog.
    public void showDialog(String msg){
        // The context must carry an AppCompat theme, as AppCompat's AlertDialog requires.
        new AlertDialog.Builder(context)
                .setMessage(msg)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
