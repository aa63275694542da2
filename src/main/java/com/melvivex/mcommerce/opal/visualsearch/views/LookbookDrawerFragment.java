/*
 * Shows a list of looks as a horizontal or vertical strip and keeps exactly one of them
 * highlighted. newInstance puts the looks, the orientation and the selected position into the
 * arguments. onCreateView reads them back, falling back to horizontal with no selection, sets the
 * highlight flags and creates the adapter with this fragment as its item listener. A tap moves the
 * highlight and passes the fragment's own list and the position to the host found in onAttach.
 */
package com.melvivex.mcommerce.opal.visualsearch.views;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvivex.mcommerce.opal.visualsearch.adapter.LookbookDrawerAdapter;
import com.melvivex.mcommerce.opal.visualsearch.model.LookbookDrawerItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The strip of looks (the items found in the photo, or catalog looks): a tap highlights the look
 * and tells the host, which shows that look's offers.
 */
public class LookbookDrawerFragment extends Fragment implements LookbookDrawerAdapter.LookbookItemListener {

    /**
     * Argument keys, written by newInstance and read back in onCreateView.
     */
    private static final String KEY_ITEMS = "lookbook_items";
    private static final String KEY_HORIZONTAL = "lookbook_horizontal";
    private static final String KEY_SELECTED = "lookbook_selected";

    /** The host of the strip. */
    public interface DrawerListener {
        /** The strip shows its looks. */
        void onCompleteDrawerInit();

        /** A look was picked. */
        void onImageSelected(@NonNull ArrayList<LookbookDrawerItem> items, int position);
    }

    private ArrayList<LookbookDrawerItem> mItems;
    private DrawerListener mListener;
    private LookbookDrawerAdapter mAdapter;

    /**
     * A horizontal strip (e.g. above the lookbook list) or a vertical one (the side drawer of the
     * visual search), the selected look highlighted.
     */
    public static LookbookDrawerFragment newInstance(List<LookbookDrawerItem> items, boolean horizontal, int selectedPosition) {
        LookbookDrawerFragment fragment = new LookbookDrawerFragment();
        Bundle args = new Bundle();
        // The list is copied into a new ArrayList because putParcelableArrayList needs one; a null
        // list becomes an empty one.
        args.putParcelableArrayList(KEY_ITEMS, items != null ? new ArrayList<>(items) : new ArrayList<>());
        args.putBoolean(KEY_HORIZONTAL, horizontal);
        args.putInt(KEY_SELECTED, selectedPosition);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof DrawerListener) {
            mListener = (DrawerListener) context;
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A fragment created without arguments gets the defaults read below.
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        mItems = args.getParcelableArrayList(KEY_ITEMS);
        if (mItems == null) {
            mItems = new ArrayList<>();
        }
        // The default selection of -1 matches no index, so no look is highlighted.
        boolean horizontal = args.getBoolean(KEY_HORIZONTAL, true);
        int selected = args.getInt(KEY_SELECTED, -1);
        // When selected is in range, exactly one look is highlighted; otherwise none are.
        for (int i = 0; i < mItems.size(); i++) {
            mItems.get(i).setHighlighted(i == selected);
        }
        RecyclerView recyclerView = new RecyclerView(inflater.getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(inflater.getContext(),
                horizontal ? RecyclerView.HORIZONTAL : RecyclerView.VERTICAL, false));
        mAdapter = new LookbookDrawerAdapter(mItems, this, horizontal);
        recyclerView.setAdapter(mAdapter);
        return recyclerView;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (mListener != null) {
            mListener.onCompleteDrawerInit();
        }
    }

    @Override
    public void onItemClick(int position) {
        // A position outside the list is ignored, and the highlight and the host stay unchanged.
        if (position < 0 || position >= mItems.size()) {
            return;
        }
        for (int i = 0; i < mItems.size(); i++) {
            mItems.get(i).setHighlighted(i == position);
        }
        // The whole list is refreshed because both the old and the new highlighted rows change.
        mAdapter.notifyDataSetChanged();
        if (mListener != null) {
            // The host gets the same list object, not a copy, so it sees the updated highlight
            // flags.
            mListener.onImageSelected(mItems, position);
        }
    }
}
