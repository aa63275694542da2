/*
 * Runs a product search in stages and reports the outcome to observers. search() stores the
 * parameters, subscribes to StoreUtils and asks it to apply a store; the StoreUtils notification
 * lands in update(), which unsubscribes and calls fetchCatalog. On a catalog success,
 * processResponse adds synthetic fulfilment dimensions and active stores, collectSkuMap indexes
 * SKUs by product, and either fetchYourPrice prices up to 24 products from skuMap or a
 * SearchResult is sent at once. Observers receive an Error on catalog failure, otherwise a
 * SearchResult. The fields productMatrix and skuMap are replaced on each catalog success and read
 * by later price calls, including ones started directly through fetchYourPriceWithCallback after
 * addProductSkus.
 */
package com.melvivex.mcommerce.opal.search;

import android.text.TextUtils;

import com.melvivex.mcommerce.opal.R;
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication;
import com.melvivex.mcommerce.opal.common.po.ProductMatrixPO;
import com.melvivex.mcommerce.opal.common.util.AppLogger;
import com.melvivex.mcommerce.opal.common.util.StoreUtils;
import com.melvivex.mcommerce.opal.common.util.UtilityMethods;
import com.melvivex.mcommerce.opal.framework.vo.ErrorVO;
import com.melvivex.mcommerce.opal.framework.vo.IValueObject;
import com.melvivex.mcommerce.opal.framework.vo.ProductMatrixVO;
import com.melvivex.mcommerce.opal.framework.vo.ServerMessagesVO;
import com.melvivex.mcommerce.opal.framework.vo.StoreLocatorVO;
import com.melvivex.mcommerce.opal.helper.adapter.AdapterProcedure;
import com.melvivex.mcommerce.opal.helper.adapter.listener.IAdapterListener;
import com.melvivex.mcommerce.opal.helper.adapter.rest.RestAdapterProxy;
import com.melvivex.mcommerce.opal.helper.cache.inmemory.HeaderObject;
import com.melvivex.mcommerce.opal.helper.error.Error;
import com.melvivex.mcommerce.opal.helper.preference.WalletOfferInfo;
import com.melvivex.mcommerce.opal.pmp.data.YourPriceResponse;

import app.data.product.PriceOfferInfo;
import app.data.product.YourPriceCustomer;
import app.data.product.YourPriceInfo;
import app.data.product.YourPriceInfoResponse;
import app.data.product.YourPriceOffer;
import app.data.product.YourPriceOffers;
import app.data.product.YourPriceProduct;
import app.data.product.YourPriceProductResponse;
import app.data.product.YourPriceRequest;
import app.store.StoreCache;
import app.ui.dimens.AppFlags;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

/**
 * Extends Observable so callers receive either an Error or a SearchResult through notifyObservers,
 * and implements Observer so that StoreUtils can hand back the chosen store before the catalog
 * request is made.
 */
public class SearchManager extends Observable implements Observer {

    private static final String TAG = "SearchManager";
    /**
     * Set by search(); fetchCatalog may clear isDoSendRefinements on it, update() writes
     * catalogStoreNum into it, and the price listener reports it in SearchResult.
     */
    private SearchParameters searchParameters;
    // Product matrix to keep all products with SKUs
    private ProductMatrixVO productMatrix;
    // SKU ID map to hold product ID and related SKUs to fetch price
    private Map skuMap;

