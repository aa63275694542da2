package com.melvivex.mcommerce.opal.modules.lnr.helper.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.melvivex.mcommerce.opal.R;
import com.melvivex.mcommerce.opal.framework.view.component.views.GothamBookTextView;

import java.util.List;

/**
 * Custom Adapter Class for Recent search list of items
 */
public class ListRecentSearchAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * The list is kept as passed in, not copied, so changes made to it through this field are what
     * the rows show.
     */
    public List<String> mKeywordList;

    /**
     * Constructor
     *
     * @param context     activity context
     * @param keywordList search keywords list
     * @param etSearchBox search edittext view
     */
    public ListRecentSearchAdapter(Context context, List<String> keywordList,
                                   EditText etSearchBox) {
        super();
        mContext = context;
        mKeywordList = keywordList;
    }

    /**
     * Returns the count of items
     */
    @Override
    public int getCount() {
        // A null list counts as empty, so the list view shows no rows.
        if (mKeywordList == null) return 0;
        else
            return mKeywordList.size();
    }

    /**
     * Returns the item corresponds to the position
     */
    @Override
    public String getItem(int position) {
        if (mKeywordList == null) return null;
        else return mKeywordList.get(position);
    }

    /**
     * Returns the item id corresponds to the position
     */
    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    /**
     * Returns the view with the corresponding text
     *
     * @param position    item position
     * @param convertView item view
     * @param parent      listview parent
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RecentSearchViewHolder holder;
        if (convertView == null) {
            // The context must be a FragmentActivity, or this cast throws ClassCastException.
            convertView = ((FragmentActivity) mContext).getLayoutInflater().inflate(R.layout
                    .lnr_list_search_recent_item, parent, false);
            holder = new RecentSearchViewHolder();
            holder.searchSuggestionText = (GothamBookTextView) convertView
                    .findViewById(R.id.id_searchSuggestion_text);

            // The holder is stored on the view, so a recycled row reuses its found text view.
            convertView.setTag(holder);
        } else {
            holder = (RecentSearchViewHolder) convertView.getTag();
        }
        // Padding is reapplied on every bind and is given in pixels.
        holder.searchSuggestionText.setPadding(15, 0, 0, 0);
        holder.searchSuggestionText.setText(mKeywordList.get(position));
        return convertView;
    }

    private static class RecentSearchViewHolder {
        GothamBookTextView searchSuggestionText;
    }


}
