/*
 * Requests a page of product reviews through the REST adapter helper and forwards the outcome to a
 * RatingReviewListFragment held weakly. getRatingReviews starts the call and returns null, so
 * results arrive only through the callbacks: the response string through onSuccess(String), or an
 * error through onFailure.
 */
package adapter;

import com.melvivex.mcommerce.opal.common.po.RatingReviewPO;
import com.melvivex.mcommerce.opal.common.util.AppLogger;
import com.melvivex.mcommerce.opal.common.util.UtilityMethods;
import com.melvivex.mcommerce.opal.framework.controller.iface.IRatingReviewController;
import com.melvivex.mcommerce.opal.framework.view.fragment.RatingReviewListFragment;
import com.melvivex.mcommerce.opal.framework.vo.IValueObject;
import com.melvivex.mcommerce.opal.framework.vo.RatingReviewVO;
import com.melvivex.mcommerce.opal.helper.adapter.AdapterProcedure;
import com.melvivex.mcommerce.opal.helper.adapter.listener.AdapterValueListener;
import com.melvivex.mcommerce.opal.helper.adapter.rest.RestAdapterProxy;
import com.melvivex.mcommerce.opal.helper.error.Error;

import java.lang.ref.WeakReference;

public class RatingReviewController implements IRatingReviewController, AdapterValueListener {

	/**
	 * Weak, so a pending request does not keep the fragment alive; its referent is cast to
	 * RatingReviewListFragment.
	 */
	private WeakReference viewRef;

	private String productId;

	public RatingReviewController(WeakReference viewRef) {
		this.viewRef = viewRef;
	}

	@Override
	public void onFailure(Error error) {
		AppLogger.logDebug("Error", error.toString());
		if (UtilityMethods.isValidReference(viewRef)) {
			((RatingReviewListFragment) viewRef.get()).notifyViewOnFailure(error);
		}
	}

	/**
	 * Value-object results are ignored; only the string callback reaches the view.
	 */
	@Override
	public void onSuccess(IValueObject vo) {

	}

	@Override
	public void onSuccess(String s) {
		if (UtilityMethods.isValidReference(viewRef)) {
			((RatingReviewListFragment) viewRef.get()).notifyViewOnSuccess(s);
		}
	}

	@Override
	public Error getPayloadError(IValueObject vo) {
		return null;
	}

	@Override
	public RatingReviewVO getRatingReviews(String productID, String offSet, String sort) {
		this.productId = productID;
		RatingReviewPO po =  new RatingReviewPO();
		po = new RatingReviewPO();
		// The filter is built from the product id, so "123" gives "ProductId:123"; the request
		// also carries the caller's offset and sort and a limit of 6.
		po.setFilter("ProductId:" + productID);
		po.setOffset(offSet);
		po.setSort(sort);
		po.setStats("Reviews");
		po.setInclude("Products");
		po.setLimit(String.valueOf(6));
		RestAdapterProxy.getAdapterHelper(AdapterProcedure.RATING_REVIEWS, po, this).perform();
		return null;
	}
}
