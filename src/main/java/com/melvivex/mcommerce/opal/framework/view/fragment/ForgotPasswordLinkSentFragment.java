package com.melvivex.mcommerce.opal.framework.view.fragment;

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

import com.melvivex.mcommerce.opal.R;

/**
 * The reset-password link went out by text message: the screen says so and to which number
 * ("phoneNumber", else the account e-mail "email"); the user follows the link on the phone and
 * comes back to sign in with the button.
 */
public class ForgotPasswordLinkSentFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        LinearLayout content = new LinearLayout(requireContext());
        content.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        content.setPadding(padding, padding, padding, padding);

        TextView title = new TextView(requireContext());
        title.setText(R.string.link_sent);
        content.addView(title);
        String sentTo = !TextUtils.isEmpty(args.getString("phoneNumber")) ? args.getString("phoneNumber") : args.getString("email");
        if (!TextUtils.isEmpty(sentTo)) {
            TextView to = new TextView(requireContext());
            to.setText(sentTo);
            content.addView(to);
        }
        Button done = new Button(requireContext());
        done.setText(R.string.ok);
        done.setOnClickListener(v -> {
            if (isAdded()) {
                getParentFragmentManager().popBackStack();
            }
        });
        content.addView(done);
        return content;
    }
}