    /**
     * Build YourPriceRequest from skuMap + offers + payment types.
     * Takes up to 24 products starting at the given index, then constructs YourPriceRequest.
     *
     * @param productIndex Starting index for product offset pagination
     * @return YourPriceRequest populated with products, offers, customer, paymentTypes
     */
    private YourPriceRequest buildYourPriceRequest(int productIndex) {
        // 1. Build productPriceRequests from skuMap (chunk-based)
        List productPriceRequests = new ArrayList<>();
        // With no skuMap the request carries an empty product list, but it is still built and
        // sent.
        if (skuMap != null) {
            // count is the position of each entry in the map's insertion order; added counts the
            // products taken from productIndex onward.
            int count = 0;
            int added = 0;
            Iterator entries = skuMap.entrySet().iterator();
            // Stopping at 24 avoids walking the rest of the map. Example: 60 entries and
            // productIndex 24 skip positions 0 to 23, take 24 to 47 and exit; 30 entries and
            // productIndex 24 take only positions 24 to 29.
            while (entries.hasNext() && added < 24) {
                Map.Entry entry = (Map.Entry) entries.next();
                if (count >= productIndex && added < 24) {
                    // Key is the product web ID and value is its SKU ID list, as stored by
                    // collectSkuMap or addProductSkus.
                    productPriceRequests.add(new YourPriceProduct(
                            (String) entry.getKey(),
                            (List) entry.getValue()));
                    added++;
                }
                count++;
            }
        }

        // 2. Offers + promoCodes from preferences (separate offer ID and promo code lists)
        List offers = new ArrayList();
        // Offer IDs and promo codes are parallel lists paired by index; if no pair survives, the
        // request sends null offers rather than an empty list.
        List offerIds = MelvivexPhoneApplication.getInstance().getPreferenceHelper().getOfferIDs();
        List promoCodes = MelvivexPhoneApplication.getInstance().getPreferenceHelper().getPromoCodes();
        if (offerIds != null && promoCodes != null) {
            // Pairs only up to the shorter list: 3 offer IDs and 2 promo codes give 2 offers, and
            // the third ID is dropped.
            int offerCount = Math.min(offerIds.size(), promoCodes.size());
            for (int i = 0; i < offerCount; i++) {
                // A pair with a null on either side is skipped without shifting the later pairs.
                if (offerIds.get(i) != null && promoCodes.get(i) != null) {
                    offers.add(new YourPriceOffer(
                            (String) offerIds.get(i),
                            (String) promoCodes.get(i)));
                }
            }
        }

        // 3. Payment types (COBRAND only for co-brand payment holders)
        List paymentTypes = new ArrayList();
        // Without a co-brand payment the payment type list is sent empty.
        if (MelvivexPhoneApplication.getInstance().getPreferenceHelper().hasCoBrandPayment()) {
            paymentTypes.add("COBRAND");
        }

        // 4. customer (loyaltyId, segmentCodes)
        List segmentCodes = new ArrayList();
        // Segment codes keep this order: "hasKcc", then the tier, then every stored segment.
        if (MelvivexPhoneApplication.getInstance().getPreferenceHelper().hasKCC()) segmentCodes.add("hasKcc");
        String bitier = MelvivexPhoneApplication.getInstance().getPreferenceHelper().getBITier();
        if (bitier != null && !bitier.isEmpty()) segmentCodes.add(bitier);
        List biSegments = MelvivexPhoneApplication.getInstance().getPreferenceHelper().getBISegments();
        if (biSegments != null && !biSegments.isEmpty()) segmentCodes.addAll(biSegments);

        // A null loyalty ID is sent as an empty string so the customer object always has one.
        YourPriceCustomer customer = new YourPriceCustomer(
                MelvivexPhoneApplication.getInstance().getPreferenceHelper().getLoyaltyID() != null
                        ? MelvivexPhoneApplication.getInstance().getPreferenceHelper().getLoyaltyID() : "",
                segmentCodes);

        // 5. Build final request
        return new YourPriceRequest(
                productPriceRequests,
                offers.isEmpty() ? null : offers,
                true,
                false,
                2,
                "INCLUDE",
                customer,
                paymentTypes,
                "MOBILE");
    }

    /**
     * Extract sku IDs mapping configuration from the
     * product matrix to make a request to get price.
     *
     * @param productMatrix ProductMatrix with all details of products
     *                      fetched in current call
     * @return Map<String, List<String>> with product ID and related
     * sku Ids mapping
     */
    private Map collectSkuMap(ProductMatrixVO productMatrix) {
        // LinkedHashMap keeps the matrix's product order, which the index-based chunking in
        // buildYourPriceRequest depends on.
        Map productSkuMap = new LinkedHashMap();
        if (productMatrix != null && productMatrix.getPayload() != null
                && productMatrix.getPayload().getProducts() != null) {
            for (ProductMatrixVO.Payload.Product product : productMatrix
                    .getPayload().getProducts()) {
                // Products without a web ID cannot be matched back by findProduct, so they are
                // left out.
                if (product.getWebID() != null && !product.getWebID().isEmpty()) {
                    // A new list is filled so the map does not hold the product's own SKU list.
                    List sku_ids = new ArrayList();
                    if (product.getSkuIds() != null && !product.getSkuIds().isEmpty()) {
                        sku_ids.addAll(product.getSkuIds());
                    }
                    // Products with no SKUs are skipped, so the map can be shorter than the
                    // product list and price offsets count map entries, not matrix products.
                    if (!sku_ids.isEmpty()) {
                        productSkuMap.put(product.getWebID(), sku_ids);
                    }
                }
            }
        }
        return productSkuMap;
    }

