// Stand-in for the mParticle Android SDK's commerce event (com.mparticle.commerce.CommerceEvent): holds the action and products; MParticle.logEvent sends it to the stand-in collector.
package com.mparticle.commerce

import com.mparticle.BaseEvent

class CommerceEvent private constructor(val productAction: String, val products: List<Product>) : BaseEvent() {
    class Builder(private val productAction: String, product: Product) {
        private val products = mutableListOf(product)

        fun build(): CommerceEvent = CommerceEvent(productAction, products.toList())
    }
}
