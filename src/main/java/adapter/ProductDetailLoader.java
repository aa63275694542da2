package adapter;

import com.melvivex.mcommerce.opal.common.po.ProductPricePO;
import com.melvivex.mcommerce.opal.framework.price.helper.ProductPriceUtil;
import com.melvivex.mcommerce.opal.framework.vo.IValueObject;
import com.melvivex.mcommerce.opal.framework.vo.ProductPriceVO;
import com.melvivex.mcommerce.opal.helper.adapter.AdapterProcedure;
import com.melvivex.mcommerce.opal.helper.adapter.rest.RestAdapterProxy;
import com.melvivex.mcommerce.opal.helper.error.Error;

/**
 * Loads the current price of a product (for a store when given) next to its details and hands it
 * to the ProductPriceUtil that merges the two; a failed price call hands over no price, so the
 * detail is shown as it came.
 */
public class ProductDetailLoader extends AdapterListenerBase {

	private final ProductPriceUtil priceUtil;

	public ProductDetailLoader(ProductPriceUtil priceUtil) {
		this.priceUtil = priceUtil;
	}

	public void load(String webId, String skuCode, String upc, String storeNum, boolean inStoreEnabled, boolean invFilter) {
		ProductPricePO pricePO = new ProductPricePO();
		pricePO.setWebId(webId);
		pricePO.setSkuCode(skuCode);
		pricePO.setUpc(upc);
		pricePO.setStoreNum(storeNum);
		pricePO.setInStoreEnabled(inStoreEnabled);
		pricePO.setInvFilter(invFilter);
		RestAdapterProxy.getAdapterHelper(AdapterProcedure.PRODUCT_PRICE, pricePO, this).perform();
	}

	@Override
	public void onSuccess(IValueObject successVO) {
		if (priceUtil != null) {
			priceUtil.setProductPrice(successVO instanceof ProductPriceVO ? (ProductPriceVO) successVO : null, true);
		}
	}

	@Override
	public void onFailure(Error fail) {
		if (priceUtil != null) {
			priceUtil.setProductPrice(null, true);
		}
	}

	@Override
	public Error getPayloadError(IValueObject responseVO) {
		return null;
	}
}
