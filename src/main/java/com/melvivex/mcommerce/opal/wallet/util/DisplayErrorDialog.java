package com.melvivex.mcommerce.opal.wallet.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;

/**
 * Screen that shows a wallet error, passed as the "ServerError" extra, in a dialog over the app
 * and closes when the dialog is dismissed.
 */
public class DisplayErrorDialog extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String message = getIntent() != null ? getIntent().getStringExtra("ServerError") : null;
        AlertDialog dialog = Dialog.showDialog(null, message, this, getString(android.R.string.ok), null, true, true);
        if (dialog == null) {
            finish();
        } else {
            dialog.setOnCancelListener(d -> finish());
        }
    }
}
