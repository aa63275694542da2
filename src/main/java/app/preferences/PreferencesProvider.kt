/*
 * Exposes the core module's preferences store, obtained from the application context.
 */
package app.preferences

import android.app.Application
import com.solraren.android.core.CoreModule

class PreferencesProvider(applicationContext: Application) {
    val preferencesStore = CoreModule.safeInstance(applicationContext).preferencesStore
}
