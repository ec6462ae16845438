/*
 * Stand-in for the Pushwoosh SDK's TagsBundle, which no registry here serves: tag names to values.
 */
package com.pushwoosh.tags

class TagsBundle internal constructor(internal val map: Map<String?, Any?>) {

    @Suppress("UNCHECKED_CAST")
    fun getList(key: String) = map[key] as? List<String>

    class Builder {
        private val map = mutableMapOf<String?, Any?>()
        fun putList(key: String?, value: List<String>) = apply { map[key] = value.toList() }
        fun build() = TagsBundle(map.toMap())
    }
}
