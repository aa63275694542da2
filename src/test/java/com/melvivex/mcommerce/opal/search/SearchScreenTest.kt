package com.melvivex.mcommerce.opal.search

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.melvivex.mcommerce.opal.R
import com.melvivex.mcommerce.opal.framework.view.activity.HomeActivity
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode
import standin.AppFlow
import standin.AppRunner
import standin.server.StandInServer

/** Keyword search through the search screen: the home's search bar opens it, a term submitted there shows the products the server finds. */
@RunWith(AppRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class SearchScreenTest {

    companion object {
        @BeforeClass @JvmStatic fun startServer() { StandInServer.start() }
        @AfterClass @JvmStatic fun stopServer() { StandInServer.stop() }
    }

    @Test
    fun theSearchBarOpensTheSearchScreenWhoseTermShowsTheProductsFound() {
        val home = Robolectric.buildActivity(HomeActivity::class.java, AppFlow.startFromSplash().second).setup()
        // the user accepted the terms at the first start (home opens a screen it is sent to only then)
        AppFlow.app.preferenceHelper.isEulaAccepted = true
        // a tap on the bar opens the search screen
        home.get().findViewById<ViewGroup>(R.id.search_bar_component).getChildAt(0).performClick()
        val opened = checkNotNull(started(SearchShadowActivity::class.java, 2_000)) { "the bar opened no search screen" }
        val search = Robolectric.buildActivity(SearchShadowActivity::class.java, opened).setup().get()
        // the term typed there and submitted from the keyboard
        val field = search.findViewById<EditText>(R.id.id_base_searchView)
        field.setText("men")
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        val matrix = checkNotNull(started(HomeActivity::class.java, 10_000)) { "the search opened nothing" }
        // the search screen closes: the home gets its result and then the product matrix it opened
        assertTrue(search.isFinishing)
        shadowOf(home.get()).receiveResult(opened, shadowOf(search).resultCode, shadowOf(search).resultIntent)
        home.newIntent(matrix)
        AppFlow.run(8_000) { rows(home.get()).size == 2 }
        assertEquals(listOf("Crew Neck Tee\n$12.00", "Canvas Sneakers\n$44.00"), rows(home.get()))
    }

    /** The next activity the app starts of class [cls] (others started meanwhile are passed over), or null. */
    private fun started(cls: Class<*>, waitMs: Long): Intent? {
        var found: Intent? = null
        AppFlow.run(waitMs) {
            var next = shadowOf(AppFlow.app).nextStartedActivity
            while (next != null && next.component?.className != cls.name) next = shadowOf(AppFlow.app).nextStartedActivity
            found = next
            next != null
        }
        return found
    }

    private fun rows(home: HomeActivity): List<String> {
        val out = ArrayList<String>()
        fun walk(v: View) {
            if (v is TextView && v.isShown && v.parent is RecyclerView) out.add(v.text.toString())
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(home.window.decorView)
        return out
    }
}
