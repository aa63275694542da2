/*
 * Declares a dialog contract exposing a MaterialDialogState, MaterialDialogButtons and two
 * SnapshotStateMaps, plus methods taking a Function0 content lambda, a Composer and an int changed
 * argument.
 */
package com.vanpra.composematerialdialogs;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.snapshots.SnapshotStateMap;

import kotlin.jvm.functions.Function0;

public interface a_2 {
   SnapshotStateMap a();

   void b(Function0 content, Composer composer, int changed);

   SnapshotStateMap c();

   boolean d();

   MaterialDialogState e();

   MaterialDialogButtons f();

   void g(boolean enabled, Function0 content, Composer composer, int changed);
}
