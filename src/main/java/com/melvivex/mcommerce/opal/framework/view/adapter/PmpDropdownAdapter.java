/*
 * Builds each row of a popup dropdown from a list of DialogContent items, picking one of four
 * layouts by matching the item's button label against the configured current dimension ids for
 * pickup, store shipping and online, with any other item shown as a plain title row. The pickup
 * and store-shipping rows can show a server-supplied incentive message when the feature flag
 * allows it. The pickup row's link calls back into the listener and then closes the popup this
 * adapter was given.
 */
package com.melvivex.mcommerce.opal.framework.view.adapter;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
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

import app.carousel.PmpDropDownViewHolder;
import app.errors.DialogContent;

import com.melvivex.mcommerce.opal.R;
import com.melvivex.mcommerce.opal.R;
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication;
import com.melvivex.mcommerce.opal.framework.vo.ServerMessagesVO;

import java.util.ArrayList;

/**
 * The adapter is raw, so every element of the list must be a DialogContent; each row casts it
 * directly.
 */
public class PmpDropdownAdapter extends ArrayAdapter {
	private final FragmentActivity activity;
	private final ArrayList items;
	private final PmpDropDownViewHolder listener;
	private final PopupWindow popup;

	public PmpDropdownAdapter(FragmentActivity activity, PmpDropDownViewHolder listener, ArrayList items, PopupWindow popup) {
		// The resource id is 0 because getView inflates its own layouts and never uses the base
		// class's row view.
		super(activity, 0, items);
		this.activity = activity;
		this.items = items;
		this.listener = listener;
		this.popup = popup;
	}

	@Override
	public int getCount() {
		// The count comes straight from the shared list, so changes to that list only show after
		// the adapter is told to redraw.
		return items.size();
	}

