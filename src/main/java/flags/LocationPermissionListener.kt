package flags

import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Screen state shared by the onboarding store-selection views: the city/zip search text and
 * whether location is usable (granted and enabled) after the permission prompt.
 */
@HiltViewModel
class LocationPermissionListener @Inject constructor() : ViewModel() {

    private val mutableSearchQuery = MutableStateFlow("")
    val searchQuery: StateFlow<String> = mutableSearchQuery.asStateFlow()

    private val mutablePermission = MutableStateFlow(false)

    fun setSearchQuery(query: String?) {
        mutableSearchQuery.value = query ?: ""
    }

    fun permissionFlow(): StateFlow<Boolean> = mutablePermission.asStateFlow()

    fun setLocationEnabled(enabled: Boolean) {
        mutablePermission.value = enabled
    }

    fun setPermissionDenied(denied: Boolean) {
        if (denied) mutablePermission.value = false
    }
}
