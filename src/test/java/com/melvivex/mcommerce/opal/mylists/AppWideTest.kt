package com.melvivex.mcommerce.opal.mylists

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.HttpAuthHandler
import android.webkit.WebView
import android.view.inputmethod.EditorInfo
import standin.Screen
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import com.appsflyer.AppsFlyerLib
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.melvivex.mcommerce.opal.R
import com.melvivex.mcommerce.opal.ai_chat.view.ChatBottomSheetFragment
import com.melvivex.mcommerce.opal.ai_chat.view.ChatLinkBottomSheetFragment
import com.melvivex.mcommerce.opal.cart_and_checkout.CartTest
import com.melvivex.mcommerce.opal.deeplink.ui.DeepLinkingActivity
import com.melvivex.mcommerce.opal.framework.view.activity.EULAActivity
import com.melvivex.mcommerce.opal.framework.view.activity.HomeActivity
import com.melvivex.mcommerce.opal.mykohls.guided_signin.sections.signin_main.viewmodel.MainSignInViewModel
import com.melvivex.mcommerce.opal.mykohls.guided_signin.utils.AnalyticsSrc
import com.melvivex.mcommerce.opal.mystore.Ui
import com.melvivex.mcommerce.opal.notifications.receiver.UrbanAirshipPushReceiver
import com.melvivex.mcommerce.opal.privacy.ui.PreferenceCenterUIActivity
import com.melvivex.mcommerce.opal.wallet2.WalletTest
import com.urbanairship.AirshipReceiver
import com.urbanairship.push.PushMessage
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowChoreographer
import standin.AppFlow
import standin.AppRunner
import standin.server.StandInServer

