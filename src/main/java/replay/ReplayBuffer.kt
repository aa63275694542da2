/*
 * Generic base holding an insertion-ordered map of Long keys and a set of flags; remove and the
 * flag check both lock on the instance.
 */
package replay

import com.solraren.android.core.utils.s
import com.solraren.android.internal.features.norlavo.d
import java.util.LinkedHashMap

internal abstract class ReplayBuffer<T : Any>(initialCapacity: Int) {
    var enabled: Boolean = false
    private val systemInfo = s()
    private val maxSize: Int = 50
    protected val entries: LinkedHashMap<Long, T> = LinkedHashMap()

    /**
     * equals and hashCode both use timestamp and the nullable value; a null value hashes as 0.
     */
    class TimedEntry(val timestamp: Long, val value: Long?) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is TimedEntry) return false

            if (timestamp != other.timestamp) return false
            if (value != other.value) return false

            return true
        }

        override fun hashCode(): Int {
            var result = timestamp.hashCode()
            result = 31 * result + value.hashCode()
            return result
        }

        override fun toString(): String {
            return "ValueEntry(timestamp=$timestamp, value=$value)"
        }
    }

    private val flags = mutableSetOf<Any>()

    @Synchronized
    fun remove(key: Any)
    {
        flags.remove(key)
    }

    @Synchronized
    fun isViewToViewLightEnabled() = d.b_2.ANDROID_VIEW_TO_VIEW_LIGHT_PROCESS in flags
}
