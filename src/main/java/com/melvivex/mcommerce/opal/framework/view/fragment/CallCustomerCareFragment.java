/*
 * Builds its layout in code rather than inflating one: a padded vertical column with a title and a
 * message, both read from the server message properties. A dial button follows only when a
 * toll-free number is configured. Tapping the button passes the number to the dialer through
 * ACTION_DIAL, which fills in the number but leaves placing the call to the user.
 */
package com.melvivex.mcommerce.opal.framework.view.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.melvivex.mcommerce.opal.framework.vo.ServerMessagesVO;

/**
 * The forgotten-password flow could not go on by text message ("error_code" says why): the user is
 * asked to call customer service, with a button that dials the toll-free number.
 */
public class CallCustomerCareFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        LinearLayout content = new LinearLayout(requireContext());
        content.setOrientation(LinearLayout.VERTICAL);
        // This is 16dp in pixels, and the cast truncates: a density of 2.0 gives 32 px and a
        // density of 1.5 gives 24 px.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        content.setPadding(padding, padding, padding, padding);

        TextView title = new TextView(requireContext());
        title.setText(ServerMessagesVO.getProperties().getFraudOTPCallCustomerService());
        content.addView(title);
        TextView message = new TextView(requireContext());
        message.setText(ServerMessagesVO.getProperties().getFraudOTPCustomerServiceMessage());
        content.addView(message);

        final String tollFree = ServerMessagesVO.getProperties().getCallTollFree();
        // With a null or empty number the button is left out, so the screen shows only the two
        // texts.
        if (!TextUtils.isEmpty(tollFree)) {
            Button call = new Button(requireContext());
            call.setText(ServerMessagesVO.getProperties().getFraudOTPCallCustomerServiceAt() + " " + tollFree);
            call.setOnClickListener(v -> {
                try {
                    // The catch keeps a tap from crashing on a device with no app that handles the
                    // dial intent.
                    startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tollFree)));
                } catch (ActivityNotFoundException ignored) {
                    // no phone app
                }
            });
            content.addView(call);
        }
        return content;
    }
}
