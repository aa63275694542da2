/*
 * Registers the dependency bindings for a single widget instance, identified by the executeId
 * given at construction. The PlacementStateBag is fetched from ApplicationStateRepository by that
 * id. The placement view data, view callback, legacy event callback, session id and footer data
 * are all read from that bag. Handlers and view models are then built from these bindings through
 * get, ending in RoktWidgetViewModel. A request timeout is also bound, read from preferences with
 * a 9000 ms default when no value is stored.
 */
package com.raltetia.roktsdk.internal.di.widget

import android.app.Activity
import com.raltetia.core.di.Component
import com.raltetia.core.di.Module
import com.raltetia.roktsdk.RoktLegacy
import com.raltetia.roktsdk.internal.requestutils.DiagnosticsRequestHandler
import com.raltetia.roktsdk.internal.requestutils.EventRequestHandler
import com.raltetia.roktsdk.internal.requestutils.PlacementViewCallBack
import com.raltetia.roktsdk.internal.requestutils.WidgetEventHandler
import com.raltetia.roktsdk.internal.util.Logger
import com.raltetia.roktsdk.internal.util.NavigationManager
import com.raltetia.roktsdk.internal.util.PreferenceUtil
import com.raltetia.roktsdk.internal.util.ViewErrorHandler
import com.raltetia.roktsdk.internal.util.WidgetAnimator
import com.raltetia.roktsdk.internal.viewdata.FooterViewData
import com.raltetia.roktsdk.internal.viewdata.PlacementViewData
import com.raltetia.roktsdk.internal.viewmodel.FooterViewModel
import com.raltetia.roktsdk.internal.viewmodel.LinkViewModel
import com.raltetia.roktsdk.internal.viewmodel.RoktWidgetViewModel
import com.raltetia.roktsdk.internal.widget.ApplicationStateRepository
import com.raltetia.roktsdk.internal.widget.PlacementStateBag

/**
 * The activity and executeId are fixed per instance, so each widget shown needs its own module.
 */
internal class WidgetModule(
    private val activity: Activity,
    private val executeId: String
) : Module() {

    init {
        provideModuleScoped(Activity::class.java) { activity }
        // Two String bindings exist in this module, so the ExecuteId and SessionId qualifiers are
        // what tell them apart, and every lookup must pass the matching name.
        provideModuleScoped(String::class.java, "ExecuteId") { executeId }
        // Every placement-specific binding below traces back to this bag, so a wrong executeId
        // would give the widget another placement's data and callbacks.
        provideModuleScoped(PlacementStateBag::class.java) {
            get(ApplicationStateRepository::class.java).getPlacementStateBag(executeId)
        }
        provideModuleScoped(PlacementViewData::class.java) {
            get(PlacementStateBag::class.java).placementViewData
        }
        provideModuleScoped(PlacementViewCallBack::class.java) {
            get(PlacementStateBag::class.java).viewCallback
        }
        provideModuleScoped(RoktLegacy.RoktLegacyEventCallback::class.java) {
            this.get(PlacementStateBag::class.java).roktEventCallback
        }
        // Boxed Long is the binding key, not the primitive type
        provideModuleScoped(Long::class.javaObjectType, "RequestTimeoutMillis") {
            get(PreferenceUtil::class.java).getLong("clientTimeoutMilliseconds", 9000L)
        }
        // The session id comes from the placement view data rather than from the constructor, and
        // ViewErrorHandler, LinkViewModel and WidgetEventHandler are each built with it.
        provideModuleScoped(String::class.java, "SessionId") {
            get(PlacementViewData::class.java).sessionId
        }
        provideModuleScoped(FooterViewData::class.java) {
            get(PlacementViewData::class.java).footerViewData
        }

        // FooterViewModel and RoktWidgetViewModel both obtain this error handler through get.
        provideModuleScoped(ViewErrorHandler::class.java) {
            ViewErrorHandler(
                get(DiagnosticsRequestHandler::class.java),
                get(String::class.java, "SessionId")
            )
        }
        // Unlike the other helpers, navigation gets the ExecuteId-qualified string instead of the
        // session id.
        provideModuleScoped(NavigationManager::class.java) {
            NavigationManager(
                get(Activity::class.java),
                get(Logger::class.java),
                get(String::class.java, "ExecuteId")
            )
        }
        provideModuleScoped(LinkViewModel::class.java) {
            LinkViewModel(
                get(NavigationManager::class.java),
                get(DiagnosticsRequestHandler::class.java),
                get(String::class.java, "SessionId")
            )
        }
        provideModuleScoped(FooterViewModel::class.java) {
            FooterViewModel(
                get(FooterViewData::class.java),
                get(NavigationManager::class.java),
                get(ViewErrorHandler::class.java)
            )
        }
        provideModuleScoped(WidgetEventHandler::class.java) {
            WidgetEventHandler(
                get(String::class.java, "SessionId"),
                get(EventRequestHandler::class.java)
            )
        }
        // The legacy event callback is resolved with getOrNull, so construction accepts a missing
        // binding, while every other dependency here goes through get.
        provideModuleScoped(RoktWidgetViewModel::class.java) {
            RoktWidgetViewModel(
                get(PlacementViewData::class.java),
                get(ApplicationStateRepository::class.java),
                get(FooterViewModel::class.java),
                get(ViewErrorHandler::class.java),
                get(WidgetEventHandler::class.java),
                get(DiagnosticsRequestHandler::class.java),
                get(PlacementViewCallBack::class.java),
                get(NavigationManager::class.java),
                getOrNull(RoktLegacy.RoktLegacyEventCallback::class.java)
            )
        }
        // The animator is built with no dependencies.
        provideModuleScoped(WidgetAnimator::class.java) {
            WidgetAnimator()
        }
    }
}