    /**
     * Fetch matching product data from existing product matrix
     * @param productId Product ID to match
     * @return Product product if found otherwise null
     */
    private ProductMatrixVO.Payload.Product findProduct(String productId) {
        // Linear scan of the current matrix; when web IDs repeat, the first product wins.
        if (productMatrix != null && productMatrix.getPayload().getProducts() != null) {
            for (ProductMatrixVO.Payload.Product product : productMatrix.getPayload().getProducts()) {
                if (productId.equals(product.getWebID())) {
                    return product;
                }
            }
        }
        // A null result makes applyYourPrice skip that price entry.
        return null;
    }

    /**
     * Apply price to products fetched in current call
     * @param response YourPriceResponse object with pricing details for each product
     */
    private void applyYourPrice(YourPriceResponse response) {
        // Without a response, products or a matrix, the matrix is left unpriced.
        if (response != null && response.getProducts() != null && productMatrix != null) {

            // retrieve list of offer info from the Your Price response
            List offerInfoList = response.getOfferInfo();
            
            // Each priced product is decorated independently; products absent from the response
            // keep whatever price info they had.
            for (YourPriceProductResponse productPriceResponse : (List<YourPriceProductResponse>) response.getProducts()) {
                String productId = productPriceResponse.getProductId();
                // New offer list, info and price objects per product, so nothing leaks between
                // products.
                List<ProductMatrixVO.Payload.Offer> offerList = new ArrayList<>();

                // target classes
                ProductMatrixVO.Payload.YourPriceInfo priceInfo = new ProductMatrixVO.Payload().new YourPriceInfo();
                ProductMatrixVO.Payload.YourPrice price = new ProductMatrixVO.Payload().new YourPrice();

                // find the matching product and decorate it
                ProductMatrixVO.Payload.Product product = findProduct(productId);
                // Only a product that is found and has price info gets a new YourPriceInfo, which
                // replaces any earlier one.
                if (product != null && productPriceResponse.getPriceInfo() != null) {
                    // loop over all priceInfo lists and copy yourPrice value, also build offers lists
                    for (YourPriceInfoResponse priceInfoResponse : (List<YourPriceInfoResponse>) productPriceResponse.getPriceInfo()) {
                        YourPriceInfo yourInfo = priceInfoResponse.getYourPriceInfo();
                        if (yourInfo != null) {
                            // copy yourPrice to price info
                            if (yourInfo.getYourPrice() != null) {
                                // If several price info entries carry a price, the last one read
                                // becomes the min price.
                                price.setMinPrice(yourInfo.getYourPrice().floatValue());
                            }

                            // copy offers to offer info
                            if (yourInfo.getYourPriceOffers() != null && !yourInfo.getYourPriceOffers().isEmpty()
                                    && offerInfoList != null && !offerInfoList.isEmpty()) {
                                // Each product offer is compared against every offer info entry,
                                // and each match adds one Offer, so an offer listed twice shows
                                // twice.
                                for (YourPriceOffers offer : (List<YourPriceOffers>) yourInfo.getYourPriceOffers()) {
                                    // search for matching offer info
                                    for (PriceOfferInfo offerInfo : (List<PriceOfferInfo>) offerInfoList) {
                                        if (offerInfo.getOfferId() != null && offerInfo.getOfferId().equals(offer.getOfferId())) {
                                            ProductMatrixVO.Payload.Offer newOffer = new ProductMatrixVO.Payload().new Offer();
                                            // The offer ID is stored as a string because wallet
                                            // offers are matched by string below.
                                            newOffer.setOfferId(offerInfo.getOfferId().toString());

                                            // Resolve offer code text from the matching wallet offer's type
                                            boolean foundTypeCode = false;
                                            // Wallet offers come from preferences and are read
                                            // again for every matched offer.
                                            List walletOffers = MelvivexPhoneApplication.getInstance().getPreferenceHelper().getWalletOfferInfos();
                                            for (WalletOfferInfo walletOffer : (List<WalletOfferInfo>) walletOffers) {
                                                if (walletOffer.getOfferId() != null && walletOffer.getOfferId().equals(offerInfo.getOfferId().toString())) {
                                                    foundTypeCode = true;
                                                    // Only a "GPO" wallet offer with at least one promo
                                                    // code shows the first code, e.g. " with code " plus
                                                    // that code; any other type, or no codes, shows the
                                                    // coupon text.
                                                    if ("GPO".equals(walletOffer.getTypeCode()) && offerInfo.getPromoCodes() != null && !offerInfo.getPromoCodes().isEmpty()) {
                                                        newOffer.setOfferCode(" with code " + offerInfo.getPromoCodes().get(0));
                                                    } else {
                                                        newOffer.setOfferCode(" with coupon(s)");
                                                    }
                                                    // The first wallet offer with a matching ID decides
                                                    // the text.
                                                    break;
                                                }
                                            }
                                            // An offer with no wallet entry still gets the generic
                                            // coupon text, so every added offer has one.
                                            if (!foundTypeCode) {
                                                newOffer.setOfferCode(" with coupon(s)");
                                            }

                                            offerList.add(newOffer);
                                        }
                                    }
                                }
                            }
                        }
                    }

                    // set created/built objects to the product
                    priceInfo.setYourPrice(price);
                    // Set even when the list is empty, so the product shows no offers rather than
                    // stale ones.
                    priceInfo.setOffers(offerList);
                    product.setYourPriceInfo(priceInfo);
                }
            }
        }
    }



