/*
 * Tests how Logger passes entries to the handlers set by Logger.init. Handlers and the minimum
 * level are shared state, so each test calls init first and so replaces what the previous test
 * set. The recording handler turns each entry into one string, so the assertions compare plain
 * string lists.
 */
package com.ralrovio.logger

import com.ralrovio.logger.Logger.Level
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertNull
import kotlin.test.fail

class LoggerTest {

    private val entries = mutableListOf<String>()
    /**
     * A missing message or throwable shows up as the text "null", e.g. "INFO tag first null".
     */
    private val handler = Logger.LogHandler { level, tag, message, t -> entries += "$level $tag $message ${t?.message}" }
    private val logger = Logger("tag")
    private val t = RuntimeException("t")

    @Test
    fun initDropsNullsFeedsEveryHandlerAndIsReplacedByTheNext() {
        val other = mutableListOf<String?>()
        // The null handlers must be skipped, and the second handler keeps only messages, which
        // shows that one entry reaches both handlers.
        Logger.init(null, handler, { _, _, message, _ -> other += message }, minLogLevel = Level.INFO)
        assertEquals(Level.INFO, Logger.minLogLevel)
        logger.i { "first" }
        // Calling init with no minLogLevel resets the level to VERBOSE and drops the message-only
        // handler, so "second" reaches only entries.
        Logger.init(handler)
        assertEquals(Level.VERBOSE, Logger.minLogLevel)
        logger.v { "second" }
        assertEquals(listOf("INFO tag first null", "VERBOSE tag second null"), entries)
        assertEquals(listOf<String?>("first"), other)
    }

    @Test
    fun fixedLevelsHandOnLevelTagMessageAndThrowable() {
        Logger.init(handler)
        logger.v(t) { "v" }
        logger.d(t) { "d" }
        logger.i(t) { "i" }
        logger.w(t) { "w" }
        logger.e(t) { "e" }
        // The expected list relies on Level.entries running from VERBOSE to ERROR like the calls
        // above, with each lowercased shortName equal to the message, e.g. "v".
        assertEquals(Level.entries.map { "$it tag ${it.shortName.lowercase()} t" }, entries)
    }

    @Test
    fun belowTheMinimumNothingIsHandedOnAndTheMessageIsNotBuilt() {
        Logger.init(handler, minLogLevel = Level.WARN)
        // If the lambda were run, fail would throw, so a pass shows that the message is never
        // built below WARN.
        logger.i { fail("message built below the minimum") }
        logger.w { "at the minimum" }
        assertEquals(listOf("WARN tag at the minimum null"), entries)
    }

    @Test
    fun chosenLevelLogsWithOwnOrGivenTag() {
        Logger.init(handler)
        logger.log(Level.DEBUG) { "own" }
        logger.log(Level.ERROR, "other", null) { "given" }
        assertEquals(listOf("DEBUG tag own null", "ERROR other given null"), entries)
    }

    @Test
    fun entryNeedsMessageOrThrowable() {
        Logger.init(handler)
        // An entry with neither a message nor a throwable is dropped, and one with only a
        // throwable is kept with a null message.
        logger.log(Level.INFO, "tag", null, null as String?)
        logger.e { null }
        logger.log(Level.INFO, "tag", t, null as String?)
        logger.e(t) { null }
        assertEquals(listOf("INFO tag null t", "ERROR tag null t"), entries)
    }

    @Test
    fun fromStringIgnoresCaseAndRejectsBlankOrUnknownNames() {
        assertEquals(Level.WARN, Level.fromString("wArN"))
        assertNull(Level.fromString(null))
        assertNull(Level.fromString(" "))
        assertNull(Level.fromString("trace"))
    }

    @Test
    fun classLoggerIsTaggedWithTheSimpleName() {
        assertEquals("LoggerTest", Logger<LoggerTest>().tag)
    }
}
