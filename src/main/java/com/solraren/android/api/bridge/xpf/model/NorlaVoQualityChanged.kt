/*
 * Builds a serializable quality-change event that carries only strings and an integer, so the
 * quality, config and system enums are translated before serialization. The constructor is
 * internal, so outside code goes through the companion's create. It converts each input through a
 * private toBridgeValue extension. Reason and level become strings, while the connection type is
 * mapped to a proto NetworkStatus and stored as that enum's numeric value.
 */
package com.solraren.android.api.bridge.xpf.model

import com.solraren.android.core.features.config.model.QualityLevel
import com.solraren.android.core.system.ConnectionType
import com.solraren.android.internal.features.norlavo.quality.QualityChangeReason
import com.solraren.proto.norlavo.v1.SessionRecordingV1.NetworkStatus
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@ConsistentCopyVisibility
public data class NorlaVoQualityChanged internal constructor(
    public val reason: String,
    @SerialName(value = "quality_level") public val qualityLevel: String,
    @SerialName(value = "connection_type") public val connectionType: Int,
) {
    public companion object {
        private fun QualityChangeReason.toBridgeValue(): String {
            // The when has no else branch, so adding a QualityChangeReason constant stops
            // compilation until it gets a mapping here.
            return when (this) {
                QualityChangeReason.CONFIG_APPLIED -> {
                    "configApplied"
                }

                QualityChangeReason.NETWORK_CHANGED -> {
                    "networkChanged"
                }

                QualityChangeReason.CPU_USAGE_CHANGED -> {
                    "cpuUsageChanged"
                }
            }
        }

        private fun QualityLevel.toBridgeValue(): String {
            // The level is sent by constant name, so renaming a QualityLevel constant changes the
            // serialized value.
            return this.name
        }

        private fun ConnectionType.toBridgeValue(): NetworkStatus {
            return when (this) {
                // Both offline and connectivity error report the same status.
                ConnectionType.OFFLINE, ConnectionType.CONNECTIVITY_ERROR -> {
                    NetworkStatus.NETWORK_STATUS_OFFLINE
                }

                ConnectionType.WIFI -> {
                    NetworkStatus.NETWORK_STATUS_WIFI
                }

                else -> {
                    // Every other connection type is reported as cellular.
                    NetworkStatus.NETWORK_STATUS_CELLULAR
                }
            }
        }

        public fun create(
            reason: QualityChangeReason,
            qualityLevel: QualityLevel,
            connectionType: ConnectionType,
        ): NorlaVoQualityChanged {
            // The connection type is stored as the proto enum's number, not its name.
            return NorlaVoQualityChanged(
                reason = reason.toBridgeValue(),
                qualityLevel = qualityLevel.toBridgeValue(),
                connectionType = connectionType.toBridgeValue().number,
            )
        }
    }
}
