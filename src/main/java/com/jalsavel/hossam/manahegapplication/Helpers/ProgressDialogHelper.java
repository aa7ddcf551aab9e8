package com.jalsavel.hossam.manahegapplication.Helpers;

import android.app.ProgressDialog;
import android.content.Context;

import com.jalsavel.hossam.manahegapplication.R;

/**
 * Shows one progress dialog at a time while a request runs.
 */
public class ProgressDialogHelper {
    private static ProgressDialog progressDialog;

    public static void showSimpleProgressDialog(Context context, boolean isCancelable) {
        removeSimpleProgressDialog();
        progressDialog = ProgressDialog.show(context, null, context.getString(R.string.loading), true,
                isCancelable);
    }

    /**
     * Harmless when no dialog is shown.
     */
    public static void removeSimpleProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }
}
