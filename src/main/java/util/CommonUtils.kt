/*
 * Stateless helpers for identity text, clamping, loading an asset font, and copying a collection
 * into an array even when its iterator yields more or fewer elements than size reports.
 */
package util

import android.content.Context
import android.graphics.Typeface
import java.util.Arrays
import java.lang.reflect.Array as ReflectArray

object CommonUtils {
  val emptyArray = arrayOfNulls<Any>(0)


  /**
   * Appends the simple class name, or the text after the last dot of the full name when the simple
   * name is empty, then '{' and the hex identity hash, with no closing brace.
   */
  fun appendIdentity(obj: Any?, output: StringBuilder) {
    if (obj == null) {
      output.append("null")
    } else {
      val simpleName = obj.javaClass.simpleName
      val name = if (simpleName.isNotEmpty()) {
        simpleName
      } else {
        val fqn = obj.javaClass.name
        val pos = fqn.lastIndexOf('.')
        if (pos > 0) {
          fqn.substring(pos + 1)
        } else {
          fqn
        }
      }
      output.append(name).append('{').append(Integer.toHexString(System.identityHashCode(obj)))
    }
  }

  /**
   * NaN fails both comparisons and is returned unchanged.
   */
  fun clampFloat(value: Float, min: Float, max: Float): Float {
    if (value < min) {
      return min
    }
    if (value > max) {
      return max
    }
    return value
  }

  fun clampInt(value: Int, min: Int, max: Int): Int {
    if (value < min) {
      return min
    }
    if (value > max) {
      return max
    }
    return value
  }

  @JvmStatic
  fun loadExtraBoldFont(context: Context): Typeface {
    return Typeface.createFromAsset(context.assets, "base/Montserrat-ExtraBold.ttf")
  }

  /**
   * Returns the shared emptyArray for an empty collection. Size is only a first guess: with size 2
   * but three elements, the array fills at next=2, grows to (2*3+1) ushr 1 = 3, takes the third
   * element and returns.
   */
  fun toObjectArray(collection: Collection<*>): Array<Any?> {
    val size = collection.size
    if (size == 0) {
      return emptyArray
    }
    val iterator = collection.iterator()
    if (!iterator.hasNext()) {
      return emptyArray
    }
    var array = arrayOfNulls<Any>(size)
    var i = 0
    while (true) {
      val next = i + 1
      array[i] = iterator.next()
      if (next >= array.size) {
        if (!iterator.hasNext()) {
          return array
        }
        // The iterator yields more than the reported size: grow by about half
        var newSize = (next * 3 + 1) ushr 1
        // When the growth step is no larger than next, capacity jumps to 2147483645, or
        // OutOfMemoryError is thrown once next has reached it.
        if (newSize <= next) {
          if (next >= 2147483645) {
            throw OutOfMemoryError()
          }
          newSize = 2147483645
        }
        array = Arrays.copyOf(array, newSize)
      } else if (!iterator.hasNext()) {
        // The iterator yields less than the reported size: trim
        return Arrays.copyOf(array, next)
      }
      i = next
    }
  }

  /**
   * Fills the caller's array when it is large enough, otherwise a new array of its component type;
   * an empty collection only nulls slot 0 of a non-empty caller array.
   */
  fun toTypedArray(collection: Collection<*>, array: Array<Any?>): Array<Any?> {
    val size = collection.size
    if (size == 0) {
      if (array.isNotEmpty()) {
        array[0] = null
      }
      return array
    }
    val iterator = collection.iterator()
    if (!iterator.hasNext()) {
      if (array.isNotEmpty()) {
        array[0] = null
      }
      return array
    }
    @Suppress("UNCHECKED_CAST")
    var result = if (size <= array.size) {
      array
    } else {
      ReflectArray.newInstance(array.javaClass.componentType, size) as Array<Any?>
    }
    var i = 0
    while (true) {
      val next = i + 1
      result[i] = iterator.next()
      if (next >= result.size) {
        if (!iterator.hasNext()) {
          return result
        }
        // The iterator yields more than the reported size: grow by about half
        var newSize = (next * 3 + 1) ushr 1
        if (newSize <= next) {
          if (next >= 2147483645) {
            throw OutOfMemoryError()
          }
          newSize = 2147483645
        }
        result = Arrays.copyOf(result, newSize)
      } else if (!iterator.hasNext()) {
        // result can still be the caller's array here only if it has room past the last element,
        // so index next is in bounds.
        if (result === array) {
          // Mark the end of the elements in the caller's array
          array[next] = null
          return array
        }
        // A newly allocated or grown result is trimmed to the count read.
        return Arrays.copyOf(result, next)
      }
      i = next
    }
  }
  var instance: CommonUtils? = null

}
