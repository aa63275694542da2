package com.melvivex.mcommerce.opal.wallet.fragment;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

/**
 * Set-reminder screen for one wallet item. Launchers (wallet card list, Melvivex Cash item) pass
 * the item under {@link #EXTRA_WALLET_COLLECTION}; without it there is nothing to remind of and
 * the screen closes.
 */
public class ReminderActivity extends FragmentActivity {

    public static final String EXTRA_WALLET_COLLECTION = "WalletCollection";

    private Object walletItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        walletItem = extras != null ? extras.get(EXTRA_WALLET_COLLECTION) : null;
        if (walletItem == null) {
            finish();
        }
    }
}
