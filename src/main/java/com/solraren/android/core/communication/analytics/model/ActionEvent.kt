/*
 * Holds the common data of an analytics action event and a fluent builder that collects it. A
 * concrete builder subclass creates the event in build. The event constructor reads each builder
 * value once, generates its own id, and leaves send to subclasses. An event built without any
 * setters gets index 0, an empty url and carrier id, the connectivity-error type, portrait
 * orientation, an empty JSON object, and the time and uptime taken when the builder was created.
 */
package com.solraren.android.core.communication.analytics.model

import android.os.SystemClock
import com.solraren.android.core.features.logging.Logger
import com.solraren.android.core.system.ConnectionType
import com.solraren.android.core.system.DeviceInfo
import java.util.UUID
import org.json.JSONObject

internal abstract class ActionEvent(builder: ActionEventBuilder) {

    /**
     * A fresh random UUID for each event instance, not read from the builder, so two events built
     * from one builder get different ids.
     */
    val id: String = UUID.randomUUID().toString()
    val actionType: Int = builder.actionType
    val url: String = builder.url
    val index: Int = builder.index
    val connectionType: ConnectionType = builder.connectionType
    val carrierId: String = builder.carrierId
    val orientation: DeviceInfo.Orientation = builder.orientation
    val originVersion: JSONObject = builder.originVersion
    val appVersion: Int = builder.appVersion
    val timestamp: Long = builder.timestamp

    /**
     * Taken from SystemClock's uptime clock. Unlike timestamp, there is no setter that overrides
     * it.
     */
    val uptime: Long = builder.uptime

    abstract fun send()

    abstract class ActionEventBuilder(val actionType: Int) {
        var index: Int = 0
            private set
        var appVersion: Int = 0
            private set
        // The default is captured when the builder is constructed, not when build runs.
        var timestamp: Long = System.currentTimeMillis()
            private set
        var uptime: Long = SystemClock.uptimeMillis()
            private set
        var url: String = ""
            private set
        var connectionType: ConnectionType = ConnectionType.CONNECTIVITY_ERROR
            private set
        var carrierId: String = ""
            private set
        var orientation: DeviceInfo.Orientation = DeviceInfo.Orientation.PORTRAIT
            private set
        var originVersion: JSONObject = JSONObject()
            private set

        // Each setter returns the base builder type, so a chain ends in build returning
        // ActionEvent.
        fun setIndex(index: Int): ActionEventBuilder {
            this.index = index

            return this
        }

        fun setConnectionType(connectionType: ConnectionType): ActionEventBuilder {
            this.connectionType = connectionType

            return this
        }

        fun setCarrierId(carrierId: String): ActionEventBuilder {
            this.carrierId = carrierId

            return this
        }

        fun setOrientation(orientation: DeviceInfo.Orientation): ActionEventBuilder {
            this.orientation = orientation

            return this
        }

        fun setOriginVersion(originVersion: JSONObject): ActionEventBuilder {
            this.originVersion = originVersion

            return this
        }

        fun setAppVersion(appVersion: Int): ActionEventBuilder {
            this.appVersion = appVersion

            return this
        }

        fun setTimestamp(timestamp: Long): ActionEventBuilder {
            this.timestamp = timestamp

            return this
        }

        fun setUrl(url: String): ActionEventBuilder {
            this.url = url

            return this
        }

        abstract fun build(): ActionEvent
    }

    /**
     * One logger shared by all ActionEvent instances, and it can be replaced because it is a var.
     */
    companion object {
        /** Reference to module's logger */
        var sLogger = Logger()
    }
}
