/*
 * Pins the password rating that the activation screen computes through the companion extension
 * evaluatePasswordLevel on String.
 */
package com.hikvision.thermal.presentation.login.active

import com.hikvision.thermal.presentation.login.active.ActiveFragment.Companion.evaluatePasswordLevel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The activation screen's strength rating of a new device password (by character types). */
@RunWith(RobolectricTestRunner::class)
class PasswordLevelTest {

    @Test
    fun ratesByMixOfCharacterTypes() {
        // Lowercase alone rates 0, lowercase with digits rates 1, and lowercase with uppercase or
        // with symbols rates 2. Three kinds rate 3, and "Ab1!", with four kinds in only four
        // characters, still rates 3.
        assertEquals(0, "abcdefgh".evaluatePasswordLevel())
        assertEquals(1, "abcd1234".evaluatePasswordLevel())
        assertEquals(2, "abcdEFGH".evaluatePasswordLevel())
        assertEquals(2, "abcd!@#$".evaluatePasswordLevel())
        assertEquals(3, "Abcd1234".evaluatePasswordLevel())
        assertEquals(3, "Ab1!".evaluatePasswordLevel())
    }
}
