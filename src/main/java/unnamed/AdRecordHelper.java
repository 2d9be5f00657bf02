/*
 * Counts records as an int in the private "ad_record" preferences, starting from 0 when nothing is
 * stored.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/** Counts the ads watched, kept in SharedPreferences. */
public final class AdRecordHelper {
  public static final AdRecordHelper INSTANCE = new AdRecordHelper();
  public static final String PREFS = "ad_record";
  public static final String KEY_COUNT = "count";

  public void record() {
    SharedPreferences prefs = AppContext.get().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    // With 1 stored, a record writes 2; the LoadingActivity test sees 2 after the open ad's
    // impression and the video ad's close.
    prefs.edit().putInt(KEY_COUNT, prefs.getInt(KEY_COUNT, 0) + 1).apply();
  }
}