    /**
     * Request the product matrix for the given search parameters
     */
    private void fetchCatalog(final SearchParameters searchParams) {
        // create a request with search parameters collected from calling activity
        ProductMatrixPO productMatrixPO = new ProductMatrixPO();
        // Keyword is only sent when present, so category browsing needs only dimensions.
        if (!TextUtils.isEmpty(searchParams.keyword)) {
            productMatrixPO.setKeyword(searchParams.keyword);
        }
        productMatrixPO.setSpa(searchParams.spa);
        if (!TextUtils.isEmpty(searchParams.dimensionString)) {
            // The dimension string is split on a separator from string resources, and empty pieces
            // from leading or doubled separators are dropped.
            String[] dimensionIds=searchParams.dimensionString.split(MelvivexPhoneApplication.getInstance().getString(R.string.dimenSplitBy));
            ArrayList<String> dimenList = new ArrayList<String>();
            for (String dimen: dimensionIds) {
                if (!TextUtils.isEmpty(dimen)) {
                    dimenList.add(dimen);
                }
            }
            // Array sized to the filtered list so toArray fills it exactly.
            dimensionIds = new String[dimenList.size()];
            productMatrixPO.setdimensionValueID(dimenList.toArray(dimensionIds));
        }
        // Limit and offset go to the request as given; offset is parsed separately below.
        productMatrixPO.setlimit(searchParams.limit);
        productMatrixPO.setoffset(searchParams.offset);
        productMatrixPO.setSkipSponsored(String.valueOf(searchParams.skipSponsored));
        // A sortID of zero or less sends no sort, leaving the server default.
        if (searchParams.sortID > 0) {
            productMatrixPO.setsortID(String.valueOf(searchParams.sortID));
        }
        productMatrixPO.setInStoreEnabled(searchParams.inStoreMode);
        productMatrixPO.setDefaultStore(searchParams.isDefaultStore);
        productMatrixPO.setShipToStore(searchParams.isShipToStoreEnabled);
        productMatrixPO.setBoostedProdIds(searchParams.bst);
        // Default-store searches use catalogStoreNum, which update() fills from the located store;
        // others use storeNumber, and an empty value sends no store.
        if (searchParams.isDefaultStore) {
            if (!TextUtils.isEmpty(searchParams.catalogStoreNum)) {
                productMatrixPO.setStoreNum(searchParams.catalogStoreNum);
            }
        }
        else {
            if (!TextUtils.isEmpty(searchParams.storeNumber)) {
                productMatrixPO.setStoreNum(searchParams.storeNumber);
            }
        }
        // Past the first page, refinements stop being requested. Example: page size 24 and offset
        // "48" clear the flag, while "24" does not, since the test is strictly greater. A
        // non-numeric offset is logged and ignored.
        if (!TextUtils.isEmpty(searchParams.offset)) {
            try {
                // This writes to the searchParameters field, not the searchParams argument, so the
                // change outlives this request.
                if (Integer.parseInt(searchParams.offset) > MelvivexPhoneApplication.getInstance().getAppUtils().getConfig().getPmppagesize())
                    searchParameters.isDoSendRefinements = false;
            }
            catch(NumberFormatException e) {
                AppLogger.logError(TAG, e.toString());
            }
        }
        // Nothing here sets the flag back to true, so once cleared it stays cleared for this
        // SearchParameters object.
        if (!searchParameters.isDoSendRefinements) {
            productMatrixPO.setSendRefinements(false);
        }
        // call adapter
        AdapterProcedure pmpProcedure = AdapterProcedure.PRODUCT_FOR_DIMENSIONS;
        // The header carries the serialized request alongside the adapter call.
        HeaderObject header = new HeaderObject("catalog", UtilityMethods.toHeaderValue(productMatrixPO));
        IAdapterListener adapterListener = new IAdapterListener() {
            @Override
            public Error getPayloadError(IValueObject iValueObject) {
                // A null payload is not treated as an error here; validateResponse handles the
                // rest.
                if (iValueObject != null) {
                    return validateResponse(iValueObject);
                }
                return null;
            }

            @Override
            public void onFailure(Error error) {
                // Catalog failures reach observers as the Error itself, not a SearchResult.
                setChanged();
                notifyObservers(error);
            }

            @Override
            public void onSuccess(IValueObject iValueObject) {
                // processResponse returns null for a payload that is not a ProductMatrixVO; then
                // skuMap comes back empty and observers get a SearchResult with a null matrix.
                ProductMatrixVO productMatrixResponse = processResponse(iValueObject, searchParams);
                productMatrix = productMatrixResponse;
                // collect sku ids
                skuMap = collectSkuMap(productMatrixResponse);
                // make a second call to get pricing info from Your Price apis
                // check feature flag
                boolean isYourPriceEnabled = AppFlags.enabledAccount;
                // The remote config flag overrides the AppFlags default whenever app utils are
                // available.
                if (MelvivexPhoneApplication.getInstance().getAppUtils() != null) {
                    isYourPriceEnabled = MelvivexPhoneApplication.getInstance().getAppUtils().getConfig().getFeaturePMPTVSYourPriceEnabled();
                }

                // Pricing runs only when enabled, at least one product has SKUs, offer IDs are
                // stored and the search has a title; in both branches observers get exactly one
                // SearchResult, from here or from the price listener.
                if (isYourPriceEnabled && !skuMap.isEmpty() &&
                        MelvivexPhoneApplication.getInstance().getPreferenceHelper().getOfferIDs() != null &&
                        !MelvivexPhoneApplication.getInstance().getPreferenceHelper().getOfferIDs().isEmpty() &&
                        searchParams.title != null) {
                    // Pricing starts at the first skuMap entry, so only the first 24 products are
                    // priced by this call.
                    fetchYourPrice(0);
                }
                else {
                    setChanged();
                    notifyObservers(new SearchResult(productMatrix, searchParams));
                }
            }
        };
        // The request is dispatched and results come back later through the listener.
        RestAdapterProxy.getAdapterHelper(pmpProcedure, productMatrixPO, adapterListener, header).perform();
        AppLogger.logDebug(TAG, "proceedToCatalogCall");
    }

