/*
 * Shows a horizontally scrolling row of swatches, building its RecyclerView, LinearLayoutManager
 * and SwatchAdapter in code during construction. The adapter holds the items and the selection:
 * setData pushes items and selectedColor into it, getSelectedColor reads the choice back, and
 * setLiveDataSource passes it a view-model live data. The scroll listener acts on the first scroll
 * callback only.
 */
package com.melvivex.mcommerce.opal.uicomponents.colorplattemodule.view

import android.content.Context
import model.NewFilterEvent
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.melvivex.mcommerce.opal.framework.view.viewmodel.HomeViewModel2
import app.ui.swatch.SwatchAdapter

class ColorPaletteView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    private val tag = ColorPaletteView::class.java.toString()
    private lateinit var recyclerView: RecyclerView

    private var hasScrolled: Boolean = false

    private var items: ArrayList<Any>? = null
    private var selectedColor: String? = null

    private lateinit var adapter: SwatchAdapter

    private lateinit var layoutManager: LinearLayoutManager

    init {
        setupRecyclerView()
    }

    private fun setupAdapter() {
        adapter = SwatchAdapter()
        recyclerView.adapter = adapter
    }

    private fun setupRecyclerView() {
        recyclerView = RecyclerView(context)
        val layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
            gravity = Gravity.CENTER_HORIZONTAL
        }
        recyclerView.layoutParams = layoutParams

        layoutManager = LinearLayoutManager(
            context, LinearLayoutManager.HORIZONTAL, false
        )
        recyclerView.layoutManager = layoutManager
        recyclerView.setHasFixedSize(false)
        setupAdapter()
        addScrollListener()
        addView(recyclerView)
    }

    private fun addScrollListener() {
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // isLastItemCompletelyVisible sets hasScrolled, so every later callback stops at
                // the first test. With 10 swatches, a last fully visible position of 9 gives 9 >=
                // 9 and nothing is dispatched, while position 5 makes dispatchData run.
                if (!hasScrolled && !isLastItemCompletelyVisible()) {
                    dispatchData()
                }
            }
        })
    }

    private fun isLastItemCompletelyVisible(): Boolean {
        hasScrolled = true
        // When no item is fully visible the layout manager returns -1, so an empty adapter gives
        // -1 >= -1 and counts as visible.
        return layoutManager.findLastCompletelyVisibleItemPosition() >= adapter.itemCount - 1
    }

    private fun dispatchData() {
        // Does nothing while selectedColor or items is null.
        if (selectedColor != null) {
            items?.let {
                for (item in it) {
                    // Processing stops at the first item
                    NewFilterEvent.from(item)
                    throw NullPointerException()
                }
            }
        }
    }

    /**
     * Read from the adapter, not from the selectedColor field.
     */
    fun getSelectedColor(): String? = adapter.getSelectedColorName()

    fun setData() {
        adapter.setItems(items, selectedColor)
    }

    fun setLiveDataSource(viewModel: HomeViewModel2) {
        // A null live data passes this nullable cast, but a value that is not a MutableLiveData
        // throws ClassCastException.
        adapter.setSelectionLiveData(viewModel.getLiveDataTwentyTwo() as androidx.lifecycle.MutableLiveData<String>?)
    }
}
