package com.google.cloud.ai.chat.messenger.internal

import com.squareup.moshi.JsonEncodingException
import com.squareup.moshi.JsonReader.Token as JsonToken
import java.io.Closeable

/**
 * Reads a JSON encoded value as a stream of tokens. This stream includes both literal values
 * (strings, numbers, booleans, and nulls) as well as the begin and end delimiters of objects and
 * arrays. The tokens are traversed in depth-first order, the same order that they appear in the
 * JSON document.
 */
internal abstract class JsonReader : Closeable {
  // Depth of the nesting stack.
  protected var stackSize = 0

  /** The scope at each nesting level. Aligned with [pathIndices] and [pathNames]. */
  @JvmField protected var stack: IntArray = IntArray(32)

  /** The index and the name of the current value at each nesting level. */
  @JvmField protected var pathIndices: IntArray = IntArray(32)
  /**
   * stack, pathIndices and pathNames are always grown together and must keep the same length.
   */
  @JvmField protected var pathNames: Array<String?> = arrayOfNulls(32)

  abstract fun peek(): JsonToken

  abstract fun beginArray()

  abstract fun endArray()

  abstract fun beginObject()

  abstract fun endObject()

  abstract fun hasNext(): Boolean

  abstract fun nextString(): String

  abstract fun nextBoolean(): Boolean

  abstract fun nextNull()

  abstract fun nextDouble(): Double

  abstract fun nextInt(): Int

  abstract fun nextLong(): Long

  abstract fun selectName(options: StringOptionsPair): Int

  abstract fun skipName()
  abstract fun skipValue()

  /**
   * Pushes a new scope on the stack.
   *
   * @throws JsonEncodingException if the nesting is too deep.
   */
  fun push(newTop: Int) {
    // This local copy holds the size before the push. After the increment below it is stale.
    val stackSize = stackSize
    if (stackSize == stack.size) {
      // Capacity doubles from 32 to 64, 128 and then 256. A push onto a full 256 throws, so
      // nesting never goes beyond 256 levels.
      if (stackSize == 256) {
        throw JsonEncodingException("Nesting too deep at ${getPath()}")
      }
      pathIndices = pathIndices.copyOf(pathIndices.size * 2)
      pathNames = pathNames.copyOf(pathNames.size * 2)
      stack = stack.copyOf(stack.size * 2)
    }
    // The increment updates the property, not the local copy.
    stack[this.stackSize++] = newTop
  }

  // Return a path to this reader's current location in the JSON document.
  fun getPath(): String {
    return JsonPaths.buildPath(stackSize, stack, pathNames, pathIndices)
  }
}
