package com.melvivex.mcommerce.opal.framework.view.fragment

import android.content.ContextWrapper
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.melvivex.mcommerce.opal.R
import com.melvivex.mcommerce.opal.common.util.UtilityMethods
import com.melvivex.mcommerce.opal.framework.view.activity.HomeActivity
import com.melvivex.mcommerce.opal.pmp.bridge.NewCatalogModule
import com.melvivex.mcommerce.opal.pmp.data.NewCatalogRequest
import com.melvivex.mcommerce.opal.pmp.domain.ApplyFilterUseCase
import com.melvivex.mcommerce.opal.pmp.domain.ApplySortUseCase
import com.melvivex.mcommerce.opal.pmp.domain.ClearFiltersUseCase
import com.melvivex.mcommerce.opal.pmp.domain.GetProductsUseCase
import com.melvivex.mcommerce.opal.pmp.domain.LoadMoreProductsUseCase
import com.melvivex.mcommerce.opal.pmp.domain.PMPBreadcrumb
import com.melvivex.mcommerce.opal.pmp.domain.PMPFilter
import com.melvivex.mcommerce.opal.pmp.domain.PMPMonetizationBanner
import com.melvivex.mcommerce.opal.pmp.domain.PMPProduct
import com.melvivex.mcommerce.opal.pmp.domain.PMPResult
import com.melvivex.mcommerce.opal.pmp.domain.PMPSortOption
import com.melvivex.mcommerce.opal.pmp.domain.RefreshProductsUseCase
import com.melvivex.mcommerce.opal.pmp.viewmodel.NewPMPUiState
import com.melvivex.mcommerce.opal.pmp.viewmodel.NewPMPViewModel
import kotlinx.coroutines.launch

/**
 * The product matrix (PMP): the products of a search or of a category, the home shell's pmpFragment
 * destination. The arguments say what to show: "search_key" (a keyword search) or
 * "key_category_id" (a category, with optional "dimensions"). The products come from
 * NewPMPViewModel and show as a list of title and price, a page at a time (the list scrolled to its
 * end asks for the next page); tapping one opens its details sheet.
 * Above the list, the result's sort options (one tap sorts) and its filter values (a tap selects or
 * unselects one), each applied through the view model to the request shown.
 */
class ProductMatrixFragment : BaseFragment() {

