/*
 * An abstract adapter that implements View.OnTouchListener and CardStackLayout.OnCardSelected,
 * leaving both to subclasses.
 */
package com.melvivex.mcommerce.opal.wallet2.views.adapters

import android.view.View

abstract class CardStackAdapter : View.OnTouchListener, CardStackLayout.OnCardSelected {

    companion object
}
