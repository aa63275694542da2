/*
 * Shows lookbook drawer items as square images laid out for a horizontal or a vertical list,
 * chosen once by the constructor flag. The constructor reads dimension resources and builds one
 * LayoutParams per orientation. onBindViewHolder applies the matching one, loads the image URL
 * with Picasso and picks a highlight or regular background from isHighlighted. Row taps go to
 * LookbookRowClickListener with this adapter and the holder.
 */
package com.melvivex.mcommerce.opal.visualsearch.adapter;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.melvivex.mcommerce.opal.R;
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication;
import com.melvivex.mcommerce.opal.visualsearch.model.LookbookDrawerItem;
import com.squareup.picasso.Picasso;

import java.util.List;

public class LookbookDrawerAdapter extends RecyclerView.Adapter<LookbookDrawerAdapter.LookbookDrawerVH> {

    private final List<LookbookDrawerItem> items;
    private boolean mIsHorizontal;
    private int mMarginFive;
    private int mMarginTen;
    private int mDimenHundred;
    private RelativeLayout.LayoutParams paramsVertical ;
    private RelativeLayout.LayoutParams paramsHorizontal;
    final LookbookItemListener mListener;

    public LookbookDrawerAdapter(@NonNull List<LookbookDrawerItem> items, LookbookItemListener listener, boolean isHorizotal) {
        this.items = items;
        this.mListener = listener;
        this.mIsHorizontal = isHorizotal;
        // getDimension returns pixels as a float and the int cast drops the fraction, so 27.5
        // becomes 27. MelvivexPhoneApplication.getContext() must be available when the adapter is
        // built.
        mMarginFive = (int) MelvivexPhoneApplication.getContext().getResources().getDimension(R.dimen.margin_5dp);
        mMarginTen = (int) MelvivexPhoneApplication.getContext().getResources().getDimension(R.dimen.margin_10dp);
        mDimenHundred = (int) MelvivexPhoneApplication.getContext().getResources().getDimension(R.dimen.dimen_100dp);

        // Both params are dimen_100dp squares, built once here and reused for every bound row.
        paramsVertical = new RelativeLayout.LayoutParams(mDimenHundred, mDimenHundred);
        paramsHorizontal = new RelativeLayout.LayoutParams( mDimenHundred,mDimenHundred);
        // setMargins takes left, top, right, bottom. Vertical lists get margin_10dp at the sides
        // and margin_5dp above and below, while horizontal lists get the reverse.
        paramsVertical.setMargins(mMarginTen,mMarginFive,mMarginTen,mMarginFive);
        paramsHorizontal.setMargins(mMarginFive,mMarginTen,mMarginFive,mMarginTen);
    }

    @Override
    public LookbookDrawerVH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.lookbook_drawer_rv_item, parent, false);
        LookbookDrawerVH holder = new LookbookDrawerVH(view);
        view.setOnClickListener(new LookbookRowClickListener(this, holder));
        return holder;
    }

    @Override
    public void onBindViewHolder(LookbookDrawerVH holder, int position) {
        LookbookDrawerItem model = items.get(position);
        if(mIsHorizontal){
            holder.image.setLayoutParams(paramsHorizontal);
        }else{
            holder.image.setLayoutParams(paramsVertical);
        }
        // Picasso loads the image asynchronously into the holder's ImageView.
        Picasso.get()
                .load(model.getImageUrl())
                .into(holder.image);
        // The background is set in both branches, so a recycled holder never keeps the highlight
        // from an earlier item.
        if (model.isHighlighted()) {
            holder.image.setBackground(ContextCompat.getDrawable(holder.root.getContext(), R.drawable.lookbook_drawer_item_higlight_background));
        } else {
            holder.image.setBackground(ContextCompat.getDrawable(holder.root.getContext(), R.drawable.lookbook_drawer_item_regular_background));
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class LookbookDrawerVH extends RecyclerView.ViewHolder {
        final View root;
        final ImageView image;

        public LookbookDrawerVH(View view) {
            super(view);
            root = view;
            image = view.findViewById(R.id.lookbook_drawer_item_image);
        }
    }

    public interface LookbookItemListener {
        void onItemClick(int position);
    }
}
