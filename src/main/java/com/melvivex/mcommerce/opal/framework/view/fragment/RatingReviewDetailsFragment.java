/*
 * Shows the full details of one product review. readArguments takes the product title, sale and
 * regular prices, sale colour and a parcelled review from the fragment arguments. populateViews
 * then fills the header, the overall and secondary star ratings, the date, the review texts, the
 * pros and cons, and a two-column grid of photos and videos from the fields that bindViews looked
 * up. When created under a RatingAndReviewActivity, the fragment tells that activity that the
 * details were opened. onError shows a toast for errors that ErrorHelper does not treat as
 * application-manageable; onClick and onData do nothing.
 */
package com.melvivex.mcommerce.opal.framework.view.fragment;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvivex.mcommerce.opal.R;
import com.melvivex.mcommerce.opal.R;
import com.melvivex.mcommerce.opal.framework.parcelable.RatingReviewDetailsData;
import com.melvivex.mcommerce.opal.framework.view.activity.RatingAndReviewActivity;
import com.melvivex.mcommerce.opal.framework.view.adapter.ReviewDetailMediaAdapter;
import com.melvivex.mcommerce.opal.framework.vo.RatingReviewVO;
import com.melvivex.mcommerce.opal.helper.error.Error;
import com.melvivex.mcommerce.opal.helper.error.ErrorHelper;
import grid.GridSpacingDecoration;
import app.typeface.DateFormatUtils;

public class RatingReviewDetailsFragment extends BaseFragment
{
	/**
	 * Column count passed to the GridLayoutManager of the media grid.
	 */
	private final int columnCount = 2;

	/**
	 * Can end up null when the bundle lacks the parcelable, because getParcelable replaces the
	 * default instance; populateViews checks for null before every use.
	 */
	private RatingReviewDetailsData reviewDetails;
	private TextView productNameView;
	private TextView salePriceView;
	private TextView originalPriceView;
	private RatingBar userRatingBar;
	private TextView dateView;
	private TextView reviewTitleView;
	private TextView userInfoView;
	private TextView reviewTextView;
	private TextView prosView;
	private TextView consView;
	private RatingBar qualityRatingBar;
	private RatingBar styleRatingBar;
	private RatingBar valueRatingBar;
	private LinearLayout prosLayout;
	private LinearLayout consLayout;
	private RecyclerView photoGrid;
	private ImageView incentivizedImageView;

	/**
	 * Header values from the arguments; a null or empty one leaves its view as the layout defined
	 * it.
	 */
	private String productTitle;
	private String salePrice;
	private String regularPrice;
	private int saleColor;
	private boolean comingFromInStore;

	@Override
	protected void readArguments()
	{
		// This default instance is kept only when there is no arguments bundle at all.
		reviewDetails = new RatingReviewDetailsData();
		Bundle b = getArguments();
		if ( b != null )
		{
			reviewDetails = b.getParcelable("rating_review_details");
			productTitle = b.getString("rating_review_product_title");
			salePrice = b.getString("rating_review_sale_price");
			regularPrice = b.getString("rating_review_regular_price");
			// A missing key gives 0 here, which as an ARGB colour is fully transparent; a missing
			// boolean key gives false.
			saleColor = b.getInt("rating_review_sale_color");
			comingFromInStore = b.getBoolean("isComingFromInStore");

		}
	}

	@Override
	protected void initData()
	{
	}

	@Override
	protected void bindViews(Bundle savedInstanceState)
	{
		// findViewById returns null for an id absent from R.layout.rating_review_details; only
		// some of these fields are null-checked later, so the layout must contain every id.
		productNameView = (TextView) getContentView().findViewById(R.id.id_ratingReviewDetails_nameOfProduct);
		salePriceView = (TextView) getContentView().findViewById(R.id.id_ratingReviewDetails_salePriceOfProduct);
		originalPriceView = (TextView) getContentView().findViewById(R.id.id_ratingReviewDetails_originalPriceOfProduct);
		userRatingBar = (RatingBar) getContentView().findViewById(R.id.id_ratingReviewDetails_userRatingBar);
		dateView = (TextView) getContentView().findViewById(R.id.id_ratingReviewDetails_date);
		reviewTitleView = (TextView) getContentView().findViewById(R.id.id_ratingReviewDetails_reviewTitle);
		userInfoView = (TextView) getContentView().findViewById(R.id.id_ratingReviewDetails_reviewUserInfo);
		reviewTextView = (TextView) getContentView().findViewById(R.id.id_ratingReviewDetails_reviewText);
		prosView = (TextView) getContentView().findViewById(R.id.id_ratingReviewDetails_ratingPro);
		consView = (TextView) getContentView().findViewById(R.id.id_ratingReviewDetails_ratingCon);
		qualityRatingBar = (RatingBar) getContentView().findViewById(R.id.id_ratingReviewDetails_ratingBarQuality);
		styleRatingBar = (RatingBar) getContentView().findViewById(R.id.id_ratingReviewDetails_ratingBarStyle);
		valueRatingBar = (RatingBar) getContentView().findViewById(R.id.id_ratingReviewDetails_ratingBarValue);
		prosLayout = (LinearLayout) getContentView().findViewById(R.id.id_ratingReviewDetails_ratingProLayout);
		consLayout = (LinearLayout) getContentView().findViewById(R.id.id_ratingReviewDetails_ratingConLayout);
		photoGrid = (RecyclerView) getContentView().findViewById(R.id.review_detail_img_grid);
		incentivizedImageView = (ImageView) getContentView().findViewById(R.id.id_ratingReviewDetails_incentvizedReviewImage);
	}