	/**
	 * Example: message "Pick up", title "Store", count 3 gives "<b>Pick up</b> Store (3)". Message
	 * and title go into the HTML as is; a null message leaves out the bold part.
	 */
	private String buildLabel(int position) {
		String message = ((DialogContent) items.get(position)).getMessage();
		return (message != null ? "<b>" + message + "</b> " : "") + ((DialogContent) items.get(position)).getTitle() +
				" (" + ((DialogContent) items.get(position)).getCount() + ")";
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		TextView dimensionName;
		String dimensionId = ((DialogContent) items.get(position)).getButtonLabel();
		// A missing feature config counts as the flag being off; the check runs again for every
		// row.
		boolean showIncentiveMsg = MelvivexPhoneApplication.getInstance().getAppUtils().getFeatureConfig() != null && MelvivexPhoneApplication.getInstance().getAppUtils().getFeatureConfig().getFeaturePmpPdpPickupPerkMsgEnabled();
		// The configured id is the receiver of equals, so a null button label on an item matches
		// no branch and falls through to the show-all row.
		if (MelvivexPhoneApplication.getConfig().getBopusCurrentDimensionId().equals(dimensionId)) {
			// The passed-in convertView is never reused; each call inflates a new row, since the
			// four layouts differ.
			convertView = inflater.inflate(R.layout.pmp_dropdown_bopus, parent, false);
			dimensionName = (TextView) convertView.findViewById(R.id.txt_bopus_dimensionName);
			TextView myStoreTV = (TextView) convertView.findViewById(R.id.txt_myStore);
			TextView checkOtherStoreTV = (TextView) convertView.findViewById(R.id.txt_checkOtherStore);
			TextView txtSubtitlePrefix = (TextView) convertView.findViewById(R.id.txt_subtitle_prefix);
			TextView txtIncentiveMsg = (TextView) convertView.findViewById(R.id.txt_pmp_pickup_incentive_msg);
			if (showIncentiveMsg && !TextUtils.isEmpty(ServerMessagesVO.getProperties().getPmpPickupIncentiveMsg())) {
				Spanned messageText = Html.fromHtml(ServerMessagesVO.getProperties().getPmpPickupIncentiveMsg(), Html.FROM_HTML_MODE_LEGACY);
				txtIncentiveMsg.setVisibility(View.VISIBLE);
				txtIncentiveMsg.setText(messageText);
			} else
				txtIncentiveMsg.setVisibility(View.GONE);
			LinearLayout myStore = (LinearLayout) convertView.findViewById(R.id.linear_myStore);
			ImageView imgMyStore = (ImageView) convertView.findViewById(R.id.img_mystore_star);

			if (((DialogContent) items.get(position)).getResultCode() == 1) {//resultCode:1 - user store
				imgMyStore.setVisibility(View.VISIBLE);
				txtSubtitlePrefix.setVisibility(View.VISIBLE);
			} else {
				imgMyStore.setVisibility(View.GONE);
				txtSubtitlePrefix.setVisibility(View.GONE);
			}
			// With a footer and a count above zero, the subtitle is shown and passed to the
			// listener, and the check-other-store link is hidden. For example, count 0 with footer
			// "x" and subtitle "y" takes the else branch, which still shows "y" but also shows the
			// link.
			if (((DialogContent) items.get(position)).getFooter() != null && ((DialogContent) items.get(position)).getCount() > 0) {
				myStoreTV.setText(((DialogContent) items.get(position)).getSubtitle());
				listener.setSubtitle(((DialogContent) items.get(position)).getSubtitle());
				checkOtherStoreTV.setVisibility(View.GONE);
			} else {
				// An empty or null footer or subtitle hides the whole my-store line.
				if (!TextUtils.isEmpty(((DialogContent) items.get(position)).getFooter()) && !TextUtils
						.isEmpty(((DialogContent) items.get(position)).getSubtitle()))
					myStoreTV.setText(((DialogContent) items.get(position)).getSubtitle());
				else
					myStore.setVisibility(View.GONE);
				// A row that is not dismissable fades only the name, star and store text, and
				// leaves the link at full strength.
				if (!((DialogContent) items.get(position)).isDismissable()) {
					dimensionName.setAlpha(0.5f);
					imgMyStore.setAlpha(0.5f);
					myStoreTV.setAlpha(0.5f);
				}
				checkOtherStoreTV.setText(Html.fromHtml("<u>" + ((DialogContent) items.get(position)).getButtonText() + "</u>"));
			}
			checkOtherStoreTV.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					listener.trackCheckOtherStore();
					listener.openPmpFilter();
					// The popup may be null or already closed, so it is dismissed only when it is
					// still showing.
					if (popup != null && popup.isShowing())
						popup.dismiss();
				}
			});
			// The label is set after the branches above because it does not depend on them; the
			// bold message part comes from buildLabel.
			dimensionName.setText(Html.fromHtml(buildLabel(position)));
		} else if (MelvivexPhoneApplication.getConfig().getStoreShipCurrentDimensionId().equals(dimensionId)) {
			convertView = inflater.inflate(R.layout.pmp_dropdown_boss, parent, false);
			dimensionName = (TextView) convertView.findViewById(R.id.txt_boss_dimensionName);
			dimensionName.setText(Html.fromHtml(buildLabel(position)));
			if (!((DialogContent) items.get(position)).isDismissable()) {
				// Unlike the pickup row, the whole store-shipping row fades when the item is not
				// dismissable.
				convertView.setAlpha(0.5f);
			}
			TextView txtIncentiveMsg = (TextView) convertView.findViewById(R.id.txt_pmp_pickup_incentive_msg);
			if (showIncentiveMsg && !TextUtils.isEmpty(ServerMessagesVO.getProperties().getPmpPickupIncentiveMsg())) {
				Spanned messageText = Html.fromHtml(ServerMessagesVO.getProperties().getPmpPickupIncentiveMsg(), Html.FROM_HTML_MODE_LEGACY);
				txtIncentiveMsg.setVisibility(View.VISIBLE);
				txtIncentiveMsg.setText(messageText);
			} else
				txtIncentiveMsg.setVisibility(View.GONE);
		} else if (MelvivexPhoneApplication.getConfig().getOnlineCurrentDimensionId().equals(dimensionId)) {
			convertView = inflater.inflate(R.layout.pmp_dropdown_online, parent, false);
			dimensionName = (TextView) convertView.findViewById(R.id.txt_online_dimensionName);
			TextView info = (TextView) convertView.findViewById(R.id.txt_info);
			// A null or empty message hides the info line, so the row shows only the name.
			if (((DialogContent) items.get(position)).getMessage() == null || ((DialogContent) items.get(position)).getMessage().equals("")) {
				info.setVisibility(View.GONE);
			} else {
				info.setText(Html.fromHtml(((DialogContent) items.get(position)).getMessage()));
				info.setVisibility(View.VISIBLE);
			}
			// The online name is plain text without the bold message, for example "Online (5)".
			dimensionName.setText(((DialogContent) items.get(position)).getTitle() + " (" + ((DialogContent) items.get(position)).getCount() +
					")");
			if (!((DialogContent) items.get(position)).isDismissable()) {
				convertView.setAlpha(0.5f);
			}
		} else {
			// Any label that matches none of the three configured ids falls back to this row,
			// which shows only the item's title.
			convertView = inflater.inflate(R.layout.pmp_dropdown_showall, parent, false);
			TextView showAll = (TextView) convertView.findViewById(R.id.txt_show_all);
			showAll.setText(((DialogContent) items.get(position)).getTitle());
		}
		return convertView;
	}
}
