// Stand-in for the mParticle Android SDK's commerce product (com.mparticle.commerce.Product): a plain value.
package com.mparticle.commerce

class Product private constructor(val name: String, val sku: String, val unitPrice: Double, val quantity: Double) {
    class Builder(private val name: String, private val sku: String, private val unitPrice: Double) {
        private var quantity = 1.0

        fun quantity(quantity: Double): Builder = apply { this.quantity = quantity }

        fun build(): Product = Product(name, sku, unitPrice, quantity)
    }
}
