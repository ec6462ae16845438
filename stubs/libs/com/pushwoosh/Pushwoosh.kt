/*
 * Stand-in for the Pushwoosh SDK, which no registry here serves: the called members only. The device's tags are kept
 * in memory (no Pushwoosh server is reached); sendTags merges into them and getTags reads them back, the answers
 * arriving on the main thread.
 */
package com.pushwoosh

import android.os.Handler
import android.os.Looper

import com.pushwoosh.function.Callback
import com.pushwoosh.function.Result
import com.pushwoosh.tags.TagsBundle

class Pushwoosh private constructor() {

    private val tags = mutableMapOf<String?, Any?>()

    fun getTags(callback: Callback<TagsBundle>) {
        val bundle = TagsBundle(tags.toMap())
        post { callback.process(Result(bundle, null)) }
    }

    fun sendTags(tags: TagsBundle, callback: Callback<Void>) {
        this.tags.putAll(tags.map)
        post { callback.process(Result(null, null)) }
    }

    private fun post(block: () -> Unit) {
        Handler(Looper.getMainLooper()).post(block)
    }

    companion object {
        private val instance = Pushwoosh()

        @JvmStatic
        fun getInstance() = instance
    }
}
