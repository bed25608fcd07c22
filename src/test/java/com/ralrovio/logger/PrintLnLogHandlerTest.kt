/*
 * Redirects System.out to a buffer to check the text that PrintLnLogHandler prints. The finally
 * block restores the real stream even when logging throws.
 */
package com.ralrovio.logger

import java.io.ByteArrayOutputStream
import java.io.PrintStream
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertTrue

class PrintLnLogHandlerTest {

    @Test
    fun printsShortNameTagMessageAndStackTrace() {
        val out = ByteArrayOutputStream()
        val stdout = System.out
        System.setOut(PrintStream(out, true))
        try {
            Logger.init(PrintLnLogHandler())
            Logger("tag").i { "hello" }
            Logger("tag").e(IllegalStateException("boom"))
        } finally {
            System.setOut(stdout)
        }
        val lines = out.toString().lines()
        // Each entry prints as "shortName tag - message". A throwable with no message gives an
        // empty message, then the stack trace.
        assertEquals(listOf("I tag - hello", "E tag - ", "java.lang.IllegalStateException: boom"), lines.take(3))
        // The fourth line is the first stack frame, which is in this test.
        assertTrue(lines[3].trimStart().startsWith("at com.ralrovio.logger.PrintLnLogHandlerTest"))
    }
}
