package com.melvivex.mcommerce.opal.pmp

import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.breadcrumb.adapter.BreadCrumbAdapter
import app.breadcrumb.helper.BreadCrumbHelper
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.melvivex.mcommerce.opal.R
import com.melvivex.mcommerce.opal.framework.view.activity.HomeActivity
import com.melvivex.mcommerce.opal.framework.vo.ProductDetailVO.Payload.Product.BreadCrumb
import java.io.File
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.LooperMode
import standin.AppFlow
import standin.AppRunner
import standin.server.StandInServer

/** Search and browse, the matrix's sort and filters, from the start against the stand-in server's catalog. */
@RunWith(AppRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class BrowseTest {

    companion object {
        @BeforeClass @JvmStatic fun startServer() { StandInServer.start() }
        @AfterClass @JvmStatic fun stopServer() { StandInServer.stop() }
    }

    @Test
    fun keywordSearchFromHomeShowsTheMatchingProducts() {
        val home = AppFlow.startHome()
        search(home, "white sneakers")
        AppFlow.run(8_000) { rows(home).isNotEmpty() }
        // the server's catalog answers: one product, its sale price
        assertEquals(listOf("Canvas Sneakers\n$44.00"), rows(home))
    }

    @Test
    fun aSearchWithoutMatchesSaysThereAreNoProducts() {
        val home = AppFlow.startHome()
        search(home, "umbrella")
        val none = home.getString(R.string.pmp_no_products_message)
        AppFlow.run(8_000) { texts(home).contains(none) }
        assertTrue(texts(home).contains(none))
        assertTrue(rows(home).isEmpty())
    }

    @Test
    fun shopTabCategoriesLeadToTheCategorysProducts() {
        val home = AppFlow.startHome()
        home.findViewById<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId = R.id.categoryFragment
        tap(home, "Men")
        tap(home, "Tops")
        tap(home, "T-Shirts")
        AppFlow.run(8_000) { rows(home).isNotEmpty() }
        assertEquals(listOf("Crew Neck Tee"), rows(home).map { it.substringBefore('\n') })
    }

    @Test
    fun sortAndFilterReorderAndNarrowTheResults() {
        val home = AppFlow.startHome()
        search(home, "men")
        AppFlow.run(8_000) { rows(home).size == 2 }
        assertEquals(listOf("Crew Neck Tee\n$12.00", "Canvas Sneakers\n$44.00"), rows(home))
        // the sort the server offers, then one brand of the result's facets
        tapOption(home, "Price High-Low")
        AppFlow.run(8_000) { rows(home).firstOrNull()?.startsWith("Canvas") == true }
        assertEquals(listOf("Canvas Sneakers\n$44.00", "Crew Neck Tee\n$12.00"), rows(home))
        tapOption(home, "Northfield (1)")
        AppFlow.run(8_000) { rows(home).size == 1 }
        assertEquals(listOf("Crew Neck Tee\n$12.00"), rows(home))
        // the filter applied shows checked, and a tap on it brings the other product back
        assertTrue(option(home, "Northfield (1)").isChecked)
        tapOption(home, "Northfield (1)")
        AppFlow.run(8_000) { rows(home).size == 2 }
        assertEquals(listOf("Canvas Sneakers\n$44.00", "Crew Neck Tee\n$12.00"), rows(home))
    }

    @Test
    fun aSearchWithMoreThanOnePageShowsTheNextPageAtTheListsEnd() {
        // the server on a copy of its data with 50 socks more: a page of 48 of them, then the other 2
        val data = JsonParser.parseString(File(StandInServer.DATA_FILE).readText()).asJsonObject
        for (i in 1..50) data.getAsJsonArray("catalog").add(JsonParser.parseString(
            """{"skuId":"9%03d001","productId":"9%03d","title":"Trail Sock %02d","size":"M","color":"Gray","price":6.0,"salePrice":5.0,"maxQuantity":5}""".format(i, i, i)))
        val file = File.createTempFile("store-data-socks", ".json").apply { deleteOnExit(); writeText(data.toString()) }
        StandInServer.stop()
        System.setProperty("standin.data", file.path)
        StandInServer.start()
        try {
            val home = AppFlow.startHome()
            search(home, "trail sock")
            AppFlow.run(8_000) { rows(home).isNotEmpty() }
            val list = views(home.window.decorView).first { it is TextView && it.isShown && it.parent is RecyclerView }.parent as RecyclerView
            assertEquals(48, list.adapter!!.itemCount)
            // scrolled to its end, the list shows the next page's products
            list.scrollToPosition(47)
            AppFlow.run(8_000) { list.adapter!!.itemCount == 50 }
            list.scrollToPosition(49)
            AppFlow.run(2_000) { rows(home).any { it.startsWith("Trail Sock 50") } }
            assertEquals(50, list.adapter!!.itemCount)
            assertTrue(rows(home).toString(), rows(home).contains("Trail Sock 50\n$5.00"))
        } finally {
            StandInServer.stop()
            System.clearProperty("standin.data")
            StandInServer.start()
        }
    }

    @Test
    fun aProductsBreadcrumbTrailShowsEachCrumbsName() {
        val home = AppFlow.startHome()
        // the trail as a product's details carry it
        val crumbs = listOf("Men", "Tops", "Shirts").map { Gson().fromJson("""{"name":"$it","seoURL":"/catalog/$it.jsp"}""", BreadCrumb::class.java) }
        val adapter = BreadCrumbAdapter { _, _ -> }
        adapter.setBreadCrumbs(crumbs)
        fun shown() = (0 until adapter.itemCount).map { i ->
            adapter.createViewHolder(FrameLayout(home), 0).also { adapter.bindViewHolder(it, i) }.binding.breadCrumbText.text.toString()
        }
        assertEquals(listOf("Men", "Tops", "Shirts"), shown())
        // with the dot strategy the second crumb stands for the ones between and shows the ellipsis
        adapter.setBreadCrumbHelper(BreadCrumbHelper("dot"))
        assertEquals(listOf("Men", home.getString(R.string.breadcrumb_ellipse), "Shirts"), shown())
    }

    private fun option(home: HomeActivity, text: String): CompoundButton {
        var found: CompoundButton? = null
        AppFlow.run(5_000) {
            found = views(home.window.decorView).filterIsInstance<CompoundButton>().firstOrNull { it.isShown && it.text.toString() == text }
            found != null
        }
        return checkNotNull(found) { "no option \"$text\" on screen" }
    }

    private fun tapOption(home: HomeActivity, text: String) {
        option(home, text).performClick()
    }

    private fun views(v: View): List<View> =
        listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else emptyList()

    private fun rows(home: HomeActivity) = texts(home) { it.parent is RecyclerView }

    /** Scrolls the lists until a row shows the text, and taps that row (its clickable view). */
    private fun tap(home: HomeActivity, text: String) {
        fun find(v: View, test: (View) -> Boolean): View? {
            if (test(v)) return v
            if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i), test)?.let { return it }
            return null
        }
        val shows = { v: View -> v is TextView && v.isShown && v.text.toString() == text }
        var label: View? = null
        AppFlow.run(8_000) {
            label = find(home.window.decorView, shows)
            val list = find(home.window.decorView) { it is RecyclerView && it.isShown } as RecyclerView?
            var pos = 0
            while (label == null && list != null && pos < list.adapter!!.itemCount) {
                list.scrollToPosition(pos++)
                AppFlow.run(30)
                label = find(list, shows)
            }
            label != null
        }
        var row: View? = checkNotNull(label) { "no \"$text\" on screen" }
        while (row!!.parent !is RecyclerView) row = row.parent as View
        checkNotNull(find(row) { it.hasOnClickListeners() }) { "\"$text\" is not clickable" }.performClick()
    }

    private fun search(home: HomeActivity, term: String) {
        val field = home.findViewById<ViewGroup>(R.id.search_bar_component).getChildAt(0) as EditText
        field.setText(term)
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
    }

    private fun texts(home: HomeActivity, filter: (View) -> Boolean = { true }): List<String> {
        val out = ArrayList<String>()
        fun walk(v: View) {
            if (v is TextView && v.isShown && filter(v)) out.add(v.text.toString())
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(home.window.decorView)
        return out
    }
}
