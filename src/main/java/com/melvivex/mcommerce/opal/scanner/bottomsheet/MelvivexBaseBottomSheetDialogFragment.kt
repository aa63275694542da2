package com.melvivex.mcommerce.opal.scanner.bottomsheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * A bottom sheet built in steps: its layout is inflated, then its views, listeners and observers
 * are set up and its data is loaded; whether a touch outside closes it is the sheet's choice.
 * Results of the sheet's requests come back through onSuccess / onFailure.
 */
abstract class MelvivexBaseBottomSheetDialogFragment : BottomSheetDialogFragment(), View.OnClickListener {

    abstract fun getLayoutId(): Int

    abstract fun initListeners()

    abstract fun initViews(savedInstanceState: Bundle?)

    abstract fun initObservers()

    abstract fun isAllowedToDimissWithTouchOutside(): Boolean

    abstract fun onSuccess(anyTypeData: Any?)

    abstract fun loadData()

    abstract fun onFailure(anyTypeData: Any?)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(getLayoutId(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews(savedInstanceState)
        initListeners()
        initObservers()
        loadData()
    }

    override fun onStart() {
        super.onStart()
        dialog?.setCanceledOnTouchOutside(isAllowedToDimissWithTouchOutside())
    }
}
