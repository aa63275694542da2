package com.melvivex.mcommerce.opal.pdp_bottomsheet

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.location.Address
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.webkit.WebView
import android.widget.Button
import android.widget.EditText
import android.widget.ExpandableListView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.RatingBar
import android.widget.TextView
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.melvivex.mcommerce.opal.R
import com.melvivex.mcommerce.opal.cart_and_checkout.CartTest
import com.melvivex.mcommerce.opal.cart_and_checkout.CheckoutTest
import com.melvivex.mcommerce.opal.framework.view.activity.HomeActivity
import com.melvivex.mcommerce.opal.framework.view.fragment.productdetails.GoToCartBottomSheetDialogFragment
import com.melvivex.mcommerce.opal.framework.view.fragment.qna.QnADetailFragment
import com.melvivex.mcommerce.opal.helper.db.custom.DBSearchPlacesHelper
import com.melvivex.mcommerce.opal.helper.db.persistencedb.AppDatabase
import com.melvivex.mcommerce.opal.mystore.Ui
import java.io.File
import java.net.URL
import java.util.Locale
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import org.robolectric.fakes.BaseCursor
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import standin.AppFlow
import standin.AppRunner
import standin.server.StandInServer

/** Product details, add to cart, store pickup, reviews (with photos) and Q&A with answers and answer votes, store cash, and an order's sponsored conversion, from a search's results against the stand-in server. */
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
        ShadowDialog.getShownDialogs().filter { it.isShowing }.forEach { it.dismiss() }
        AppFlow.run(500)
    }

    @Test
    fun tappingAResultOpensItsDetailsWithThePrice() {
        val home = openProduct("mug", "Ceramic Mug Set")
        AppFlow.run(15_000) { sheetTexts(home, "3000").contains("$30.00") }
        assertTrue(sheetTexts(home, "3000").containsAll(listOf("Ceramic Mug Set", "Hearth", "$30.00")))
    }

    @Test
    fun addToCartFromTheDetailsPutsItInTheServersCartAndOffersTheCart() {
        val home = openProduct("mug", "Ceramic Mug Set")
        AppFlow.run(15_000) { sheetTexts(home, "3000").contains("Add to cart") }
        val session = AppFlow.app.authComponent.getSessionId()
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
    fun anOrderOfAProductFromItsDetailsPostsTheSponsoredConversion() {
        val home = openProduct("mug", "Ceramic Mug Set")
        AppFlow.run(15_000) { sheetTexts(home, "3000").contains("Add to cart") }
        tapNode(home, "3000", "Add to cart")
        AppFlow.run(8_000) { StandInServer.cartCount(CartTest.session()) > 0 }
        closeSheets()
        // the address and card as checkout's forms send them, then the cart tab's checkout
        CheckoutTest.post("/cnc/v3/saveAddress", CheckoutTest.ADDRESS)
        CheckoutTest.post("/cnc/v3/addPaymentCard", """{"nameOnCard":"Ada Lovelace","cardNum":"4111111111111111","type":"VISA","cvv":"123","expMonth":"12","expYear":"2030"}""")
        CartTest.screen = home
        home.findViewById<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId = R.id.cartFragment2
        AppFlow.run(15_000) { "Proceed to checkout" in CartTest.texts() }
        CheckoutTest.openCheckout()
        assertTrue(CartTest.tap("Place order button"))
        AppFlow.run(15_000) { CartTest.texts().any { it.startsWith("Confirmation order number") } && StandInServer.conversions().isNotEmpty() }
        // the server holds the conversion of the order the confirmation shows
        val orderId = CartTest.texts().first { it.startsWith("Confirmation order number") }.removePrefix("Confirmation order number")
        assertEquals(listOf(orderId), StandInServer.conversions().map { it.get("txnid").asString })
    }

    @Test
    fun anUnknownProductShowsTheLoadError() {
        val home = AppFlow.startHome()
        home.openPDP(Bundle().apply { putString("key_category_id", "9999") })
        AppFlow.run(10_000) { sheetTexts(home, "9999").isNotEmpty() }
        assertTrue(sheetTexts(home, "9999").single().startsWith("We're sorry, we couldn't load this product"))
    }

    @Test
    fun reviewsOfTheProductShowFromItsDetails() {
        val home = openReviews()
        assertTrue(reviewTexts(home).containsAll(listOf("Great fit", "Good value", "Soft and true to size.")))
    }

    @Test
    fun theProductAboveItsReviewsLeadsBackToItsDetailsAndPutsNothingInTheCart() {
        // the sneakers' (one size, so the details can add them at once)
        val home = openReviews("sneakers", "Canvas Sneakers", "2000", "Reviews", "Runs small")
        val decor = { (home.supportFragmentManager.findFragmentByTag("2000") as DialogFragment).dialog!!.window!!.decorView }
        val session = AppFlow.app.authComponent.getSessionId()
        val before = StandInServer.cartCount(session)
        decor().findViewById<ListView>(R.id.id_ratingReview_list).setSelection(0)
        AppFlow.run(5_000) { decor().findViewById<View>(R.id.id_ratingReviewHeader_productInfoLayout)?.isShown == true }
        decor().findViewById<View>(R.id.id_ratingReviewHeader_productInfoLayout).performClick()
        AppFlow.run(10_000) { sheetTexts(home, "2000").contains("Add to cart") }
        // the shopper's own add, answered with the cart's offer: the cart holds that one item more and no other
        tapNode(home, "2000", "Add to cart")
        AppFlow.run(8_000) { home.supportFragmentManager.fragments.any { it is GoToCartBottomSheetDialogFragment } }
        assertEquals(before + 1, StandInServer.cartCount(session))
    }

    @Test
    fun aGuestsReviewWrittenFromTheReviewsIsKeptByTheServer() {
        // the sneakers' (their rating is no other test's)
        val home = openReviews("sneakers", "Canvas Sneakers", "2000", "Reviews", "Runs small")
        val decor = { (home.supportFragmentManager.findFragmentByTag("2000") as DialogFragment).dialog!!.window!!.decorView }
        decor().findViewById<Button>(R.id.id_ratingReview_writeButton).performClick()
        AppFlow.run(5_000) { decor().findViewById<View>(R.id.id_ratingReviewWrite_submit)?.isShown == true }
        val form = decor()
        form.findViewById<RatingBar>(R.id.id_writeReview_overallRating).rating = 4f
        form.findViewById<EditText>(R.id.id_writeReview_reviewSummary).setText("Comfy sneakers")
        form.findViewById<EditText>(R.id.id_writeReview_reviewText).setText("Wore them all week long, the soles grip well and the canvas holds its shape.")
        form.findViewById<EditText>(R.id.id_writeReview_infoNickName).setText("shopper7")
        form.findViewById<Button>(R.id.id_ratingReviewWrite_submit).performClick()
        AppFlow.run(8_000) { reviewsOnServer("2000").contains("Comfy sneakers") }
        assertTrue(reviewsOnServer("2000").contains("Comfy sneakers"))
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-port-xhdpi")
    fun pickupShowsMyStoresStockAndAnotherStoreWithTheItemCanBeChosen() {
        AppDatabase.destroyInstance()
        val home = AppFlow.startHome()
        // my store, set on the my-store sheet from a place searched before
        DBSearchPlacesHelper().insert(Address(Locale.US).apply {
            featureName = "Riverton, WI, USA"; locality = "Riverton"; adminArea = "WI"; postalCode = "53001"; latitude = 43.04; longitude = -87.91
        })
        AppFlow.run(500)
        home.findViewById<TextView>(R.id.my_store_header_change_store).performClick()
        AppFlow.run(1_500)
        assertTrue(Ui.tap(home.getString(R.string.my_store_search_hint)))
        assertTrue(Ui.waitFor("Riverton, WI, USA", 3_000) && Ui.tap("Riverton, WI, USA"))
        assertTrue(Ui.texts().toString(), Ui.waitFor("Riverside Commons"))
        assertTrue(Ui.tap(home.getString(R.string.my_store_listitem_set_as_my_store)))
        AppFlow.run(1_000)
        closeSheets()
        // the sneakers' details: pickup at my store, which holds one pair (the server's stock)
        openProduct("sneakers", "Canvas Sneakers", home)
        AppFlow.run(15_000) { optionEnabled(home, "2000", "Pickup at: Riverside Commons") }
        assertTrue(optionEnabled(home, "2000", "Pickup at: Riverside Commons"))
        // other stores near the place: only those that have it for pickup, and one chosen
        tapNode(home, "2000", home.getString(R.string.pdp_check_other_stores))
        assertTrue(Ui.waitFor(home.getString(R.string.pdp_bottom_sheet_select_store_select_a_store), 5_000))
        // a few letters typed and cleared: the field then offers the places searched before
        val field = sheetNodes(home, "2000").first { it.config.getOrNull(SemanticsActions.SetText) != null }
        field.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("Riv"))
        AppFlow.run(500)
        assertTrue(Ui.tap(home.getString(R.string.my_store_clear_text)))
        AppFlow.run(500)
        assertTrue(Ui.tap(home.getString(R.string.my_store_search_hint)))
        assertTrue(Ui.texts().toString(), Ui.waitFor("Riverton, WI, USA", 3_000) && Ui.tap("Riverton, WI, USA"))
        assertTrue(Ui.texts().toString(), Ui.waitFor("Westgate Center"))
        tapClickable(checkboxes(home, "2000")[1])
        AppFlow.run(1_000)
        assertTrue(Ui.texts().toString(), Ui.shows("Lakeview Plaza") && !Ui.shows("Westgate Center") && !Ui.shows("Hilltop Mall"))
        val select = home.getString(R.string.pdp_bottom_sheet_select_store_select_this_store)
        tapClickable(sheetNodes(home, "2000").filter { it.label() == select }[1])
        assertTrue(Ui.tap(home.getString(R.string.back)))
        AppFlow.run(5_000) { optionEnabled(home, "2000", "Pickup at: Lakeview Plaza") }
        assertTrue(optionEnabled(home, "2000", "Pickup at: Lakeview Plaza"))
    }

    @Test
    fun aReviewWithAPhotoPickedFromTheGalleryIsKeptWithItsPhotoByTheServer() {
        val home = openReviews("sneakers", "Canvas Sneakers", "2000", "Reviews", "Runs small")
        val decor = { (home.supportFragmentManager.findFragmentByTag("2000") as DialogFragment).dialog!!.window!!.decorView }
        decor().findViewById<Button>(R.id.id_ratingReview_writeButton).performClick()
        AppFlow.run(5_000) { decor().findViewById<View>(R.id.id_ratingReviewWrite_submit)?.isShown == true }
        val form = decor()
        // the phone's gallery, and the user's leave to read photos and use the camera
        shadowOf(home.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "com.example.gallery"; name = "com.example.gallery.Pick" } })
        shadowOf(AppFlow.app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.CAMERA)
        form.findViewById<Button>(R.id.id_choose_btn).performClick()
        AppFlow.run(1_000)
        val picker = checkNotNull(shadowOf(home).nextStartedActivityForResult) { "no picker started" }
        // the gallery answers the photo picked: a JPEG on the phone, its row in the gallery's own store
        val jpeg = byteArrayOf(0xff.toByte(), 0xd8.toByte(), 0xff.toByte(), 0xe0.toByte(), 1, 2, 3, 4, 0xff.toByte(), 0xd9.toByte())
        val file = File(home.cacheDir, "sneakers.jpg").apply { writeBytes(jpeg) }
        val uri = Uri.parse("content://com.example.gallery.photos/7")
        shadowOf(home.contentResolver).setCursor(uri, GalleryRow(file.path))
        shadowOf(home).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(uri))
        AppFlow.run(500)
        val error = { form.findViewById<TextView>(R.id.photo_upload_error).text.toString() }
        assertEquals(error(), home.getString(R.string.review_image_selected_label), form.findViewById<TextView>(R.id.image_path).text.toString())
        form.findViewById<Button>(R.id.id_upload_btn).performClick()
        AppFlow.run(8_000) { form.findViewById<LinearLayout>(R.id.uploaded_images_list).childCount == 1 }
        assertEquals(error(), 1, form.findViewById<LinearLayout>(R.id.uploaded_images_list).childCount)
        form.findViewById<RatingBar>(R.id.id_writeReview_overallRating).rating = 5f
        form.findViewById<EditText>(R.id.id_writeReview_reviewSummary).setText("Beach ready")
        form.findViewById<EditText>(R.id.id_writeReview_reviewText).setText("Took them to the beach, sand shakes right out and they dried in an hour.")
        form.findViewById<EditText>(R.id.id_writeReview_infoNickName).setText("sandy88")
        form.findViewById<Button>(R.id.id_ratingReviewWrite_submit).performClick()
        AppFlow.run(8_000) { reviewsOnServer("2000").contains("Beach ready") }
        // the server holds the review with the photo: the bytes the gallery gave
        val review = com.google.gson.JsonParser.parseString(reviewsOnServer("2000")).asJsonObject.getAsJsonObject("payload")
            .getAsJsonArray("Results").map { it.asJsonObject }.single { it.get("Title").asString == "Beach ready" }
        val photo = review.getAsJsonArray("Photos").single().asJsonObject.getAsJsonObject("Sizes").getAsJsonObject("normal").get("Url").asString
        assertTrue(URL(photo).readBytes().contentEquals(jpeg))
    }

    /** The gallery's row of a picked photo: its file (the media DATA column). */
    private class GalleryRow(private val path: String) : BaseCursor() {
        override fun moveToFirst() = true
        override fun getColumnIndex(columnName: String) = if (columnName == MediaStore.Images.Media.DATA) 0 else -1
        override fun getString(columnIndex: Int) = path
        override fun close() {}
    }

    /** Whether the fulfillment option (the radio row) showing the text can be chosen. */
    private fun optionEnabled(home: HomeActivity, webId: String, text: String): Boolean {
        var node: SemanticsNode? = sheetNodes(home, webId).firstOrNull { it.label() == text }
        while (node != null && node.config.getOrNull(SemanticsProperties.Selected) == null) node = node.parent
        return node != null && node.config.getOrNull(SemanticsProperties.Disabled) == null
    }

    /** The sheet's checkboxes, top to bottom. */
    private fun checkboxes(home: HomeActivity, webId: String): List<SemanticsNode> =
        sheetNodes(home, webId).filter { it.config.getOrNull(SemanticsProperties.ToggleableState) != null }

    /** Taps the node, or the nearest clickable holding it. */
    private fun tapClickable(node: SemanticsNode) {
        var n: SemanticsNode? = node
        while (n != null && n.config.getOrNull(SemanticsActions.OnClick) == null) n = n.parent
        checkNotNull(n?.config?.getOrNull(SemanticsActions.OnClick)?.action) { "not clickable" }.invoke()
        AppFlow.run(300)
    }

    @Test
    fun questionsOfTheProductShowWithTheirAnswers() {
        val home = openQuestions()
        val texts = questionTexts(home)
        assertTrue(texts.containsAll(listOf("Does it shrink?", "Only a little in a hot dryer.")))
    }

    @Test
    fun theQuestionsPageKeepsOneListWhenItsCountLands() {
        val home = openQuestions()
        // the count fetched by the page rebuilds its list with the counts; the first list goes
        AppFlow.run(10_000) { home.supportFragmentManager.all().any { it is QnADetailFragment && it.requireArguments().getInt("QNA_QUESTION_COUNT") > 0 } }
        assertEquals(1, home.supportFragmentManager.all().count { it is QnADetailFragment })
    }

    private fun FragmentManager.all(): List<Fragment> = fragments.flatMap { listOf(it) + it.childFragmentManager.all() }

    /** The texts of the questions list, each row scrolled to and its question opened, as a user reads them. */
    private fun questionTexts(home: HomeActivity): List<String> {
        val list = views(sheetDecor(home)).filterIsInstance<ExpandableListView>().first { it.isShown && it.adapter != null }
        val texts = LinkedHashSet<String>()
        for (g in 0 until list.expandableListAdapter.groupCount) {
            list.expandGroup(g)
            AppFlow.run(100)
        }
        for (i in 0 until list.adapter.count) {
            list.setSelection(i)
            AppFlow.run(50)
            views(list).filter { it is TextView && it.isShown }.forEach { texts.add((it as TextView).text.toString()) }
        }
        return texts.toList()
    }

    @Test
    fun aQuestionAskedFromTheQuestionsIsKeptByTheServer() {
        val home = openQuestions()
        shown<Button>(home, R.id.id_qna_detail_ask_a_question).performClick()
        AppFlow.run(5_000) { views(sheetDecor(home)).any { it.id == R.id.id_qna_preview_btn && it.isShown } }
        shown<EditText>(home, R.id.id_qna_qus_edt_txt).setText("Is the collar ribbed?")
        shown<EditText>(home, R.id.id_qna_nickname_edt_txt).setText("asker9")
        views(sheetDecor(home)).filterIsInstance<EditText>().firstOrNull { it.id == R.id.id_qna_email_edt_txt && it.isShown }?.setText("asker9@example.com")
        shown<Button>(home, R.id.id_qna_preview_btn).performClick()
        AppFlow.run(5_000) { views(sheetDecor(home)).any { it.id == R.id.id_qna_submit_btn && it.isShown } }
        shown<Button>(home, R.id.id_qna_submit_btn).performClick()
        // the user reads the question's confirmation, and the server keeps the question for the product
        val confirmed = home.getString(R.string.qna_qus_confirm_title_txt)
        AppFlow.run(8_000) { views(sheetDecor(home)).any { it is TextView && it.isShown && it.text.toString() == confirmed } }
        assertTrue(views(sheetDecor(home)).any { it is TextView && it.isShown && it.text.toString() == confirmed })
        assertTrue(questionsOnServer("1000").contains("Is the collar ribbed?"))
    }

    @Test
    fun anAnswerGivenFromTheQuestionsIsKeptByTheServerUnderItsQuestion() {
        val home = openQuestions()
        val list = views(sheetDecor(home)).filterIsInstance<ExpandableListView>().first { it.isShown && it.adapter != null }
        for (g in 0 until list.expandableListAdapter.groupCount) list.expandGroup(g)
        AppFlow.run(300)
        // scrolled through the list: the "answer this question" button of the question's own group
        val group = { row: Int -> ExpandableListView.getPackedPositionGroup(list.getExpandableListPosition(list.firstVisiblePosition + row)) }
        var asked = -1
        var answer: Button? = null
        for (i in 0 until list.adapter.count) {
            list.setSelection(i)
            AppFlow.run(50)
            for (r in 0 until list.childCount) {
                val shownViews = views(list.getChildAt(r)).filter { it.isShown }
                if (shownViews.any { it is TextView && it.text.toString() == "Does it shrink?" }) asked = group(r)
                if (asked == group(r)) answer = answer ?: shownViews.filterIsInstance<Button>().firstOrNull { it.id == R.id.qna_deatil_answer_this_question }
            }
            if (answer != null) break
        }
        checkNotNull(answer) { "no answer button" }.performClick()
        AppFlow.run(5_000) { views(sheetDecor(home)).any { it.id == R.id.id_qna_ans_edt_txt && it.isShown } }
        shown<EditText>(home, R.id.id_qna_ans_edt_txt).setText("Wash it cold and it keeps its size.")
        shown<EditText>(home, R.id.id_qna_nickname_edt_txt).setText("helper42")
        views(sheetDecor(home)).filterIsInstance<EditText>().firstOrNull { it.id == R.id.id_qna_email_edt_txt && it.isShown }?.setText("helper42@example.com")
        shown<Button>(home, R.id.id_qna_preview_btn).performClick()
        AppFlow.run(5_000) { views(sheetDecor(home)).any { it.id == R.id.id_qna_submit_btn && it.isShown } }
        shown<Button>(home, R.id.id_qna_submit_btn).performClick()
        // the user reads the answer's confirmation, and the server keeps the answer under that question
        val confirmed = home.getString(R.string.qna_ans_confirm_title_txt)
        AppFlow.run(8_000) { views(sheetDecor(home)).any { it is TextView && it.isShown && it.text.toString() == confirmed } }
        assertTrue(views(sheetDecor(home)).any { it is TextView && it.isShown && it.text.toString() == confirmed })
        val payload = com.google.gson.JsonParser.parseString(questionsOnServer("1000")).asJsonObject.getAsJsonObject("payload")
        val question = payload.getAsJsonArray("Results").map { it.asJsonObject }.single { it.get("QuestionSummary").asString == "Does it shrink?" }
        val given = payload.getAsJsonObject("Includes").getAsJsonObject("Answers").entrySet().map { it.value.asJsonObject }
            .single { it.get("AnswerText").asString == "Wash it cold and it keeps its size." }
        assertEquals(question.get("Id").asString, given.get("QuestionId").asString)
        assertEquals("helper42", given.get("UserNickname").asString)
    }

    @Test
    fun aHelpfulVoteOnAnAnswerIsCountedByTheServer() {
        val home = openQuestions()
        val list = views(sheetDecor(home)).filterIsInstance<ExpandableListView>().first { it.isShown && it.adapter != null }
        for (g in 0 until list.expandableListAdapter.groupCount) list.expandGroup(g)
        AppFlow.run(300)
        // scrolled to the answer's row, and its "helpful" button showing the answer's count
        val answer = { r: View -> views(r).any { it is TextView && it.isShown && it.text.toString() == "Only a little in a hot dryer." } }
        var row: View? = null
        for (i in 0 until list.adapter.count) {
            list.setSelection(i)
            AppFlow.run(50)
            row = (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull(answer) ?: continue
            break
        }
        val like = views(checkNotNull(row) { "no answer row" }).filterIsInstance<Button>().first { it.id == R.id.qna_detail_like_button }
        assertEquals("0", like.text.toString())
        like.performClick()
        AppFlow.run(8_000) { questionsOnServer("1000").contains("\"TotalPositiveFeedbackCount\":1") }
        assertEquals("1", like.text.toString())
        assertTrue(questionsOnServer("1000").contains("\"TotalPositiveFeedbackCount\":1"))
    }

    @Test
    fun theStoreCashAProductEarnsShowsWithItsTerms() {
        // the sneakers' $44 earn the server's $5 for every $25
        val home = openProduct("sneakers", "Canvas Sneakers")
        AppFlow.run(15_000) { sheetTexts(home, "2000").any { it.startsWith("Get $5 Store Cash") } }
        assertTrue(sheetTexts(home, "2000").contains("Get $5 Store Cash to use Dec 26 - Jan 4"))
        tapNode(home, "2000", home.getString(R.string.pdp_details_text))
        var page: WebView? = null
        AppFlow.run(8_000) {
            page = views((home.supportFragmentManager.findFragmentByTag("2000") as DialogFragment).dialog!!.window!!.decorView)
                .filterIsInstance<WebView>().firstOrNull()
            page != null
        }
        // the terms page the price links to
        assertEquals(StandInServer.baseUrl() + "/storecash/exclusions", shadowOf(checkNotNull(page)).lastLoadedUrl)
    }

    @Test
    fun theDetailsRecommendProductsOfItsCategoryThatOpenTheirDetails() {
        // the bundled recommendations config's placement, answered by the server from the cream's category
        val home = openProduct("face cream", "Hydrating Face Cream")
        var item: View? = null
        AppFlow.run(15_000) {
            val decor = (home.supportFragmentManager.findFragmentByTag("5000") as? DialogFragment)?.dialog?.window?.decorView
            item = decor?.let { d -> views(d).firstOrNull { it is TextView && it.isShown && it.text.toString() == "Gel Face Moisturizer" } }
            item != null
        }
        assertTrue(sheetViewTexts(home, "5000").toString(), sheetViewTexts(home, "5000").contains("You May Also Like"))
        // a tap on its row opens the recommended product's details
        var row: View = checkNotNull(item) { "no recommendation" }
        while (row.parent !is RecyclerView) row = row.parent as View
        row.performClick()
        AppFlow.run(15_000) { sheetTexts(home, "6000").contains("$28.00") }
        assertTrue(sheetTexts(home, "6000").toString(), sheetTexts(home, "6000").containsAll(listOf("Gel Face Moisturizer", "$28.00")))
    }

    @Test
    fun theDetailsShowTheSponsoredProductsTheServerAnswers() {
        // the server's sponsored answer for the tee's featured carousel: the other product of its department
        val home = openProduct("tee", "Crew Neck Tee")
        val featured = home.getString(R.string.featured_products)
        AppFlow.run(15_000) { sheetTexts(home, "1000").contains(featured) }
        assertTrue(sheetTexts(home, "1000").toString(), sheetTexts(home, "1000").containsAll(listOf(featured, "Canvas Sneakers")))
    }

    @Test
    fun aSponsoredProductOnSaleShowsItsOriginalPrice() {
        // the sneakers sell at 44.00 against 55.00; the promotion API gives each price its minimum alone
        val home = openProduct("tee", "Crew Neck Tee")
        AppFlow.run(15_000) { sheetTexts(home, "1000").contains("Canvas Sneakers") }
        val original = home.getString(R.string.label_product_price_original)
        // the featured card (the sheet's last): its sale price, then the original price, then its title
        val texts = sheetTexts(home, "1000")
        val title = texts.lastIndexOf("Canvas Sneakers")
        assertTrue(texts.toString(), title > 0 && texts[title - 1].startsWith(original))
    }

    /** Home → search → the tee's details → its questions and answers. */
    private fun openQuestions(): HomeActivity {
        val home = openProduct("tee", "Crew Neck Tee")
        val header = home.getString(R.string.pdp_questions_and_answers_header)
        AppFlow.run(15_000) { sheetTexts(home, "1000").contains(header) }
        tapNode(home, "1000", header)
        AppFlow.run(8_000) { views(sheetDecor(home)).any { it is ExpandableListView && it.isShown && (it.adapter?.count ?: 0) > 1 } }
        // the page's own count of questions lands too (it adds the list again), as it has when a user reads on
        AppFlow.run(1_500)
        return home
    }

    private fun sheetDecor(home: HomeActivity): View =
        (home.supportFragmentManager.findFragmentByTag("1000") as DialogFragment).dialog!!.window!!.decorView

    /** The first shown view of the sheet with this id. */
    private inline fun <reified T : View> shown(home: HomeActivity, id: Int): T =
        checkNotNull(views(sheetDecor(home)).filterIsInstance<T>().firstOrNull { it.id == id && it.isShown }) { "no shown view " + home.resources.getResourceEntryName(id) }

    /** A product's questions as the server now serves them. */
    private fun questionsOnServer(productId: String): String =
        URL(StandInServer.baseUrl() + "/api/review/v1/bzv/QandAs?Filter=productId:$productId&Offset=0&Limit=20").readText()

    /** The titles of a product's reviews as the server now serves them. */
    private fun reviewsOnServer(productId: String): String =
        URL(StandInServer.baseUrl() + "/api/review/v1/bzv/reviews?filter=ProductId:$productId&offset=0&limit=20").readText()

    /** Home → search → the product's details → its reviews (the tee's by default: rated 4.5, "Great fit" first). */
    private fun openReviews(term: String = "tee", title: String = "Crew Neck Tee", webId: String = "1000",
                            rating: String = "Reviews, 4.5", first: String = "Great fit"): HomeActivity {
        val home = openProduct(term, title)
        AppFlow.run(15_000) { sheetNodes(home, webId).any { it.label().startsWith(rating) } }
        tapNode(home, webId, rating)
        AppFlow.run(8_000) { reviewTexts(home, webId).contains(first) }
        return home
    }

    /** The texts of the reviews list, scrolled through as a user reads it. */
    private fun reviewTexts(home: HomeActivity, webId: String = "1000"): List<String> {
        val decor = (home.supportFragmentManager.findFragmentByTag(webId) as? DialogFragment)?.dialog?.window?.decorView ?: return emptyList()
        val list = decor.findViewById<ListView>(R.id.id_ratingReview_list) ?: return emptyList()
        val texts = LinkedHashSet<String>()
        for (i in 0 until (list.adapter?.count ?: 0)) {
            list.setSelection(i)
            AppFlow.run(30)
            views(list).filter { it is TextView && it.isShown }.forEach { texts.add((it as TextView).text.toString()) }
        }
        return texts.toList()
    }

    /** Home → search → taps the result row with the title. */
    private fun openProduct(term: String, title: String, home: HomeActivity = AppFlow.startHome()): HomeActivity {
        val field = home.findViewById<ViewGroup>(R.id.search_bar_component).getChildAt(0) as EditText
        field.setText(term)
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        var row: View? = null
        AppFlow.run(8_000) {
            row = views(home.window.decorView).firstOrNull { it is TextView && it.parent is RecyclerView && it.text.startsWith(title) }
            row != null
        }
        checkNotNull(row) { "no result $title" }.performClick()
        return home
    }

    private fun views(v: View): List<View> =
        listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else emptyList()

    /** The Compose nodes of the details sheet tagged with the web id (the sheet is a dialog window). */
    private fun sheetNodes(home: HomeActivity, webId: String): List<SemanticsNode> {
        val sheet = home.supportFragmentManager.findFragmentByTag(webId) as? DialogFragment ?: return emptyList()
        val decor = sheet.dialog?.window?.decorView ?: return emptyList()
        return views(decor).filterIsInstance<RootForTest>().flatMap { it.semanticsOwner.getAllSemanticsNodes(false) }
    }

    /** Taps the sheet's element showing the text (the nearest clickable node holding it). */
    private fun tapNode(home: HomeActivity, webId: String, text: String) {
        val match = { n: SemanticsNode -> n.label() == text || n.label().startsWith(text) }
        AppFlow.run(5_000) { sheetNodes(home, webId).any(match) }
        var node: SemanticsNode? = sheetNodes(home, webId).first(match)
        while (node != null && node.config.getOrNull(SemanticsActions.OnClick) == null) node = node.parent
        checkNotNull(node?.config?.getOrNull(SemanticsActions.OnClick)?.action) { "\"$text\" is not clickable" }.invoke()
        AppFlow.run(300)
    }

    /** What the node says: its text, else its content description. */
    private fun SemanticsNode.label(): String =
        config.getOrNull(SemanticsProperties.Text)?.joinToString(" ") { it.text }
            ?: config.getOrNull(SemanticsProperties.ContentDescription)?.joinToString(" ") ?: ""

    /** The texts of the plain views in the sheet (screens of the sheet that are fragments with views). */
    private fun sheetViewTexts(home: HomeActivity, webId: String): List<String> {
        val sheet = home.supportFragmentManager.findFragmentByTag(webId) as? DialogFragment ?: return emptyList()
        val decor = sheet.dialog?.window?.decorView ?: return emptyList()
        return views(decor).filter { it is TextView && it.isShown }.map { (it as TextView).text.toString() }
    }

    private fun sheetTexts(home: HomeActivity, webId: String): List<String> =
        sheetNodes(home, webId).mapNotNull { n -> n.config.getOrNull(SemanticsProperties.Text)?.joinToString(" ") { it.text } }
}
