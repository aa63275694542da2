package com.melvivex.mcommerce.opal.bralerio.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvivex.mcommerce.opal.R;
import com.melvivex.mcommerce.opal.common.util.FontLoader;
import com.melvivex.mcommerce.opal.bralerio.listener.KpCardSelectionListener;
import com.melvivex.mcommerce.opal.bralerio.model.KPContactDetailsVO;

/**
 * Recycler adapter listing the user's phones followed by the emails as selectable OTP contacts.
 */
public class KPOtpContactAdapter extends RecyclerView.Adapter<KPOtpContactAdapter.ViewHolder> {

    public Context mContext;
    /**
     * -1 means no row is selected, since no bound position can equal it. onContactSelected
     * replaces it with the tapped row's position.
     */
    public int mSelectedCheckBoxPosition = -1;
    private KPContactDetailsVO mKpContactDetailsVO;

    private KpCardSelectionListener mSelectedlistener;

    /**
     * Constructor to create Adapter.
     *
     * @param context           Context
     * @param kpContactDetails  kp contact details VO
     * @param aSelectedlistener Interface instance notified when a contact is selected.
     */
    public KPOtpContactAdapter(Context context, KPContactDetailsVO kpContactDetails,
                               KpCardSelectionListener aSelectedlistener) {
        mContext = context;
        mKpContactDetailsVO = kpContactDetails;
        mSelectedlistener = aSelectedlistener;
    }