/** Lists, the web registry, chat, deep links, a tapped push's link, the privacy center, from the start against the stand-in server. */
@RunWith(AppRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w411dp-h891dp-port-xhdpi")
class AppWideTest {

    companion object {
        @BeforeClass @JvmStatic fun startServer() { StandInServer.start() }
        @AfterClass @JvmStatic fun stopServer() { StandInServer.stop() }
    }

    // frames come at the clock's vsync times, so a running animation can't hold the looper forever
    @Before fun frames() { ShadowChoreographer.setPaused(true); AppFlow.freshCompose() }

    private fun HomeActivity.destination() =
        (supportFragmentManager.findFragmentById(R.id.content_detail) as NavHostFragment).navController.currentDestination

    /** Opens [link] as the system does (the app's link activity), and returns what it forwards to home. */
    private fun openLink(link: String): Intent {
        Robolectric.buildActivity(DeepLinkingActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup()
        AppFlow.run(500)
        return generateSequence { shadowOf(AppFlow.app).nextStartedActivity }
            .last { it.component?.className == HomeActivity::class.java.name }
    }

    @Test
    fun aStoreLocatorLinkOpensTheMyStoreSheet() {
        val home = Robolectric.buildActivity(HomeActivity::class.java, AppFlow.startFromSplash().second).setup()
        val forward = openLink("shopapp://www.shop.example/storelocator")
        assertEquals("open_store_locator", forward.getStringExtra("open_screen_key"))
        home.newIntent(forward)
        AppFlow.run(1_500)
        assertNotNull(home.get().supportFragmentManager.findFragmentByTag("MyStoreBottomSheetFragment"))
    }

    @Test
    fun aNextLinkGivenToTheOpenLinkScreenOpensItsOwnScreen() {
        AppFlow.startFromSplash()
        val links = Robolectric.buildActivity(DeepLinkingActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("shopapp://www.shop.example/storelocator"))).setup()
        // the system hands the link screen still open the next link the user taps
        links.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("shopapp://www.shop.example/babyregistry")))
        // what each link forwarded to home, the newest first
        val forwards = generateSequence { shadowOf(AppFlow.app).nextStartedActivity }
            .filter { it.component?.className == HomeActivity::class.java.name }.map { it.getStringExtra("open_screen_key") }.toList()
        assertEquals(listOf("open_baby_registry", "open_store_locator"), forwards)
    }

    @Test
    fun aTappedPushWithALinkOpensItsScreen() {
        val home = Robolectric.buildActivity(HomeActivity::class.java, AppFlow.startFromSplash().second).setup()
        // Airship tells the app's receiver which notification the user tapped: its alert and its deep-link action
        val push = Bundle().apply {
            putString(PushMessage.EXTRA_ALERT, "Deals at your store")
            putString(PushMessage.EXTRA_ACTIONS, "{\"^d\":\"shopapp://www.shop.example/storelocator\"}")
        }
        UrbanAirshipPushReceiver().onReceive(AppFlow.app, Intent(AirshipReceiver.ACTION_NOTIFICATION_OPENED)
            .putExtra(AirshipReceiver.EXTRA_PUSH_BUNDLE, push).putExtra(AirshipReceiver.EXTRA_NOTIFICATION_ID, 7))
        val link = generateSequence { shadowOf(AppFlow.app).nextStartedActivity }
            .first { it.component?.className == DeepLinkingActivity::class.java.name }
        Robolectric.buildActivity(DeepLinkingActivity::class.java, link).setup()
        AppFlow.run(500)
        val forward = generateSequence { shadowOf(AppFlow.app).nextStartedActivity }
            .last { it.component?.className == HomeActivity::class.java.name }
        home.newIntent(forward)
        AppFlow.run(1_500)
        assertNotNull(home.get().supportFragmentManager.findFragmentByTag("MyStoreBottomSheetFragment"))
    }

    @Test
    fun aProductLinkOpensTheProductsDetailsSheet() {
        val home = Robolectric.buildActivity(HomeActivity::class.java, AppFlow.startFromSplash().second).setup()
        val forward = openLink("shopapp://www.shop.example/product/prd-3000/ceramic-mug-set.jsp")
        home.newIntent(forward)
        AppFlow.run(5_000) { home.get().supportFragmentManager.findFragmentByTag("3000") != null }
        assertNotNull(home.get().supportFragmentManager.findFragmentByTag("3000"))
    }

    @Test
    fun aHelpLinkOpensHelpAndContactUsForAMember() {
        val home = Robolectric.buildActivity(HomeActivity::class.java, AppFlow.startFromSplash().second).setup()
        signIn(home.get())
        val forward = openLink("shopapp://www.shop.example/helpandcontact.jsp")
        assertEquals("open_help_contact_us", forward.getStringExtra("open_screen_key"))
        home.newIntent(forward)
        AppFlow.run(2_000) { home.get().destination()?.id == R.id.helpAndContactUsFragment }
        assertEquals(R.id.helpAndContactUsFragment, home.get().destination()?.id)
    }

    @Test
    fun aGuestOnTheListsTabIsSentToSignIn() {
        val home = AppFlow.startHome()
        home.findViewById<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId = R.id.listsFragment
        AppFlow.run(1_500)
        assertEquals(R.id.main_sign_in_graph, home.destination()?.parent?.id)
    }

    /** Home's start asks for the licence terms (EULA) first; returns the terms screen it opened, created. */
    private fun openTerms(): Pair<HomeActivity, org.robolectric.android.controller.ActivityController<EULAActivity>> {
        // a fresh install: no member's session left from an earlier test
        AppFlow.app.authComponent.resetSession()
        val home = AppFlow.startHome()
        val asked = generateSequence { shadowOf(AppFlow.app).nextStartedActivity }
            .first { it.component?.className == EULAActivity::class.java.name }
        val terms = Robolectric.buildActivity(EULAActivity::class.java, asked).setup()
        AppFlow.run(500)
        return home to terms
    }

    @Test
    fun theTermsShownAtTheFirstStartAreAcceptedAndKept() {
        val (home, terms) = openTerms()
        assertTrue(Ui.texts().toString(), Ui.shows(AppFlow.app.getString(R.string.eula_text)))
        terms.get().findViewById<Button>(R.id.eula_accept).performClick()
        assertTrue(terms.get().isFinishing)
        assertTrue(AppFlow.app.preferenceHelper.isEulaAccepted)
        // home gets the terms screen's answer and goes on with its content
        shadowOf(home).receiveResult(Intent(home, EULAActivity::class.java), 111, null)
        AppFlow.run(500)
        assertFalse(home.isFinishing)
    }

    @Test
    fun leavingTheTermsWithoutAcceptingClosesTheApp() {
        val (home, terms) = openTerms()
        terms.get().onBackPressed()
        assertFalse(AppFlow.app.preferenceHelper.isEulaAccepted)
        shadowOf(home).receiveResult(Intent(home, EULAActivity::class.java), 111, null)
        AppFlow.run(300)
        assertTrue(home.isFinishing)
    }

    @Test
    fun aMembersListsTabShowsTheirListsAndTheServerKeepsTheirFavorites() {
        val home = WalletTest.homeSignedIn()
        home.findViewById<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId = R.id.listsFragment
        val prefs = AppFlow.app.preferenceHelper
        // the member has no favorites list yet: the lists page makes one on the server
        AppFlow.run(10_000) { prefs.favoriteId.isNotEmpty() }
        assertEquals(R.id.listsFragment, home.destination()?.id)
        assertTrue(Ui.texts().toString(), Ui.shows(AppFlow.app.getString(R.string.my_saved_list_my_list_section_header)))
        assertTrue(Ui.shows(AppFlow.app.getString(R.string.my_saved_list_create_baby_registry_section)))
        assertEquals("FAVORITES", StandInServer.savedList(prefs.favoriteId)?.get("type")?.asString)
    }

    private fun views(v: View): List<View> =
        listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else emptyList()

    /** Home's search for [term], then the result row with the title tapped: its details sheet. */
    private fun openProduct(home: HomeActivity, term: String, title: String) {
        val field = home.findViewById<ViewGroup>(R.id.search_bar_component).getChildAt(0) as EditText
        field.setText(term)
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        var row: View? = null
        AppFlow.run(8_000) {
            row = views(home.window.decorView).firstOrNull { it is TextView && it.parent is RecyclerView && it.text.startsWith(title) }
            row != null
        }
        checkNotNull(row) { "no result $title" }.performClick()
    }

    @Test
    fun aSearchBannerTappedOnTheWebHomePageOpensItsProducts() {
        val home = AppFlow.startHome()
        val web = { home.findViewById<WebView>(R.id.home_cms_webview) }
        AppFlow.run(8_000) { web()?.let { shadowOf(it).lastLoadedUrl } != null }
        assertTrue(shadowOf(web()).lastLoadedUrl.startsWith(StandInServer.baseUrl() + "/api/browse/v1/browse/content/home?channel=nativeapp"))
        // the page's banner link, as the web view hands a tapped link to the app
        assertTrue(shadowOf(web()).webViewClient.shouldOverrideUrlLoading(web(), "https://www.shop.example/catalog.jsp?search=mug"))
        val shown = { views(home.window.decorView).any { it is TextView && it.isShown && it.parent is RecyclerView && it.text.startsWith("Ceramic Mug Set") } }
        AppFlow.run(8_000) { shown() }
        assertTrue(shown())
    }

    @Test
    fun aMemberHeartsAProductIntoTheFavoritesListAndOutAgain() {
        val home = WalletTest.homeSignedIn()
        openProduct(home, "mug", "Ceramic Mug Set")
        val heart = AppFlow.app.getString(R.string.add_item_to_favorites_content_description)
        assertTrue(Ui.texts().toString(), Ui.waitFor(heart, 15_000))
        val prefs = AppFlow.app.preferenceHelper
        val items = { StandInServer.savedList(prefs.favoriteId)?.getAsJsonArray("items")?.map { it.asJsonObject.get("skuId").asString } }
        // the first heart makes the member's favorites list on the server, with the product in it
        assertTrue(Ui.tap(heart))
        AppFlow.run(8_000) { items() == listOf("30000001") }
        assertEquals(listOf("30000001"), items())
        // a second tap takes it out of the list again
        AppFlow.run(1_000)
        assertTrue(Ui.tap(heart))
        AppFlow.run(8_000) { items()?.isEmpty() == true }
        assertEquals(emptyList<String>(), items())
    }

    @Test
    fun theSocialFeedOpensFromTheAccountPageWithTheConfiguredFeed() {
        val home = WalletTest.homeSignedIn()
        home.findViewById<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId = R.id.myMelvivexPageFragment2
        val finds = AppFlow.app.getString(R.string.mykohls_hash_melvivex_finds)
        assertTrue(Ui.texts().toString(), Ui.waitFor(finds))
        assertTrue(Ui.tap(finds))
        AppFlow.run(3_000) { home.destination()?.id == R.id.socialFeedComposeFragment && webViewIn(home.window.decorView) != null }
        assertEquals(R.id.socialFeedComposeFragment, home.destination()?.id)
        // the feed page is the one the client config names
        assertEquals(StandInServer.baseUrl() + "/social", shadowOf(webViewIn(home.window.decorView)).lastLoadedUrl)
    }

    @Test
    fun thePrivacyCenterKeepsTheMembersChoiceAndAttributionFollowsIt() {
        // a member (the privacy center is for signed-in members), with the tokens a sign-in saves
        val home = WalletTest.homeSignedIn()
        // the member allows the sale or sharing of data (as the dialog offers it), then opens it again and refuses
        choosePrivacy(home, refuse = false)
        assertEquals("1", AppFlow.app.preferenceHelper.consentValue)
        assertFalse(AppsFlyerLib.getInstance().isStopped)
        choosePrivacy(home, refuse = true)
        assertEquals("0", AppFlow.app.preferenceHelper.consentValue)
        assertTrue(AppsFlyerLib.getInstance().isStopped)
    }

    /** Opens the privacy preference center as the app's privacy link does, and confirms the choice. */
    private fun choosePrivacy(home: HomeActivity, refuse: Boolean) {
        home.openPrivacyCenter()
        val started = generateSequence { shadowOf(AppFlow.app).nextStartedActivity }
            .first { it.component?.className == PreferenceCenterUIActivity::class.java.name }
        val center = Robolectric.buildActivity(PreferenceCenterUIActivity::class.java, started).setup()
        AppFlow.run(300)
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        if (refuse) shadowOf(dialog).clickOnItem(0)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppFlow.run(500)
        center.pause().stop().destroy()
    }

    /** Signs the member in as the sign-in screen does (its view model, with what the user typed). */
    private fun signIn(home: HomeActivity) {
        val vm = ViewModelProvider(home)[MainSignInViewModel::class.java]
        vm.setEmail("member@example.com")
        vm.setPasswordValue("Passw0rd1")
        vm.signIn(AnalyticsSrc.MAIN_SIGN_IN)
        AppFlow.run(10_000) { AppFlow.app.authComponent.isSignedIn() }
        assertTrue(AppFlow.app.authComponent.isSignedIn())
    }

    private fun webViewIn(view: View): WebView? = when (view) {
        is WebView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { webViewIn(view.getChildAt(it)) }
        else -> null
    }

    /** Opens the chat sheet as home's chat button does; returns its web page's view and the bridge the page is given. */
    private fun openChat(home: HomeActivity): Pair<WebView, Any> {
        home.showChatBottomSheet()
        val sheet = { home.supportFragmentManager.findFragmentByTag(ChatBottomSheetFragment::class.java.simpleName) }
        AppFlow.run(8_000) { sheet()?.view?.let(::webViewIn) != null }
        val web = checkNotNull(sheet()?.view?.let(::webViewIn))
        return web to shadowOf(web).getJavascriptInterface("AndroidSdk")
    }

    @Test
    fun theChatSheetOpensAndItsSessionTokenComesFromTheServer() {
        val home = AppFlow.startHome()
        val (web, bridge) = openChat(home)
        val chat = AppFlow.app.chatManager
        assertTrue(chat.isInitialized)
        // the chat page asks the app for its session (the page's own call to the bridge it was given)
        bridge.javaClass.getMethod("getSessionData", String::class.java, String::class.java).invoke(bridge, "request-1", null)
        AppFlow.run(8_000) { chat.sessionData.value != null }
        val token = chat.sessionData.value?.token
        assertFalse(token.isNullOrEmpty())
        AppFlow.run(500)
        assertTrue(shadowOf(web).lastEvaluatedJavascript.orEmpty().contains(token!!))
    }

    @Test
    fun aSignedInMembersChatStaysOpenWithTheTokenTheServerGivesTheirProfile() {
        AppFlow.app.authComponent.resetSession() // a guest at the start: no member left signed in by an earlier test
        val home = AppFlow.startHome()
        // the sign-in screen's sign-in keeps the member's profile, then starts the chat again for the member
        signIn(home)
        val chat = AppFlow.app.chatManager
        val profileId = standin.server.AccountRoutes.account("member@example.com").get("profileId").asString
        AppFlow.run(10_000) { AppFlow.app.authComponent.getProfileId() == profileId && chat.isInitialized }
        val (web, bridge) = openChat(home)
        bridge.javaClass.getMethod("getSessionData", String::class.java, String::class.java).invoke(bridge, "request-1", null)
        AppFlow.run(8_000) { chat.sessionData.value?.token?.let { shadowOf(web).lastEvaluatedJavascript.orEmpty().contains(it) } == true }
        // the page got the token the server keeps for the member's profile id, and the sheet is still open
        val c = java.net.URL(StandInServer.baseUrl() + "/api/search/v1/get-token").openConnection() as java.net.HttpURLConnection
        c.requestMethod = "POST"; c.doOutput = true
        c.outputStream.use { it.write("""{"sessionId":"s","userId":"$profileId"}""".toByteArray()) }
        val memberToken = com.google.gson.JsonParser.parseString(c.inputStream.bufferedReader().readText()).asJsonObject.get("token").asString
        assertEquals(memberToken, chat.sessionData.value?.token)
        assertTrue(shadowOf(web).lastEvaluatedJavascript.orEmpty().contains(memberToken))
        assertTrue(home.supportFragmentManager.findFragmentByTag(ChatBottomSheetFragment::class.java.simpleName)?.isAdded == true)
    }

    @Test
    fun aChatSheetWhoseAgentCantBeMadeTriesOnceMoreThenCloses() {
        val home = Robolectric.buildActivity(HomeActivity::class.java, checkNotNull(AppFlow.startFromSplash().second)).setup()
        openChat(home.get())
        val sheet = { home.get().supportFragmentManager.findFragmentByTag(ChatBottomSheetFragment::class.java.simpleName) }
        // home gone to the background: the sheet can no longer put in the chat page, so making the agent fails each time
        home.pause().stop()
        ChatBottomSheetFragment::class.java.getDeclaredMethod("initializeCommerceAgent").apply { isAccessible = true }.invoke(sheet())
        // one more try a second later, then the sheet closes instead of trying again every second
        AppFlow.run(5_000) { sheet() == null }
        assertEquals(null, sheet())
    }

    @Test
    fun aPrivacyLinkTappedInTheChatOpensTheLinkSheetAndOtherLinksDoNot() {
        val home = AppFlow.startHome()
        val (_, bridge) = openChat(home)
        val post = bridge.javaClass.getMethod("postEvent", String::class.java, String::class.java)
        val linkSheet = { home.supportFragmentManager.findFragmentByTag(ChatLinkBottomSheetFragment::class.java.simpleName) }
        post.invoke(bridge, "uri_clicked", "{\"uri\":\"" + StandInServer.baseUrl() + "/help/shipping\"}")
        AppFlow.run(1_000)
        assertEquals(null, linkSheet())
        post.invoke(bridge, "uri_clicked", "{\"uri\":\"" + StandInServer.baseUrl() + "/legal/privacy-policy\"}")
        AppFlow.run(2_000) { linkSheet() != null }
        assertNotNull(linkSheet())
    }

    @Test
    fun aRegistryLinkOpensTheWebRegistryAndItsPageReportsTheRegistryAndTheCart() {
        val home = Robolectric.buildActivity(HomeActivity::class.java, AppFlow.startFromSplash().second).setup()
        // the member accepted the terms at the first start (home opens a linked screen only then)
        AppFlow.app.preferenceHelper.isEulaAccepted = true
        signIn(home.get())
        val forward = openLink("shopapp://www.shop.example/babyregistry")
        assertEquals("open_baby_registry", forward.getStringExtra("open_screen_key"))
        home.newIntent(forward)
        val web = { home.get().findViewById<WebView>(R.id.registryPage_webview) }
        AppFlow.run(3_000) { home.get().destination()?.id == R.id.webRegistryFragment && web() != null }
        assertEquals(R.id.webRegistryFragment, home.get().destination()?.id)
        assertEquals("https://www.shop.example/babyregistry", shadowOf(web()).lastLoadedUrl)
        // the registry page's own calls to the bridge it was given: the registry made, then the cart's count after an add
        val bridge = shadowOf(web()).getJavascriptInterface("AndroidHandler")
        val post = bridge.javaClass.getMethod("handleShopNextEvent", String::class.java)
        post.invoke(bridge, "{\"eventName\":\"BABY_REGISTRY_UPDATED\",\"data\":{\"status\":\"ACTIVE\",\"id\":\"R-1001\"}}")
        post.invoke(bridge, "{\"eventName\":\"CART_QUANTITY_FETCHED\",\"data\":{\"quantity\":\"2\"}}")
        AppFlow.run(1_000)
        assertEquals("R-1001", AppFlow.app.preferenceHelper.registryId)
        assertEquals(2, home.get().findViewById<BottomNavigationView>(R.id.bottomNavigationView).getBadge(R.id.cartFragment2)?.number)
    }

    /** A guest's favorites link opened: the lists web page the lists tab shows a guest; returns that page's view. */
    private fun openListsPage(): () -> WebView? {
        AppFlow.app.authComponent.resetSession() // a guest: no member left signed in by an earlier test
        val home = Robolectric.buildActivity(HomeActivity::class.java, AppFlow.startFromSplash().second).setup()
        // the guest accepted the terms at the first start (home opens a linked screen only then)
        AppFlow.app.preferenceHelper.isEulaAccepted = true
        home.newIntent(openLink("shopapp://www.shop.example/lists/favorites"))
        val web = { home.get().findViewById<WebView>(R.id.id_webView_webView) }
        AppFlow.run(3_000) { home.get().destination()?.id == R.id.webviewFragmentOriginal && web() != null }
        assertEquals(R.id.webviewFragmentOriginal, home.get().destination()?.id)
        return web
    }

    @Test
    fun aShopListsPageGetsTheSessionAndTheBridgeAndAnotherSitesPageGetsNeither() {
        val web = openListsPage()
        // the link in the app's own scheme is loaded as the site's page
        assertEquals("https://www.shop.example/lists/favorites", shadowOf(web()).lastLoadedUrl)
        assertNotNull(shadowOf(web()).getJavascriptInterface("AndroidHandler"))
        val cookies = { url: String -> CookieManager.getInstance().getCookie(url).orEmpty() }
        // links on the page, tapped, open in the app's web page: another of the shop's lists pages, then another site's
        for ((url, shop) in listOf("https://www.shop.example/lists/gift-ideas" to true, "https://www.example.org/reading-lists" to false)) {
            shadowOf(web()).webViewClient.shouldOverrideUrlLoading(web(), url)
            AppFlow.run(3_000) { web()?.let { shadowOf(it).lastLoadedUrl } == url }
            assertEquals(url, shadowOf(web()).lastLoadedUrl)
            assertEquals(cookies(url), shop, cookies(url).contains("X-SESSIONID=") && cookies(url).contains("VisitorId="))
            assertEquals(shop, shadowOf(web()).getJavascriptInterface("AndroidHandler") != null)
        }
    }

    @Test
    fun aWebPagesDebugSignInGoesToTheAppsOwnServerOnly() {
        val web = openListsPage()
        val answers = mutableListOf<String>()
        val handler = {
            object : HttpAuthHandler() {
                override fun proceed(username: String?, password: String?) { answers += "proceed" }
                override fun cancel() { answers += "cancel" }
            }
        }
        val client = shadowOf(web()).webViewClient
        // the app's own server asks the page for a sign-in (as a test server does), then the shop's site, then another site
        client.onReceivedHttpAuthRequest(web(), handler(), Uri.parse(StandInServer.baseUrl()).host, "test")
        client.onReceivedHttpAuthRequest(web(), handler(), "www.shop.example", "test")
        client.onReceivedHttpAuthRequest(web(), handler(), "www.example.org", "test")
        assertEquals(listOf("proceed", "proceed", "cancel"), answers)
    }

    @Test
    fun aCartItemMovedToTheMembersRegistryLeavesTheCartForTheRegistry() {
        // the member's registry, as the registry's web page makes it on the server; its id then comes through the page's
        // bridge (the test above)
        val c = java.net.URL(StandInServer.baseUrl() + "/listapi/v1/lists").openConnection() as java.net.HttpURLConnection
        c.requestMethod = "POST"; c.doOutput = true
        c.setRequestProperty("X-PROFILEID", standin.server.AccountRoutes.account("member@example.com").get("profileId").asString)
        c.outputStream.use { it.write("""{"type":"REGISTRY"}""".toByteArray()) }
        val registry = com.google.gson.JsonParser.parseString(c.inputStream.bufferedReader().readText()).asJsonObject.get("id").asString
        AppFlow.app.preferenceHelper.registryId = registry
        CartTest.openCart("10000001" to 1, member = true)
        val move = AppFlow.app.getString(R.string.baby_move_to_registry_text)
        AppFlow.run(5_000) { move in CartTest.texts() }
        assertTrue(CartTest.texts().toString(), CartTest.tap(move))
        // the item is in the registry on the server, and out of the cart
        val items = { StandInServer.savedList(registry)?.getAsJsonArray("items")?.map { it.asJsonObject.get("skuId").asString } }
        AppFlow.run(10_000) { items() == listOf("10000001") && StandInServer.cartCount(CartTest.session()) == 0 }
        assertEquals(listOf("10000001"), items())
        assertEquals(0, StandInServer.cartCount(CartTest.session()))
    }
}
