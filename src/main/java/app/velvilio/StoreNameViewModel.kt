package app.velvilio

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication
import com.melvivex.mcommerce.opal.common.util.ProductTextUtil
import com.melvivex.mcommerce.opal.common.util.StoreUtils
import com.melvivex.mcommerce.opal.customerinfo.viewmodel.CustomerInfoEvent
import com.melvivex.mcommerce.opal.framework.vo.StoreLocatorVO
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class StoreNameViewModel : ViewModel() {

    private var storeName: MutableState<String> = mutableStateOf("")
    val storeNameState: State<String> = storeName

    // MutableStateFlow to hold the Store object, initialized with null.
    // Updated by initUserStore().
    private val _userStoreFlow = MutableStateFlow<StoreLocatorVO.Payload.Store?>(null)
    // Expose the Store object as a read-only StateFlow.
    val userStoreFlow: StateFlow<StoreLocatorVO.Payload.Store?> = _userStoreFlow.asStateFlow()

    /**
     * Kotlin runs property initializers and init blocks in declaration order, so this block must
     * stay below _userStoreFlow; the properties declared after it are not yet set while
     * initUserStore runs.
     */
    init {
        initUserStore()
    }

    private var userLocation: MutableState<String> =
        mutableStateOf(MelvivexPhoneApplication.getInstance().authComponent.userLocation ?: "")
    val userLocationState: State<String> = userLocation

    private var currentEvent = mutableStateOf<CustomerInfoEvent>(CustomerInfoEvent.Home)
    val currentEventState: State<CustomerInfoEvent> = currentEvent

    private var isOpen = mutableStateOf(false)
    val isOpenState: State<Boolean> = isOpen

    fun setCurrentEvent(newEvent: CustomerInfoEvent) {
        currentEvent.value = newEvent
    }

    /**
     * Re-reads the location, since the initial value is captured only once at construction; a null
     * location becomes "".
     */
    fun refreshUserLocation() {
        userLocation.value = MelvivexPhoneApplication.getInstance().authComponent.userLocation ?: ""
    }

    // Function to fetch the userStore from preferences, falling back to the selected store,
    // and update the state flow. Also called during ViewModel initialization.
    fun initUserStore() {
        // The preference store always wins; the selected store is read only when the preference
        // store is null, and the flow holds null if both are absent.
        _userStoreFlow.value =
            MelvivexPhoneApplication.getInstance().preferenceHelper.userStore ?: run {
                StoreUtils.getInstance().selectedStore
            }
    }

    // Names longer than 16 characters are wrapped onto a second line
    // at the last space within the first 17 characters.
    fun updateStoreName() {
        val store = MelvivexPhoneApplication.getInstance().preferenceHelper.userStore

        // Only the selected store's name goes through formatStoreName; the preference store's name
        // is used as stored, and "Select store" is the last fallback.
        var displayName = store?.storeName
            ?: StoreUtils.getInstance().selectedStore?.storeName?.let {
                ProductTextUtil.formatStoreName(it)
            }
            ?: "Select store"

        val length = displayName.length
        if (length > 16) {
            // length > 16 guarantees at least 17 characters, so subSequence(0, 17) is in range.
            // Example: "North Valley Plaza Mall" has its last space at index 12 within "North
            // Valley Plaz", giving "North Valley\nPlaza Mall". With no space there, the name stays
            // on one line.
            val spaceIndex = displayName.subSequence(0, 17).indexOfLast { it == ' ' }
            if (spaceIndex >= 0) {
                displayName = displayName.substring(0, spaceIndex) + "\n" +
                    displayName.substring(spaceIndex + 1, length)
            }
        }
        storeName.value = displayName
    }

    fun setOpen(isOpen: Boolean) {
        this.isOpen.value = isOpen
    }
}
