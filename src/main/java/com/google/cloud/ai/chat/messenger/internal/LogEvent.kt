package com.google.cloud.ai.chat.messenger.internal

/**
 * A message that travels on an instance's flow (see [InstanceRegistry]) to be handed to the chat
 * page, as opposed to the chat events the app collects from the same flow.
 */
internal interface LogEvent
