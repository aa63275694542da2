/*
 * Binds a list of review results into rows that use the view-holder pattern. Each row shows the
 * rating, an incentive badge, a reformatted submission date, the title and text, syndication
 * credit, and a nested RecyclerView of photo thumbnails. That grid's adapter is created once per
 * row view and refilled when the row is reused. Tapping a row, or lifting a finger on its
 * thumbnail grid, opens the review's detail page through the hosting RatingAndReviewActivity. The
 * bundle is built from the review and from getters on the fragment, which is held through a
 * WeakReference and read with get() on every use.
 */
package com.melvivex.mcommerce.opal.framework.view.adapter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.toolbox.NetworkImageView;
import com.melvivex.mcommerce.opal.R;
import com.melvivex.mcommerce.opal.common.ui.components.GridAutofitLayoutManager;
import com.melvivex.mcommerce.opal.framework.parcelable.RatingReviewDetailsData;
import com.melvivex.mcommerce.opal.framework.view.activity.RatingAndReviewActivity;
import com.melvivex.mcommerce.opal.framework.view.component.GridItemDecoration;
import com.melvivex.mcommerce.opal.framework.view.fragment.RatingReviewListFragment;
import com.melvivex.mcommerce.opal.framework.vo.RatingReviewVO;
import com.melvivex.mcommerce.opal.helper.cache.image.LoadImageTask;

