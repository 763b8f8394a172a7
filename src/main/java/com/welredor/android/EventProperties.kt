package com.welredor.android

import java.time.format.DateTimeFormatter

/**
 * The properties sent with an event: an ordered map of names to values (strings, numbers,
 * booleans, lists, nested properties). Some values are placeholders that the SDK fills in before
 * publishing (geo/ISP and text-analysis information of the page).
 */
class EventProperties private constructor(private val properties: Map<String, Any?>) {

    @JvmName("toBuilder\$core_productionNormalRelease")
    fun toBuilder(): Builder = Builder(LinkedHashMap(properties))

    @JvmName("toMutableMap\$core_productionNormalRelease")
    fun toMutableMap(): MutableMap<String, Any?> = LinkedHashMap(properties)

    override fun equals(other: Any?): Boolean = other is EventProperties && other.properties == properties

    override fun hashCode(): Int = properties.hashCode()

    override fun toString(): String = "EventProperties($properties)"

    class Builder internal constructor(private val properties: LinkedHashMap<String, Any?>) {
        constructor() : this(LinkedHashMap())

        fun with(key: String, value: Any?): Builder {
            properties[key] = value
            return this
        }

        fun build(): EventProperties = EventProperties(LinkedHashMap(properties))
    }

    /** A value the SDK replaces with information it fetches; equal only to itself. */
    private class Placeholder(private val name: String) {
        override fun toString(): String = name
    }

    companion object {
        private val COUNTRY: Any = Placeholder("country")
        private val REGION: Any = Placeholder("region")
        private val ISP: Any = Placeholder("isp")
        private val LANGUAGE: Any = Placeholder("language")
        private val EMOTION: Any = Placeholder("emotion")
        private val SENTIMENT: Any = Placeholder("sentiment")
        private val CONCEPTS: Any = Placeholder("concepts")
        private val CONCEPT_LIST: Any = Placeholder("concept_list")
        private val TITLE: Any = Placeholder("title")
        private val CATEGORIES: Any = Placeholder("categories")
        private val CATEGORY_LIST: Any = Placeholder("category_list")
        private val LOCAL_TIME_FORMAT: DateTimeFormatter = DateTimeFormatter.ISO_OFFSET_DATE_TIME

        /** Properties holding one pair. */
        fun f(pair: Pair<String, Any?>): EventProperties = g(pair)

        /** Properties holding the pairs in order; a later pair replaces an earlier one of that name. */
        fun g(vararg pairs: Pair<String, Any?>): EventProperties = EventProperties(linkedMapOf(*pairs))

        /** Placeholder: language of the page's text. */
        fun h(): Any = LANGUAGE

        /** Placeholder: emotion of the page's text. */
        fun i(): Any = EMOTION

        /** Placeholder: sentiment of the page's text. */
        fun j(): Any = SENTIMENT

        /** Placeholder: concepts of the page's text. */
        fun k(): Any = CONCEPTS

        /** Placeholder: concepts of the page's text as a list of labels. */
        fun l(): Any = CONCEPT_LIST

        /** Placeholder: keywords (title) of the page's text. */
        fun m(): Any = TITLE

        /** Placeholder: categories of the page's text. */
        fun n(): Any = CATEGORIES

        /** Placeholder: categories of the page's text as a list of labels. */
        fun o(): Any = CATEGORY_LIST

        /** Placeholder: the caller's country. */
        fun p(): Any = COUNTRY

        /** Placeholder: the caller's region. */
        fun q(): Any = REGION

        /** Placeholder: the caller's internet service provider. */
        fun r(): Any = ISP

        /** Format of local time values in event properties. */
        fun s(): DateTimeFormatter = LOCAL_TIME_FORMAT
    }
}