	@Override
	protected int getLayoutId()
	{
		return R.layout.rating_review_details;
	}

	@Override
	public void onClick(View v)
	{
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Keeps this fragment instance, and with it the fields read from the arguments, across
		// configuration changes such as rotation.
		setRetainInstance(true);
		// Only a host of this type gets the callback; other hosts get none.
		if ( getActivity() instanceof RatingAndReviewActivity )
			((RatingAndReviewActivity) getActivity()).onReviewDetailsOpened();
	}

	@Override
	protected void populateViews()
	{
		if ( !TextUtils.isEmpty(productTitle) && productNameView != null )
		{
			// The title is parsed as HTML so that markup and entities render instead of showing
			// literally.
			productNameView.setText(Html.fromHtml(productTitle));
		}
		// SalePriceView.
		if ( !TextUtils.isEmpty(salePrice) && salePriceView != null )
		{
			salePriceView.setText(salePrice);
			salePriceView.setTextColor(saleColor);
		}
		// RegularPriceView.
		if ( !TextUtils.isEmpty(regularPrice) && originalPriceView != null )
		{
			originalPriceView.setText(regularPrice);
		}

		if ( userRatingBar != null && reviewDetails != null && reviewDetails.getResult() != null )
		{
			userRatingBar.setRating(reviewDetails.getResult().getRating());
		}
		// Stays null when there is no review result, and formatDate then receives null.
		String date = null;
		if ( reviewDetails != null && reviewDetails.getResult() != null )
		{
			date = reviewDetails.getResult().getSubmissionTime();
		}

		// Runs whether or not a result exists, unlike the review fields below.
		dateView.setText(DateFormatUtils.formatDate(date));

		if ( reviewDetails != null && reviewDetails.getResult() != null )
		{
			reviewTitleView.setText(reviewDetails.getResult().getTitle());
			userInfoView.setText(reviewDetails.getResult().getUserNickname());
			reviewTextView.setText(reviewDetails.getResult().getReviewText());
			// Each secondary rating is applied on its own; a missing one leaves its bar at the
			// layout default.
			if ( reviewDetails.getResult().getSecondaryRatings() != null )
			{
				RatingReviewVO.Payload.Result.SecondaryRating mSecondaryRating = reviewDetails.getResult().getSecondaryRatings();
				if ( mSecondaryRating.getQuality() != null )
				{
					qualityRatingBar.setRating(mSecondaryRating.getQuality().getValue());
				}

				if ( mSecondaryRating.getStyle() != null )
				{
					styleRatingBar.setRating(mSecondaryRating.getStyle().getValue());
				}

				if ( mSecondaryRating.getValue() != null )
				{
					valueRatingBar.setRating(mSecondaryRating.getValue().getValue());
				}
			}

			// The incentivized badge is shown only when the campaign id contains "bvsampling";
			// nothing here hides it, so otherwise it keeps the layout's visibility.
			if ( !TextUtils.isEmpty(reviewDetails.getResult().getCampaignId()) && reviewDetails.getResult().getCampaignId().contains("bvsampling") )
			{
				incentivizedImageView.setVisibility(View.VISIBLE);
			}

			// Only null is checked, so an empty pros string still makes the section visible with
			// blank text; cons follow the same rule.
			if ( reviewDetails.getResult().getPros() != null )
			{
				prosLayout.setVisibility(View.VISIBLE);
				prosView.setText(reviewDetails.getResult().getPros());
			}

			if ( reviewDetails.getResult().getCons() != null )
			{
				consLayout.setVisibility(View.VISIBLE);
				consView.setText(reviewDetails.getResult().getCons());
			}

			// The grid is hidden only when both lists are null; if either one exists, the adapter
			// receives both, and one of them may be null.
			if ( reviewDetails.getResult().getPhotos() == null && reviewDetails.getResult().getVideos() == null )
			{
				photoGrid.setVisibility(View.GONE);
			}
			else
			{
				photoGrid.setVisibility(View.VISIBLE);
				GridLayoutManager manager = new GridLayoutManager(getActivity(), columnCount);
				photoGrid.setLayoutManager(manager);
				ReviewDetailMediaAdapter adapter = new ReviewDetailMediaAdapter(getActivity(), reviewDetails.getResult().getPhotos(), reviewDetails.getResult().getVideos());
				photoGrid.setAdapter(adapter);
				// 10dp is spacing between items
				int spacing = getResources().getDimensionPixelSize(R.dimen.dimen_10dp);

				photoGrid.addItemDecoration(new GridSpacingDecoration(spacing, false));
				// A frozen RecyclerView stops further layout and scroll updates, so the grid stays
				// as first laid out.
				photoGrid.setLayoutFrozen(true);
			}
		}
	}

	@Override
	public boolean isBackHandled()
	{
		// Reports back presses as not handled by this fragment.
		return false;
	}

	@Override
	public void onError(Object error)
	{
		// Non-Error objects are ignored, and so are Errors that ErrorHelper treats as
		// application-manageable.
		if ( error instanceof Error )
		{
			Error err = (Error) error;
			if ( !ErrorHelper.isApplicationManagable(err) )
			{
				Toast.makeText(getActivity(), err.getMessage(), Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	public void onData(Object data)
	{
	}
}
