/*
 * Supplies the thumbnail grid inside each review row, listing a review's photos and then its
 * videos in one RecyclerView. Each position's view type comes from whether it lies inside the
 * photo range, and the holder keeps that type for binding, its play icon and taps. Binding loads
 * the thumbnail-size photo or the video thumbnail through Coil, while a tap on a photo opens a
 * popup with the normal-size image and caption. A tap on a video opens its iframe URL or, when
 * that URL is empty, shows a server-supplied error toast. The row adapter reuses one instance per
 * grid and swaps its lists with setPhotos and setVideos before calling notifyDataSetChanged
 * itself.
 */
package com.melvivex.mcommerce.opal.framework.view.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.melvivex.mcommerce.opal.R;
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication;
import com.melvivex.mcommerce.opal.common.util.UtilityMethods;
import com.melvivex.mcommerce.opal.framework.view.fragment.FragmentHelper;
import com.melvivex.mcommerce.opal.framework.vo.RatingReviewVO;
import com.melvivex.mcommerce.opal.framework.vo.ServerMessagesVO;

import java.util.List;

class ReviewThumbnailAdapter extends RecyclerView.Adapter {

    /**
     * Mutable so a recycled review row can reuse this adapter; both lists must be non-null
     * whenever the grid counts or binds items.
     */
    private List photos;
    private List videos;
    private final FragmentActivity activity;
    private final LayoutInflater inflater;
    private final int photoType = 0;
    private final int videoType = 1;

    /**
     * Keeps the activity for image loading, popups and video launching, and builds the inflater
     * from it.
     */
    public ReviewThumbnailAdapter(FragmentActivity activity, List photos, List videos) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
        this.photos = photos;
        this.videos = videos;
    }

    /**
     * Fills one thumbnail by the holder's stored type, numbering photos and videos separately from
     * 1 in the content description.
     */
    public void bindMedia(ThumbnailViewHolder holder, int position) {


        if (holder.getViewType() == photoType) {

            holder.itemView.setContentDescription(String.format(activity.getString(R.string.content_description_review_image), position + 1));

            // Loads the thumbnail-size URL here, while a tap opens the normal-size URL, so the
            // grid fetches only small images.
            coil.Coil.imageLoader(activity).enqueue(
                    new coil.request.ImageRequest.Builder(activity)
                            .data(((RatingReviewVO.Payload.Result.Photo) photos.get(position)).getSizes().getThumbnail().getUrl())
                            .placeholder(R.drawable.loader_image)
                            .error(R.drawable.loader_image)
                            .target(holder.image)
                            .build());
        } else if (holder.getViewType() == videoType) {

            int size = 0;

            if (!photos.isEmpty()) {

                size = photos.size();

            }

            // With 2 photos and 3 videos, position 4 is video index 2, described as video 3.
            int videoPosition = position - size;


            holder.itemView.setContentDescription(String.format(activity.getString(R.string.content_description_review_videos), videoPosition + 1));

            coil.Coil.imageLoader(activity)
                    .enqueue(
                            new coil.request.ImageRequest.Builder(activity)
                                    .data(((RatingReviewVO.Payload.Result.Video) videos.get(videoPosition)).getVideoThumbnailUrl())
                                    .placeholder(R.color.white)
                                    .error(R.color.white)
                                    .target(holder.image)
                                    .build()
                    );
        }
    }

    @Override
    public ThumbnailViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.review_list_thumbnail, parent, false);
        return new ThumbnailViewHolder(view, viewType);
    }

    /**
     * Does not notify the grid; the caller must call notifyDataSetChanged after swapping both
     * lists, or counts and bound items disagree.
     */
    public void setPhotos(List<RatingReviewVO.Payload.Result.Photo> photos) {
        this.photos = photos;
    }

    public void setVideos(List<RatingReviewVO.Payload.Result.Video> videos) {
        this.videos = videos;
    }

    /**
     * Total items across both lists; the photo-first order here must match getItemViewType and
     * both index offsets.
     */
    @Override
    public int getItemCount() {
        return photos.size() + videos.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindMedia((ThumbnailViewHolder) holder, position);
    }

    @Override
    public int getItemViewType(int position) {
        if (position < photos.size())
            return photoType;
        else if (position - photos.size() < videos.size())
            return videoType;

        // Reached only for positions past both lists, which getItemCount keeps the grid from
        // requesting.
        return -1;
    }

    /**
     * Holds one thumbnail's image and the view type fixed at creation; RecyclerView only rebinds
     * it to positions of that same type.
     */
    public class ThumbnailViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView image;
        private final int viewType;
        @Override
        public void onClick(View v) {

            if (viewType == photoType) {
                // Opens the normal-size image, not the thumbnail shown in the grid, together with
                // the photo's caption.
                String imageUrl = ((RatingReviewVO.Payload.Result.Photo) photos.get(getAdapterPosition())).getSizes().getNormal().getUrl();
                String caption = ((RatingReviewVO.Payload.Result.Photo) photos.get(getAdapterPosition())).getCaption();
                FragmentHelper.showPhotoPopup(activity, imageUrl, caption);
            } else {

                 // Offsets the adapter position by the photo count to reach the video index, as
                 // bindMedia does.
                 int position = getAdapterPosition() - (photos.isEmpty() ? 0 : photos.size());
                String videoUrl = ((RatingReviewVO.Payload.Result.Video) videos.get(position)).getVideoIframeUrl();
                // An empty iframe URL shows the server-supplied video error message as a long
                // toast instead of opening a player.
                if(!TextUtils.isEmpty(videoUrl))
                UtilityMethods.openVideo(videoUrl, activity);
                else
                    UtilityMethods.showToast(MelvivexPhoneApplication.getInstance().getApplicationContext(), ServerMessagesVO.getProperties().getRatingReviewVideoPlayErrorMessage(), Toast.LENGTH_LONG);
            }
        }

        ThumbnailViewHolder(View v, int viewType) {
            super(v);
            this.viewType = viewType;

            // The play icon marks video thumbnails only and is set once, because a holder's view
            // type never changes.
            if (viewType == photoType) {
                v.findViewById(R.id.play_icon).setVisibility(View.GONE);
            }

            else
            v.findViewById(R.id.play_icon).setVisibility(View.VISIBLE);

                image = (ImageView) v.findViewById(R.id.review_img_thumbnail);
            v.setOnClickListener(this);
        }

        public int getViewType() {
            return viewType;
        }
    }

}
