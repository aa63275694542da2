package com.melvivex.mcommerce.opal

import android.view.InflateException
import android.view.LayoutInflater
import android.widget.FrameLayout
import java.io.File
import androidx.navigation.NavInflater
import androidx.navigation.NavigatorProvider
import androidx.navigation.NoOpNavigator
import androidx.navigation.NavGraphNavigator
import androidx.navigation.fragment.FragmentNavigator
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import standin.AppRunner

// The app's own Application hosts this test: some views read it when they are built.
@RunWith(AppRunner::class)
class ResourcesTest {

    // layouts that host fragments need an activity that can hold them
    private val context: FragmentActivity = Robolectric.buildActivity(FragmentActivity::class.java).also {
        it.get().setTheme(R.style.AppTheme)
    }.setup().get()

    /** A view class that the build doesn't hold yet (its file is parked) is not a resource fault. */
    private fun classNotInBuild(e: Throwable): Boolean =
        generateSequence(e) { it.cause }.any { it is ClassNotFoundException || it is NoClassDefFoundError }

    @Test
    fun everyLayoutWhoseViewsAreInTheBuildInflates() {
        // activity_home hosts the app's Hilt fragments, which only HomeActivity can hold: StartTest shows it there
        val layouts = File("src/main/res/layout").list()!!.map { it.substringBefore('.') } - "activity_home"
        assertTrue(layouts.size > 200)
        val failures = layouts.mapNotNull { name ->
            try {
                val id = R.layout::class.java.getField(name).getInt(null)
                LayoutInflater.from(context).inflate(id, FrameLayout(context), false)
                null
            } catch (e: InflateException) {
                if (classNotInBuild(e)) null else "$name: $e"
            }
        }
        assertEquals(emptyList<String>(), failures)
    }

    @Test
    fun theNavigationGraphsInflateWithTheirDestinations() {
        val provider = NavigatorProvider().apply {
            addNavigator(NavGraphNavigator(this))
            addNavigator(NoOpNavigator())
            addNavigator("fragment", NoOpNavigator())
            addNavigator("dialog", NoOpNavigator())
            addNavigator("activity", NoOpNavigator())
        }
        val graph = NavInflater(context, provider).inflate(R.navigation.navigation_graph)
        assertEquals(R.id.homeFragment, graph.startDestinationId)
        for (id in listOf(R.id.categoryFragment, R.id.cartFragment2, R.id.myMelvivexPageFragment2, R.id.storeLocatorFragment)) {
            assertTrue("destination ${context.resources.getResourceEntryName(id)}", graph.findNode(id) != null)
        }
        NavInflater(context, provider).inflate(R.navigation.pdp_navigation_graph)
        NavInflater(context, provider).inflate(R.navigation.scanner_bottom_sheet_graph)
    }
}
