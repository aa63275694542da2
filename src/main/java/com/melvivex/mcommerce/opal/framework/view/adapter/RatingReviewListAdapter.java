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

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.toolbox.NetworkImageView;
import com.melvivex.mcommerce.opal.R;
import com.melvivex.mcommerce.opal.common.ui.components.GridAutofitLayoutManager;
import com.melvivex.mcommerce.opal.framework.parcelable.RatingReviewDetailsData;
import com.melvivex.mcommerce.opal.framework.view.activity.HomeActivity;
import com.melvivex.mcommerce.opal.framework.view.activity.RatingAndReviewActivity;
import com.melvivex.mcommerce.opal.framework.view.fragment.RatingReviewListFragment;
import com.melvivex.mcommerce.opal.framework.vo.RatingReviewVO;
import com.melvivex.mcommerce.opal.helper.cache.image.LoadImageTask;

import grid.GridSpacingDecoration;

import java.lang.ref.WeakReference;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for managing ratings and reviews
 */
public class RatingReviewListAdapter extends BaseAdapter implements View.OnClickListener {
	
	/**
	 * Holds the list fragment that hosts this adapter; every use casts get() to
	 * RatingReviewListFragment to reach its activity, strings and product and price values.
	 */
	private final WeakReference fragmentRef;
    private List<RatingReviewVO.Payload.Result> reviews = new ArrayList<RatingReviewVO.Payload.Result>();
    private final int spanCount = 4;
    
	/**
	 * ViewHolder for the layout of the list
	 */
	private static class RatingReviewViewHolder {
		RatingBar ratingBar;
		ImageView incentivizedImage;
		TextView dateText;
		TextView titleText;
		TextView reviewText;
		TextView syndicatedText;
		View syndicatedHolder;
		NetworkImageView syndicatedImage;
        /**
         * Row index written on every getView call and read by onClick, so a recycled row always
         * opens the review it currently shows.
         */
        int position;
		/**
		 * Nested grid of photo and video thumbnails; its tag also carries the row index for the
		 * touch listener.
		 */
		RecyclerView thumbnailGrid;
	}

	public RatingReviewListAdapter(WeakReference reference, List<RatingReviewVO.Payload.Result> reviews) {
        this.fragmentRef = reference;
        this.reviews = reviews;
	}
	/**
	 * Wraps the review at position in a RatingReviewDetailsData and hands it on according to the
	 * host activity. RatingAndReviewActivity receives a Bundle, HomeActivity receives the same
	 * values as separate arguments plus the category id, and any other activity gets nothing.
	 */
	private void openDetails(int position) {
		RatingReviewDetailsData ratingReviewDetailsData = new RatingReviewDetailsData();
		//noinspection ConstantConditions
        ratingReviewDetailsData.setResult(reviews.get(position));

		// The Bundle keys are the contract with RatingAndReviewActivity.showRatingReviewDetails,
		// so renaming one here means changing the reader too.
		Bundle bundle = new Bundle();
		bundle.putParcelable("rating_review_details", ratingReviewDetailsData);
		bundle.putString("rating_review_product_title", ((RatingReviewListFragment) fragmentRef.get()).getProductTitle());
		bundle.putString("rating_review_sale_price", ((RatingReviewListFragment) fragmentRef.get()).getOriginalPriceText());
		bundle.putString("rating_review_regular_price", ((RatingReviewListFragment) fragmentRef.get()).getSalePriceText());
		bundle.putInt("rating_review_sale_color", ((RatingReviewListFragment) fragmentRef.get()).getSalePriceColor());
		bundle.putBoolean("isComingFromInStore", ((RatingReviewListFragment) fragmentRef.get()).isComingFromInStore());

		if(((RatingReviewListFragment) fragmentRef.get()).getActivity( ) instanceof RatingAndReviewActivity) {
			((RatingAndReviewActivity) ((RatingReviewListFragment) fragmentRef.get()).getActivity()).showRatingReviewDetails(bundle);
		}

		else if (((RatingReviewListFragment) fragmentRef.get()).getActivity() instanceof HomeActivity) {

			((HomeActivity) ((RatingReviewListFragment) fragmentRef.get()).getActivity())
					.showRatingsAndReviews(((RatingReviewListFragment) fragmentRef.get()).getCategoryIdValue(),
							ratingReviewDetailsData, ((RatingReviewListFragment)fragmentRef.get()).getProductTitle(),
							((RatingReviewListFragment)fragmentRef.get()).getOriginalPriceText(),
							((RatingReviewListFragment)fragmentRef.get()).getSalePriceText(),
							((RatingReviewListFragment) fragmentRef.get()).getSalePriceColor(), ((RatingReviewListFragment)fragmentRef.get()).isComingFromInStore());

		}
	}


