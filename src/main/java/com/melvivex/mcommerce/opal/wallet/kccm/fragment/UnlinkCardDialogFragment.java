/*
 * Shows a title-less confirmation dialog for unlinking a card, with its message taken from
 * server-provided properties or, through getMessageOrDefault, from a local string resource. Each
 * button first dismisses the dialog and then tells the listener given to setListener which choice
 * was made.
 */
package com.melvivex.mcommerce.opal.wallet.kccm.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.melvivex.mcommerce.opal.R;
import com.melvivex.mcommerce.opal.common.util.UtilityMethods;
import com.melvivex.mcommerce.opal.framework.vo.ServerMessagesVO;

public class UnlinkCardDialogFragment extends DialogFragment {

    public static final String FRAG_TAG = "UnlinkCardDialogFragment";
    /**
     * Optional callback; both click handlers skip it when it is null, so with no listener set the
     * buttons only close the dialog.
     */
    private UnlinkCardListener mListener;
    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = new Dialog(getActivity());
        // Must come before setContentView, because Android only accepts window feature requests
        // before content is added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.unlink_card_dailog_view);
        ((TextView)dialog.findViewById(R.id.tv_unlink_message)).setText(UtilityMethods.getMessageOrDefault(ServerMessagesVO.getProperties().getKccmUnlinkCardAlertMessage(),
                R.string.kccm_unlink_dialog_msg, getActivity()));
        dialog.findViewById(R.id.btn_unlink).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if(mListener != null){
                    mListener.onConfirm();
                }
            }
        });
        dialog.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if(mListener != null){
                    mListener.onCancel();
                }
            }
        });
        return dialog;
    }


    public interface UnlinkCardListener{
        void onConfirm();
        void onCancel();
    }

    public void setListener(UnlinkCardListener listener){
        this.mListener = listener;
    }
}
