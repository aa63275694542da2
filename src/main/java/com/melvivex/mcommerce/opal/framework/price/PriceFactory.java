package com.melvivex.mcommerce.opal.framework.price;

import com.melvivex.mcommerce.opal.framework.price.helper.CollectionPriceHelper;
import com.melvivex.mcommerce.opal.framework.price.helper.LNRPriceHelper;
import com.melvivex.mcommerce.opal.framework.price.helper.PDPPriceHelper;
import com.melvivex.mcommerce.opal.framework.price.helper.PMPPriceHelper;
import com.melvivex.mcommerce.opal.framework.price.helper.RecommendationPriceHelper;
import com.melvivex.mcommerce.opal.framework.price.iface.IPriceHelper;

/**
 * Factory class which returns {@link IPriceHelper} based on call has come 
 * from which classes.
 */
public class PriceFactory {

	/**
	 * Module type codes accepted by getPriceHelper. Any other value makes it return null.
	 */
	public static final int PDP = 0;
	public static final int PMP = 1;
	public static final int RECOMMENDATION = 2;
	public static final int COLLECTION = 3;
	public static final int LNR = 4;

	/**
	 * Created lazily on the first getInstance call. The synchronized accessor keeps two threads
	 * from each creating their own instance.
	 */
	private static PriceFactory mPriceFactory = null;

	/**
	 * Gets the singleton factory object
	 */
	public static synchronized PriceFactory getInstance() {
		if (mPriceFactory == null) {
			mPriceFactory = new PriceFactory();
		}

		return mPriceFactory;
	}

	/**
	 * Method returns the appropriate {@link IPriceHelper} instance based on call comes from which module.
	 * 
	 * @param moduleType  From which module, the call has come which needs {@link IPriceHelper} instance.
	 * @param from_instore Used by the PDP, PMP and collection helpers, indicating from_instore API or product API.
	 * @return The matching helper, or null for an unknown module type.
	 */
	public IPriceHelper getPriceHelper(int moduleType, boolean from_instore) {
		IPriceHelper priceHelper = null;
		// Each call builds a new helper, so callers never share helper state. RECOMMENDATION and
		// LNR ignore from_instore. A type with no case leaves priceHelper null.
		switch (moduleType) {
		case PDP:
			priceHelper = new PDPPriceHelper(from_instore);
			break;
		case PMP:
			priceHelper = new PMPPriceHelper(from_instore);
			break;
		case RECOMMENDATION:
			priceHelper = new RecommendationPriceHelper();
			break;
		case COLLECTION:
			priceHelper = new CollectionPriceHelper(from_instore);
			break;
		case LNR:
			priceHelper = new LNRPriceHelper();
			break;
		}

		return priceHelper;
	}
}