    private lateinit var viewModel: NewPMPViewModel
    private lateinit var productList: RecyclerView
    private lateinit var progress: ProgressBar
    private lateinit var message: TextView
    private lateinit var sortRow: LinearLayout
    private lateinit var filterRow: LinearLayout
    /** The request whose products show, with the sort and filters applied to it. */
    private var request: NewCatalogRequest? = null
    private val adapter = ProductAdapter()
    /** The store the products are limited to (the my-store tab), or null for the online tab. */
    private var storeNum: String? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val root = FrameLayout(context)
        productList = RecyclerView(context).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@ProductMatrixFragment.adapter
            // the list scrolled to its last row asks for the next page
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    val last = (recyclerView.layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
                    if (last >= 0 && last == this@ProductMatrixFragment.adapter.itemCount - 1) loadMore()
                }
            })
        }
        progress = ProgressBar(context)
        message = TextView(context).apply { gravity = Gravity.CENTER }
        sortRow = LinearLayout(context)
        filterRow = LinearLayout(context)
        val column = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        for (row in listOf(sortRow, filterRow)) {
            column.addView(HorizontalScrollView(context).apply { addView(row) })
        }
        column.addView(productList, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        root.addView(column, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        root.addView(progress, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        root.addView(message, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = ViewModelProvider(this, ViewModelFactory())[NewPMPViewModel::class.java]
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiState.collect { render(it) }
            }
        }
        if (savedInstanceState == null) load(arguments)
    }

    private fun load(args: Bundle?) {
        // The search screen's result names its keyword in the SearchParameters it passes.
        val keyword = args?.getString("search_key")
            ?: (args?.getSerializable("SearchParameters") as? com.melvivex.mcommerce.opal.search.SearchParameters)?.keyword
        if (!keyword.isNullOrEmpty()) {
            request = NewCatalogRequest(keyword = keyword, storeNum = storeNum)
            viewModel.search(keyword, request!!)
            return
        }
        val categoryId = args?.getString("key_category_id") ?: ""
        val dimensions = args?.getStringArrayList("dimensions") ?: arrayListOf()
        request = NewCatalogRequest(categoryId = categoryId.ifEmpty { null }, dimensions = dimensions, storeNum = storeNum)
        viewModel.loadCategory(categoryId, dimensions, request!!)
    }

    /**
     * The next page of the request shown, when the result says there are more and none is loading;
     * the view model adds its products to the list. The pages shown before came full, so the last
     * one starts at the last full page's offset.
     */
    private fun loadMore() {
        val state = viewModel.uiState.value as? NewPMPUiState.Success ?: return
        val shown = request ?: return
        if (!state.hasMorePages || state.isLoadingMore) return
        val products = state.products.filterIsInstance<PMPProduct>()
        val page = shown.copy(offset = shown.offset + (products.size - 1) / shown.limit * shown.limit)
        val result = PMPResult(
            products, state.filters, state.sortOptions, state.selectedSort, state.totalCount, page.offset, page.limit,
            state.hasMorePages, state.searchTerm, state.categoryName, state.breadcrumbs.filterIsInstance<PMPBreadcrumb>(),
            state.sponsoredProducts.filterIsInstance<PMPProduct>(), state.monetizationBanners.filterIsInstance<PMPMonetizationBanner>()
        )
        viewModel.loadMore(state, page, result)
    }

    /** The sort options, the chosen one checked; a tap sorts the shown request by it. */
    private fun showSorts(options: List<PMPSortOption>) {
        sortRow.removeAllViews()
        for (option in options) {
            sortRow.addView(CheckBox(sortRow.context).apply {
                text = option.displayName
                isChecked = option.isSelected
                setOnClickListener {
                    val shown = request ?: return@setOnClickListener
                    request = shown.withSortId(option.id)
                    viewModel.applySort(shown, option.id)
                }
            })
        }
    }

    /** The filters' values with their counts, the applied ones checked; a tap applies or removes one. */
    private fun showFilters(filters: List<PMPFilter>) {
        filterRow.removeAllViews()
        for (value in filters.flatMap { it.values }) {
            filterRow.addView(CheckBox(filterRow.context).apply {
                text = "${value.displayName} (${value.count})"
                isChecked = value.isSelected
                setOnClickListener {
                    val shown = request ?: return@setOnClickListener
                    val select = !value.isSelected
                    request = if (select) shown.addFilter(value.id) else shown.removeFilter(value.id)
                    viewModel.applyFilter(shown, value.id, select)
                }
            })
        }
    }

    /** The online tab: the same products again, without a store. */
    fun reloadWithOnlineStore() {
        storeNum = null
        load(arguments)
    }

    /** The my-store tab: the same products again, limited to the user's saved store. */
    fun reloadWithBopusStore() {
        storeNum = UtilityMethods.getMyStore()?.storeNum
        load(arguments)
    }

    private fun render(state: NewPMPUiState) {
        progress.visibility = if (state is NewPMPUiState.Loading) View.VISIBLE else View.GONE
        when (state) {
            is NewPMPUiState.Success -> {
                adapter.submit(state.products.filterIsInstance<PMPProduct>())
                showSorts(state.sortOptions)
                showFilters(state.filters)
                message.visibility = View.GONE
            }
            is NewPMPUiState.Empty -> showMessage(getString(R.string.pmp_no_products_message))
            is NewPMPUiState.Error -> showMessage(state.message)
            else -> message.visibility = View.GONE
        }
    }

    private fun showMessage(text: String) {
        adapter.submit(emptyList())
        message.text = text
        message.visibility = View.VISIBLE
    }

    /** Builds the view model from the catalog repository and mapper the PMP module provides. */
    private class ViewModelFactory : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            val repository = NewCatalogModule.getRepository()
            val mapper = NewCatalogModule.getMapper()
            return NewPMPViewModel(
                GetProductsUseCase(repository, mapper),
                LoadMoreProductsUseCase(repository, mapper),
                ApplyFilterUseCase(repository, mapper),
                ApplySortUseCase(repository, mapper),
                ClearFiltersUseCase(repository, mapper),
                RefreshProductsUseCase(repository, mapper)
            ) as T
        }
    }

    /**
     * One row a product: its title and its price (sale price first, else regular or range). The
     * older ProductMatrixAdapter draws PMPProductDisplayData, which its helpers build only from the
     * older ProductMatrixVO, not from the view model's PMPProduct.
     */
    private class ProductAdapter : RecyclerView.Adapter<ProductAdapter.Holder>() {
        private var products: List<PMPProduct> = emptyList()

        fun submit(items: List<PMPProduct>) {
            products = items
            notifyDataSetChanged()
        }

        class Holder(val text: TextView) : RecyclerView.ViewHolder(text)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            val text = TextView(parent.context)
            val padding = parent.resources.getDimensionPixelSize(R.dimen.actionbar_height) / 4
            text.setPadding(padding, padding, padding, padding)
            return Holder(text)
        }

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val product = products[position]
            val price = product.pricing.salePrice ?: product.pricing.regularPrice ?: product.pricing.priceRange ?: ""
            holder.text.text = if (price.isEmpty()) product.title else "${product.title}\n$price"
            // A tap opens the product's details sheet in the home shell, as the PMP product cards do.
            holder.text.setOnClickListener { view ->
                val intent = Intent().putExtra("key_category_id", product.webId)
                    .putExtra("EXTRA_KEY_PRODUCT_TITLE", product.title)
                generateSequence(view.context) { (it as? ContextWrapper)?.baseContext }
                    .filterIsInstance<HomeActivity>().firstOrNull()?.openPdpBottomSheet(intent)
            }
        }

        override fun getItemCount(): Int = products.size
    }

    /** A sponsored-products request of a matrix page: the matrix it is built from and the page request built for it. */
    class CriteoRequestHolder {
        var matrixVo: com.melvivex.mcommerce.opal.framework.vo.ProductMatrixVO? = null
        var criteoPage: com.melvivex.mcommerce.opal.common.po.CriteoMatrixPagePO? = null
    }

    companion object {
        /** Height of the matrix's header; the older grid adapters size their header rows with it. */
        @JvmField
        var mFragmentHeaderHeight = 0
    }
}
