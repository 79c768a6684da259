/* Stand-in for the editor host's Kotlin extensions: "a, but at most b" and "a, but at least b". */
package ly.img.android.pesdk.kotlin_extension

fun <T : Comparable<T>> T.butMax(max: T): T = if (this > max) max else this

fun <T : Comparable<T>> T.butMin(min: T): T = if (this < min) min else this
