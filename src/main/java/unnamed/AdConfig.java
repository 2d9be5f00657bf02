/*
 * Reads three boolean ad switches from the private "ad_config" preferences. A key that was never
 * written falls back to the boolean resource named for it.
 */
package unnamed;

import android.content.Context;

import com.renrilin.stepward.R;

/** Ad switches read from the app's settings; their defaults stand in res/values/config.xml. */
public final class AdConfig {
  public static final String PREFS = "ad_config";

  public static boolean isAdEnabled() {
    return get("ad_enabled", R.bool.ad_enabled);
  }

  public static boolean isRewardAdEnabled() {
    return get("reward_ad_enabled", R.bool.reward_ad_enabled);
  }

  public static boolean isCountdownEnabled() {
    return get("countdown_enabled", R.bool.countdown_enabled);
  }

  private static boolean get(String key, int defaultValue) {
    Context context = AppContext.get();
    // The resource is read on every call, even when a stored value wins; a stored false overrides
    // a resource true, as RewardDialogTest does by writing ad_enabled false.
    return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        .getBoolean(key, context.getResources().getBoolean(defaultValue));
  }
}
