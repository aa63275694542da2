/*
 * Builds a chat fragment from intent extras on first creation and makes it the activity's whole
 * content view. The chatType extra picks the path. The commerce-agent type needs
 * CommerceAgentSettings and gets its fragment from CommerceAgent. Other types get a ChatFragment
 * whose argument bundle carries the chat type, an optional instance ID and, for the messenger
 * type, three parcelable configs. When saved state exists, no new fragment is added, so the one
 * committed earlier is not replaced.
 */
package com.google.cloud.ai.chat.messenger.activities

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import androidx.activity.enableEdgeToEdge
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.google.cloud.ai.chat.messenger.ChatInterfaceConfig
import com.google.cloud.ai.chat.messenger.ChatMessengerConfig
import com.google.cloud.ai.chat.messenger.ChatStylesConfig
import com.google.cloud.ai.chat.messenger.commerceagent.CommerceAgent
import com.google.cloud.ai.chat.messenger.commerceagent.CommerceAgentSettings
import com.google.cloud.ai.chat.messenger.internal.ChatFragment
import com.google.cloud.ai.chat.messenger.internal.ChatType
import java.util.UUID

/**
 * A standalone activity that hosts a chat fragment, configured from the intent extras.
 */
public class ChatActivity : FragmentActivity() {

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    enableEdgeToEdge()

    if (savedInstanceState == null) {
      // A missing chatType defaults to the messenger type, and an unknown name such as "FOO" makes
      // enumValueOf throw, which falls back to the same type.
      val chatTypeString = intent.getStringExtra("chatType") ?: "CHAT_MESSENGER"
      val chatType =
        try {
          enumValueOf<ChatType>(chatTypeString)
        } catch (e: IllegalArgumentException) {
          ChatType.CHAT_MESSENGER
        }

      // Stops before any fragment is built if the activity is already finishing.
      if (isFinishing) return

      val fragment: Fragment
      if (chatType == ChatType.COMMERCE_AGENT) {
        // Without an instanceId extra, a random UUID string is used as the instance ID for the
        // agent.
        val instanceId = intent.getStringExtra("instanceId") ?: UUID.randomUUID().toString()

        // The typed lookup exists from API 33; older versions and failures fall back to the untyped one.
        val commerceAgentSettings: CommerceAgentSettings? =
          try {
            if (Build.VERSION.SDK_INT >= 33) {
              intent.getParcelableExtra("commerceAgentSettings", CommerceAgentSettings::class.java)
            } else {
              intent.getParcelableExtra<Parcelable>("commerceAgentSettings") as? CommerceAgentSettings
            }
          } catch (e: Exception) {
            // If the typed lookup throws, the untyped read with a safe cast gives null for a value
            // of another type instead of throwing.
            intent.getParcelableExtra<Parcelable>("commerceAgentSettings") as? CommerceAgentSettings
          }
        if (Log.isLoggable(TAG, Log.DEBUG)) {
          Log.d(TAG, "Received ${CommerceAgentSettings::class.simpleName}: $commerceAgentSettings")
        }
        // Missing or wrongly typed settings end the activity here, before any fragment exists,
        // because the agent cannot be created without them.
        if (commerceAgentSettings == null) {
          Log.e(TAG, "${CommerceAgentSettings::class.simpleName} not provided.")
          finish()
          return
        }

        fragment = CommerceAgent.create(this, commerceAgentSettings, instanceId).createChatFragment()
      } else {
        // chatType is stored by its enum name, such as "CHAT_MESSENGER", in the fragment's
        // arguments.
        val arguments = Bundle()
        arguments.putString("chatType", chatType.name)

        if (chatType == ChatType.CHAT_MESSENGER) {
          val messengerConfig: ChatMessengerConfig? =
            try {
              if (Build.VERSION.SDK_INT >= 33) {
                intent.getParcelableExtra("messengerConfig", ChatMessengerConfig::class.java)
              } else {
                intent.getParcelableExtra<Parcelable>("messengerConfig") as? ChatMessengerConfig
              }
            } catch (e: Exception) {
              intent.getParcelableExtra<Parcelable>("messengerConfig") as? ChatMessengerConfig
            }
          if (Log.isLoggable(TAG, Log.DEBUG)) {
            Log.d(TAG, "Received ${ChatMessengerConfig::class.simpleName}: $messengerConfig")
          }
          // Unlike the commerce path, this calls finish without returning. The lookups go on, and
          // the fragment is still committed, just without the "messengerConfig" key. The same
          // holds for the two configs below.
          if (messengerConfig == null) {
            Log.e(TAG, "${ChatMessengerConfig::class.simpleName} not provided.")
            finish()
          }
          messengerConfig?.let { arguments.putParcelable("messengerConfig", it) }

          val chatConfig: ChatInterfaceConfig? =
            try {
              if (Build.VERSION.SDK_INT >= 33) {
                intent.getParcelableExtra("chatConfig", ChatInterfaceConfig::class.java)
              } else {
                intent.getParcelableExtra<Parcelable>("chatConfig") as? ChatInterfaceConfig
              }
            } catch (e: Exception) {
              intent.getParcelableExtra<Parcelable>("chatConfig") as? ChatInterfaceConfig
            }
          if (Log.isLoggable(TAG, Log.DEBUG)) {
            Log.d(TAG, "Received ${ChatInterfaceConfig::class.simpleName}: $chatConfig")
          }
          if (chatConfig == null) {
            Log.e(TAG, "${ChatInterfaceConfig::class.simpleName} not provided.")
            finish()
          }
          chatConfig?.let { arguments.putParcelable("chatConfig", chatConfig) }

          val cssConfig: ChatStylesConfig? =
            try {
              if (Build.VERSION.SDK_INT >= 33) {
                intent.getParcelableExtra("cssConfig", ChatStylesConfig::class.java)
              } else {
                intent.getParcelableExtra<Parcelable>("cssConfig") as? ChatStylesConfig
              }
            } catch (e: Exception) {
              intent.getParcelableExtra<Parcelable>("cssConfig") as? ChatStylesConfig
            }
          if (Log.isLoggable(TAG, Log.DEBUG)) {
            Log.d(TAG, "Received ${ChatStylesConfig::class.simpleName}: $cssConfig")
          }
          if (cssConfig == null) {
            Log.e(TAG, "${ChatStylesConfig::class.simpleName} not provided.")
            finish()
          }
          cssConfig?.let { arguments.putParcelable("cssConfig", cssConfig) }
        }

        // On this path the instance ID is passed only when the intent supplies one, and no UUID is
        // generated.
        val instanceId = intent.getStringExtra("instanceId")
        if (instanceId != null) {
          arguments.putString("instanceId", instanceId)
        }
        fragment = ChatFragment()
        fragment.arguments = arguments
      }

      // commitNow applies the replace synchronously, so the fragment is attached before onCreate
      // returns. Using android.R.id.content makes it fill the window's content area.
      supportFragmentManager.beginTransaction().replace(android.R.id.content, fragment).commitNow()
    }
  }

  private companion object {

    /**
     * Tag for all of this activity's log calls; the debug dumps of received extras appear only
     * when this tag is loggable at DEBUG.
     */
    const val TAG = "ChatActivity"
  }
}
