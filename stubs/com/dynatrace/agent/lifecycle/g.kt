// Stand-in for the Dynatrace agent's activity key helper (com.dynatrace.agent.lifecycle; not served by any registry here; the name is the one the app imports).
package com.dynatrace.agent.lifecycle

import android.app.Activity

object g {
    /** A key naming this activity instance. */
    @JvmStatic
    fun a(activity: Activity): String = activity.javaClass.name + "@" + System.identityHashCode(activity)
}
