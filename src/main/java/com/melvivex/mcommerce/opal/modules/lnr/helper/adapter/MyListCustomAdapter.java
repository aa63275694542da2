/*
 * Binds a list of ListPO entries to rows of a list view, showing each list's name, an optional
 * item count and a countdown to its event date. getView inflates a row only when no recycled view
 * is supplied and keeps its child views in a MyListViewHolder stored as the row's tag. The origin
 * string given to the constructor decides whether the item count is shown and whether rows without
 * a countdown keep their bottom area visible.
 */
package com.melvivex.mcommerce.opal.modules.lnr.helper.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvivex.mcommerce.opal.R;
import com.melvivex.mcommerce.opal.modules.lnr.common.po.ListPO;
import com.melvivex.mcommerce.opal.modules.lnr.common.util.DateUtil;

import java.util.ArrayList;

public class MyListCustomAdapter extends BaseAdapter {

    /**
     * Replaced by the constructor argument, so it may be null; getCount and getItem treat null
     * like an empty list.
     */
    private ArrayList<ListPO> mMyListAdapterArray = new ArrayList<>();
    private Context context;
    /**
     * Only the exact value "origin_from_fragment_my_list" turns on the item count; any other
     * value, null included, takes the other branches.
     */
    private String mOriginFragment;

    /**
     * Constructor
     *
     * @param context            activity context
     * @param myListAdapterArray mylist array
     */
    public MyListCustomAdapter(Context context, ArrayList<ListPO> myListAdapterArray, String
            originFragment) {
        this.mMyListAdapterArray = myListAdapterArray;
        this.context = context;
        this.mOriginFragment = originFragment;
    }

    /**
     * Returns grid items count
     */
    @Override
    public int getCount() {
        if (mMyListAdapterArray != null && !mMyListAdapterArray.isEmpty()) {
            return mMyListAdapterArray.size();
        } else {
            return 0;
        }
    }

    /**
     * Returns the item position
     */
    @Override
    public Object getItem(int position) {
        if (mMyListAdapterArray != null && !mMyListAdapterArray.isEmpty()) {
            return mMyListAdapterArray.get(position);
        } else {
            return null;
        }
    }

    /**
     * Returns item id
     */
    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * returns view
     *
     * @param position position
     * @param view     item view
     * @param parent   listview parent
     */
    @Override
    public View getView(int position, View view, ViewGroup parent) {
        MyListViewHolder holder;
        // A recycled row already carries its holder as a tag, so inflation and findViewById run
        // only for new rows.
        if (view == null) {
            LayoutInflater listInflater = (LayoutInflater) context.getSystemService(Context
                    .LAYOUT_INFLATER_SERVICE);
            view = listInflater.inflate(R.layout.lnr_mylists_list_item, parent, false);
            holder = new MyListViewHolder();
            holder.listNameTv = (TextView) view.findViewById(R.id.id_mylist_item_listname_tv);
            holder.bottomLayout = (LinearLayout) view.findViewById(R.id
                    .id_mylist_item_bottom_layout);
            holder.numItemsTv = (TextView) view.findViewById(R.id.id_mylist_item_num_items_tv);
            holder.daysToGoTv = (TextView) view.findViewById(R.id.id_mylist_item_days_to_go_tv);
            view.setTag(holder);
        } else {
            holder = (MyListViewHolder) view.getTag();
        }

        ListPO list = mMyListAdapterArray.get(position);
        if (list != null) {
            String listName = "";
            // A null or empty name is shown as "" so a recycled row does not keep the previous
            // list's name.
            if (list.getListName() != null && list.getListName().length() > 0) {
                listName = list.getListName();
            }
            holder.listNameTv.setText(listName);

            if ("origin_from_fragment_my_list".equals(mOriginFragment)) {
                int noOfItemsInList = list.getNumberOfItems();
                // Picks the singular or plural label: 1 gives "1 " plus the single-item string, 3
                // gives "3 " plus the plural string, and 0 also takes the plural form.
                if (noOfItemsInList == 1) {
                    holder.numItemsTv.setText(noOfItemsInList + " " + context.getResources()
                            .getString(R.string.lnr_mylists_item_list_text));
                } else {
                    holder.numItemsTv.setText(noOfItemsInList + " " + context.getResources()
                            .getString(R.string.lnr_mylists_items_list_text));
                }
            } else {
                // Without the count, the countdown text is given full width and no left margin so
                // it fills the space the count would use.
                holder.numItemsTv.setVisibility(View.GONE);
                LinearLayout.LayoutParams daysToGoLLP = new LinearLayout.LayoutParams
                        (LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                daysToGoLLP.leftMargin = 0;
                holder.daysToGoTv.setLayoutParams(daysToGoLLP);
            }

            // -1 marks "no event date", so a list with a null or empty date falls into the final
            // else branch just like a negative day count from DateUtil.
            int daysToGoInt = -1;
            String daysToGoStr = "";
            if (list.getListEventDate() != null && list.getListEventDate().length() > 0) {
                daysToGoInt = DateUtil.getDaysToEvent(list.getListEventDate());
            }
            // 0 days shows the same-day text, 1 gives "1 " plus the one-day string, and 5 gives "5
            // " plus the days-to-go string; each case shows the bottom layout.
            if (daysToGoInt == 0) {
                holder.bottomLayout.setVisibility(View.VISIBLE);
                holder.daysToGoTv.setText(context.getResources().getString(R.string
                        .lnr_mylist_same_day_event_text));
            } else if (daysToGoInt == 1) {
                holder.bottomLayout.setVisibility(View.VISIBLE);
                daysToGoStr = daysToGoInt + " " + context.getResources().getString(R.string
                        .lnr_mylists_1_day_left_event_text);
                holder.daysToGoTv.setText(daysToGoStr);
            } else if (daysToGoInt > 1) {
                holder.bottomLayout.setVisibility(View.VISIBLE);
                daysToGoStr = daysToGoInt + " " + context.getResources().getString(R.string
                        .lnr_mylists_days_to_go_list_text);
                holder.daysToGoTv.setText(daysToGoStr);
            } else {
                // With no countdown, the bottom layout stays visible only for the my-list origin,
                // where it still holds the item count; the text is set to "" so a recycled row
                // loses its old countdown.
                if ("origin_from_fragment_my_list".equals(mOriginFragment)) {
                    holder.bottomLayout.setVisibility(View.VISIBLE);
                } else {
                    holder.bottomLayout.setVisibility(View.GONE);
                }
                holder.daysToGoTv.setText(daysToGoStr);
            }
        }
        return view;
    }

    /**
     * Caches the row's child views so binding a recycled row skips the findViewById lookups.
     */
    public static class MyListViewHolder {
        TextView listNameTv;
        LinearLayout bottomLayout;
        TextView numItemsTv;
        TextView daysToGoTv;
    }
}
