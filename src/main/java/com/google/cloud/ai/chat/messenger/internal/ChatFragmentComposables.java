/*
 * Holds one shared composable lambda, created once at class load, that wraps ChatFragmentLambda
 * under a fixed group key.
 */
package com.google.cloud.ai.chat.messenger.internal;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class ChatFragmentComposables {

    public static final ComposableLambda loadingBarLambda = ComposableLambdaKt.composableLambdaInstance(1143991768, false, ChatFragmentLambda.INSTANCE);
}
