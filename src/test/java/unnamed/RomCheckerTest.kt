/*
 * Checks under Robolectric that RomChecker finds a ROM only when the manufacturer, SDK level and
 * ro.build.version.emui property all fit. One test sets up a fitting device, and the other changes
 * one of the three values at a time. Each case calls device() first, because every expectation
 * rests on those shadowed values.
 */
package unnamed

import android.os.Build
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowSystemProperties
import org.robolectric.util.ReflectionHelpers

@RunWith(RobolectricTestRunner::class)
class RomCheckerTest {
    private fun device(manufacturer: String, sdk: Int, emui: String) {
        ShadowBuild.setManufacturer(manufacturer)
        // SDK_INT is a static final field, so it is set by reflection.
        ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", sdk)
        ShadowSystemProperties.override("ro.build.version.emui", emui)
    }

    @Test
    fun ruleOfThisDeviceMatches() {
        device("huawei", 26, "EmotionUI_8.0.0")
        // The manufacturer was set in lower case, yet HUAWEI is expected, so the test expects the
        // match to ignore case.
        assertEquals("HUAWEI", RomChecker.findMatchingRom()?.manufacturer)
        assertTrue(RomChecker.isCurrentRomMatched())
    }

    @Test
    fun otherValueLevelOrManufacturerDoesNotMatch() {
        // Each setup below differs from the matching one in a single value: SDK 24 instead of 26,
        // EMUI 5.1 instead of 8.0.0, then vivo instead of HUAWEI.
        device("HUAWEI", 24, "EmotionUI_8.0.0")
        assertNull(RomChecker.findMatchingRom())
        device("HUAWEI", 26, "EmotionUI_5.1")
        assertNull(RomChecker.findMatchingRom())
        device("vivo", 26, "EmotionUI_8.0.0")
        assertFalse(RomChecker.isCurrentRomMatched())
    }
}
