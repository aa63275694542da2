package com.melvivex.mcommerce.opal.framework.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melvivex.mcommerce.opal.R;

/**
 * The Yes2You rewards screen, put on screen tagged "tag-fragment-loyalty". The home shell hands it
 * the results of the sign-in/share activities it starts (request codes 64207-64211), which reach
 * it through onActivityResult.
 */
public class Yes2YouRewardsFragment extends BaseFragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        TextView message = new TextView(inflater.getContext());
        message.setText(R.string.yes2you_rewards_message);
        int padding = getResources().getDimensionPixelSize(R.dimen.actionbar_height) / 4;
        message.setPadding(padding, padding, padding, padding);
        return message;
    }
}