	/**
	 * Binds thumbnail photos and videos
	 * @param result current review
	 * @param holder viewHolder
	 */
	private void bindThumbnails(final RatingReviewVO.Payload.Result result, RatingReviewViewHolder holder) {

		// The videos list is passed along but plays no part in deciding whether the grid is shown.
		List<RatingReviewVO.Payload.Result.Photo> photos = result.getPhotos();
		List<RatingReviewVO.Payload.Result.Video> videos = result.getVideos();

		// The grid is hidden whenever there are no photos, even if the review has videos.
		if (photos == null || photos.isEmpty()) {
			holder.thumbnailGrid.setVisibility(View.GONE);
		}
		else {
			holder.thumbnailGrid.setVisibility(View.VISIBLE);

			// The thumbnail adapter is created once per grid and then reused. Recycled rows only
			// swap in the new lists and notify, so setAdapter is not called again.
			if (holder.thumbnailGrid.getAdapter() == null) {
				ReviewThumbnailAdapter reviewThumbnailAdapter = new ReviewThumbnailAdapter(((RatingReviewListFragment) fragmentRef.get()).getActivity(), photos, videos);
				holder.thumbnailGrid.setAdapter(reviewThumbnailAdapter);

			}
			else {
				((ReviewThumbnailAdapter)holder.thumbnailGrid.getAdapter()).setPhotos(photos);
				((ReviewThumbnailAdapter)holder.thumbnailGrid.getAdapter()).setVideos(videos);

				holder.thumbnailGrid.getAdapter().notifyDataSetChanged();
			}

		}

	}

    /**
     * Replaces the backing list and asks the list view to redraw; passing null makes getCount
     * report zero rows.
     */
    public void setReviews(List<RatingReviewVO.Payload.Result> reviews) {
        this.reviews = reviews;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
		// A null list counts as empty, so the list view shows no rows instead of failing.
		if (reviews == null || reviews.isEmpty())
			return 0;
        return reviews.size();
    }

