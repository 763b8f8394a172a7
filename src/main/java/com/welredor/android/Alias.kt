package com.welredor.android

import java.util.Date

/**
 * One identity of the user under a tag (e.g. a login id), with an optional priority and expiry,
 * handed to the SDK's identity manager.
 */
class Alias private constructor(
    @get:JvmName("getTag\$core_productionNormalRelease") val tag: String,
    @get:JvmName("getIdentity\$core_productionNormalRelease") val identity: String,
    @get:JvmName("getPriority\$core_productionNormalRelease") val priority: Int?,
    @get:JvmName("getExpiry\$core_productionNormalRelease") val expiry: Date?
) {
    override fun equals(other: Any?): Boolean = other is Alias && other.tag == tag &&
        other.identity == identity && other.priority == priority && other.expiry == expiry

    override fun hashCode(): Int = listOf(tag, identity, priority, expiry).hashCode()

    override fun toString(): String = "Alias(tag=$tag, identity=$identity, priority=$priority, expiry=$expiry)"

    companion object {
        /** No priority given: the identity ranks lowest. */
        @JvmField
        val LOWEST_PRIORITY: Int? = null

        /** No expiry date: the identity never expires. */
        @JvmField
        val NEVER_EXPIRE: Date? = null

        /** An alias with a priority and no expiry. */
        fun d(tag: String, identity: String, priority: Int): Alias = Alias(tag, identity, priority, NEVER_EXPIRE)
    }
}
