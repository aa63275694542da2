package com.melvivex.mcommerce.opal.pdp_bottomsheet

import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.melvivex.mcommerce.opal.R
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.LooperMode
import standin.AppFlow
import standin.AppRunner
import standin.Screen

/**
 * Similar products: a partner's (Sephora) product compares itself with the similar items of its
 * category, when the client config turns the partner's features on (the server runs on a copy of its data).
 */
@RunWith(AppRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class SimilarProductsTest {

    companion object {
        @BeforeClass @JvmStatic fun startServer() { AppFlow.startServerWithConfig("featureSephoraBannerEnabled", true) }
        @AfterClass @JvmStatic fun stopServer() { AppFlow.stopServerWithConfig() }
    }

    @Test
    fun aPartnersProductShowsSimilarItemsThatOpenTheirDetails() {
        val home = AppFlow.startHome()
        val field = home.findViewById<ViewGroup>(R.id.search_bar_component).getChildAt(0) as EditText
        field.setText("face cream")
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        var row: View? = null
        AppFlow.run(8_000) {
            row = views(home.window.decorView).firstOrNull { it is TextView && it.parent is RecyclerView && it.text.startsWith("Hydrating Face Cream") }
            row != null
        }
        checkNotNull(row) { "no result" }.performClick()
        // the server's items of the cream's category, beside the cream itself
        val screen = Screen(home)
        AppFlow.run(15_000) { screen.texts().contains("Compare Similar Items") && screen.shows("Gel Face Moisturizer") }
        assertTrue(screen.texts().toString(), screen.texts().contains("Compare Similar Items") && screen.shows("Gel Face Moisturizer"))
        // the second: the first is the sponsored carousel's card above the comparison
        screen.tap("Gel Face Moisturizer", n = 1)
        AppFlow.run(15_000) { screen.texts().contains("$28.00") }
        assertTrue(screen.texts().toString(), screen.texts().containsAll(listOf("Gel Face Moisturizer", "Dewline", "$28.00")))
    }

    private fun views(v: View): List<View> =
        listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else emptyList()
}
