// Stands in for the minified kotlin stdlib name tn.d_2 (kotlin.io TextStreamsKt): e is readText of a stream (UTF-8).
package tn

import java.io.InputStream

object d_2 {
    @JvmStatic
    fun e(input: InputStream): String = input.bufferedReader().use { it.readText() }
}
