/*
 * Renders each DimensionItem of a dropdown shown in a PopupWindow, picking one of four row layouts
 * by comparing the item's dimension id with the current bopus, store-ship and online dimension ids
 * from the application config, and using a show-all layout when none match. The bopus row also
 * pushes the store name into the shared PMPHeaderViewHolder's subtitle. Its check-other-store link
 * asks that header to show store selection and then closes the popup. The other rows only set a
 * label built from the item's info text, display name and product count, and dim unavailable
 * items.
 */
package com.melvivex.mcommerce.opal.framework.view.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.melvivex.mcommerce.opal.R;
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication;
import com.melvivex.mcommerce.opal.framework.view.viewholder.PMPHeaderViewHolder;
import com.melvivex.mcommerce.opal.model.DimensionItem;

import java.util.ArrayList;

public class PMPDropDownListViewAdapter extends ArrayAdapter<DimensionItem> {
    private FragmentActivity activity;
    private ArrayList<DimensionItem> dimensionList;
    /**
     * Shared with the screen header: getView updates its subtitle while binding, and the link's
     * click handler asks it to open store selection.
     */
    private final PMPHeaderViewHolder mPMPHeaderViewHolder;
    /**
     * May be null; the click handler checks it before dismissing.
     */
    private PopupWindow mPopupWindow;

    public PMPDropDownListViewAdapter(FragmentActivity context,
                                      PMPHeaderViewHolder mPMPHeaderViewHolder, ArrayList<DimensionItem> dimensionItems, PopupWindow popupWindow) {
        super(context, 0, dimensionItems);

        this.activity = context;
        this.dimensionList = dimensionItems;
        this.mPMPHeaderViewHolder = mPMPHeaderViewHolder;
        this.mPopupWindow= popupWindow;
    }

