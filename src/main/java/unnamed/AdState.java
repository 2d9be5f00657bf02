/*
 * Answers, for each ad kind, whether AdNetwork reports an ad of that kind ready. It asks afresh on
 * every call and caches nothing, so the answer follows whatever AdNetwork.hold or clear last did,
 * and the one INSTANCE is shared by all callers.
 */
package unnamed;

import standin.AdNetwork;

/** Which kinds of ad the ad network holds ready. */
public final class AdState {
  public static final AdState INSTANCE = new AdState();

  public boolean hasVideoAd() {
    return AdNetwork.isReady(AdNetwork.VIDEO);
  }

  public boolean hasBackupVideoAd() {
    return AdNetwork.isReady(AdNetwork.BACKUP_VIDEO);
  }

  public boolean hasInterstitialAd() {
    return AdNetwork.isReady(AdNetwork.INTERSTITIAL);
  }

  public boolean hasFullScreenAd() {
    return AdNetwork.isReady(AdNetwork.FULL_SCREEN);
  }

  public boolean hasRewardAd() {
    return AdNetwork.isReady(AdNetwork.REWARD);
  }

  public boolean hasBackupRewardAd() {
    return AdNetwork.isReady(AdNetwork.BACKUP_REWARD);
  }
}