    /**
     * Clears the collected SKU map
     */
    public void clearSkuMap() {
        // Only the SKU entries are cleared; the product matrix keeps any prices already applied.
        if (skuMap != null) {
            skuMap.clear();
        }
    }

    /**
     * Does not call the catalog itself: it subscribes to StoreUtils, and the catalog request
     * starts from update() once StoreUtils notifies.
     */
    public synchronized void search(SearchParameters searchParameters) {
        StoreUtils.getInstance().addObserver(this);
        this.searchParameters=searchParameters;
        // Ship-to-store is taken from config on every search, overriding whatever the caller set.
        searchParameters.isShipToStoreEnabled = MelvivexPhoneApplication.getConfig().isFeatureBOSSEnabled();

        String spaCode = MelvivexPhoneApplication.getConfig().getSpa();
        // Keyword searches take the configured spa code unless it equals "1" in any case;
        // non-keyword searches keep the caller's value.
        if (!TextUtils.isEmpty(this.searchParameters.keyword) && !spaCode.equalsIgnoreCase("1")) {
            this.searchParameters.spa = spaCode;
        }
        AppLogger.logDebug(TAG, "getData() isDefaultStore " + this.searchParameters.isDefaultStore);
        // Hands the parameters to StoreUtils, which reports back through update().
        StoreUtils.getInstance().applyStoreToSearch(searchParameters, false);
    }

    /**
     * Turns a catalog payload into an Error, or null when it is usable; non-ProductMatrixVO
     * payloads, including price responses, always pass.
     */
    public Error validateResponse(final IValueObject valueObject) {
        if (valueObject != null && valueObject instanceof ProductMatrixVO) {
            ProductMatrixVO productMatrixVO = (ProductMatrixVO) valueObject;
            // Only the first server error is reported, with its code and message, as an adapter
            // payload error.
            if (productMatrixVO.getErrors() != null && productMatrixVO.getErrors().size() > 0) {
                return new Error(((ErrorVO) productMatrixVO.getErrors().get(0)).getCode(),
                        ((ErrorVO) productMatrixVO.getErrors().get(0)).getMessage(), Error.ErrorType.ADAPTER_PAYLOAD);
            } else if ((productMatrixVO.getCount() != null && productMatrixVO.getCount().equalsIgnoreCase("0")) ||
                    (productMatrixVO.getPayload() == null) ||
                    (productMatrixVO.getPayload() != null && productMatrixVO.getPayload().getProducts() == null) ||
                    (productMatrixVO.getPayload() != null && productMatrixVO.getPayload().getProducts().size()==0)) {
                // A count of "0", a missing payload or a missing or empty product list all become
                // the same empty result with code "0".
                return new Error("0", "No Products Found", Error.ErrorType.EMPTY_RESPONSE);
            }
        }
        return null;
    }

