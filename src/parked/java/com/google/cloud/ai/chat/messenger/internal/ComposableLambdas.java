/*
 * Holds two shared composable lambdas, each built once at class load from a singleton body under
 * its own fixed group key, untracked.
 */
package com.google.cloud.ai.chat.messenger.internal;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class ComposableLambdas {

    public static final ComposableLambda lambdaOne = ComposableLambdaKt.composableLambdaInstance(-784458142, false, ComposableLambdaOne.instance);

    public static final ComposableLambda lambdaTwo = ComposableLambdaKt.composableLambdaInstance(-153014823, false, ComposableLambdaTwo.instance);
}
