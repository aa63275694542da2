/*
 * Turns the active filter dimensions and sorts of a product matrix into the fields of a
 * CriteoMatrixPagePO for a sponsored-product request. requestCriteoMatrix does the work on a new
 * background thread. There, buildFilterParams calls parseActiveDimensions to sort each selected
 * value into a bucket by its dimension name, then collapses those buckets into display strings and
 * a price range. The finished page is stored on the holder, and the holder is sent through the
 * handler, so the caller picks up the result on the handler's thread rather than the worker's.
 */
package com.melvivex.mcommerce.opal.framework.view.helper;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.Multimap;
import com.melvivex.mcommerce.opal.R;
import com.melvivex.mcommerce.opal.common.po.CriteoMatrixPagePO;
import com.melvivex.mcommerce.opal.common.ui.components.sponsoredproduct.SponsoredProductPageType;
import com.melvivex.mcommerce.opal.framework.view.fragment.ProductMatrixFragment;
import com.melvivex.mcommerce.opal.framework.vo.ProductMatrixVO;

import ads.MonetizationConfigManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

public class CriteoMatrixHelper {
    /**
     * Used only to read the rating string resource; when null, the filter string starts directly
     * with the first group.
     */
    private final Context context;
    /**
     * Receives one Message per request with the holder in obj; sendMessage is what carries the
     * result back off the worker thread.
     */
    private final Handler handler;

