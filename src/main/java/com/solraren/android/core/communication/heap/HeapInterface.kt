package com.solraren.android.core.communication.heap

/** The SDK's bridge to the Heap analytics library. */
interface HeapInterface {
    /** A node of the screen that a Heap screen view can name as its target. */
    interface b_2
}