    public ProductMatrixVO processResponse(final IValueObject valueObject, SearchParameters searchParams) {
        if (valueObject != null && searchParams != null) {
            if (valueObject instanceof ProductMatrixVO) {
                ProductMatrixVO productMatrixVO = (ProductMatrixVO) valueObject;
                ProductMatrixVO.Payload payload = productMatrixVO.getPayload();
                List<ProductMatrixVO.Payload.ActiveDimension> activeDimensions = new ArrayList<>();
                // The server's active dimension list is reused when non-empty, so the synthetic
                // dimension is appended to that same list.
                if (payload != null) {
                    if (payload.getActiveDimensions() != null && !payload.getActiveDimensions().isEmpty()) {
                        activeDimensions = payload.getActiveDimensions();
                    }
                }

                // The synthetic fulfilment dimension groups any ship-to-me, pickup or
                // ship-to-store values that the server did not return.
                ProductMatrixVO.Payload.ActiveDimension activeDimension = new ProductMatrixVO.Payload().new ActiveDimension();

                if (payload != null) {
                    activeDimension = payload.new ActiveDimension();
                    activeDimension.setLabel("Pickup & Shipping");
                    activeDimension.setName("InStoreOnline");
                }

                // -------------------------------------------------------------
                // Get the already applied dimensions from server response
                String existingDimension = "";
                // Joins the current IDs of all values under the configured my-store dimension into
                // one string; values "A1" and "B2" give "A1B2", and the checks below use contains
                // on it.
                for (ProductMatrixVO.Payload.ActiveDimension activeDimension1 :activeDimensions) {
                    if(activeDimension1.getName().equals(MelvivexPhoneApplication.getConfig().getBOPUSMyStoreDimensionName())){
                        List<ProductMatrixVO.Payload.ActiveDimension.ActiveDimensionValue> listActiveDimensionValue = (List<ProductMatrixVO.Payload.ActiveDimension.ActiveDimensionValue>) activeDimension1.getActiveDimensionValues();
                        for (ProductMatrixVO.Payload.ActiveDimension.ActiveDimensionValue activeDimensionValue : listActiveDimensionValue) {
                            existingDimension += activeDimensionValue.getCurrentDimensionId();
                        }
                    }
                }
                // -------------------------------------------------------------
                List<ProductMatrixVO.Payload.ActiveDimension.ActiveDimensionValue> listActiveDimensionValue = new ArrayList<>();
                ArrayList<ProductMatrixVO.Payload.ActiveStore> activeStores = null;

                // A default-store search with a catalog store number reports that store as the
                // single active store.
                if (searchParams.isDefaultStore && !TextUtils.isEmpty(searchParams.catalogStoreNum)) {
                    ProductMatrixVO.Payload.ActiveStore activeStore = null;
                    if (payload != null) {
                        activeStore = payload.new ActiveStore();
                    }
                    if (activeStore != null) {
                        activeStore.setStoreNum(searchParams.catalogStoreNum);
                    }
                    activeStores = new ArrayList<>();
                    activeStores.add(activeStore);
                }
                // ship to me
                else if (searchParams.dimensionString != null &&
                        searchParams.dimensionString.contains(MelvivexPhoneApplication.getConfig().getOnlineCurrentDimensionId())) {
                    // add only when the dimension is not already present in server response
                    if (!TextUtils.isEmpty(searchParams.storeNumber) && !existingDimension.contains(MelvivexPhoneApplication.getConfig().getOnlineCurrentDimensionId())) {
                        ProductMatrixVO.Payload.ActiveStore activeStore = productMatrixVO.getPayload().new ActiveStore();
                        activeStore.setStoreNum(searchParams.storeNumber);
                        activeStores = new ArrayList<>();
                        activeStores.add(activeStore);
                    }
                }

                // A requested ship-to-me filter missing from the server's dimensions gets a
                // synthetic value whose ID and current ID are both the configured online ID.
                if (!TextUtils.isEmpty(searchParams.dimensionString) &&
                        searchParams.dimensionString.contains(MelvivexPhoneApplication.getConfig().getOnlineCurrentDimensionId()) &&
                        !existingDimension.contains(MelvivexPhoneApplication.getConfig().getOnlineCurrentDimensionId())) {
                    ProductMatrixVO.Payload.ActiveDimension.ActiveDimensionValue activeDimensionValue = activeDimension.new ActiveDimensionValue();
                    activeDimensionValue.setName(ServerMessagesVO.getProperties().getPmpDropDownShipToMe());
                    activeDimensionValue.setCurrentDimensionId(MelvivexPhoneApplication.getConfig().getOnlineCurrentDimensionId());
                    activeDimensionValue.setID(MelvivexPhoneApplication.getConfig().getOnlineCurrentDimensionId());

                    listActiveDimensionValue.add(activeDimensionValue);
                }

                // Same rule for the pickup filter, using the configured pickup ID and label.
                if (!TextUtils.isEmpty(searchParams.dimensionString) &&
                        searchParams.dimensionString.contains(MelvivexPhoneApplication.getConfig().getBopusCurrentDimensionId()) &&
                        !existingDimension.contains(MelvivexPhoneApplication.getConfig().getBopusCurrentDimensionId())) {
                    ProductMatrixVO.Payload.ActiveDimension.ActiveDimensionValue activeDimensionValue = activeDimension.new ActiveDimensionValue();
                    activeDimensionValue.setName(ServerMessagesVO.getProperties().getPmpDropDownPickup());
                    activeDimensionValue.setCurrentDimensionId(MelvivexPhoneApplication.getConfig().getBopusCurrentDimensionId());
                    activeDimensionValue.setID(MelvivexPhoneApplication.getConfig().getBopusCurrentDimensionId());

                    listActiveDimensionValue.add(activeDimensionValue);
                }

                // Same rule for the ship-to-store filter, using its configured ID and label.
                if (!TextUtils.isEmpty(searchParams.dimensionString) &&
                        searchParams.dimensionString.contains(MelvivexPhoneApplication.getConfig().getStoreShipCurrentDimensionId()) &&
                        !existingDimension.contains(MelvivexPhoneApplication.getConfig().getStoreShipCurrentDimensionId())) {
                    ProductMatrixVO.Payload.ActiveDimension.ActiveDimensionValue activeDimensionValue = activeDimension.new ActiveDimensionValue();
                    activeDimensionValue.setName(ServerMessagesVO.getProperties().getPmpDropDownShipToStore());
                    activeDimensionValue.setCurrentDimensionId(MelvivexPhoneApplication.getConfig().getStoreShipCurrentDimensionId());
                    activeDimensionValue.setID(MelvivexPhoneApplication.getConfig().getStoreShipCurrentDimensionId());

                    listActiveDimensionValue.add(activeDimensionValue);
                }
                // Changes are made only when there is a payload; the synthetic dimension is added
                // only if it received values.
                if (productMatrixVO.getPayload() != null) {
                    if (!listActiveDimensionValue.isEmpty()) {
                        activeDimension.setActiveDimensionValues(listActiveDimensionValue);
                        activeDimensions.add(activeDimension);
                        productMatrixVO.getPayload().setActiveDimensions(activeDimensions);
                    }
                    // Built stores replace the server's list; otherwise the server's list stays.
                    if(activeStores != null && !activeStores.isEmpty()){
                        productMatrixVO.getPayload().setActiveStores(activeStores);
                    }
                    // hand the active stores to the store cache
                    StoreCache.getInstance().setPromotions(productMatrixVO.getPayload().getActiveStores());
                }
                // The same response object is returned, mutated in place.
                return productMatrixVO;
            }
        }
        // Null input, missing parameters or a different payload type give null.
        return null;
    }

