package com.melvivex.mcommerce.opal.bralerio.listener;

/**
 * Told which contact the member picked to receive the one-time code: a phone number or an e-mail
 * address, with its row position (phones first, then e-mails), then the picked row's position.
 */
public interface KpCardSelectionListener {
    void onKPPhoneSelected(String phone, int position);

    void onKPEmailSelected(String email, int position);

    void onKPCardSelected(int position);
}
