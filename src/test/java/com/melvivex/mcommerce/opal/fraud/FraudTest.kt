package com.melvivex.mcommerce.opal.fraud

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.melvivex.mcommerce.opal.R
import com.melvivex.mcommerce.opal.cart_and_checkout.CartTest.Companion.openCart
import com.melvivex.mcommerce.opal.cart_and_checkout.CartTest.Companion.tap
import com.melvivex.mcommerce.opal.cart_and_checkout.CheckoutTest.Companion.ADDRESS
import com.melvivex.mcommerce.opal.cart_and_checkout.CheckoutTest.Companion.destination
import com.melvivex.mcommerce.opal.cart_and_checkout.CheckoutTest.Companion.openCheckout
import com.melvivex.mcommerce.opal.cart_and_checkout.CheckoutTest.Companion.post
import com.melvivex.mcommerce.opal.framework.view.activity.HomeActivity
import com.melvivex.mcommerce.opal.mykohls.SignInTest.Companion.destination
import com.melvivex.mcommerce.opal.mykohls.SignInTest.Companion.signIn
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
import standin.Screen
import standin.server.CollectorRoutes
import standin.server.StandInServer

/**
 * The fraud checks: the device payload (NuDetect) and reCAPTCHA token with the sign-in,
 * the device profile (ThreatMetrix, with its LandaLio behaviour data) at checkout, as the stand-in collector receives them.
 */
@RunWith(AppRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class FraudTest {

    companion object {
        /** The server's client config with device fingerprinting and device profiling switched on. */
        @BeforeClass @JvmStatic fun startServer() {
            val data = JsonParser.parseString(File(StandInServer.DATA_FILE).readText()).asJsonObject
            for (flag in listOf("featureDeviceFingerPrintingEnabled", "featureLexisNexisTmxEnabled")) data.getAsJsonObject("clientConfig").addProperty(flag, true)
            val file = File.createTempFile("store-data-fraud", ".json").apply { deleteOnExit(); writeText(data.toString()) }
            System.setProperty("standin.data", file.path)
            StandInServer.start()
        }
        @AfterClass @JvmStatic fun stopServer() { AppFlow.stopServerWithConfig() }

        /** The bodies the collector received for [sdk] at [path]. */
        fun received(sdk: String, path: String): List<JsonObject> =
            CollectorRoutes.received(sdk).filter { it.path == path }.map { JsonParser.parseString(it.body).asJsonObject }
    }

    @Test
    fun signInSendsTheDevicePayloadAndTheRecaptchaTokenWithTheRequest() {
        val home = signIn("member@example.com", "Passw0rd1")
        AppFlow.run(60_000) { AppFlow.app.authComponent.isSignedIn() && received("recaptcha", "/execute").isNotEmpty() }
        assertTrue(AppFlow.app.authComponent.isSignedIn())
        assertEquals(R.id.myMelvivexPageFragment2, home.destination())
        // the device payload of the sign-in's session, built on the password screen (page 2)
        val nudata = received("nudetect", "/signin").last().getAsJsonObject("nudata")
        assertEquals(NuDataManager.getOrCreateSessionId(), nudata.get("sessionId").asString)
        val payload = JsonParser.parseString(nudata.get("base64NuDetectData").asString).asJsonObject
        assertEquals(nudata.get("sessionId").asString, payload.get("sessionId").asString)
        assertEquals(2, payload.get("page").asInt)
        // the token the reCAPTCHA client made for the sign-in action is the one the request carried
        val assess = received("recaptcha", "/assess").last()
        assertEquals("LOGINNEW2", assess.get("captchaV3Action").asString)
        val token = received("recaptcha", "/execute").last { it.get("action").asString == "LOGINNEW2" }.get("token").asString
        assertEquals(token, assess.get("captchaV3Token").asString)
    }

    @Test
    fun checkoutProfilesTheDeviceAndTheOrderCarriesTheProfilesSession() {
        val home = openCart("10000001" to 1)
        post("/cnc/v3/saveAddress", ADDRESS)
        post("/cnc/v3/addPaymentCard", """{"nameOnCard":"Ada Lovelace","cardNum":"4111111111111111","type":"VISA","cvv":"123","expMonth":"12","expYear":"2030"}""")
        openCheckout()
        AppFlow.run(60_000) { received("tmx", "/profile").isNotEmpty() }
        val profile = received("tmx", "/profile").single()
        assertEquals("local-stand-in", profile.get("orgId").asString)
        assertEquals("screen=checkout", profile.getAsJsonArray("customAttributes")[0].asString)
        assertEquals(HomeActivity::class.java.name, profile.get("activity").asString)
        // the guest types a first name into the watched field of the user info card
        Screen(home).type("Ada")
        assertTrue(tap("Place order button"))
        AppFlow.run(60_000) { destination() == R.id.cartAndCheckoutConfirmationFragment }
        val session = profile.get("sessionId").asString
        assertEquals(session, received("tmx", "/order").last().get("lexisNexisSessionId").asString)
        val payload = JsonParser.parseString(received("nudetect", "/order").last().getAsJsonObject("nuData").get("ndpdData").asString).asJsonObject
        assertEquals(NuDataManager.getOrCreateSessionId(), payload.get("sessionId").asString)
        // the fresh profile's behaviour data (the typing) went with the order; that profile spent, the confirmation starts the next one
        AppFlow.run(60_000) { received("tmx", "/profile").size == 2 }
        val landaLio = received("tmx", "/landalio").single()
        assertEquals(session, landaLio.get("sessionId").asString)
        val typed = landaLio.getAsJsonArray("typing").single().asJsonObject
        assertEquals("unknownUserInfoComponent.unkownFnameInputText", typed.get("field").asString)
        assertEquals(3, typed.get("lengthAfter").asInt)
        assertTrue(received("tmx", "/profile")[1].get("sessionId").asString != session)
    }
}
