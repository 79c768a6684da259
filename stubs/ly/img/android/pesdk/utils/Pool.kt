/* Stand-in for the editor host's object pool behind the obtain()/recycle() pairs of its stand-ins. */
package ly.img.android.pesdk.utils

class Pool<T>(private val create: () -> T) {
    private val free = ArrayDeque<T>()

    /** A recycled instance, or a new one when none is free. */
    fun obtain(): T = synchronized(free) { free.removeLastOrNull() } ?: create()

    fun recycle(item: T) = synchronized(free) { free.addLast(item) }
}
