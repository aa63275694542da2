/*
 * Shows the offers of one look in a list of product titles, one search page at a time. onAttach
 * keeps the host when it implements Callbacks, and onViewCreated asks the host to start, after
 * which the host calls updateList with a look. updateList builds the keyword, empties the list,
 * shows progress and sends the request with this fragment as listener. onSuccess and onFailure
 * hand their results to runOnUi, which puts them on the UI thread and drops them once the fragment
 * is detached; mProducts is the shared list behind the inline adapter.
 */
package com.melvivex.mcommerce.opal.visualsearch.views;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvivex.mcommerce.opal.common.po.ProductMatrixPO;
import com.melvivex.mcommerce.opal.framework.vo.IValueObject;
import com.melvivex.mcommerce.opal.framework.vo.ProductMatrixVO;
import com.melvivex.mcommerce.opal.helper.adapter.AdapterProcedure;
import com.melvivex.mcommerce.opal.helper.adapter.listener.IAdapterListener;
import com.melvivex.mcommerce.opal.helper.adapter.rest.RestAdapterProxy;
import com.melvivex.mcommerce.opal.helper.error.Error;
import com.melvivex.mcommerce.opal.visualsearch.model.LookbookBBResponseVO;
import com.melvivex.mcommerce.opal.visualsearch.model.LookbookFilterModel;
import com.melvivex.mcommerce.opal.visualsearch.model.OfferModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The offers (products) of one look: a catalog look (OfferModel type 31) is searched by its
 * keyword, a look found in a photo (type 15) by the label of its bound; the host's gender and
 * size filter narrows the search when not "auto". The host shows the progress and the "sorry"
 * message.
 */
public class LBListFragment extends Fragment implements IAdapterListener {

    /** The host of the list. */
    public interface Callbacks {
        /**
         * May be null, and then the look's keyword is searched alone.
         */
        LookbookFilterModel getFilterModel();

        /** The list is ready: the host hands it the first look. */
        void initListFragment();

        /**
         * displayCode is a View visibility constant; this fragment passes GONE to hide the message
         * and VISIBLE to show it.
         */
        void showHideMessageView(int displayCode, String message);

        void showHideProgressBar(boolean displayFlag);
    }

    /**
     * Passed to setlimit as a string; each request asks for this many offers from the look's
     * offset.
     */
    private static final String PAGE_SIZE = "24";

    /**
     * Null when the activity does not implement Callbacks; every use is guarded, directly or
     * through runOnUi.
     */
    private Callbacks mCallbacks;
    /**
     * Backs the adapter; it is emptied as soon as a new look is requested.
     */
    private final List<ProductMatrixVO.Payload.Product> mProducts = new ArrayList<>();
    /**
     * Set in onCreateView and null before that, which updateList and runOnUi check.
     */
    private RecyclerView.Adapter<RecyclerView.ViewHolder> mAdapter;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof Callbacks) {
            mCallbacks = (Callbacks) context;
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView recyclerView = new RecyclerView(inflater.getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        mAdapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                TextView row = new TextView(parent.getContext());
                // 12 dp in pixels; for example, a density of 2.0 gives 24 px of padding on each
                // side.
                int padding = (int) (12 * parent.getResources().getDisplayMetrics().density);
                row.setPadding(padding, padding, padding, padding);
                return new RecyclerView.ViewHolder(row) { };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText(mProducts.get(position).getProductTitle());
            }

            @Override
            public int getItemCount() {
                return mProducts.size();
            }
        };
        recyclerView.setAdapter(mAdapter);
        return recyclerView;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (mCallbacks != null) {
            // Runs only after the adapter exists, so a list change caused by the host's updateList
            // can be shown.
            mCallbacks.initListFragment();
        }
    }

    /** Shows the offers of the look, from its first page. */
    public void updateList(OfferModel offerModel) {
        // A photo look that has a bound uses its bound's label mapped through getLabelForString;
        // any other look, including a photo look without a bound, uses its catalog keyword.
        String keyword = offerModel.getOffersType() == OfferModel.BOUNDS_TYPE_OFFERS && offerModel.getBound() != null
                ? LookbookBBResponseVO.getLabelForString(offerModel.getBound().getLabel())
                : offerModel.getCatalogKeyword();
        LookbookFilterModel filter = mCallbacks != null ? mCallbacks.getFilterModel() : null;
        if (filter != null) {
            // Gender is appended before size; for example, "dress" with gender "women" and size at
            // its default becomes "dress women".
            keyword = withFilter(withFilter(keyword, filter.genderCatalog), filter.sizeCatalog);
        }
        // Old offers are removed at once so they never show under the new look while the request
        // runs.
        mProducts.clear();
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
        if (mCallbacks != null) {
            mCallbacks.showHideMessageView(View.GONE, "");
            mCallbacks.showHideProgressBar(true);
        }
        ProductMatrixPO request = new ProductMatrixPO();
        request.setKeyword(keyword);
        request.setoffset(offerModel.getOffset());
        request.setlimit(PAGE_SIZE);
        // This fragment is the listener, so the answer comes back in onSuccess or onFailure.
        RestAdapterProxy.getAdapterHelper(AdapterProcedure.PRODUCT_FOR_DIMENSIONS, request, this).perform();
    }

    private static String withFilter(String keyword, String filterValue) {
        // An empty or default filter value leaves the keyword unchanged; an empty keyword is
        // replaced by the value, so ("", "women") gives "women".
        if (TextUtils.isEmpty(filterValue) || LookbookFilterModel.DEFAULT_FILTER.equals(filterValue)) {
            return keyword;
        }
        return TextUtils.isEmpty(keyword) ? filterValue : keyword + " " + filterValue;
    }

    @Override
    public void onSuccess(IValueObject successVO) {
        List<ProductMatrixVO.Payload.Product> products = null;
        // Any other value object, or one without a payload, counts as no offers and leads to the
        // sorry message.
        if (successVO instanceof ProductMatrixVO && ((ProductMatrixVO) successVO).getPayload() != null) {
            products = ((ProductMatrixVO) successVO).getPayload().getProducts();
        }
        // An empty list stands in for a null product list, so the UI step below always has a list
        // to show.
        final List<ProductMatrixVO.Payload.Product> found = products != null ? products : new ArrayList<>();
        runOnUi(() -> {
            mProducts.clear();
            mProducts.addAll(found);
            mAdapter.notifyDataSetChanged();
            // Progress is hidden in both outcomes, here and in onFailure.
            mCallbacks.showHideProgressBar(false);
            if (found.isEmpty()) {
                mCallbacks.showHideMessageView(View.VISIBLE, "Sorry, we couldn't find offers for this look.");
            }
        });
    }

    @Override
    public void onFailure(Error fail) {
        runOnUi(() -> {
            mCallbacks.showHideProgressBar(false);
            mCallbacks.showHideMessageView(View.VISIBLE, "Sorry, the offers couldn't be loaded.");
        });
    }

    @Override
    public Error getPayloadError(IValueObject responseVO) {
        return null;
    }

    private void runOnUi(Runnable action) {
        // Results that arrive before the view exists or after the host is gone are dropped.
        // isAdded is tested again inside the posted action because the fragment may be detached
        // between posting and running.
        if (isAdded() && getActivity() != null && mCallbacks != null && mAdapter != null) {
            getActivity().runOnUiThread(() -> {
                if (isAdded()) {
                    action.run();
                }
            });
        }
    }
}
