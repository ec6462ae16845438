/*
 * Stand-in for the Pushwoosh SDK's callback and result types, which no registry here serves.
 */
package com.pushwoosh.function

fun interface Callback<T> {
    fun process(result: Result<T>)
}

/** Success when no exception came back; [data] holds the answer. */
class Result<T>(val data: T?, val exception: Exception?) {
    val isSuccess get() = exception == null
}