    @Override
    public int getCount() {
        // Counts the same list that was handed to ArrayAdapter, so both sides see one data source.
        return dimensionList.size();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is ignored, so alpha and visibility
        // changes made below never carry over to another item.
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View row;
        String dimensionId = dimensionList.get(position).getDimensionId();

        // The checks run in order and the first match wins; equals is called on the config value,
        // so these config ids must not be null, while a null dimensionId just falls through to the
        // show-all row.
        if (MelvivexPhoneApplication.getConfig().getBopusCurrentDimensionId().equals(dimensionId)) {
            row = inflater.inflate(R.layout.pmp_dropdown_bopus, parent, false);
            TextView txt_bopus_dimension = (TextView) row.findViewById(R.id.txt_bopus_dimensionName);
            TextView txt_myStore = (TextView) row.findViewById(R.id.txt_myStore);
            TextView txt_checkOtherStore = (TextView) row.findViewById(R.id.txt_checkOtherStore);
            TextView txt_subtitle_prefix = (TextView) row.findViewById(R.id.txt_subtitle_prefix);
            LinearLayout linear_myStore = (LinearLayout) row.findViewById(R.id.linear_myStore);
            ImageView img_mystore_star = (ImageView) row.findViewById(R.id.img_mystore_star);

            // A flag value of exactly 1 shows the star and the subtitle prefix.
            if (dimensionList.get(position).getMyStoreFlag() == 1) {
                img_mystore_star.setVisibility(View.VISIBLE);
                txt_subtitle_prefix.setVisibility(View.VISIBLE);
            } else {
                img_mystore_star.setVisibility(View.GONE);
                txt_subtitle_prefix.setVisibility(View.GONE);
            }
            // A non-null store id with at least one product shows the store name, copies it into
            // the header subtitle each time this row is bound, and hides the link.
            if ((dimensionList.get(position).getStoreId() != null) && dimensionList.get(position).getProductCount() > 0) {
                txt_myStore.setText(dimensionList.get(position).getStoreName());
                this.mPMPHeaderViewHolder.updateSubtitle(dimensionList.get(position).getStoreName());
                txt_checkOtherStore.setVisibility(View.GONE);
            } else {
                // This branch tests store id and name with TextUtils.isEmpty, so an empty id or
                // name hides the whole my-store block.
                if (!TextUtils.isEmpty(dimensionList.get(position).getStoreId()) && !TextUtils.isEmpty(dimensionList.get(position).getStoreName())) {
                    txt_myStore.setText(dimensionList.get(position).getStoreName());
                } else {
                    linear_myStore.setVisibility(View.GONE);
                }
                // Only the text and star are dimmed here, not the whole row, so the link below
                // keeps full opacity.
                if (!dimensionList.get(position).isAvailable()) {
                    txt_bopus_dimension.setAlpha(0.5f);
                    img_mystore_star.setAlpha(0.5f);
                    txt_myStore.setAlpha(0.5f);
                }
                // The link text is wrapped in an HTML underline tag so it reads as a link.
                txt_checkOtherStore.setText(Html.fromHtml("<u>" + dimensionList.get(position).getCheckOtherStoreText() + "</u>"));
            }
            // The listener is set on both paths, but it can only fire where the link is visible,
            // which is the else branch above.
            txt_checkOtherStore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mPMPHeaderViewHolder.onCheckOtherStoreClicked();
                    mPMPHeaderViewHolder.showStoreSelection();
                    if (mPopupWindow != null && mPopupWindow.isShowing()) {
                        mPopupWindow.dismiss();
                    }
                }
            });
            txt_bopus_dimension.setText(Html.fromHtml(setDimensionName(position)));
        } else if (MelvivexPhoneApplication.getConfig().getStoreShipCurrentDimensionId().equals(dimensionId)) {
            row = inflater.inflate(R.layout.pmp_dropdown_boss, parent, false);
            TextView txt_boss_dimension = (TextView) row.findViewById(R.id.txt_boss_dimensionName);
            txt_boss_dimension.setText(Html.fromHtml(setDimensionName(position)));
            if (!dimensionList.get(position).isAvailable()) {
                row.setAlpha(0.5f);
            }
        } else if (MelvivexPhoneApplication.getConfig().getOnlineCurrentDimensionId().equals(dimensionId)) {
            row = inflater.inflate(R.layout.pmp_dropdown_online, parent, false);
            TextView txt_online_dimension = (TextView) row.findViewById(R.id.txt_online_dimensionName);
            TextView txt_info = (TextView) row.findViewById(R.id.txt_info);

            if (dimensionList.get(position).getInfoText() != null && !dimensionList.get(position).getInfoText().equals("")) {
                txt_info.setText(Html.fromHtml(dimensionList.get(position).getInfoText()));
                txt_info.setVisibility(View.VISIBLE);
            } else {
                txt_info.setVisibility(View.GONE);
            }

            // Plain text, not HTML: for example a display name Online with 12 products gives
            // "Online (12)".
            txt_online_dimension.setText(dimensionList.get(position).getDisplayName() + " (" + dimensionList.get(position).getProductCount() + ")");

            if (!dimensionList.get(position).isAvailable()) {
                row.setAlpha(0.5f);
            }

        } else {
            row = inflater.inflate(R.layout.pmp_dropdown_showall, parent, false);
            TextView txt_showAll = (TextView) row.findViewById(R.id.txt_show_all);
            txt_showAll.setText(dimensionList.get(position).getDisplayName());

        }
        return (row);
    }

    /**
     * Builds the HTML label used by the bopus and store-ship rows. With info text X, display name
     * Y and count 3 it returns "<b>X</b> Y (3)". A null info text drops the bold prefix and
     * returns "Y (3)".
     */
    private String setDimensionName(int position) {
        String infoText = dimensionList.get(position).getInfoText();
        String prefix = infoText != null ? "<b>" + infoText + "</b>" + " " : "";
        return prefix + dimensionList.get(position).getDisplayName() + " (" + dimensionList.get(position).getProductCount() + ")";
    }
}