    /**
     * Getting the price info to the base product obtained from product matrix
     * @param productStart Index of the product to start with
     */
    public void fetchYourPrice(int productStart) {
        // The normal flow has no callback; results go only to observers.
        fetchYourPriceWithCallback(productStart, null);
    }

    /**
     * Fetch Your Price with optional callback support
     * @param productStart Index of the product to start with
     * @param callback Optional callback (null for normal app flow)
     */
    public void fetchYourPriceWithCallback(int productStart, YourPriceCallback callback) {
        // The request reflects skuMap as it is now, so it must have been filled by a catalog
        // success or addProductSkus first.
        YourPriceRequest yourPriceRequest = buildYourPriceRequest(productStart);
        AppLogger.logDebug(TAG, "Making Your Price API call: " + yourPriceRequest);

        AdapterProcedure yourPriceProcedure = AdapterProcedure.YOUR_PRICE_API;
        HeaderObject header = new HeaderObject("catalog", UtilityMethods.toHeaderValue(yourPriceRequest));

        IAdapterListener adapterListener = new IAdapterListener() {

            @Override
            public void onSuccess(IValueObject iValueObject) {
                // A different payload type skips pricing but observers are still notified with the
                // unpriced matrix.
                if (iValueObject instanceof YourPriceResponse) {
                    YourPriceResponse response = (YourPriceResponse) iValueObject;
                    
                    // Apply pricing to the product matrix
                    applyYourPrice(response);
                    
                    // Call callback if provided
                    if (callback != null) {
                        AppLogger.logDebug(TAG, "Your Price response received - products: " + (response.getProducts() != null ? response.getProducts().size() : 0));
                        callback.onSuccess(response);
                    }
                }
                // Observers are notified after the callback, always with the searchParameters
                // field rather than the catalog call's argument.
                setChanged();
                notifyObservers(new SearchResult(productMatrix, searchParameters));
            }

            @Override
            public void onFailure(Error error) {
                // Fallback to base price
                setChanged();
                // A price failure reaches observers as a normal SearchResult with base prices, so
                // they cannot tell it from success; only the callback gets the error message.
                notifyObservers(new SearchResult(productMatrix, searchParameters));
                
                // Call callback if provided
                if (callback != null) {
                    AppLogger.logDebug(TAG, "Your Price call failed - error: " + error.getMessage());
                    callback.onFailure(error.getMessage());
                }
            }

            @Override
            public Error getPayloadError(IValueObject iValueObject) {
                if (iValueObject != null) {
                    // validateResponse only inspects ProductMatrixVO, so price payloads are not
                    // rejected here.
                    return validateResponse(iValueObject);
                }
                return null;
            }
        };
        RestAdapterProxy.getAdapterHelper(yourPriceProcedure, yourPriceRequest, adapterListener, header).perform();
    }

