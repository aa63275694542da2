/*
 * A FrameLayout built from a parent CardStackLayout's context, which keeps that parent and
 * measures exactly as FrameLayout does.
 */
package com.melvivex.mcommerce.opal.wallet2.views.adapters

import android.annotation.SuppressLint
import android.widget.FrameLayout

@SuppressLint("ViewConstructor")
class CardFrameLayout(parent: CardStackLayout) : FrameLayout(parent.context) {

    private val stackLayout: CardStackLayout = parent

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        stackLayout.adapter

        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }
}