import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class RatingReviewAdapter extends BaseAdapter implements View.OnClickListener {
    private final int REVIEW_LIST_IMAGE_GRID_SPAN_COUNT = 4;
    private List<RatingReviewVO.Payload.Result> mReviewList = new ArrayList<>();
    private final WeakReference<RatingReviewListFragment> mFragment;

    public RatingReviewAdapter(WeakReference<RatingReviewListFragment> mFragment,
                               List<RatingReviewVO.Payload.Result> reviewsList) {
        this.mFragment = mFragment;
        this.mReviewList = reviewsList;
    }

    @Override
    public Object getItem(int position) {
        return mReviewList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getCount() {
        // A null or empty list yields zero rows, which also covers setReviewsList(null).
        if (mReviewList == null || mReviewList.isEmpty())
            return 0;
        else
            return mReviewList.size();
    }


    @Override
    @Nullable
    public View getView(final int position, @Nullable View convertView, ViewGroup parent) {
        View viewVal;
        ViewHolder holderVal;
        if (convertView == null) {
            // Views are looked up and the thumbnail grid is configured only when a fresh row is
            // inflated; reused rows take the holder back from the view tag.
            convertView = LayoutInflater.from(this.mFragment.get().getActivity()).inflate(R.layout.rating_review_list_item, parent, false);
            holderVal = new ViewHolder();
            holderVal.ratingBar = convertView.findViewById(R.id.id_ratingReviewList_userRatingBar);
            holderVal.incentivizedImage = convertView.findViewById(R.id.id_ratingReviewList_incentvizedReviewImage);
            holderVal.date = convertView.findViewById(R.id.id_ratingReviewList_date);
            holderVal.reviewTitle = convertView.findViewById(R.id.id_ratingReviewList_reviewTitle);
            holderVal.reviewText = convertView.findViewById(R.id.id_ratingReviewList_reviewText);
            holderVal.syndicatedImage = convertView.findViewById(R.id.id_ratingReviewList_syndicatedImage);
            holderVal.syndicatedText = convertView.findViewById(R.id.id_ratingReviewList_syndicatedText);
            holderVal.syndicatedViewHolder = convertView.findViewById(R.id.id_ratingReviewList_syndicatedViewHolder);
            holderVal.thumbnailGrid = convertView.findViewById(R.id.review_thumbnail_grid);

            // The column width passed to the layout manager is the thumbnail width plus the
            // spacing; for example, an 80px thumbnail and 16px spacing give 96px columns.
            int space = this.mFragment.get().getActivity().getResources().getDimensionPixelSize(R.dimen.dimen_8dp);
            int thumbnailColumnWidth = (int) this.mFragment.get().getActivity().getResources().getDimension(R.dimen.review_list_thumbnail_width) + space;
            GridAutofitLayoutManager reviewGridLayoutManager = new GridAutofitLayoutManager(this.mFragment.get().getActivity(), thumbnailColumnWidth);
            holderVal.thumbnailGrid.setLayoutManager(reviewGridLayoutManager);
            holderVal.thumbnailGrid.addItemDecoration(new GridItemDecoration(space, true));
            // A frozen RecyclerView ignores layout and scroll requests of its own.
            holderVal.thumbnailGrid.setLayoutFrozen(true);
            holderVal.thumbnailGrid.setTag(position);
            convertView.setTag(holderVal);
        } else {
            holderVal = (ViewHolder) convertView.getTag();
        }
        viewVal = convertView;
        // The position is refreshed on every bind because onClick reads it back from the holder
        // stored in the row's tag.
        holderVal.position = position;
        // recycled rows must point their thumbnail grid at the current position
        holderVal.thumbnailGrid.setTag(position);
        viewVal.setOnClickListener(this);
        // Returning false leaves the touch event unconsumed, so the grid still gets it. Only
        // ACTION_UP opens the detail page, using the position kept in the grid's tag.
        holderVal.thumbnailGrid.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    openDetailPage((Integer) v.getTag());
                }
                return false;
            }
        });
        // A null entry leaves the row's text views as they were and only hides the thumbnail grid.
        RatingReviewVO.Payload.Result mReviewListResult = mReviewList != null && mReviewList.size() > 0 && mReviewList.get(position) != null ? mReviewList.get(position) : null;
        if (null != mReviewListResult) {
            holderVal.ratingBar.setRating(mReviewListResult.getRating());

            // The badge appears only when the campaign id is non-empty and contains "bvsampling".
            if (!TextUtils.isEmpty(mReviewListResult.getCampaignId()) && mReviewListResult.getCampaignId().contains("bvsampling")) {
                holderVal.incentivizedImage.setVisibility(View.VISIBLE);
            } else {
                holderVal.incentivizedImage.setVisibility(View.GONE);
            }

            if (mReviewListResult.getSubmissionTime() != null) {
                String date = mReviewListResult.getSubmissionTime();
                // The leading year-month-day text is parsed and rewritten as month/day/year. On a
                // ParseException the raw submission string is shown unchanged.
                SimpleDateFormat bazaarYearFormat = new SimpleDateFormat("yyyy-MM-dd");
                SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy");
                try {
                    date = dateFormat.format(bazaarYearFormat.parse(mReviewListResult.getSubmissionTime()));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                holderVal.date.setText(date);
            } else {
                holderVal.date.setText("");
            }

            setImageThumbnails(mReviewListResult, holderVal);

            // Visibility is reset first so a reused row does not keep the previous review's title.
            holderVal.reviewTitle.setVisibility(View.GONE);
            if (mReviewListResult.getTitle() != null) {
                holderVal.reviewTitle.setVisibility(View.VISIBLE);
                holderVal.reviewTitle.setText(mReviewListResult.getTitle());
            }

            if (mReviewListResult.getReviewText() != null) {
                holderVal.reviewText.setText(mReviewListResult.getReviewText());
            } else {
                holderVal.reviewText.setText("");
            }

            // The syndication block starts hidden and is shown only when a source name or a logo
            // URL supplied something to display.
            holderVal.syndicatedViewHolder.setVisibility(View.GONE);

            if ((mReviewListResult.isSyndicated()) && (null != mReviewListResult.getSyndicationSource())) {
                boolean hasdata = false;
                if (!TextUtils.isEmpty(mReviewListResult.getSyndicationSource().getName())) {
                    holderVal.syndicatedText.setText(mFragment.get().getString(R.string.syndicated_content_written_by) + " " + mReviewListResult.getSyndicationSource().getName());
                    hasdata = true;
                }


                if (!TextUtils.isEmpty(mReviewListResult.getSyndicationSource().getLogoImageUrl())) {
                    LoadImageTask.getInstance().loadImage(mReviewListResult.getSyndicationSource().getLogoImageUrl(), holderVal.syndicatedImage, R.drawable.loader_image, R.drawable.loader_image);
                    hasdata = true;
                } else {
                    // Clearing the image stops a reused row from showing the previous review's
                    // logo.
                    holderVal.syndicatedImage.setImageUrl(null, null);
                }


                if (hasdata) {
                    holderVal.syndicatedViewHolder.setVisibility(View.VISIBLE);
                }
            }
        } else {
            holderVal.thumbnailGrid.setVisibility(View.GONE);
        }
        return viewVal;
    }

    /**
     * The grid is shown only when photos exist, so a review with videos but no photos shows no
     * thumbnails. A grid without an adapter gets a new ReviewThumbnailGridAdapter. A reused grid
     * gets its photo and video lists swapped and is then notified.
     */
    private void setImageThumbnails(@NonNull RatingReviewVO.Payload.Result mListResult, @NonNull ViewHolder holder) {
        List<RatingReviewVO.Payload.Result.Photo> photoList = mListResult.getPhotos();
        List<RatingReviewVO.Payload.Result.Video> videoList = mListResult.getVideos();
        if (photoList == null || photoList.isEmpty()) {
            holder.thumbnailGrid.setVisibility(View.GONE);
        } else {
            holder.thumbnailGrid.setVisibility(View.VISIBLE);
            if (holder.thumbnailGrid.getAdapter() == null) {
                ReviewThumbnailGridAdapter reviewThumbnailAdapter =
                        new ReviewThumbnailGridAdapter(mFragment.get().getActivity(), photoList, videoList);
                holder.thumbnailGrid.setAdapter(reviewThumbnailAdapter);
            } else {
                ((ReviewThumbnailGridAdapter) holder.thumbnailGrid.getAdapter()).setPhotos(photoList);
                ((ReviewThumbnailGridAdapter) holder.thumbnailGrid.getAdapter()).setVideos(videoList);
                holder.thumbnailGrid.getAdapter().notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onClick(@NonNull View view) {
        // This works because each bound row's tag is its ViewHolder, and the position in it was
        // set during the last getView.
        ViewHolder viewHolder = (ViewHolder) view.getTag();
        int position = viewHolder.position;
        openDetailPage(position);
    }

    /**
     * Wraps the chosen review in a RatingReviewDetailsData parcelable and adds the product title,
     * the two price strings, the sale colour and the in-store flag from the fragment. The host
     * activity must be a RatingAndReviewActivity, or the cast throws ClassCastException.
     */
    private void openDetailPage(int position) {
        RatingReviewDetailsData ratingReviewDetailsData = new RatingReviewDetailsData();
        ratingReviewDetailsData.setResult(mReviewList.get(position));
        Bundle bundle = new Bundle();
        bundle.putParcelable("rating_review_details", ratingReviewDetailsData);
        bundle.putString("rating_review_product_title", mFragment.get().getProductTitle());
        bundle.putString("rating_review_sale_price", mFragment.get().getOriginalPriceText());
        bundle.putString("rating_review_regular_price", mFragment.get().getSalePriceText());
        bundle.putInt("rating_review_sale_color", mFragment.get().getSalePriceColor());
        bundle.putBoolean("isComingFromInStore", mFragment.get().isComingFromInStore());
        ((RatingAndReviewActivity) mFragment.get().getActivity()).attachRatingReviewDetailFragment(bundle);
    }

    /**
     * The list reference is replaced, not copied, and notifyDataSetChanged makes the list view
     * call getCount and getView again.
     */
    public void setReviewsList(List<RatingReviewVO.Payload.Result> reviewsList) {
        mReviewList = reviewsList;
        this.notifyDataSetChanged();
    }

    /**
     * Caches one row's views plus its last bound position; it is stored as that row's tag.
     */
    private static class ViewHolder {
        RatingBar ratingBar;
        TextView date;
        TextView reviewText;
        TextView reviewTitle;
        ImageView incentivizedImage;
        View syndicatedViewHolder;
        NetworkImageView syndicatedImage;
        TextView syndicatedText;
        public RecyclerView thumbnailGrid;
        int position;
    }

}
