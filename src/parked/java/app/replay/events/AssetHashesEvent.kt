/*
 * Builds a protobuf Event that holds an asset-hashes message with one entry for each web view
 * asset, each entry built from that asset's a and e values.
 */
package app.replay.events

import com.solraren.android.internal.features.webviewbridge.assets.WebViewAsset
import com.solraren.proto.norlavo.v1.SessionRecordingV1.Event
import com.solraren.proto.norlavo.v1.assetHash
import com.solraren.proto.norlavo.v1.assetHashes
import com.solraren.proto.norlavo.v1.event
import norlavo.event.ProtoEventBase

class AssetHashesEvent(val assets: ArrayList<WebViewAsset>) : ProtoEventBase() {

    override fun toEvent(): Event =
        event {
            c(assetHashes {
                // Adds one hash entry per web view asset in a single call
                b(c(), assets.map {
                    assetHash {
                        b(it.a)
                        // This throws NullPointerException if any asset's e is null, so no Event
                        // is built for the whole list.
                        c(it.e!!)
                    }
                })
            })
        }
}
