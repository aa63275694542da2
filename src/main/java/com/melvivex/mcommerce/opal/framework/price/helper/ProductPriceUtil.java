/*
 * Merges a product-price response into a product-detail response and posts the merged detail to a
 * Handler. The two responses can arrive in either order through setProductDetail and
 * setProductPrice. Each setter stores its data and sets a loaded flag. When pickup is enabled, the
 * merge starts only after both flags are set. It runs on a new background thread and writes price,
 * availability and per-SKU data onto the first detail product, or blanks that product and its SKUs
 * when the price data is unusable. setHandler must be called before a merge runs, because the
 * worker thread posts through that handler.
 */
package com.melvivex.mcommerce.opal.framework.price.helper;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;

import com.melvivex.mcommerce.opal.framework.vo.ProductDetailVO;
import com.melvivex.mcommerce.opal.framework.vo.ProductPriceVO;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ProductPriceUtil {
	public interface ProductPriceListener {

		public void notifyProductPrice(Object obj,
				boolean onlyUpdateYourPrice);
	}

	private ProductDetailVO productDetail;
	private ProductPriceVO productPrice;
	private Handler handler;

	/**
	 * Set by setProductPrice. Price data counts as usable only when this is true, and product
	 * offers are cleared only when it is false.
	 */
	private boolean priceOnly;
	private boolean pickupEnabled;
	private boolean detailLoaded;
	private boolean priceLoaded;

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	public void setProductDetail(ProductDetailVO productDetail,
			boolean pickupEnabled) {
		this.productDetail = productDetail;
		this.detailLoaded = true;
		this.pickupEnabled = pickupEnabled;
		// With pickup on, stale your-price info on the first product is wiped before a merge is
		// tried, so old values never survive a new detail load.
		if (pickupEnabled) {
			if (this.productDetail != null
					&& this.productDetail.getPayload() != null
					&& this.productDetail.getPayload().getproducts() != null
					&& this.productDetail.getPayload().getproducts().size() > 0) {
				clearYourPriceInfo(this.productDetail.getPayload()
						.getproducts().get(0));
			}
			startPriceUpdate();
		}

		// The price response may already have arrived, so offers are dropped here too. This gives
		// the same result whichever setter runs last.
		if (this.priceLoaded&&!this.priceOnly) {
			clearProductOffers();
		}
	}

	public void setProductPrice(ProductPriceVO productPrice, boolean priceOnly) {
		this.productPrice = productPrice;
		this.priceLoaded = true;
		this.priceOnly = priceOnly;
		// Offers are cleared in both branches. Only the pickup branch can start a merge, so with
		// pickup off nothing is posted to the handler.
		if (this.pickupEnabled) {
			clearProductOffers();
			startPriceUpdate();
		} else {
			clearProductOffers();
		}
	}

	/**
	 * Returns false only when priceOnly is true, there are no errors and the payload has at least
	 * one product. For example, priceOnly true with one error entry gives true, and the product is
	 * then blanked.
	 */
	private boolean isPriceDataMissing() {
		if (this.priceOnly
				&& this.productPrice != null
				&& (this.productPrice.getErrors() == null || this.productPrice
						.getErrors().isEmpty())
				&& this.productPrice.getPayload() != null
				&& this.productPrice.getPayload().getProducts() != null
				&& !this.productPrice.getPayload().getProducts().isEmpty()) {
			return false;
		}
		return true;
	}

	private boolean isPickupDataReady() {
		return this.pickupEnabled
				&& this.productDetail != null
				&& (this.productDetail.getErrors() == null || this.productDetail
						.getErrors().isEmpty()) && hasFirstProduct();
	}

	/**
	 * Dereferences productDetail without a check. It is safe here only because isPickupDataReady
	 * tests for null first and short-circuits.
	 */
	private boolean hasFirstProduct() {
		return this.productDetail.getPayload() != null
		        && this.productDetail.getPayload().getproducts() != null
		        && !this.productDetail.getPayload().getproducts().isEmpty()
		        && this.productDetail.getPayload().getproducts().get(0) != null;
	}

	/**
	 * Overwrites the detail product's price and availability with the response's values. A
	 * non-empty preselected color replaces the existing one; an empty one leaves it as it was.
	 * Collection members are merged before the product's own SKUs.
	 */
	private void applyPriceToProduct(ProductDetailVO.Payload.Product product,
			ProductPriceVO.Product price) {
		product.setPrice(price.getPrice());
		product.setAvailableForPickup(price.getIsAvailableForPickup());
		product.setAvailableForShip(price.getIsAvailableForShip());
		product.setSpecialEventPriceSummary(price.getSpecialEventPriceSummary());
		product.setSwatchImages(price.getSwatchImages());
		if (!TextUtils.isEmpty(price.getPreSelectedColor()))
			product.setPreSelectedColor(price.getPreSelectedColor());
		if (product.getCollection() != null
				&& !product.getCollection().isEmpty()) {
			product = mergeCollection(price, product);
		}

		// The SKU map is rebuilt on every call, so updateSkus sees only this response's SKUs. If
		// two SKUs share a code, the later one wins.
		price.setSkuMap(new HashMap<String, ProductPriceVO.SKU>());
		if (price.getSKUS() != null && !price.getSKUS().isEmpty()) {
			for (final ProductPriceVO.SKU sku : price.getSKUS()) {
				if (sku != null && !TextUtils.isEmpty(sku.getSkuCode())) {
					price.getSkuMap().put(sku.getSkuCode(), sku);
				}
			}
		}

		// Keyed by each SkuPrice's index so a SKU's priceIndex can find its price. For example, a
		// SkuPrice with index 3 serves every SKU whose priceIndex is 3.
		product.setPrices(new SparseArray<ProductPriceVO.SkuPrice>());
		if (price.getPrices() != null && price.getPrices().size() > 0) {
			for (final ProductPriceVO.SkuPrice skuPrice : price.getPrices()) {
				product.getPrices().put(skuPrice.getIndex(), skuPrice);
			}
		}

		product.setStoreInfoPrices(new SparseArray<ProductPriceVO.Price>());
		if (price.getStoreInfoPrices() != null
				&& price.getStoreInfoPrices().size() > 0) {
			for (final ProductPriceVO.Price storeInfoPrice : price
					.getStoreInfoPrices()) {
				product.getStoreInfoPrices()
						.put(storeInfoPrice.getIndex(), storeInfoPrice);
			}
		}

		if (product.getSKUS() != null) {
			updateSkus(product, price);
		}
	}

	/**
	 * Matches collection items to price entries by webID and changes the list in place. Items with
	 * an empty or unmatched webID are blanked and all their SKUs are marked out of stock.
	 */
	private List applyPricesToCollection(final List collection,
			final Map collectionPriceMap) {
		if (collection != null) {
			final Iterator iterator = collection.iterator();
			while (iterator.hasNext()) {
				final ProductDetailVO.Payload.Product product = (ProductDetailVO.Payload.Product) iterator
						.next();
				if (product != null) {
					if (!TextUtils.isEmpty(product.getWebID())
							&& collectionPriceMap
									.containsKey(product.getWebID())) {
						applyPriceToProduct(product,
								(ProductPriceVO.Product) collectionPriceMap
										.get(product.getWebID()));
					} else {
						clearPrice(product);
						if (product.getSKUS() != null) {
							for (final ProductDetailVO.Payload.Product.SKU sku : product
									.getSKUS()) {
								markSkuOutOfStock(sku);
							}
						}
					}
				}
			}
		}

		return collection;
	}

	/**
	 * Entries with a null or empty webID are left out of the map. If two entries share a webID,
	 * the later one wins.
	 */
	private ProductDetailVO.Payload.Product mergeCollection(
			final ProductPriceVO.Product price,
			final ProductDetailVO.Payload.Product product) {
		price.setCollectionMap(new HashMap<String, ProductPriceVO.Product>());
		if (price.getCollection() != null && !price.getCollection().isEmpty()) {
			for (final ProductPriceVO.Product collection : price.getCollection()) {
				if (collection != null
						&& !TextUtils.isEmpty(collection.getWebID())) {
					price.getCollectionMap().put(collection.getWebID(),
							collection);
				}
			}
		}
		product.setCollection(applyPricesToCollection(product.getCollection(),
				price.getCollectionMap()));
		return product;
	}

	/**
	 * SKUs with an empty code are left untouched. Codes that are missing from this response are
	 * marked out of stock.
	 */
	private void updateSkus(final ProductDetailVO.Payload.Product product,
			final ProductPriceVO.Product price) {
		for (final ProductDetailVO.Payload.Product.SKU sku : product.getSKUS()) {
			if (sku != null && !TextUtils.isEmpty(sku.getSkuCode())) {
				if (price.getSkuMap().containsKey(sku.getSkuCode())) {
					sku.setAvailability(price.getSkuMap()
							.get(sku.getSkuCode()).getAvailability());
					sku.setStoreInfo(price.getSkuMap().get(sku.getSkuCode())
							.getStoreInfo());
					sku.setPriceIndex(price.getSkuMap()
							.get(sku.getSkuCode()).getPriceIndex());
					sku.setOnlineAvailableQty(price.getSkuMap()
							.get(sku.getSkuCode()).getOnlineAvailableQty());
				} else {
					markSkuOutOfStock(sku);
				}
			}
		}
	}

	/**
	 * Does nothing until both responses are loaded. Each call that passes this check starts its
	 * own thread.
	 */
	private void startPriceUpdate() {
		if (this.priceLoaded && this.detailLoaded) {
			new Thread(new Runnable() {
				public void run() {
					// If the detail is not usable, the merge is skipped but the message below is
					// still sent.
					if (isPickupDataReady()) {
						final ProductDetailVO.Payload.Product product = productDetail
								.getPayload().getproducts().get(0);
						if (isPriceDataMissing()) {
							clearPrice(product);
							if (product.getSKUS() != null) {
								for (final ProductDetailVO.Payload.Product.SKU sku : product
										.getSKUS()) {
									markSkuOutOfStock(sku);
								}
							}
						} else if (priceOnly) {
							// Only the first price product is used. It pairs with the first detail
							// product.
							final ProductPriceVO.Product price = productPrice
									.getPayload().getProducts().get(0);
							if (price != null) {
								applyPriceToProduct(product, price);
							} else {
								clearPrice(product);
								if (product.getSKUS() != null) {
									for (final ProductDetailVO.Payload.Product.SKU sku : product
											.getSKUS()) {
										markSkuOutOfStock(sku);
									}
								}
							}
						}
					}
					// Copies the price payload's errors onto the detail payload, so the receiver
					// sees price errors on the object it is given.
					if (productDetail != null
							&& productDetail.getPayload() != null
							&& productPrice != null
							&& productPrice.getPayload() != null)
						productDetail.getPayload().setErrors(productPrice.getPayload().getErrors());
					final Message message = Message.obtain();
					message.obj = productDetail;
					// what is 1 when pickup is enabled and 0 otherwise.
					message.what = (pickupEnabled ? 1 : 0);
					message.arg1 = 2;
					// The handler delivers the message on its own looper thread. It must have been
					// set before this point.
					handler.sendMessage(message);
				}
			}).start();
		}
	}

	/**
	 * Leaves SKUs, swatches and the per-SKU price arrays untouched. Callers mark SKUs separately.
	 */
	private void clearPrice(final ProductDetailVO.Payload.Product product) {
		product.setPrice(null);
		product.setAvailableForPickup(false);
		product.setAvailableForShip(false);
		product.setSpecialEventPriceSummary(null);
	}

	/**
	 * Uses the same guard as the call in setProductDetail. It acts only on the first detail
	 * product.
	 */
	private void clearProductOffers() {
		if (this.priceLoaded&&!this.priceOnly ) {
			if (this.productDetail != null
					&& this.productDetail.getPayload() != null
					&& this.productDetail.getPayload().getproducts() != null
					&& this.productDetail.getPayload().getproducts().size() > 0
					&& this.productDetail.getPayload().getproducts().get(0) != null) {
				this.productDetail.getPayload().getproducts().get(0)
						.setProductOffers(null);
			}
		}
	}

	/**
	 * Clearing the store info as well leaves no store-level availability for an out-of-stock SKU.
	 */
	private void markSkuOutOfStock(final ProductDetailVO.Payload.Product.SKU sku) {
		sku.setAvailability("OUT OF STOCK");
		sku.setStoreInfo(null);
	}

	/**
	 * Finds each SKU's price in the product's prices array by the SKU's priceIndex when that array
	 * is non-empty. Otherwise it uses the SKU's own price. It then removes the your-price info
	 * from whichever one it found.
	 */
	private void clearYourPriceInfo(
			final ProductDetailVO.Payload.Product product) {
		final ProductPriceVO.Price price = product.getPrice();
		if (price != null) {
			price.setYourPriceInfo(null);
		}
		final List skuList = product.getSKUS();
		final SparseArray priceList = product.getPrices();
		if (skuList != null) {
			for (final Object sku : skuList) {
				ProductPriceVO.SkuPrice skuPrice = null;
				if (priceList != null && priceList.size() > 0) {
					skuPrice = (ProductPriceVO.SkuPrice) priceList
							.get(((ProductDetailVO.Payload.Product.SKU) sku)
									.getPriceIndex());
				} else {
					skuPrice = ((ProductDetailVO.Payload.Product.SKU) sku)
							.getPrice();
				}
				if (skuPrice != null) {
					skuPrice.setSkuYourPriceInfo(null);
				}
			}
		}
	}
}
