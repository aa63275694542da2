/*
 * Serves the photos and videos of one review as a single RecyclerView list, with all photos first
 * and the videos after them. The view type of a position is set by whether it falls inside the
 * photo range, and the holder stores that type at creation. Binding loads the full-size photo or
 * the video thumbnail through Coil. Tapping a photo opens a popup with its image and caption;
 * tapping a video opens its iframe URL, or shows a server-supplied error toast when that URL is
 * empty.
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

public class ReviewDetailMediaAdapter extends RecyclerView.Adapter {

	/**
	 * View type codes shared by getItemViewType, the holder's play icon and both bind and click
	 * paths.
	 */
	private final int photoType = 0;
	private final int videoType = 1;
	private final FragmentActivity activity;
	private final LayoutInflater inflater;
	/**
	 * Raw lists cast to Photo or Video at each use; both must be non-null because getItemCount
	 * reads their sizes.
	 */
	private final List photos;
	private final List videos;

	public ReviewDetailMediaAdapter(FragmentActivity activity, List photos, List videos) {
		this.activity = activity;
		this.inflater = LayoutInflater.from(activity);
		this.photos = photos;
		this.videos = videos;
	}

	/**
	 * Fills one item by the holder's stored type, numbering photos and videos separately from 1 in
	 * the content description.
	 */
	public void bindMedia(DetailMediaViewHolder holder, int position) {

		if (holder.getViewType() == photoType) {
			holder.itemView.setContentDescription(String.format(activity.getString(R.string.content_description_review_image), position + 1));
			// Enqueues an asynchronous load of the photo's normal-size URL into the item's image,
			// with the loader drawable shown while loading and on error.
			coil.Coil.imageLoader(activity).enqueue(
					new coil.request.ImageRequest.Builder(activity)
							.data(((RatingReviewVO.Payload.Result.Photo) photos.get(position)).getSizes().getNormal().getUrl())
							.placeholder(R.drawable.loader_image)
							.error(R.drawable.loader_image)
							.target(holder.image)
							.build()
			);
		} else if (holder.getViewType() == videoType) {

			int size = 0;

			if (!photos.isEmpty()) {

				size = photos.size();

			}

			// Converts a list position into a video index: with 3 photos and 2 videos, position 4
			// gives video index 1, described as video 2.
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
	public DetailMediaViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = inflater.inflate(R.layout.review_detail_image_item, parent, false);
		return new DetailMediaViewHolder(view, viewType);
	}

	@Override
	public int getItemCount() {
		// Photos come first, then videos, so the last photo and the first video are at adjacent
		// positions.
		return photos.size() + videos.size();
	}

	@Override
	public int getItemViewType(int position) {
		if (position < photos.size())
			return photoType;
		else if (position - photos.size() < videos.size())
			return videoType;

		// Only positions beyond both lists give -1; getItemCount keeps the list from asking for
		// them.
		return -1;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		bindMedia((DetailMediaViewHolder) holder, position);

	}

	/**
	 * Holds one item's image and the view type it was created for; RecyclerView binds a holder
	 * only to positions of that same type.
	 */
	public class DetailMediaViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

		ImageView image;
		private final int viewType;

		DetailMediaViewHolder(View v, int viewType) {
			super(v);
			this.viewType = viewType;

			// The play icon is shown only on video items, fixed once here because a holder's type
			// never changes.
			if (viewType == photoType) {
				v.findViewById(R.id.detail_play_icon).setVisibility(View.GONE);
			}

			else
				v.findViewById(R.id.detail_play_icon).setVisibility(View.VISIBLE);

			image = (ImageView) v.findViewById(R.id.review_img_detail);
			v.setOnClickListener(this);
		}

		public int getViewType() {
			return viewType;
		}

		/**
		 * Reads the holder's current adapter position at tap time, so the item opened matches what
		 * is now shown there.
		 */
		@Override
		public void onClick(View v) {

			if (viewType == photoType) {

				String imageUrl = ((RatingReviewVO.Payload.Result.Photo) photos.get(getAdapterPosition())).getSizes().getNormal().getUrl();
				String caption = ((RatingReviewVO.Payload.Result.Photo) photos.get(getAdapterPosition())).getCaption();
				FragmentHelper.showPhotoPopup(activity, imageUrl, caption);
			} else {

				// Same offset as bindMedia: the tapped position minus the number of photos gives
				// the video index.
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
	}
}