    @Override
    public Object getItem(int i) {
        return reviews.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RatingReviewViewHolder ratingReviewViewHolder;
        // A new row is inflated and its views are looked up once. The holder is stored as the
        // row's tag so recycled rows skip findViewById.
        if (convertView == null) {
            convertView = LayoutInflater.from(((RatingReviewListFragment)fragmentRef.get()).getActivity())
                    .inflate(R.layout.rating_review_list_item, parent, false);

            ratingReviewViewHolder = new RatingReviewViewHolder();
            ratingReviewViewHolder.ratingBar = (RatingBar) convertView
                    .findViewById(R.id.id_ratingReviewList_userRatingBar);
			ratingReviewViewHolder.incentivizedImage = (ImageView) convertView.findViewById(R.id.id_ratingReviewList_incentvizedReviewImage);
            ratingReviewViewHolder.dateText = (TextView) convertView
                    .findViewById(R.id.id_ratingReviewList_date);
            ratingReviewViewHolder.titleText = (TextView) convertView
                    .findViewById(R.id.id_ratingReviewList_reviewTitle);
            ratingReviewViewHolder.reviewText = (TextView) convertView
                    .findViewById(R.id.id_ratingReviewList_reviewText);
			ratingReviewViewHolder.syndicatedImage = (NetworkImageView) convertView
					.findViewById(R.id.id_ratingReviewList_syndicatedImage);
			ratingReviewViewHolder.syndicatedText = (TextView) convertView
					.findViewById(R.id.id_ratingReviewList_syndicatedText);

			ratingReviewViewHolder.syndicatedHolder = convertView
					.findViewById(R.id.id_ratingReviewList_syndicatedViewHolder);
			ratingReviewViewHolder.thumbnailGrid = (RecyclerView) convertView
					.findViewById(R.id.review_thumbnail_grid);
			int padding = ((RatingReviewListFragment) fragmentRef.get()).getActivity().getResources().getDimensionPixelSize(R.dimen.dimen_8dp);
			// Column width is the spacing plus the thumbnail width. For example, a spacing of 16px
			// and a thumbnail of 100px give 116px per column for GridAutofitLayoutManager.
			int columnWidth = (int) (padding + (((RatingReviewListFragment) fragmentRef.get()).getActivity().getResources().getDimension(R.dimen.review_list_thumbnail_width)));
			GridAutofitLayoutManager layoutManager = new GridAutofitLayoutManager(((RatingReviewListFragment) fragmentRef.get()).getActivity(), columnWidth);
			ratingReviewViewHolder.thumbnailGrid.setLayoutManager(layoutManager);

			// The spacing decoration is added only when the row is inflated. Adding it on every
			// bind would stack decorations on recycled rows.
			ratingReviewViewHolder.thumbnailGrid.addItemDecoration(new GridSpacingDecoration(padding, true));
			// A frozen layout stops the nested grid from scrolling or re-laying out on its own
			// inside the list row.
			ratingReviewViewHolder.thumbnailGrid.setLayoutFrozen(true);

            convertView.setTag(ratingReviewViewHolder);
        } else {

            ratingReviewViewHolder = (RatingReviewViewHolder) convertView.getTag();
        }

			ratingReviewViewHolder.position = position;
			// the grid's tag holds the row position used by its touch listener, so refresh it on recycled rows
			ratingReviewViewHolder.thumbnailGrid.setTag(position);
			// The adapter itself handles row clicks; onClick gets the holder back from the row's
			// tag.
			convertView.setOnClickListener(this);
		// A fresh touch listener replaces the previous one on each bind. It returns false so the
		// grid does not consume the touch, and on ACTION_UP it opens the review whose index is
		// stored in the grid's tag.
		ratingReviewViewHolder.thumbnailGrid.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {

				if (event.getAction() == MotionEvent.ACTION_UP) {
					openDetails((int) v.getTag());

				}

				return false;

    }
		});
		RatingReviewVO.Payload.Result ratingReviewResult = null;

		// The result stays null for an empty list or a null entry, which sends the row to the
		// branch that only hides the thumbnail grid.
		if(reviews != null && reviews.size() > 0 && reviews.get(position) != null)
			ratingReviewResult = reviews.get(position);

		if (ratingReviewResult != null) {
			ratingReviewViewHolder.ratingBar.setRating(Float.valueOf(ratingReviewResult.getRating()));
			// sampling campaign reviews show the incentivized badge
			if(!TextUtils.isEmpty(ratingReviewResult.getCampaignId()) && ratingReviewResult.getCampaignId().contains("bvsampling")) {
				ratingReviewViewHolder.incentivizedImage.setVisibility(View.VISIBLE);
			}
			else
                ratingReviewViewHolder.incentivizedImage.setVisibility(View.GONE);

			if (ratingReviewResult.getSubmissionTime() != null) {

				String submissionDate = ratingReviewResult.getSubmissionTime();
				// Turns year-month-day into month/day/year. parse reads from the start of the
				// string and ignores anything after the date, such as a time part.
				DateFormat originalFormat = new SimpleDateFormat("yyyy-MM-dd");
				DateFormat targetFormat = new SimpleDateFormat("MM/dd/yyyy");

				// If parsing fails, submissionDate still holds the raw server string, so that text
				// is shown unchanged.
				try {
					submissionDate = targetFormat.format(originalFormat.parse(ratingReviewResult.getSubmissionTime()));
				}
				catch (ParseException e) {
				}

				ratingReviewViewHolder.dateText.setText(submissionDate);
			}
			else
				ratingReviewViewHolder.dateText.setText("");

			bindThumbnails(ratingReviewResult, ratingReviewViewHolder);

			// The title is hidden first and shown only when present, so a recycled row never keeps
			// an earlier review's title.
			ratingReviewViewHolder.titleText.setVisibility(View.GONE);
			if (ratingReviewResult.getTitle() != null) {
				ratingReviewViewHolder.titleText.setVisibility(View.VISIBLE);
				ratingReviewViewHolder.titleText.setText(ratingReviewResult.getTitle());
			}
			if (ratingReviewResult.getReviewText() != null)
				ratingReviewViewHolder.reviewText.setText(ratingReviewResult.getReviewText());
			else
				ratingReviewViewHolder.reviewText.setText("");
			// The syndication block starts hidden on every bind and is shown only by the checks
			// below.
			ratingReviewViewHolder.syndicatedHolder.setVisibility(View.GONE);
			if (ratingReviewResult.isSyndicated() && ratingReviewResult.getSyndicationSource() != null) {
				// The block becomes visible if either a source name or a logo URL is present. Text
				// and image are filled independently, so one can show without the other.
				boolean visible = false;
				if (!TextUtils.isEmpty(ratingReviewResult.getSyndicationSource().getName())) {
					visible = true;
					// The label is the localized syndication prefix, a space, then the source
					// name.
					ratingReviewViewHolder.syndicatedText
							.setText(((RatingReviewListFragment) fragmentRef.get()).getString(R.string.syndicated_content_written_by) + " "
									+ ratingReviewResult.getSyndicationSource().getName());
				}
				if (!TextUtils.isEmpty(ratingReviewResult.getSyndicationSource().getLogoImageUrl())) {
					visible = true;
					// The logo loads through LoadImageTask, with the loader drawable used both as
					// the placeholder and as the error image.
					LoadImageTask.getInstance().loadImage(ratingReviewResult.getSyndicationSource().getLogoImageUrl(),
							ratingReviewViewHolder.syndicatedImage, R.drawable.loader_image, R.drawable.loader_image);
				}
				else
					ratingReviewViewHolder.syndicatedImage.setImageUrl(null, null);
				if (visible) {
					ratingReviewViewHolder.syndicatedHolder.setVisibility(View.VISIBLE);
				}
			}
		}
    else {
			// With no review to bind, only the thumbnail grid is hidden.
			ratingReviewViewHolder.thumbnailGrid.setVisibility(View.GONE);
		}
        return convertView;
    }

	@Override
	public void onClick(View v) {
		// This relies on the holder set as the row's tag in getView; row clicks only come from
		// views bound there.
		RatingReviewViewHolder holder = (RatingReviewViewHolder) v.getTag();
        openDetails(holder.position);
    }

}
