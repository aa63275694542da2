/*
 * Feeds a dropdown list of search suggestions, each row showing a term and, when present, a
 * highlighted department. When no list is passed in, the constructor asks the database helper for
 * suggestions asynchronously. It prepends a clear-recent-search row to a non-empty result and
 * refreshes the list from the callback. getView styles rows in two modes chosen by the history
 * flag: history rows get an icon and a text color, while plain rows hide the icon. The Filter
 * swaps in a new list and recomputes the history boundary before notifying observers.
 */
package com.melvivex.mcommerce.opal.framework.view.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.melvivex.mcommerce.opal.R;
import com.melvivex.mcommerce.opal.helper.db.custom.DBSearchSuggestionsHelper;
import com.melvivex.mcommerce.opal.helper.db.persistencedb.roomhelper.QueryCallback;
import com.melvivex.mcommerce.opal.helper.error.AppException;

import java.util.ArrayList;
import java.util.List;

import search.SearchSuggestion;

/**
 * Adapter for search suggestions and recent search history.
 */
@SuppressWarnings({"unchecked"})
public class SearchSuggestionAdapter extends BaseAdapter implements Filterable {
	private Context context;
	// Public and replaced wholesale by the query callback and by publishResults, so anyone holding
	// the old reference does not see later lists.
	public List <SearchSuggestion> suggestions;
	private EditText searchEditText;
	// Selects the row style in getView and turns off the boundary search in findHistoryEnd.
	private boolean showHistory;
	// Index returned by findHistoryEnd, or -1 when no boundary exists.
	private int historyEnd;
	private int smallPadding, largePadding;