    public CriteoMatrixHelper(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    /**
     * Returns null when the matrix has no active dimensions, and in that case sort is never set,
     * so callers must null-check. Otherwise it derives the output strings from the buckets that
     * parseActiveDimensions filled.
     */
    private CriteoFilters buildFilterParams(ProductMatrixVO productMatrixVO) {
        CriteoFilters criteoFilters = parseActiveDimensions(productMatrixVO.getPayload().getActiveDimensions());

        if (criteoFilters != null) {
            if (criteoFilters.pathParts != null && criteoFilters.pathParts.size() > 0) {
                // Path parts are already in department, category, product order; for example
                // departments ["Home"] and categories ["Kitchen", "Bath"] give "Home >
                // Kitchen,Bath".
                criteoFilters.categoryPath = TextUtils.join(" > ", criteoFilters.pathParts);
            }

            if (criteoFilters.topRatedValues != null && criteoFilters.topRatedValues.size() > 0) {
                // Several TopRated selections such as "4" and "5" become "4 | 5".
                criteoFilters.rating = TextUtils.join(" | ", criteoFilters.topRatedValues);
            }

            if (criteoFilters.prices != null && criteoFilters.prices.size() > 0) {
                // Sorting takes the range ends from all collected price values, whatever order
                // they were selected in: "$10 to $25" plus "under $5" give [10.0, 25.0, 5.0, 0.0],
                // sorted to [0.0, 5.0, 10.0, 25.0], so minPrice is "0.0" and maxPrice is "25.0".
                Collections.sort(criteoFilters.prices);
                criteoFilters.minPrice = String.valueOf(criteoFilters.prices.get(0));
                criteoFilters.maxPrice = String.valueOf(criteoFilters.prices.get(criteoFilters.prices.size() - 1));
            }

            if (criteoFilters.otherFilters != null && criteoFilters.otherFilters.size() > 0) {
                Set<String> keySet = criteoFilters.otherFilters.keySet();
                // Each dimension without its own bucket adds one group, so key "Color" with Red
                // and Blue appends ",(Color,eq,Red,Blue)" after the resource text.
                StringBuilder filterString = new StringBuilder();
                if (context != null) {
                    filterString.append(context.getString(R.string.criteo_rating));
                }
                for (String key : keySet) {
                    filterString.append(",(").append(key).append(",eq,").append(TextUtils.join(",", criteoFilters.otherFilters.get(key))).append(")");
                }
                criteoFilters.filterString = filterString.toString();
            }

            // This default stays when the payload has no sorts or none of them is active.
            criteoFilters.sort = "Featured";

            if (productMatrixVO.getPayload().getSorts() != null && productMatrixVO.getPayload().getSorts().size() > 0) {
                for (ProductMatrixVO.Payload.Sort sort : productMatrixVO.getPayload().getSorts()) {
                    if (sort.isActive()) {
                        // Only the first active sort counts, and its name is appended to
                        // "Featured" rather than replacing it.
                        criteoFilters.sort = criteoFilters.sort + sort.getName();
                        break;
                    }
                }
            }
        }

        return criteoFilters;
    }

    /**
     * Sorts every non-empty value name into a bucket chosen by its dimension name, matched
     * case-insensitively. Dimensions with empty names are skipped entirely; values with empty
     * names are dropped, but their bucket list is still created. Returns null for null or empty
     * input.
     */
    private CriteoFilters parseActiveDimensions(List<ProductMatrixVO.Payload.ActiveDimension> activeDimensions) {
        CriteoFilters criteoFilters = null;

        if (activeDimensions != null && activeDimensions.size() > 0) {
            criteoFilters = new CriteoFilters();
            for (ProductMatrixVO.Payload.ActiveDimension activeDimension : activeDimensions) {
                // The name checks run once per value, so a dimension with no values creates no
                // bucket.
                for (ProductMatrixVO.Payload.ActiveDimension.ActiveDimensionValue dimensionValue : activeDimension.getActiveDimensionValues()) {
                    if (!TextUtils.isEmpty(activeDimension.getName())) {
                        if (activeDimension.getName().equalsIgnoreCase("Product")) {
                            if (criteoFilters.productNames == null) {
                                criteoFilters.productNames = new ArrayList();
                            }
                            if (!TextUtils.isEmpty(dimensionValue.getName())) criteoFilters.productNames.add(dimensionValue.getName());
                        } else if (activeDimension.getName().equalsIgnoreCase("Department")) {
                            if (criteoFilters.departments == null) {
                                criteoFilters.departments = new ArrayList();
                            }
                            if (!TextUtils.isEmpty(dimensionValue.getName())) criteoFilters.departments.add(dimensionValue.getName());
                        } else if (activeDimension.getName().equalsIgnoreCase("Category")) {
                            if (criteoFilters.categories == null) {
                                criteoFilters.categories = new ArrayList();
                            }
                            if (!TextUtils.isEmpty(dimensionValue.getName())) criteoFilters.categories.add(dimensionValue.getName());
                        } else if (activeDimension.getName().equalsIgnoreCase("TopRated")) {
                            if (criteoFilters.topRatedValues == null) {
                                criteoFilters.topRatedValues = new ArrayList();
                            }
                            if (!TextUtils.isEmpty(dimensionValue.getName())) criteoFilters.topRatedValues.add(dimensionValue.getName());
                        } else if (activeDimension.getName().equalsIgnoreCase("Price")) {
                            if (criteoFilters.prices == null) {
                                criteoFilters.prices = new ArrayList();
                            }
                            if (!TextUtils.isEmpty(dimensionValue.getName())) {
                                // Splitting on "to" removes the word but keeps the spaces and
                                // dollar signs, so "$10 to $25" yields "$10 " and " $25", which
                                // parsePrice turns into 10.0 and 25.0. A price name containing
                                // neither "to" nor "under" adds nothing.
                                if (dimensionValue.getName().contains("to")) {
                                    for (String val : dimensionValue.getName().split("to")) {
                                        criteoFilters.prices.add(parsePrice(val));
                                    }
                                } else if (dimensionValue.getName().contains("under")) {
                                    // Price after "under", with 0 as the lower bound
                                    String val = dimensionValue.getName().substring(dimensionValue.getName().lastIndexOf("under") + "under".length());
                                    // For "under $50" the substring is " $50", which parses to
                                    // 50.0.
                                    criteoFilters.prices.add(parsePrice(val));
                                    criteoFilters.prices.add(0.0);
                                }
                            }
                        } else {
                            if (criteoFilters.otherFilters == null) {
                                // ArrayListMultimap keeps duplicate values under a key, so a value
                                // selected twice appears twice in the filter string.
                                criteoFilters.otherFilters = ArrayListMultimap.create();
                            }
                            if (!TextUtils.isEmpty(dimensionValue.getName())) criteoFilters.otherFilters.put(activeDimension.getName(), dimensionValue.getName());
                        }
                    }
                }
            }

            // The path is rebuilt on each call, and empty buckets are skipped, so it has no blank
            // segments.
            criteoFilters.pathParts = new ArrayList();
            if (criteoFilters.departments != null && criteoFilters.departments.size() > 0) {
                criteoFilters.pathParts.add(TextUtils.join(",", criteoFilters.departments));
            }
            if (criteoFilters.categories != null && criteoFilters.categories.size() > 0) {
                criteoFilters.pathParts.add(TextUtils.join(",", criteoFilters.categories));
            }
            if (criteoFilters.productNames != null && criteoFilters.productNames.size() > 0) {
                criteoFilters.pathParts.add(TextUtils.join(",", criteoFilters.productNames));
            }
        }

        return criteoFilters;
    }

    /**
     * Strips every "$" and parses the rest; Double.parseDouble ignores surrounding whitespace, so
     * " $25" gives 25.0. Any failure, such as "abc" or a null input, is caught and gives 0.0,
     * which can then become the minimum price.
     */
    private double parsePrice(String priceText) {
        try {
            return Double.parseDouble(priceText.replace("$", ""));
        } catch (Exception ignored) {
        }
        return 0.0;
    }

    /**
     * Returns at once. The holder must already carry its matrix VO because the thread reads it,
     * and searchTerm only chooses between the search and browse placements.
     */
    public void requestCriteoMatrix(final String searchTerm, final ProductMatrixFragment.CriteoRequestHolder holder) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Build filter params with the full VO now
                CriteoFilters criteoFilters = buildFilterParams(holder.getMatrixVo());

                // Create the Criteo PO with the page params and the filter data
                CriteoMatrixPagePO criteoPage = new CriteoMatrixPagePO();

                // General Search Matrix
                if(!TextUtils.isEmpty(searchTerm)) {
                    // The keyword comes from the payload's search term, not from the searchTerm
                    // argument.
                    criteoPage.setKeyword(holder.getMatrixVo().getPayload().getSearchTerm());
                    criteoPage.setPlacementId(MonetizationConfigManager.getFeaturePlacementId(SponsoredProductPageType.SEARCH_APP));
                    criteoPage.setPageId(MonetizationConfigManager.getPageId(SponsoredProductPageType.SEARCH_APP));
                }
                // Browse Matrix
                else {
                    criteoPage.setPlacementId(MonetizationConfigManager.getFeaturePlacementId(SponsoredProductPageType.BROWSE_APP));
                    criteoPage.setPageId(MonetizationConfigManager.getPageId(SponsoredProductPageType.BROWSE_APP));
                }

                // Without filters, the page carries only the placement and page ids, plus the
                // keyword on the search path.
                if(criteoFilters != null) {
                    criteoPage.setSort(criteoFilters.sort);
                    criteoPage.setCategory(criteoFilters.categoryPath);
                    criteoPage.setBrand(criteoFilters.brand);
                    criteoPage.setRating(criteoFilters.rating);
                    criteoPage.setMinPrice(criteoFilters.minPrice);
                    criteoPage.setMaxPrice(criteoFilters.maxPrice);
                    criteoPage.setFilters(criteoFilters.filterString);
                }

                // The page is set before the message is sent, so the handler always finds it on
                // the holder.
                holder.setCriteoPage(criteoPage);

                // Hand the holder back through the handler
                Message message = Message.obtain();
                // The message's what stays at its default of 0, so the handler can tell this
                // message apart only by its obj.
                message.obj = holder;
                handler.sendMessage(message);
            }
        });
        thread.start();
    }

    /**
     * Scratch state for one build: the list and multimap fields are intermediate buckets, and the
     * String fields are the outputs copied to the page. A null field means the related dimension
     * was absent.
     */
    private class CriteoFilters {
        private ArrayList<String> pathParts;
        private String brand;
        private String categoryPath;
        private String sort;
        private String rating;
        private String minPrice;
        private String maxPrice;
        private String filterString;
        private ArrayList<String> productNames;
        private ArrayList<String> departments;
        private ArrayList<String> categories;
        private ArrayList<String> topRatedValues;
        /**
         * A flat list of range endpoints gathered from every price selection, not pairs.
         */
        private ArrayList<Double> prices;
        private Multimap<String, String> otherFilters;
    }
}
