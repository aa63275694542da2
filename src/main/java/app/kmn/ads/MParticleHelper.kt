/*
 * Starts the mParticle SDK with credentials read from string resources, identifies the user by a
 * hashed profile id, and attaches name and email attributes to that user. startMParticle must run
 * before the other calls, because each of them reaches the SDK through MParticle.getInstance() and
 * does nothing when that returns null. The identity path and the attribute path share
 * buildUserAttributes and Hasher.sha256Hex. As a result, last names and emails are sent only as
 * SHA-256 hex digests, while first names are sent as given.
 */
package app.kmn.ads

import android.content.Context
import apptentive.com.android.util.StringUtilsKt
import com.melvivex.mcommerce.opal.R
import com.melvivex.mcommerce.opal.common.util.Hasher
import com.melvivex.mcommerce.opal.common.util.UtilityMethods
import com.mparticle.MParticle
import com.mparticle.MParticleOptions
import com.mparticle.MParticleTask
import com.mparticle.identity.IdentityApiRequest
import com.mparticle.identity.IdentityApiResult
import com.mparticle.networking.NetworkOptions
import com.mparticle.rokt.RoktConfig

object MParticleHelper {

    fun startMParticle(firstName: String?, lastName: String?, profileId : String?, context: Context){
        val options =
            MParticleOptions.builder(context)
                .credentials(
                    context.getString(R.string.rokt_android_key),
                    context.getString(R.string.rokt_secret_key)
                )
                .environment(MParticle.Environment.Production)
                .networkOptions(
                    NetworkOptions.builder()
                        .setPinningDisabledInDevelopment(true)
                        .build()
                ).build()
        MParticle.start(options)
        // Identification comes after start because identifyUser needs the instance that
        // MParticle.start creates.
        identifyUser(firstName, lastName, profileId)
    }

    fun selectRoktPlacements(attributes: HashMap<String, String?>, callback: Map<String, String?>?) {
        val config = RoktConfig.Builder()
            .colorMode(RoktConfig.ColorMode.LIGHT)
            .build()
        MParticle.getInstance()?.Rokt()?.selectPlacements("RoktExperience", attributes, null, callback, null, config)
    }

    fun identifyUser(firstName: String?, lastName: String?, profileId : String?){
        // When sanitizeIdentity rejects the profile id, the Other identity is set to null instead
        // of the raw value.
        val request = IdentityApiRequest.withEmptyUser().userIdentity(
            MParticle.IdentityType.Other,
            sanitizeIdentity(profileId)
        ).build()
        val task: MParticleTask<IdentityApiResult>? =
            MParticle.getInstance()?.Identity()?.identify(request)
        // Attributes are applied only after identify succeeds, and only when both names pass
        // StringUtilsKt.b and a task exists. The !! in the listener relies on that check.
        if (StringUtilsKt.b(firstName) && StringUtilsKt.b(lastName) && task != null) {
            task.addSuccessListener{ result ->
                applyUserAttributes(firstName!!, lastName!!, result)
            }
        }
    }
    private fun applyUserAttributes(firstName: String, lastName: String, identityApiResult: IdentityApiResult) {
        val user = identityApiResult.user
        val userAttributes = buildUserAttributes(firstName, Hasher.sha256Hex(lastName))
        for (entry in userAttributes.entries) {
            user.setUserAttribute(entry.key, entry.value)
        }
    }

    /**
     * Updates the current user's attributes after the profile loads, hashed like [applyUserAttributes].
     * Nothing is stored before the user has been identified.
     */
    fun updateUserAttributes(firstName: String?, lastName: String?, email: String?) {
        // Unlike identifyUser, this writes to whichever user is current right now, and it returns
        // without effect when the SDK has not been started.
        val user = MParticle.getInstance()?.Identity()?.getCurrentUser() ?: return
        if (StringUtilsKt.b(firstName) && StringUtilsKt.b(lastName)) {
            for (entry in buildUserAttributes(firstName!!, Hasher.sha256Hex(lastName!!)).entries) {
                user.setUserAttribute(entry.key, entry.value)
            }
        }
        // Email is set independently of the names, so a missing name does not stop the hashed
        // email from being stored.
        if (StringUtilsKt.b(email)) user.setUserAttribute("email", Hasher.sha256Hex(email!!))
    }

    fun buildUserAttributes(firstName: String, lastName: String): Map<String, String> {
        return mapOf("firstName" to firstName, "lastName" to lastName)
    }
    /**
     * The id is hashed only when it passes both checks; otherwise null is returned.
     */
    fun sanitizeIdentity(identity: String?): String? =
        if (StringUtilsKt.b(identity) && UtilityMethods.isValidIdentifier(identity)) Hasher.sha256Hex(identity!!) else null

}
