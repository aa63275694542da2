/*
 * Checks under Robolectric that CacheImplementation keeps written bytes where a second instance on
 * the same context can read them, lists the key among allKeys, removes them, and refuses a null
 * value.
 */
package app.wallet4

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

// The app's own Application is not in the build yet: a plain one hosts this test.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CacheImplementationTest {

    private val context: Application = ApplicationProvider.getApplicationContext()

    @Test
    fun keptBytesOutliveTheCacheThatWroteThem() {
        val key = byteArrayOf(0, 1, -1, 42)
        val value = "wallet-token".toByteArray()
        assertTrue(CacheImplementation(context).put(key, value))

        // A fresh instance, so the read only passes if the entry outlives the one that stored it.
        val again = CacheImplementation(context)
        assertArrayEquals(value, again.get(key))
        // Arrays compare by identity, so the key is matched by content.
        assertTrue(again.allKeys.any { it.contentEquals(key) })

        assertTrue(again.remove(key))
        assertNull(again.get(key))
    }

    @Test
    fun aNullValueIsNotWritten() {
        val cache = CacheImplementation(context)
        // put reports false for a null value, and nothing is stored under the key afterwards.
        assertFalse(cache.put(byteArrayOf(7), null))
        assertNull(cache.get(byteArrayOf(7)))
    }
}
