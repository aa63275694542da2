/*
 * Backs a list of search results where each row is one person found by the list search. The
 * constructor copies the keys of the grouped map into mKeySetList so that rows have a fixed index
 * order. getView shows the person's first and last name with a count of that person's lists. A
 * click on a row finds its key again through the position stored in the row's view holder, packs
 * the key and its lists into a Bundle, and hands them to MyListActivity. Errors while binding or
 * clicking are logged rather than thrown.
 */
package com.melvivex.mcommerce.opal.modules.lnr.helper.adapter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.fragment.app.FragmentActivity;

import com.melvivex.mcommerce.opal.R;
import com.melvivex.mcommerce.opal.common.util.AppLogger;
import com.melvivex.mcommerce.opal.framework.view.component.views.GothamBookTextView;
import com.melvivex.mcommerce.opal.modules.lnr.common.po.ListPO;
import com.melvivex.mcommerce.opal.modules.lnr.framework.view.activity.MyListActivity;
import com.melvivex.mcommerce.opal.modules.lnr.helper.list.FindListHelper;

import java.util.ArrayList;
import java.util.Map;

/**
 * Custom Adapter to display search results
 */
public class ListSearchResultAdapter extends BaseAdapter implements View.OnClickListener {
    /**
     * Cast to MyListActivity on click, so only that activity can open the user-lists fragment.
     */
    private FragmentActivity mActivity;
    /**
     * Maps each person key to that person's lists; rows read it by key, in the order kept in
     * mKeySetList.
     */
    private Map<FindListHelper.FindListKey, ArrayList<ListPO>> mGroupMap;
    private static String TAG = ListSearchResultAdapter.class.getSimpleName();
    /**
     * Row order is the map's own iteration order at construction time; later changes to the map
     * add no rows.
     */
    private ArrayList<FindListHelper.FindListKey> mKeySetList = new ArrayList<>();

    /**
     * Caches the row's views plus its index, so onClick can find the row's data from the clicked
     * view's tag.
     */
    private static class SearchResultViewHolder {
        private GothamBookTextView listNameText;
        private GothamBookTextView listCountText;
        private int position;
    }

    /**
     * Adapter Class's constructor
     *
     * @param activity activity context
     * @param groupMap search group map
     */
    public ListSearchResultAdapter(FragmentActivity activity, Map<FindListHelper.FindListKey,
                                           ArrayList<ListPO>> groupMap) {
        mActivity = activity;
        mGroupMap = groupMap;
        // A null or empty map leaves the key list empty, so getCount returns 0 and no rows show.
        if (mGroupMap != null && !mGroupMap.isEmpty()) {
            for (Map.Entry<FindListHelper.FindListKey, ArrayList<ListPO>> entry : mGroupMap.entrySet
                    ()) {
                mKeySetList.add(entry.getKey());
            }
        }
    }

    /**
     * Returns total count of items
     */
    @Override
    public int getCount() {
        if (mKeySetList != null && !mKeySetList.isEmpty()) {
            return mKeySetList.size();
        } else
            return 0;
    }

    /**
     * Returns the item corresponsds to the position
     */
    @Override
    public Object getItem(int position) {
        if (mKeySetList != null && !mKeySetList.isEmpty()) {
            return mKeySetList.get(position);
        } else return null;
    }

    /**
     * Returns the itemid corresponds to the position
     */
    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    /**
     * Returns the view for  the corresponding item
     *
     * @param position    item position
     * @param convertView item view
     * @param parent      listview parent
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        try {
            SearchResultViewHolder holder;
            // A new row inflates once and keeps its two text views in a holder on the tag;
            // recycled rows reuse that holder.
            if (convertView == null) {
                convertView = LayoutInflater.from(mActivity).inflate(R.layout
                        .lnr_list_search_list_item, parent, false);
                holder = new SearchResultViewHolder();
                holder.listNameText = (GothamBookTextView) convertView
                        .findViewById(R.id.id_list_search_list_name_textview);
                holder.listCountText = (GothamBookTextView) convertView
                        .findViewById(R.id.id_list_search_list_count_textview);
                convertView.setTag(holder);
            } else {
                holder = (SearchResultViewHolder) convertView.getTag();
            }
            if (mKeySetList != null && !mKeySetList.isEmpty()) {
                // Null when the map has no entry for the key, which is shown as "0 Lists".
                ArrayList<ListPO> myList = mGroupMap.get(mKeySetList.get(position));
                String userName = mKeySetList.get(position).getFirstName() + " " + mKeySetList.get
                        (position).getLastName();
                holder.listNameText.setText(userName);
                if (myList != null && myList.isEmpty() == false) {
                    String value = " Lists";
                    // Only reached with at least one list, so size 1 gives "1 List" and size 3
                    // gives "3 Lists".
                    if (myList.size() <= 1) value = " List";
                    holder.listCountText.setText(myList.size() + value);
                } else
                    holder.listCountText.setText("0 Lists");
                // The listener and position are set on every bind because a recycled row may now
                // show a different person.
                convertView.setOnClickListener(this);
                holder.position = position;
            }
        } catch (Exception e) {
            AppLogger.logError(TAG, e.toString());
        }
        return convertView;
    }

    /**
     * Listens to click and navigate to serach results fragment
     *
     * @param view clickable view
     */
    @Override
    public void onClick(View view) {
        try {
            // The tag is the holder set in getView, whose position indexes mKeySetList.
            SearchResultViewHolder holder = (SearchResultViewHolder) view.getTag();
            ArrayList<ListPO> myList = mGroupMap.get(mKeySetList.get(holder.position));
            FindListHelper.FindListKey clickedKey = mKeySetList.get(holder.position);
            Bundle bundle = new Bundle();
            bundle.putSerializable("searchresultuserkey", clickedKey);
            bundle.putSerializable("searchresultusermap", myList);
            // The fragment opens only for a non-null key with at least one list; otherwise the
            // click does nothing.
            if (myList != null && myList.isEmpty() == false && clickedKey != null) {
                ((MyListActivity) mActivity).attachSearchUserListsFragment(bundle);
            }
        } catch (Exception e) {
            // A failed cast or bad tag ends up here, and the click is ignored after logging.
            AppLogger.logError(TAG, e.toString());
        }
    }
}