    @Override
    public KPOtpContactAdapter.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        final View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.otp_contact_info,
                parent, false);

        return new ViewHolder(itemView, viewType);
    }

    @Override
    public void onBindViewHolder(final KPOtpContactAdapter.ViewHolder holder, final int position) {

        // Stays 0 when the details object or its phone list is null or empty, so emails are then
        // indexed from position 0.
        int phoneCount = 0;
        if (mKpContactDetailsVO != null && mKpContactDetailsVO.getPhones() != null
                && mKpContactDetailsVO.getPhones().size() > 0) {
            phoneCount = mKpContactDetailsVO.getPhones().size();
        }

        boolean isPhoneType = false;
        boolean isEmailType = false;
        String phoneNumberToSend = null;
        String emailNumberToSend = null;
        //first set the phones and once list ends proceed for emails.
        if (phoneCount > 0 && position < phoneCount) {
            holder.contactIcon.setImageResource(R.drawable.ic_phone_black_18_px);
            phoneNumberToSend = mKpContactDetailsVO.getPhones().get(position).getPhone();
            holder.contactInfo.setText(phoneNumberToSend);
            isPhoneType = true;
        } else if (mKpContactDetailsVO != null && mKpContactDetailsVO.getEmails() != null && mKpContactDetailsVO
                .getEmails().size() > 0 && position < (phoneCount + mKpContactDetailsVO.getEmails().size())) {
            //set the emails text -- position is a continuous index over all phones and emails,
            // so subtracting the phoneCount from it gives the index for emails.
            holder.contactIcon.setImageResource(R.drawable.ic_email_black_18_px);
            // For example, with 2 phones and 3 emails, positions 2 to 4 map to emails 0 to 2, so
            // position 3 reads email 1.
            emailNumberToSend = mKpContactDetailsVO.getEmails().get(position - phoneCount).getEmail();
            holder.contactInfo.setText(emailNumberToSend);
            isEmailType = true;
        }

        // The anonymous listener below can only capture final locals, so the values from the
        // branch above are copied here first.
        final String finalPhoneNumberToSend = phoneNumberToSend;
        final String finalEmailNumberToSend = emailNumberToSend;
        final boolean finalIsPhoneType = isPhoneType;
        final boolean finalIsEmailType = isEmailType;
        // Holders are recycled, so each bind replaces the listener and its captured position. Only
        // a change to checked sends the phone or email to the listener; unchecking sends nothing.
        final CompoundButton.OnCheckedChangeListener checkedListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    //if selects we need to send relevant details to next level.
                    if (finalIsPhoneType && finalPhoneNumberToSend != null) {
                        mSelectedlistener.onKPPhoneSelected(finalPhoneNumberToSend, position);
                    } else if (finalIsEmailType && finalEmailNumberToSend != null) {
                        mSelectedlistener.onKPEmailSelected(finalEmailNumberToSend, position);
                    }
                    if (position != mSelectedCheckBoxPosition) {
                        onContactSelected(holder, position);
                    }
                }
            }
        };
        // The listener is attached again after the checked state is restored below.
        holder.contactSelectionCheckBox.setOnCheckedChangeListener(null);

        holder.contactRootLayout.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        FontLoader.applyFont(mContext, holder.contactInfo, "Gotham-Book.otf");

        // A recycled holder keeps the previous row's font, background and checked state, so both
        // branches reset all three.
        if (mSelectedCheckBoxPosition == position) {
            FontLoader.applyFont(mContext, holder.contactInfo, "Gotham-Medium.otf");
            holder.contactRootLayout.setBackgroundColor(mContext.getResources().getColor(R.color.kp_discount_bg_color));
            holder.contactSelectionCheckBox.setChecked(true);
        } else {
            FontLoader.applyFont(mContext, holder.contactInfo, "Gotham-Book.otf");
            holder.contactRootLayout.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            holder.contactSelectionCheckBox.setChecked(false);
        }
        holder.contactSelectionCheckBox.setOnCheckedChangeListener(checkedListener);

        // Only the last row shows the end divider; every other row shows the inner divider
        // instead.
        if (position == getItemCount() - 1) {
            holder.divider.setVisibility(View.GONE);
            holder.endDivider.setVisibility(View.VISIBLE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
            holder.endDivider.setVisibility(View.GONE);
        }
        holder.contactSelectionCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checkbox has already toggled itself when this runs. Unchecking leaves
                // mSelectedCheckBoxPosition as it is and only announces the row to accessibility
                // services.
                if (((CheckBox) v).isChecked()) {
                    if (position != mSelectedCheckBoxPosition) {
                        onContactSelected(holder, position);
                    }
                } else {
                    holder.contactRootLayout.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_SELECTED);
                }
            }
        });

        holder.contactRootLayout.setClickable(true);
        holder.contactRootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping anywhere on the row selects it the same way as checking the box.
                onContactSelected(holder, position);
            }
        });

    }

    /**
     * Highlights the selected contact row, refreshes the previously selected row
     * and notifies the listener of the new selected position.
     */
    final void onContactSelected(final ViewHolder holder, int position) {
        // The old position is kept before mSelectedCheckBoxPosition is overwritten, and the field
        // is updated before the checkbox is checked so the checked listener does not select again.
        int previousPosition = mSelectedCheckBoxPosition;
        mSelectedCheckBoxPosition = position;
        FontLoader.applyFont(mContext, holder.contactInfo, "Gotham-Medium.otf");
        holder.contactRootLayout.setBackgroundColor(mContext.getResources().getColor(R.color.kp_discount_bg_color));
        holder.contactSelectionCheckBox.setChecked(true);
        holder.contactRootLayout.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED);
        // The old row is refreshed so it rebinds as unselected. Refreshing the new row instead
        // would leave the old one highlighted.
        notifyItemChanged(previousPosition);
        // The listener gets the combined index, so a value at or above the phone count refers to
        // an email.
        mSelectedlistener.onKPCardSelected(mSelectedCheckBoxPosition);

    }

    @Override
    public int getItemCount() {
        // Phones plus emails, with a null list counted as zero. For example, 2 phones and a null
        // email list give 2 rows.
        int totalItems = 0;
        if (mKpContactDetailsVO != null) {
            if (mKpContactDetailsVO.getPhones() != null) {
                totalItems += mKpContactDetailsVO.getPhones().size();
            }

            if (mKpContactDetailsVO.getEmails() != null) {
                totalItems += mKpContactDetailsVO.getEmails().size();
            }

        }
        return totalItems;
    }

    /**
     * Class to bind the views with the view holder.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public View contactRootLayout;
        public TextView contactInfo;
        public CheckBox contactSelectionCheckBox;
        public ImageView contactIcon;
        public View divider, endDivider;

        public ViewHolder(final View vgView, int viewType) {
            super(vgView);

            contactRootLayout = vgView.findViewById(R.id.kp_contact_root_layout);
            contactInfo = (TextView) vgView.findViewById(R.id.kp_contact_desc);
            contactSelectionCheckBox = (CheckBox) vgView.findViewById(R.id.kp_checkbox_selectionx);
            contactIcon = (ImageView) vgView.findViewById(R.id.kp_contact_type);
            divider = vgView.findViewById(R.id.kp_list_divider);
            endDivider = vgView.findViewById(R.id.kp_list_end_divider);
        }

    }
}
