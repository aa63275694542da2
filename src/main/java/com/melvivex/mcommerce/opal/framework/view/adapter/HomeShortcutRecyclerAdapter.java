/*
 * Shows home-screen shortcuts in a RecyclerView, each an image and title that passes a tap to the
 * owning HomeFragment. onBindViewHolder copies a ShortcutData's image, title and target into a
 * holder. The holder's click handler hands that stored target to the fragment and then reports the
 * click to ClickTracker. Each item is a third of the screen wide.
 */
package com.melvivex.mcommerce.opal.framework.view.adapter;

import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvivex.mcommerce.opal.R;
import com.melvivex.mcommerce.opal.common.util.UtilityMethods;
import com.melvivex.mcommerce.opal.framework.view.fragment.HomeFragment;
import com.melvivex.mcommerce.opal.framework.view.model.ShortcutData;
import com.melvivex.mcommerce.opal.helper.cache.image.LoadImageTask;
import com.melvivex.mcommerce.opal.tracking.ClickTracker;

import java.util.ArrayList;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class HomeShortcutRecyclerAdapter extends RecyclerView.Adapter<HomeShortcutRecyclerAdapter.ShortcutViewHolder>{
    LayoutInflater mInflater;
    HomeFragment mFragment;
    ArrayList<ShortcutData> mShortcutData;

    public HomeShortcutRecyclerAdapter(HomeFragment fragment, ArrayList<ShortcutData> shortcutData){
        mFragment = fragment;
        mInflater = LayoutInflater.from(fragment.getActivity());
        mShortcutData = shortcutData;
        // Ids equal positions through getItemId: the item at index 2 has id 2 whatever data sits
        // there.
        setHasStableIds(true);
    }

	@Override
	public ShortcutViewHolder onCreateViewHolder(ViewGroup parent, int i) {
		View view = mInflater.inflate(R.layout.home_shortcut_item, parent, false);
		ShortcutViewHolder shortcutViewHolder = new ShortcutViewHolder(view);
		return shortcutViewHolder;
	}

	@Override
	public void onBindViewHolder(ShortcutViewHolder shortcutViewHolder, int i) {
        ShortcutData shortcutData = mShortcutData.get(i);
        loadShortcutImage(shortcutViewHolder.imageView, shortcutData.getImageUrl());
        shortcutViewHolder.titleView.setText(shortcutData.getTitle());
        // onClick reads this field, so a tap uses the target of the row last bound to this view.
        shortcutViewHolder.shortcutTarget = shortcutData.getTarget();
	}

	@Override
	public int getItemCount() {
		return mShortcutData.size();
	}

    /**
     * Swaps the list reference only; it does not notify the adapter.
     */
    public void updateData(ArrayList<ShortcutData> data) {
        mShortcutData = data;
    }

    class ShortcutViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        ImageView imageView;
        TextView titleView;
        String shortcutTarget;

        public ShortcutViewHolder(View itemView) {
            super(itemView);
            RelativeLayout layout=(RelativeLayout) itemView.findViewById(R.id.shortcut_layout);
    		ViewGroup.LayoutParams layoutParams;
    	    layoutParams=layout.getLayoutParams();
    	    // The cast happens before the division, so a width of 1080 or 1081 gives 360 and three
    	    // items span the screen. The params object is edited in place.
    	    layoutParams.width=(int)UtilityMethods.getScreenWidth(mFragment.getActivity())/3;
            itemView.setOnClickListener(this);
            imageView = (ImageView) itemView.findViewById(R.id.img_home_shortcut);
            titleView = (TextView) itemView.findViewById(R.id.txt_home_shortcut);
        }

        // AspectJ join point used to track clicks on a shortcut
        private static JoinPoint.StaticPart clickJoinPoint = null;

        /**
         * Builds, once, the static description of onClick, naming its owner, parameter and return
         * types.
         */
        private static void initJoinPoints() {
            Factory factory = new Factory("HomeShortcutRecyclerAdapter.java", ShortcutViewHolder.class);
            clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.melvivex.mcommerce.opal.framework.view.adapter.HomeShortcutRecyclerAdapter$ShortcutViewHolder", "android.view.View", "view", "", "void"), 80);
        }

        @Override
        public void onClick(View v) {
            JoinPoint jp = Factory.makeJP(clickJoinPoint, this, this, v);
            try {
                mFragment.shortcutItemClick(shortcutTarget);
            } finally {
                ClickTracker.getInstance().track(jp);
            }
        }

        static {
            // This block sits after the field's null initializer, so its assignment survives and
            // the join point exists before any click.
            initJoinPoints();
        }
    }

    private void loadShortcutImage(ImageView imageView, String imageUrl){
    	// getDimension returns pixels as a float, truncated here, and the URL is rewritten to
    	// request that width.
    	int width = (int)mFragment.getActivity().getResources().getDimension(R.dimen.home_instore_shortcut_icon_width);
    	imageUrl = UtilityMethods.getResizedImageUrl(imageUrl, width, 0);
        LoadImageTask.getInstance().loadImage(imageUrl, imageView, 0, 0);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
