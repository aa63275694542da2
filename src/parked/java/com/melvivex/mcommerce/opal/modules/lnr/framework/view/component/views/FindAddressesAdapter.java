/*
 * Adapts a list of find-addresses result items for an address suggestion list. Instead of
 * ArrayAdapter's own storage, it keeps its own item list, which getCount, getView and getItem all
 * read. Each row shows the item text and description joined by a space, with the ranges named in
 * the item's highlight string colored. getItem returns that joined string only once the host
 * screen reports its retrieve-address call complete; the host is either the context or the
 * fragment held in the weak reference.
 */
package com.melvivex.mcommerce.opal.modules.lnr.framework.view.component.views;

import android.content.Context;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.melvivex.mcommerce.opal.R;
import com.melvivex.mcommerce.opal.framework.view.fragment.AccountFragment;
import com.melvivex.mcommerce.opal.framework.view.fragment.BaseFragment;
import com.melvivex.mcommerce.opal.framework.vo.FindAddressesVO;
import com.melvivex.mcommerce.opal.loyalty.EditRewardsAddressActivity;
import com.melvivex.mcommerce.opal.loyalty.LoyaltyEnrollmentActivity;
import com.melvivex.mcommerce.opal.modules.lnr.framework.view.fragment.AddAddressFragment;

import java.lang.ref.WeakReference;
import java.util.List;

public class FindAddressesAdapter extends ArrayAdapter<String> {

	/**
	 * Does not keep the fragment alive; once it is collected, get() returns null, every instanceof
	 * check fails, and getItem returns " ".
	 */
	private WeakReference<BaseFragment> mFragment;
	private int mLayoutId;
	private List<FindAddressesVO.Item> findAddressesVOList;
	/**
	 * Used to inflate rows, resolve the highlight color and check whether the host is
	 * EditRewardsAddressActivity.
	 */
	private Context mContext;

	public FindAddressesAdapter(WeakReference<BaseFragment> mFragment, Context context, int layoutId) {
		// No objects are passed to ArrayAdapter, so its own list stays empty and all data comes
		// from findAddressesVOList.
		super(context, layoutId);
		this.mFragment = mFragment;
		this.mContext = context;
		this.mLayoutId = layoutId;
	}

	/*
	 * Highlight is "ranges" or "textRanges;descriptionRanges", where ranges are
	 * comma separated "start-end" pairs.
	 * */
	private SpannableStringBuilder highlightText(String text, String description, String highlight) {

		SpannableStringBuilder finalFormattedText = new SpannableStringBuilder();
		SpannableString s = new SpannableString(text);
		SpannableString s2 = new SpannableString(description);

		if (!TextUtils.isEmpty(highlight)) {
			if (highlight.contains(";")) {
				// A limit of -1 keeps trailing empty parts, so "0-3;" still gives two parts, and
				// the empty description part is skipped by the isEmpty check.
				String[] propertyString = highlight.split(";", -1);
				if (propertyString[0].contains(",")) {
					String[] highlights = propertyString[0].split(",");
					for (int i = 0; i < highlights.length; i++) {
						String[] points = highlights[i].split("-");
						setForegroundColorSpan(s, points[0], points[1]);
					}
				} else {
					if (!TextUtils.isEmpty(propertyString[0])) {
						String[] points = propertyString[0].split("-");
						setForegroundColorSpan(s, points[0], points[1]);
					}
				}

				if (propertyString[1].contains(",")) {
					String[] highlights = propertyString[1].split(",");
					for (int i = 0; i < highlights.length; i++) {
						String[] points = highlights[i].split("-");
						setForegroundColorSpan(s2, points[0], points[1]);
					}
				} else {
					if (!TextUtils.isEmpty(propertyString[1])) {
						String[] points = propertyString[1].split("-");
						setForegroundColorSpan(s2, points[0], points[1]);
					}
				}
			} else {
				if (highlight.contains(",")) {
					String[] highlights = highlight.split(",");
					for (int i = 0; i < highlights.length; i++) {
						String[] points = highlights[i].split("-");
						setForegroundColorSpan(s, points[0], points[1]);
					}
				} else {

					// A lone range such as "4-9" colors characters 4 through 8 of the text,
					// because the end index is exclusive.
					String[] points = highlight.split("-");
					setForegroundColorSpan(s, points[0], points[1]);
				}
			}
			finalFormattedText.append(s);
			finalFormattedText.append(" ");
			finalFormattedText.append(s2);
		} else {
			finalFormattedText.append(s);
			finalFormattedText.append(" ");
			finalFormattedText.append(s2);
		}

		return finalFormattedText;
	}

	/**
	 * Both bounds must be decimal integers, with start no greater than end and both within the
	 * string. Otherwise parseInt or setSpan throws and the row fails to render.
	 */
	private void setForegroundColorSpan(SpannableString s, String startIndex, String endPoint) {

		s.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.header_color)), Integer.parseInt(startIndex), Integer.parseInt(endPoint), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
	}

	@Override
	public int getCount() {
		if (findAddressesVOList != null) {
			return findAddressesVOList.size();
		} else {
			return 0;
		}
	}

	/**
	 * Returns the raw item; the list must already be set and the position must be within it.
	 */
	public FindAddressesVO.Item getSelectedItem(int position) {
		return findAddressesVOList.get(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;

		if (convertView == null) {

			LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(mLayoutId, null);
			holder = new ViewHolder();
			holder.addressText = (TextView) convertView.findViewById(R.id.tvAddress);
			convertView.setTag(holder);
		} else {

			holder = (ViewHolder) convertView.getTag();
		}

		holder.addressText.setText(highlightText(findAddressesVOList.get(position).getText(), findAddressesVOList.get(position).getDescription(), findAddressesVOList.get(position).getHighlight()));

		return convertView;
	}

	static class ViewHolder {

		TextView addressText;
	}

	/**
	 * Only replaces the reference without notifying observers; the caller must call
	 * notifyDataSetChanged for the rows to update.
	 */
	public void setFindAddressesVOList(List<FindAddressesVO.Item> findAddressesVOList) {

		this.findAddressesVOList = findAddressesVOList;
	}

	@Override
	public String getItem(int position) {

		if (findAddressesVOList != null && position < findAddressesVOList.size()) {

			if(mContext instanceof EditRewardsAddressActivity) {

				if (((EditRewardsAddressActivity) mContext).isRetrieveAddressAPICallCompleted()) {

					return findAddressesVOList.get(position).getText() + " " + findAddressesVOList.get(position).getDescription();
				} else {

					return " ";
				}

			} else if(mFragment.get() instanceof AddAddressFragment && ((AddAddressFragment) mFragment.get()).isRetrieveAddressAPICallCompleted()) {

				return findAddressesVOList.get(position).getText() + " " + findAddressesVOList.get(position).getDescription();
			} else if(mFragment.get() instanceof LoyaltyEnrollmentActivity && ((LoyaltyEnrollmentActivity) mFragment.get()).isRetrieveAddressAPICallCompleted()) {

				return findAddressesVOList.get(position).getText() + " " + findAddressesVOList.get(position).getDescription();
			}
			else if(mFragment.get() instanceof AccountFragment && ((AccountFragment) mFragment.get()).getCreateProfileController()!=null && ((AccountFragment) mFragment.get()).getCreateProfileController().isRetrieveAddressAPICallCompleted()) {

				return findAddressesVOList.get(position).getText() + " " + findAddressesVOList.get(position).getDescription();
			}  else {

				return " ";
			}

		} else {

			// Returns null when no list is set or the position is past its end.
			return null;
		}
	}
}
