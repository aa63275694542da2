/*
 * Receives events from the chat page and turns those that ButtonActions recognises into UI events
 * on the shared flow for these settings. It also reacts inside the fragment to three event types:
 * a login timeout shows a toast and finishes the activity, agent loaded notifies the fragment, and
 * agent closed performs a back press. Unrecognised types, and any event that arrives after the
 * fragment is detached, are dropped.
 */
package com.google.cloud.ai.chat.messenger.internal

import android.util.Log
import android.widget.Toast
import com.google.cloud.ai.chat.messenger.R
import com.google.cloud.ai.chat.messenger.commerceagent.CommerceAgentSettings

internal class ChatEventHandler(
    private val fragment: ChatFragment,
    private val settings: CommerceAgentSettings
) : EventCallback {

    override fun handleEvent(type: String, data: String) {
        // requireActivity and requireContext below throw on a detached fragment, so events are
        // ignored once it is no longer added.
        if (!fragment.isAdded) return

        val eventToSend: UiEvent? = ButtonActions.createEvent(type, data)
        if (eventToSend != null) {
            SettingsRegistry.getFlow(settings.settingsId).tryEmit(eventToSend)
            if (Log.isLoggable("ChatFragment", Log.DEBUG)) {
                Log.d("ChatFragment", "Sent event: $type, data: $data")
            }
            // The toast, finish and back navigation are posted to the UI thread, while
            // onAgentLoaded is called on whichever thread delivered the event.
            when (type) {
                "session_login_timeout" -> fragment.requireActivity().runOnUiThread {
                    showSessionTimeout(fragment)
                }

                "commerce_agent_loaded" -> fragment.onAgentLoaded()

                "commerce_agent_closed" -> fragment.requireActivity().runOnUiThread {
                    navigateBack(fragment)
                }
            }
        }
    }

    companion object {
        internal fun showSessionTimeout(fragment: ChatFragment) {
            Toast.makeText(
                fragment.requireContext(),
                R.string.session_login_timeout,
                Toast.LENGTH_SHORT
            ).show()
            fragment.requireActivity().finish()
        }

        internal fun navigateBack(fragment: ChatFragment) {
            fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
        }
    }
}