    @Override
    public void update(Observable observable, Object data) {
        AppLogger.logDebug(TAG, "update " + data + " mSearchParameters " + searchParameters);
        // Only StoreUtils notifications start the catalog request.
        if (observable instanceof StoreUtils) {
            if (data instanceof StoreLocatorVO.Payload.Store) {
                // A store payload supplies the nearby store and the catalog store number that
                // fetchCatalog uses for default-store searches.
                searchParameters.setNearByStore((StoreLocatorVO.Payload.Store)data);
                if (searchParameters != null) {
                    searchParameters.catalogStoreNum = ((StoreLocatorVO.Payload.Store) data).getStoreNum();
                }
            }

            // Any StoreUtils notification, with or without a store, unsubscribes first, so each
            // search() call leads to one catalog request.
            if (searchParameters != null) {
                StoreUtils.getInstance().deleteObserver(SearchManager.this);
                fetchCatalog(searchParameters);
            }
        }
    }

    /**
     * SearchResult class
     */
    public class SearchResult {
        /**
         * Holds references to the live matrix and parameters, so later price updates change what
         * earlier results point to.
         */
        public ProductMatrixVO productMatrix;
        public SearchParameters searchParameters;


        public SearchResult(ProductMatrixVO productMatrix, SearchParameters searchParameters) {
            this.productMatrix = productMatrix;
            this.searchParameters = searchParameters;
        }

    }

    /**
     * Add product SKUs for Your Price API - used when products come from chat
     * This method allows adding specific product and SKU data to the skuMap
     * for Your Price API calls to fetch pricing information
     * 
     * @param productId The web ID of the product
     * @param skuIds List of SKU IDs associated with the product
     */
    public void addProductSkus(String productId, List skuIds) {
        AppLogger.logDebug(TAG, "Setting up product SKU map for chat - Product: " + productId + ", SKUs: " + skuIds.size());
        
        // Initialize SKU map if not already initialized
        if (skuMap == null) {
            // Creating the map lazily lets chat products be priced without any catalog search
            // having run.
            skuMap = new LinkedHashMap();
        }
        
        // Validate input data
        if (productId == null || productId.isEmpty() || skuIds.isEmpty()) {
            AppLogger.logDebug(TAG, "Invalid product data - productId: " + productId + ", skuIds: " + skuIds);
            return;
        }
        
        // Add product to SKU map
        skuMap.put(productId, new ArrayList(skuIds));
        AppLogger.logDebug(TAG, "Added product " + productId + " with " + skuIds.size() + " SKUs to map");
    }
}
