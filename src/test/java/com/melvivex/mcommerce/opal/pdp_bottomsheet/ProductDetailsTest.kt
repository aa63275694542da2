/*
 * Tests the product details sheet reached from search results: its price, adding to the cart, the
 * per-cart quantity limit, the load error for an unknown product, and the reviews list. The sheet
 * is a DialogFragment tagged with the product's web id. Its Compose content is read through
 * semantics nodes and tapped through their OnClick actions, while the reviews list is plain views
 * scrolled row by row. Cart effects are checked by asking StandInServer for the count in the app's
 * session, and closeSheets dismisses dialogs after each test so none are left open for the next.
 */
package com.melvivex.mcommerce.opal.pdp_bottomsheet

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.melvivex.mcommerce.opal.R
import com.melvivex.mcommerce.opal.framework.view.activity.HomeActivity
import com.melvivex.mcommerce.opal.framework.view.fragment.productdetails.GoToCartBottomSheetDialogFragment
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import standin.AppFlow
import standin.AppRunner
import standin.server.StandInServer

/** Product details, add to cart and reviews (JOBS.md rows 26, 27, 35), from a search's results against the stand-in server. */
@RunWith(AppRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class ProductDetailsTest {

    companion object {
        @BeforeClass @JvmStatic fun startServer() { StandInServer.start() }
        @AfterClass @JvmStatic fun stopServer() { StandInServer.stop() }
    }

    /** The sheets a test opened close while it runs: a sheet left open would be dismissed in the next test's windows. */
    @After
    fun closeSheets() {
        // Only dialogs still showing are dismissed; the 500 ms run lets each dismissal finish.
        ShadowDialog.getShownDialogs().filter { it.isShowing }.forEach { it.dismiss() }
        AppFlow.run(500)
    }

    @Test
    fun tappingAResultOpensItsDetailsWithThePrice() {
        val home = openProduct("mug", "Ceramic Mug Set")
        // Polls for up to fifteen seconds until the sheet tagged with the mug set's web id shows
        // its price.
        AppFlow.run(15_000) { sheetTexts(home, "3000").contains("$30.00") }
        assertTrue(sheetTexts(home, "3000").containsAll(listOf("Ceramic Mug Set", "Hearth", "$30.00")))
    }

    @Test
    fun addToCartFromTheDetailsPutsItInTheServersCartAndOffersTheCart() {
        val home = openProduct("mug", "Ceramic Mug Set")
        AppFlow.run(15_000) { sheetTexts(home, "3000").contains("Add to cart") }
        val session = AppFlow.app.authComponent.getSessionId()
        // The count is read before the tap, so the assertion measures exactly one added item.
        val before = StandInServer.cartCount(session)
        tapNode(home, "3000", "Add to cart")
        AppFlow.run(8_000) { home.supportFragmentManager.fragments.any { it is GoToCartBottomSheetDialogFragment } }
        assertEquals(before + 1, StandInServer.cartCount(session))
        assertTrue(home.supportFragmentManager.fragments.any { it is GoToCartBottomSheetDialogFragment })
    }

    @Test
    fun addingPastTheItemsLimitIsRefusedAndTheCartKeepsWhatItHad() {
        val home = openProduct("mug", "Ceramic Mug Set")
        AppFlow.run(15_000) { sheetTexts(home, "3000").contains("Add to cart") }
        val session = AppFlow.app.authComponent.getSessionId()
        // the set is limited to 3 a cart: 3 go in, then one more is refused
        tapNode(home, "3000", "Increase quantity")
        tapNode(home, "3000", "Increase quantity")
        tapNode(home, "3000", "Add to cart")
        AppFlow.run(8_000) { StandInServer.cartCount(session) == 3 }
        // Waits for Add to cart to show again after the first add completes, before the quantity
        // is changed.
        AppFlow.run(10_000) { sheetTexts(home, "3000").contains("Add to cart") }
        tapNode(home, "3000", "Decrease quantity")
        tapNode(home, "3000", "Decrease quantity")
        tapNode(home, "3000", "Add to cart")
        AppFlow.run(8_000) { ShadowToast.getTextOfLatestToast() != null }
        // the server's reason is what the user reads
        assertTrue(ShadowToast.getTextOfLatestToast().contains("1 to 3"))
        assertEquals(3, StandInServer.cartCount(session))
    }

    @Test
    fun anUnknownProductShowsTheLoadError() {
        val home = AppFlow.startHome()
        // Opens the sheet directly with a category id the server does not know; the sheet is then
        // tagged 9999.
        home.openPDP(Bundle().apply { putString("key_category_id", "9999") })
        AppFlow.run(10_000) { sheetTexts(home, "9999").isNotEmpty() }
        // single() also requires the error to be the only text node in the sheet.
        assertTrue(sheetTexts(home, "9999").single().startsWith("We're sorry, we couldn't load this product"))
    }

    @Test
    fun reviewsOfTheProductShowFromItsDetails() {
        val home = openReviews()
        assertTrue(reviewTexts(home).containsAll(listOf("Great fit", "Good value", "Soft and true to size.")))
    }

    /** Home → search → the tee's details → its reviews. */
    private fun openReviews(): HomeActivity {
        val home = openProduct("tee", "Crew Neck Tee")
        // Waits for a node whose label starts with the rating text; tapNode then matches it by
        // prefix.
        AppFlow.run(15_000) { sheetNodes(home, "1000").any { it.label().startsWith("Reviews, 4.5") } }
        tapNode(home, "1000", "Reviews, 4.5")
        AppFlow.run(8_000) { reviewTexts(home).contains("Great fit") }
        return home
    }

    /** The texts of the reviews list, scrolled through as a user reads it. */
    private fun reviewTexts(home: HomeActivity): List<String> {
        // The reviews show in the same dialog as the details, tagged 1000; an empty list means
        // that dialog or its list is not showing yet.
        val decor = (home.supportFragmentManager.findFragmentByTag("1000") as? DialogFragment)?.dialog?.window?.decorView ?: return emptyList()
        val list = decor.findViewById<ListView>(R.id.id_ratingReview_list) ?: return emptyList()
        val texts = LinkedHashSet<String>()
        // A ListView only creates views for rows on screen, so each position is selected in turn
        // and given 30 ms to lay out. The LinkedHashSet drops texts seen on several passes and
        // keeps the order they were first seen in.
        for (i in 0 until (list.adapter?.count ?: 0)) {
            list.setSelection(i)
            AppFlow.run(30)
            views(list).filter { it is TextView && it.isShown }.forEach { texts.add((it as TextView).text.toString()) }
        }
        return texts.toList()
    }

    /** Home → search → taps the result row with the title. */
    private fun openProduct(term: String, title: String): HomeActivity {
        val home = AppFlow.startHome()
        // The search field is the first child of the search bar component; IME_ACTION_SEARCH
        // submits it as the keyboard's search key would.
        val field = home.findViewById<ViewGroup>(R.id.search_bar_component).getChildAt(0) as EditText
        field.setText(term)
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        var row: View? = null
        AppFlow.run(8_000) {
            // Result rows are TextViews placed directly in the RecyclerView and matched by title
            // prefix; the var carries the match out of the poll.
            row = views(home.window.decorView).firstOrNull { it is TextView && it.parent is RecyclerView && it.text.startsWith(title) }
            row != null
        }
        checkNotNull(row) { "no result $title" }.performClick()
        return home
    }

    /**
     * Flattens the tree in pre-order: the view first, then each child's subtree.
     */
    private fun views(v: View): List<View> =
        listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else emptyList()

    /** The Compose nodes of the details sheet tagged with the web id (the sheet is a dialog window). */
    private fun sheetNodes(home: HomeActivity, webId: String): List<SemanticsNode> {
        val sheet = home.supportFragmentManager.findFragmentByTag(webId) as? DialogFragment ?: return emptyList()
        val decor = sheet.dialog?.window?.decorView ?: return emptyList()
        // getAllSemanticsNodes(false) reads the unmerged tree, so each text is its own node and a
        // parent holds only its own properties.
        return views(decor).filterIsInstance<RootForTest>().flatMap { it.semanticsOwner.getAllSemanticsNodes(false) }
    }

    /** Taps the sheet's element showing the text (the nearest clickable node holding it). */
    private fun tapNode(home: HomeActivity, webId: String, text: String) {
        // An exact or prefix match: "Reviews, 4.5" matches a label that goes on after the rating.
        val match = { n: SemanticsNode -> n.label() == text || n.label().startsWith(text) }
        AppFlow.run(5_000) { sheetNodes(home, webId).any(match) }
        var node: SemanticsNode? = sheetNodes(home, webId).first(match)
        // A text node is often not clickable itself, so the walk climbs to the nearest ancestor
        // that has OnClick.
        while (node != null && node.config.getOrNull(SemanticsActions.OnClick) == null) node = node.parent
        checkNotNull(node?.config?.getOrNull(SemanticsActions.OnClick)?.action) { "\"$text\" is not clickable" }.invoke()
        // A short run so the click's effects start before the caller polls.
        AppFlow.run(300)
    }

    /** What the node says: its text, else its content description. */
    private fun SemanticsNode.label(): String =
        config.getOrNull(SemanticsProperties.Text)?.joinToString(" ") { it.text }
            ?: config.getOrNull(SemanticsProperties.ContentDescription)?.joinToString(" ") ?: ""

    /** The texts of the plain views in the sheet (screens of the sheet that are fragments with views). */
    private fun sheetViewTexts(home: HomeActivity, webId: String): List<String> {
        // For screens of the sheet built from views rather than Compose; only TextViews that are
        // shown count.
        val sheet = home.supportFragmentManager.findFragmentByTag(webId) as? DialogFragment ?: return emptyList()
        val decor = sheet.dialog?.window?.decorView ?: return emptyList()
        return views(decor).filter { it is TextView && it.isShown }.map { (it as TextView).text.toString() }
    }

    /**
     * Reads only Text semantics, not content descriptions, and drops nodes that have no text.
     */
    private fun sheetTexts(home: HomeActivity, webId: String): List<String> =
        sheetNodes(home, webId).mapNotNull { n -> n.config.getOrNull(SemanticsProperties.Text)?.joinToString(" ") { it.text } }
}
