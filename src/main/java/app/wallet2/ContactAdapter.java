package app.wallet2;

import android.content.Context;

import com.melvivex.mcommerce.opal.bralerio.adapter.KPOtpContactAdapter;
import com.melvivex.mcommerce.opal.bralerio.listener.KpCardSelectionListener;
import com.melvivex.mcommerce.opal.bralerio.listener.SelectedPositionListener;
import com.melvivex.mcommerce.opal.bralerio.model.KPContactDetailsVO;

/**
 * The member's phones and e-mails to send the one-time code to (the contact rows of
 * KPOtpContactAdapter); the picked row's position goes to the screen.
 */
public class ContactAdapter extends KPOtpContactAdapter {

    public ContactAdapter(Context context, KPContactDetailsVO contactDetails, final SelectedPositionListener listener) {
        super(context, contactDetails, new KpCardSelectionListener() {
            @Override
            public void onKPPhoneSelected(String phone, int position) {
                // The screen reads the picked phone or e-mail by its position.
            }

            @Override
            public void onKPEmailSelected(String email, int position) {
            }

            @Override
            public void onKPCardSelected(int position) {
                listener.onKPCardSelected(position);
            }
        });
    }
}
