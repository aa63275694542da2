/*
 * Drives the product-detail Q&A row: it shows the row, labels it from the Q&A payload, and on tap
 * opens a Q&A screen with product details packed into an Intent. The constructor reads the
 * fragment's activity and its category id argument, so the fragment must already be attached and
 * have arguments. setQnASection computes the question and answer counts once and uses them for
 * both the label and the tap extras. The private getters read the product only when the row is
 * tapped, and each one tolerates a null product.
 */
package com.melvivex.mcommerce.opal.framework.view.fragment.qna.view;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.talmetec.utils.enums.ScreenNames;
import com.melvivex.mcommerce.opal.R;
import com.melvivex.mcommerce.opal.common.util.UtilityMethods;
import com.melvivex.mcommerce.opal.framework.view.component.views.GothamBookTextView;
import com.melvivex.mcommerce.opal.framework.view.fragment.BaseFragment;
import com.melvivex.mcommerce.opal.framework.vo.ProductDetailVO;
import com.melvivex.mcommerce.opal.framework.vo.QnADetailVO;
import com.melvivex.mcommerce.opal.helper.analytics.AnalyticsHelper;

import java.util.List;

public class QnASection {

	private ViewGroup mQnASection;
	private BaseFragment mFragment;
	private String mWebID;
	private QnADetailVO mQnADetailVO;
	private ProductDetailVO.Payload.Product mProduct;
	private Activity mActivity;

	public QnASection(ViewGroup qnASection, QnADetailVO qnADetailVO,
			BaseFragment fragment, ProductDetailVO.Payload.Product product) {
		mFragment = fragment;
		mActivity = mFragment.getActivity();
		// getArguments() must not be null here; the same id is later forwarded under the same key
		// and passed to analytics.
		mWebID = mFragment.getArguments().getString(
				"key_category_id");
		mQnASection = qnASection;
		mQnADetailVO = qnADetailVO;
		mProduct = product;
	}

	/**
	 * This method initializes all the views and OnClick Listener
	 */
	public void setQnASection() {

		// These counts are final because the anonymous listener captures them, so a tap sends the
		// values computed at setup.
		final int totalQuestionCount = QnADataUtil.getTotalQuestionCount(
				mQnADetailVO, mWebID);
		final int totalAnswerCount = QnADataUtil.getTotalAnswerCount(
				mQnADetailVO, mWebID);

		mQnASection.setVisibility(View.VISIBLE);
		mQnASection.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// When offline, a tap only shows a toast and opens nothing.
				if (UtilityMethods.isNetworkConnected(mActivity)) {
					Intent intent = new Intent();
					intent.putExtra("key_category_id", mWebID);
					intent.putExtra("key_page_title",
							getQnASectionTitle());
					intent.putExtra("key_long_description",
							getQnASectionDescription());
					intent.putExtra("key_short_description",
							getQnASectionShortDescription());
					intent.putExtra("KEY_URL", getQnASectionImageUrl());
					intent.putExtra("QNA_QUESTION_COUNT",
							totalQuestionCount);
					intent.putExtra("QNA_ANSWER_COUNT",
							totalAnswerCount);
					// With no payload or zero results, the screen opens with 1 and an analytics
					// tap event is sent; otherwise it opens with 2 and no event is sent.
					if (mQnADetailVO == null || mQnADetailVO.getPayload() == null
							|| mQnADetailVO.getPayload().getTotalResults() == 0) {

						UtilityMethods.openQnAActivity(mActivity, intent, 1);
						AnalyticsHelper.sendAnalyticsForQNA(
								"bazaarvoice^askandanswer^action^read^default",
								mWebID, ScreenNames.TAP_ASK_A_QUES_QNA);
					} else {
						UtilityMethods.openQnAActivity(mActivity, intent, 2);
					}
				} else {
					Toast.makeText(mActivity,
							mActivity.getString(R.string.no_network_connection),
							Toast.LENGTH_SHORT).show();
				}
			}
		});

		GothamBookTextView questionAnsText = (GothamBookTextView) mQnASection
				.findViewById(R.id.productdetail_qna_text);

		// If the VO or payload is null, the text view keeps whatever text the layout gave it.
		if (mQnADetailVO != null && mQnADetailVO.getPayload() != null) {

			// Errors win over the zero check, so an error payload shows the error prompt even when
			// its total is 0.
			if (mQnADetailVO.getPayload().getErrors() != null
					&& !mQnADetailVO.getPayload().getErrors().isEmpty()) {
				questionAnsText
						.setText(mFragment.getText(R.string.ask_a_question_err));
			} else if (mQnADetailVO.getPayload().getTotalResults() == 0) {
				questionAnsText
						.setText(mFragment.getText(R.string.ask_a_question));
			} else {
				// For example, 3 questions and 5 answers yield "3 " + question_text + " & 5 " +
				// answer_text.
				questionAnsText.setText(totalQuestionCount + " "
						+ mActivity.getString(R.string.question_text) + " & "
						+ totalAnswerCount + " "
						+ mActivity.getString(R.string.answer_text));
			}
		}
	}

	/**
	 * This method return the QnA Section Title
	 */
	private String getQnASectionTitle() {
		// Returns null without a product, whereas the descriptions below fall back to an empty
		// string.
		String title = null;
		if (mProduct != null) {
			title = mProduct.getProductTitle();
		}
		return title;
	}

	/**
	 * This method return the QnA Section Long Description
	 */
	private String getQnASectionDescription() {
		String longDesc = "";
		if (mProduct != null && mProduct.getDescription() != null
				&& mProduct.getDescription().getLongDescription() != null) {
			longDesc = mProduct.getDescription().getLongDescription();
		}
		return longDesc;
	}

	/**
	 * This method return the QnA Section Short Description
	 */
	private String getQnASectionShortDescription() {
		String shortDesc = "";
		if (mProduct != null && mProduct.getDescription() != null
				&& mProduct.getDescription().getShortDescription() != null) {
			shortDesc = mProduct.getDescription().getShortDescription();
		}
		return shortDesc;
	}

	/**
	 * This method return the QnA Section Image Url
	 */
	private String getQnASectionImageUrl() {

		String productImageURL = null;
		if (mProduct == null) {
			return productImageURL;
		}
		// The first product image is preferred and resized through getUpdatedURL to 80 by 80.
		// Failing that, the first image of the first SKU is used as is, without resizing. If
		// neither exists, null is returned.
		if (mProduct.getImages() != null && mProduct.getImages().size() > 0) {

			productImageURL = ((mProduct.getImages().get(0)).getURL());

			productImageURL = UtilityMethods.getUpdatedURL(productImageURL,
					80, 80);

		} else if (mProduct.getSKUS() != null && mProduct.getSKUS().size() > 0
				&& mProduct.getSKUS().get(0).getImage() != null
				&& mProduct.getSKUS().get(0).getImage().size() > 0) {

			List<ProductDetailVO.Payload.Product.Image> images = mProduct.getSKUS().get(0).getImage();
			productImageURL = (images.get(0)).getURL();
		}
		return productImageURL;
	}
}
