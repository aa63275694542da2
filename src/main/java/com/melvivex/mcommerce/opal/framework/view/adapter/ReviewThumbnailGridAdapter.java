/*
 * Shows a review's photos and videos as a thumbnail grid, with photos first and videos after them
 * in adapter positions. The view type from getItemViewType is fixed into each holder when it is
 * created, and both binding and click handling switch on that stored type. Photos bind their
 * thumbnail-size URL, but a tap opens the normal-size URL in a photo popup. Videos bind a
 * thumbnail, and a tap plays the iframe URL or shows a server-supplied toast when that URL is
 * empty. setPhotos and setVideos replace the lists that getItemCount, binding and clicks all read.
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

class ReviewThumbnailGridAdapter extends RecyclerView.Adapter<ReviewThumbnailGridAdapter.ViewHolder> {

    private FragmentActivity activity;
    private LayoutInflater inflater;
    /**
     * Both lists must be non-null because getItemCount reads their sizes; either one may be empty.
     */
    private List<RatingReviewVO.Payload.Result.Photo> photos;
    private List<RatingReviewVO.Payload.Result.Video> videos;

    public ReviewThumbnailGridAdapter(FragmentActivity mContext, List<RatingReviewVO.Payload.Result.Photo> photos, List<RatingReviewVO.Payload.Result.Video> videos)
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
        // With 2 photos and 1 video, positions 0-1 give 0 and position 2 gives 1; any position
        // from 3 up gives -1.
        if(position < photos.size()) {
            return 0;
        } else if(((position - photos.size()) < videos.size())) {
            return 1;
        }
        return -1;
    }

    /**
     * Only the list reference is replaced and no change notification is sent here, so the caller
     * must notify the adapter for the grid to redraw.
     */
    public void setPhotos(List<RatingReviewVO.Payload.Result.Photo> photos) {
        this.photos = photos;
    }

    public void setVideos(List<RatingReviewVO.Payload.Result.Video> videos) {
        this.videos = videos;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Any view type other than 0, including -1, reaches the holder and shows the play icon.
        View view = inflater.inflate(R.layout.review_list_thumbnail, parent, false);
        return new ViewHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if(holder.viewTypeTag == 0) {

            // The announced number is position + 1, so the first photo is read as 1.
            holder.itemView.setContentDescription(String.format(activity.getString(R.string.content_description_review_image),String.valueOf(position+1)));

            RequestCreator picasso =  Picasso.get().load(photos.get(position).getSizes().getThumbnail().getUrl());
            picasso.placeholder(R.drawable.loader_image);
            picasso.error(R.drawable.loader_image);
            picasso.into(holder.gridImageView);
        } else if(holder.viewTypeTag == 1) {

            // Subtracting the photo count gives the index into videos; with 2 photos, position 2
            // becomes video index 0 and is announced as video 1.
            int videoPosition = position - (photos.isEmpty() ? 0 : photos.size());

            holder.itemView.setContentDescription(String.format(activity.getString(R.string.content_description_review_videos), String.valueOf(videoPosition+1)));

            RequestCreator picasso =  Picasso.get().load(videos.get(videoPosition).getVideoThumbnailUrl());
            // White fills a video cell while its thumbnail loads or when loading fails, while
            // photo cells use the loader drawable for both cases.
            picasso.placeholder(R.color.white);
            picasso.error(R.color.white);
            picasso.into(holder.gridImageView);
        }
    }

    /**
     * As an inner class, the holder reads the adapter's lists and activity at click time, so
     * replacements made through the setters are seen by later clicks.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView gridImageView;
        private final int viewTypeTag;

        ViewHolder(View view, int viewTypeTag) {
            super(view);
            this.viewTypeTag = viewTypeTag;

            if(viewTypeTag == 0) {
                view.findViewById(R.id.play_icon).setVisibility(View.GONE);
            } else {
                view.findViewById(R.id.play_icon).setVisibility(View.VISIBLE);
            }
            gridImageView = (ImageView) view.findViewById(R.id.review_img_thumbnail);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if(viewTypeTag == 0) {

                // The popup gets the normal-size URL rather than the thumbnail URL bound into the
                // grid cell.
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
