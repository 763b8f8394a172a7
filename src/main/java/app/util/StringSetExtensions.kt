@file:JvmName("StringSetExtensions")

package app.util

/** The selection helpers of StringSetKt as the extension functions that the Kotlin form code calls. */
fun HashSet<String>.joinWithCommas(): String = StringSetKt.joinWithCommas(this)

fun HashSet<String>.allNonBlank(): Boolean = StringSetKt.allNonBlank(this)

fun HashSet<String>.toList(): List<String> = StringSetKt.toList(this)
