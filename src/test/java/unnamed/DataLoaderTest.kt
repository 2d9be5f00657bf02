/*
 * Checks that LoadingActivity's items from index 1 are video_ad and reward_dialog, and that an
 * unknown activity gives an empty list.
 */
package unnamed

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DataLoaderTest {
    @Test
    fun loadsTheActivitysItemsFromIndex() {
        val loader = DataLoader.getInstance()
        assertEquals(listOf("video_ad", "reward_dialog"), loader.loadItems("LoadingActivity", 1).map { it.id })
        assertEquals(emptyList<Item>(), loader.loadItems("UnknownActivity", 0))
    }
}
