/*
 * Shows review photos followed by review videos in one RecyclerView grid, with photo positions
 * first and video positions after them. getItemViewType picks type 0 or 1 from the position,
 * onCreateViewHolder stores that type in the holder, and both binding and the holder's click
 * handler branch on the stored type. Photos load their normal-size image through Picasso and open
 * a photo popup when tapped. Videos load a thumbnail and play their iframe URL when tapped, or
 * show a server-supplied toast when that URL is empty.
 */
package com.melvivex.mcommerce.opal.framework.view.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.melvivex.mcommerce.opal.R;
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication;
import com.melvivex.mcommerce.opal.common.util.UtilityMethods;
import com.melvivex.mcommerce.opal.framework.vo.RatingReviewVO;
import com.melvivex.mcommerce.opal.framework.vo.ServerMessagesVO;
import com.melvivex.mcommerce.opal.framework.view.fragment.FragmentHelper;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.List;

public class ReviewImageGridAdapter extends RecyclerView.Adapter<ReviewImageGridAdapter.ViewHolder> {

    private FragmentActivity activity;
    private LayoutInflater inflater;
    /**
     * Both lists must be non-null because getItemCount reads their sizes; either one may be empty.
     */
    private List<RatingReviewVO.Payload.Result.Photo> photos;
    private List<RatingReviewVO.Payload.Result.Video> videos;

    public ReviewImageGridAdapter(FragmentActivity mContext, List<RatingReviewVO.Payload.Result.Photo> photos, List<RatingReviewVO.Payload.Result.Video> videos)
    {
        this.activity = mContext;
        this.inflater = LayoutInflater.from(mContext);
        this.photos = photos;
        this.videos = videos;
    }

    @Override
    public int getItemCount() {
        return photos.size() + videos.size();
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 photos and 2 videos, positions 0-2 give 0 and positions 3-4 give 1; any position
        // from 5 up gives -1, which matches neither bind branch.
        if(position < photos.size()) {
            return 0;
        } else if(((position - photos.size()) < videos.size())) {
            return 1;
        }
        return -1;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if(holder.viewTypeTag == 0) {

            // The number announced is position + 1, so the first photo is read as 1.
            holder.itemView.setContentDescription(String.format(activity.getString(R.string.content_description_review_image),String.valueOf(position+1)));

            RequestCreator picasso =  Picasso.get().load(photos.get(position).getSizes().getNormal().getUrl());
            picasso.placeholder(R.drawable.loader_image);
            picasso.error(R.drawable.loader_image);
            picasso.into(holder.gridImageView);
        } else if(holder.viewTypeTag == 1) {

            // Subtracting the photo count turns the adapter position into an index into videos;
            // with 3 photos, position 4 becomes video index 1 and is announced as video 2.
            int videoPosition = position - (photos.isEmpty() ? 0 : photos.size());
            holder.itemView.setContentDescription(String.format(activity.getString(R.string.content_description_review_videos), String.valueOf(videoPosition+1)));

            RequestCreator picasso =  Picasso.get().load(videos.get(videoPosition).getVideoThumbnailUrl());
            picasso.placeholder(R.color.white);
            picasso.error(R.color.white);
            picasso.into(holder.gridImageView);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = inflater.inflate(R.layout.review_detail_image_item, parent, false);
        // The view type is handed to the holder so that it can choose its branch later; any type
        // other than 0 gets the play icon.
        return new ViewHolder(view, viewType);
    }

    /**
     * As an inner class, the holder reads the adapter's current photo and video lists and its
     * activity when it is clicked.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView gridImageView;
        private int viewTypeTag;


        ViewHolder(View itemView, int viewTypeTag) {
            super(itemView);
            this.viewTypeTag = viewTypeTag;

            if(viewTypeTag == 0) {
                itemView.findViewById(R.id.detail_play_icon).setVisibility(View.GONE);
            } else {
                itemView.findViewById(R.id.detail_play_icon).setVisibility(View.VISIBLE);
            }

            gridImageView = (ImageView) itemView.findViewById(R.id.review_img_detail);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition is read at click time, so the index follows the adapter's current
            // position for this row.
            if(viewTypeTag == 0) {

                String imageUrl = photos.get(getAdapterPosition()).getSizes().getNormal().getUrl();
                String caption = photos.get(getAdapterPosition()).getCaption();
                FragmentHelper.showPhotoPopup(activity, imageUrl, caption);
            } else {

                // Uses the same offset as onBindViewHolder, so a tap reaches the video whose
                // thumbnail was bound.
                int videoPosition = getAdapterPosition() - (photos.isEmpty() ? 0 : photos.size());
                String playUrl = videos.get(videoPosition).getVideoIframeUrl();
                // A null or empty iframe URL shows a long toast with the ServerMessagesVO message
                // instead of starting playback.
                if(!TextUtils.isEmpty(playUrl)) {
                    UtilityMethods.playVideo(playUrl, activity);
                } else {
                    UtilityMethods.showToast(MelvivexPhoneApplication.getInstance().getApplicationContext(), ServerMessagesVO.getProperties().getRatingReviewVideoPlayErrorMessage(), Toast.LENGTH_LONG);
                }
            }
        }
    }
}
