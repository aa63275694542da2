/*
 * Runtime-retained marker that tells the chat network bindings apart from other bindings of the
 * same types.
 */
package com.melvivex.mcommerce.opal.ai_chat.di

@Retention(AnnotationRetention.RUNTIME)
annotation class ChatNetworkQualifier
