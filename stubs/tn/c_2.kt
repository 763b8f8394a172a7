// Stands in for the minified kotlin stdlib name tn.c_2 (kotlin.io.FilesKt): a is deleteRecursively.
package tn

import java.io.File

object c_2 {
    @JvmStatic
    fun a(file: File): Boolean = file.deleteRecursively()
}
