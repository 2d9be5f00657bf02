/*
 * Takes a snapshot of whether the install is debuggable by testing the FLAG_DEBUGGABLE bit; a
 * later change to the flags is not seen.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;

/** What the platform says of this install. */
public final class AppInfo {
  public final boolean debuggable;

  private AppInfo(boolean debuggable) {
    this.debuggable = debuggable;
  }

  public static AppInfo query(Context context) {
    return new AppInfo((context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
  }
}
