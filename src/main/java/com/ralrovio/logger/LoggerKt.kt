/*
 * Builds a Logger tagged with T's simple name, throwing if it has none.
 */
@file:JvmName("LoggerKt")

package com.ralrovio.logger

inline fun <reified T> Logger(): Logger {
    return Logger(T::class.simpleName!!)
}
