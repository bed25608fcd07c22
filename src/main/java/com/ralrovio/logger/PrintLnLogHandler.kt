/*
 * Formats each log call into one string and prints it to standard output; subclasses can reuse the
 * protected formatter.
 */
package com.ralrovio.logger

import com.ralrovio.logger.Logger.Level
import com.ralrovio.logger.Logger.LogHandler

open class PrintLnLogHandler : LogHandler {

    protected fun createLogString(
        level: Level,
        tag: String,
        message: String?,
        t: Throwable?
    ): String {
        val stacktrace =
            if (t == null) "" else "\n" + t.stackTraceToString()
        // For example, INFO with tag Net, message ok and no throwable gives "I Net - ok".
        return "${level.shortName} $tag - ${message ?: ""}$stacktrace"
    }

    override fun log(
        level: Level,
        tag: String,
        message: String?,
        t: Throwable?
    ) {
        val string = createLogString(level, tag, message, t)
        println(string)
    }
}
