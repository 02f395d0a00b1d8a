package collections.util

import java.util.Arrays

/**
 * Copies the collection into a new array sized from size(), then grows or trims it to match what
 * the iterator actually yields.
 */
fun toArray(collection: Collection<*>): Array<Any?> {
    val size = collection.size
    // An empty collection, or an iterator with nothing in it, returns the shared EMPTY array
    // instead of allocating one.
    if (size != 0) {
        val iterator = collection.iterator()
        if (iterator.hasNext()) {
            var result = arrayOfNulls<Any>(size)

            var index = 0
            while (true) {
                val count = index + 1
                result[index] = iterator.next()
                if (count >= result.size) {
                    if (!iterator.hasNext()) {
                        // The array is exactly full and the iterator is done, so it is returned
                        // without a copy.
                        return result
                    }

                    // the collection holds more elements than it reported: grow by about half
                    var newSize = count * 3 + 1 ushr 1
                    // The line above computes (3 * count + 1) / 2 with an unsigned shift, so count
                    // 10 gives 15. Once the product no longer exceeds count, the size is capped,
                    // and past the cap an OutOfMemoryError is thrown.
                    if (newSize <= count) {
                        if (count >= 2147483645) {
                            throw OutOfMemoryError()
                        }

                        newSize = 2147483645
                    }

                    result = Arrays.copyOf(result, newSize)
                } else if (!iterator.hasNext()) {
                    // The collection yielded fewer elements than size() reported, so the array is
                    // trimmed to the number read.
                    return Arrays.copyOf(result, count)
                }

                index = count
            }
        }
    }

    return EMPTY
}

/**
 * The same instance is shared by every empty result, so callers must not write to it or expect a
 * distinct array.
 */
@JvmField
val EMPTY: Array<Any?> = arrayOfNulls(0)

/**
 * Reuses os when size() fits in it. Otherwise it allocates an array of os's component type, so the
 * returned array has the same runtime type.
 */
fun toArray(collection: Collection<*>, os: Array<Any?>?): Array<Any?> {
    if (os == null) {
        throw NullPointerException()
    }
    val size = collection.size
    var index = 0
    if (size == 0) {
        if (os.isNotEmpty()) {
            // With empty input, a null at index 0 (when os has room) marks that no elements
            // follow.
            os[0] = null
        }
    } else {
        val iterator = collection.iterator()
        if (iterator.hasNext()) {
            @Suppress("UNCHECKED_CAST")
            var result: Array<Any?> = if (size <= os.size) {
                os
            } else {
                java.lang.reflect.Array.newInstance(os.javaClass.componentType, size) as Array<Any?>
            }

            while (true) {
                val count = index + 1
                result[index] = iterator.next()
                if (count >= result.size) {
                    if (!iterator.hasNext()) {
                        return result
                    }

                    // the collection holds more elements than it reported: grow by about half
                    var newSize = count * 3 + 1 ushr 1
                    if (newSize <= count) {
                        if (count >= 2147483645) {
                            throw OutOfMemoryError()
                        }

                        newSize = 2147483645
                    }

                    // After growing, result is no longer os, so the final trim copies instead of
                    // writing into os.
                    result = Arrays.copyOf(result, newSize)
                } else if (!iterator.hasNext()) {
                    // Here count < result.size, so os[count] is in bounds.
                    if (result === os) {
                        // mark the end of the elements inside the caller's array
                        os[count] = null
                        return os
                    }

                    return Arrays.copyOf(result, count)
                }

                index = count
            }
        }
        // size() was nonzero but the iterator yielded nothing.
        if (os.isNotEmpty()) {
            os[0] = null
        }
    }
    return os
}
