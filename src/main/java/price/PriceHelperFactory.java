package price;

import com.melvivex.mcommerce.opal.framework.price.iface.IPriceHelper;

/**
 * The price display helper for a screen type: 0 product page (store prices when in store),
 * 1 product matrix (in-store prices when in store), 2 recommendations, 4 lists and registries.
 * Another type gives null.
 */
public class PriceHelperFactory {

	private static PriceHelperFactory instance;

	public static synchronized PriceHelperFactory getInstance() {
		if (instance == null) {
			instance = new PriceHelperFactory();
		}
		return instance;
	}

	public IPriceHelper getPriceHelper(int moduleType, boolean inStore) {
		switch (moduleType) {
			case 0:
				return inStore ? new StorePriceHelper(true) : new StandardPriceHelper(false);
			case 1:
				return new PmpPriceDisplayFactory(inStore);
			case 2:
				return new RecommendationsPriceDisplayFactory();
			case 4:
				return new LnrPriceHelper();
			default:
				return null;
		}
	}
}