	public SearchSuggestionAdapter (Context context, List <SearchSuggestion> suggestions, EditText searchEditText, boolean isHistory) {
		this.context = context;
		this.suggestions = suggestions;
		this.searchEditText = searchEditText;
		showHistory = isHistory;
		// Computed from the list passed in, before any database load starts.
		historyEnd = findHistoryEnd ();

		// If suggestions is null, load them from the database
		if (this.suggestions == null) {
			try {
				loadSuggestions ("", new QueryCallback() {
					@Override
					public void onSuccess(Object result) {
						// The callback result is cast unchecked, so its elements must be
						// SearchSuggestion instances.
						SearchSuggestionAdapter.this.suggestions = (List <SearchSuggestion>) result;

						if (SearchSuggestionAdapter.this.suggestions != null && !SearchSuggestionAdapter.this.suggestions.isEmpty()) {
							// The clear row is a suggestion whose term is the clear_recent_search
							// string, and getView recognizes it by that term. It is added only
							// when the result has at least one entry, so an empty history shows no
							// clear row.
							SearchSuggestion clearRecentSuggestion = new SearchSuggestion.SearchSuggestionBuilder(context.getString(R.string.clear_recent_search)).build();
							SearchSuggestionAdapter.this.suggestions.add(0, clearRecentSuggestion);
						}

						// Needed because the load completes after construction; until then
						// getCount reports zero for the null list.
						notifyDataSetChanged();
					}

					@Override
					public void onError(String error) {
						Log.e("SearchSuggestionAdapter", error);
					}
				});
			} catch (AppException e) {
				e.printStackTrace();
			}
		}

		// Converts 1 dp and 4 dp to pixels using the display density, e.g. 1 and 4 pixels at
		// density 1.0, or 3 and 12 at 3.0. Both stay 0 when context is null.
		if (null != this.context) {
			smallPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, this.context.getResources().getDisplayMetrics());
			largePadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, this.context.getResources().getDisplayMetrics());
		}
	}

	// Returns the index just before the first row with a blank department that follows a row with
	// a non-blank department. For departments ["Shoes", "Toys", "", ""] the flag turns on at 0,
	// and position 2 returns 1. Returns -1 in history mode, for a null list, or when no such
	// change occurs. A null department neither sets the flag nor ends the search.
	private int findHistoryEnd () {
		int histStart = -1;

		if (!showHistory && suggestions != null) {
			boolean foundSearch = false;

			for (int position = 0; position < suggestions.size (); position++) {
				SearchSuggestion item = suggestions.get(position);

				if (item != null && foundSearch &&  item.getDepartment() != null && TextUtils.isEmpty (item.getDepartment().trim ())) {
					histStart = position - 1;
					break;
				}

				if (item.getDepartment() != null && !TextUtils.isEmpty(item.getDepartment().trim ())) {
					foundSearch = true;
				}
			}
		}

		return histStart;
	}

	public SearchSuggestion getItem (int pos) {
		if (suggestions == null) return null;

		return suggestions.get (pos);
	}

	// Creates a new helper on each call; results arrive through the callback rather than a return
	// value, so callers must act in onSuccess.
	public void loadSuggestions (String terms, QueryCallback queryCallback) throws AppException {
		DBSearchSuggestionsHelper dbSearchSuggestionsHelper = new DBSearchSuggestionsHelper();
		dbSearchSuggestionsHelper.getSuggestion(terms, queryCallback);
	}

	public int getCount () {
		// Zero for a null list keeps the list empty while the asynchronous load is pending.
		return (suggestions == null) ? 0 : suggestions.size ();
	}

	// Every row reports id 0.
	public long getItemId (int pos) {
		return 0;
	}

	// Reuses the holder stored in the view tag, so recycled rows skip inflation and view lookups.
	// Every branch below sets icon visibility and padding, so a recycled row does not keep the
	// other mode's layout. Requires context to be a FragmentActivity.
	public View getView (int position, View convertView, ViewGroup parent) {
		SuggestionViewHolder viewHolder = null;

		if (convertView == null) {
			convertView = ((FragmentActivity) context).getLayoutInflater().inflate (R.layout.search_suggestion_list, parent, false);
			viewHolder = new SuggestionViewHolder ();

			viewHolder.icon =  (ImageView) convertView.findViewById (R.id.id_searchSuggestion_icon);
			viewHolder.text = (TextView) convertView.findViewById (R.id.id_searchSuggestion_text);
			convertView.setTag (viewHolder);
		} else {
			viewHolder = (SuggestionViewHolder) convertView.getTag ();
		}

		SearchSuggestion currentSearchSuggestion = suggestions.get(position);
		String term = currentSearchSuggestion.getTerm();
		String termDept = currentSearchSuggestion.getDepartment();

		if (showHistory) {
			// Recognizes the clear-recent row by comparing its term with the label string,
			// ignoring case.
			if(term.equalsIgnoreCase(context.getString(R.string.clear_recent_search))){// Its clear recent serch
				viewHolder.icon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_recentsearch_clear));
				viewHolder.icon.setVisibility(View.VISIBLE);
				// Padding values are raw pixels, not dp.
				viewHolder.text.setPadding(10, 0, 0, 0);
				viewHolder.text.setTextColor(context.getResources().getColor(R.color.blue_700));
			}
			else {// Its list of recent searchs or suggested search
				viewHolder.icon.setImageResource(R.drawable.ic_recent);
				viewHolder.icon.setVisibility(View.VISIBLE);
				viewHolder.text.setPadding(10, 0, 0, 0);
				viewHolder.text.setTextColor(context.getResources().getColor(R.color.search_history_text_color));
			}
		} else {
			viewHolder.icon.setVisibility(View.GONE);
			viewHolder.text.setPadding(24, 0, 0, 0);
		}

		// setText replaces any department span left from a recycled row before the append below.
		viewHolder.text.setText(term);

		// Appends " in " and the department, colored by a span covering its full length. For
		// example, term "boots" with department "Shoes" shows "boots in Shoes"; a null or blank
		// department adds nothing.
		if(termDept != null && !TextUtils.isEmpty(termDept.trim())) {
			viewHolder.text.append(" in ");
			SpannableString spannableText = new SpannableString(termDept);
			spannableText.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.typehead_dept_color)), 0, spannableText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			viewHolder.text.append(spannableText);
		}

		return convertView;
	}

	private static class SuggestionViewHolder {
		TextView text;
		ImageView icon;
	}

	public Filter getFilter () {
		return new Filter () {
			@Override
			protected Filter.FilterResults performFiltering (CharSequence constraint) {
				Filter.FilterResults filterResults = new Filter.FilterResults ();
				List <SearchSuggestion> originalSuggestions = new ArrayList <SearchSuggestion> ();
				filterResults.count = originalSuggestions.size ();
				filterResults.values = originalSuggestions;

				return filterResults;
			}

			@Override
			protected void publishResults (CharSequence constraint, Filter.FilterResults results) {
				// Runs on the main thread, so replacing the list here stays in order with getView
				// calls.
				suggestions = (List <SearchSuggestion>) results.values;
				// Recomputed before notifyDataSetChanged so the boundary matches the new list.
				historyEnd = findHistoryEnd ();
				notifyDataSetChanged ();
			}
		};
	}
}
