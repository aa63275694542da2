package com.google.cloud.ai.chat.messenger.internal

internal object JsonPaths {
  // Return a path to the value that's currently being read.
  fun buildPath(
    stackSize: Int,
    stack: IntArray,
    pathNames: Array<String?>,
    pathIndices: IntArray,
  ): String {
    // For example, an array scope at index 2 with an object scope named "id" gives "$[2].id". An
    // object scope with no name adds only ".". Unknown scope codes add nothing.
    val result = StringBuilder().append('$')
    for (i in 0 until stackSize) {
      when (stack[i]) {
        // Array scopes.
        1,
        2 -> result.append('[').append(pathIndices[i]).append(']')

        // Object scopes.
        3,
        4,
        5 -> {
          result.append('.')
          pathNames[i]?.let { result.append(pathNames[i]) }
        }

        else -> {}
      }
    }
    return result.toString()
  }
}
