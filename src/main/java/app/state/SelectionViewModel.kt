/*
 * Holds a list of items and a query string across configuration changes.
 */
package app.state

import androidx.lifecycle.ViewModel

class SelectionViewModel : ViewModel() {
    var items: List<Any?> = emptyList()
    var query: String = ""
}
