// Stand-in for the ad network's SDK: it plays no ad. Tests and tries set which ads it holds;
// asked to show one of them, it calls back at once, as if the ad ran to its end.
package standin

import unnamed.AdInfo

object AdNetwork {
    const val OPEN = "open"
    const val VIDEO = "video"
    const val BACKUP_VIDEO = "backupVideo"
    const val INTERSTITIAL = "interstitial"
    const val FULL_SCREEN = "fullScreen"
    const val REWARD = "reward"
    const val BACKUP_REWARD = "backupReward"

    private class Ad(val kind: String, val ecpm: Double)

    private val held = HashMap<String, Ad>()
    private var shown = 0L

    /** Holds an ad of [kind] under [adId], ready to show. */
    @JvmStatic
    fun hold(adId: String, kind: String, ecpm: Double) {
        held[adId] = Ad(kind, ecpm)
    }

    @JvmStatic
    fun clear() = held.clear()

    /** Whether an ad of [kind] is held. */
    @JvmStatic
    fun isReady(kind: String): Boolean = held.values.any { it.kind == kind }

    /**
     * Shows the ad held under [adId]: shown (with its [AdInfo]), impression, reward, closed.
     * An id with no ad held under it, the empty one among them, fails.
     */
    fun show(
        adId: String,
        onShown: (AdInfo) -> Unit = {},
        onImpression: () -> Unit = {},
        onReward: () -> Unit = {},
        onClosed: () -> Unit = {},
        onFailed: () -> Unit = {},
    ) {
        val ad = held[adId] ?: return onFailed()
        onShown(AdInfo(adId, ad.kind, (++shown).toString(), ad.ecpm))
        onImpression()
        onReward()
        onClosed()
    }
}
