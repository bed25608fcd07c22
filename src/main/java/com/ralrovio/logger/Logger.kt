package com.ralrovio.logger

import kotlinx.atomicfu.atomic

class Logger(val tag: String) {

    companion object {
        /**
         * Handlers are swapped as a whole list, so each log call iterates one consistent snapshot
         * even if init runs concurrently.
         */
        private val logHandlers = atomic(emptyList<LogHandler>())
        private val _minLogLevel = atomic(Level.VERBOSE)

        val minLogLevel: Level
            get() = _minLogLevel.value

        fun init(
            vararg logHandlers: LogHandler?,
            minLogLevel: Level = Level.VERBOSE
        ) {
            // Null handlers are dropped, and a later init replaces the list rather than adding to
            // it.
            this.logHandlers.value = logHandlers.filterNotNull()
            _minLogLevel.value = minLogLevel
        }
    }

    inline fun v(t: Throwable? = null, message: () -> String? = { null }) {
        log(Level.VERBOSE, tag, t, message)
    }

    inline fun d(t: Throwable? = null, message: () -> String? = { null }) {
        log(Level.DEBUG, tag, t, message)
    }

    inline fun i(t: Throwable? = null, message: () -> String? = { null }) {
        log(Level.INFO, tag, t, message)
    }

    inline fun w(t: Throwable? = null, message: () -> String? = { null }) {
        log(Level.WARN, tag, t, message)
    }

    inline fun e(t: Throwable? = null, message: () -> String? = { null }) {
        log(Level.ERROR, tag, t, message)
    }

    /**
     * log with custom [level] and provide [t] or [message]
     */
    inline fun log(level: Level, t: Throwable? = null, message: () -> String? = { null }) {
        log(level, tag, t, message)
    }

    /**
     * log with custom [level] and provide [t] or [message]
     * This is the lambda variant of the same function:
     * [message] is only evaluated when [level] passes the minimum log level.
     */
    inline fun log(level: Level, tag: String, t: Throwable?, message: () -> String?) {
        // Levels compare by declaration order, so the message lambda runs only for levels at or
        // above the minimum.
        if (level < minLogLevel) return
        val message = message()
        log(level, tag, t, message)
    }

    /**
     * log with custom [level] and provide [t] or [message]
     * This is the plain string variant of the same function;
     * nothing is logged when both [message] and [t] are null.
     */
    fun log(level: Level, tag: String, t: Throwable?, message: String?) {
        if (message == null && t == null) return
        logHandlers.value.forEach { handler ->
            handler.log(level, tag, message, t)
        }
    }

    /**
     * Entries are ordered by severity, so reordering them changes which levels pass the minimum.
     */
    enum class Level(val shortName: String) {
        VERBOSE("V"),
        DEBUG("D"),
        INFO("I"),
        WARN("W"),
        ERROR("E");

        companion object {
            fun fromString(name: String?): Level? {
                if (name.isNullOrBlank()) return null
                // Matches the full name case-insensitively, so "debug" gives DEBUG but "D" gives
                // null.
                return entries.firstOrNull { it.name.equals(name, ignoreCase = true) }
            }
        }
    }

    fun interface LogHandler {
        fun log(
            level: Level,
            tag: String,
            message: String?,
            t: Throwable?,
        )
    }
}
