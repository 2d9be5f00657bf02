/*
 * Rebuilds the session from the private "session" preferences on each getSession call. A stored
 * user_id alone means signed in, and a missing token then reads as an empty string. The single
 * instance keeps nothing between calls, so a change written to the preferences shows at the next
 * call.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/** The signed-in session that the app keeps in SharedPreferences. */
public final class SessionManager {
  private static final String PREFS = "session";
  private static final SessionManager INSTANCE = new SessionManager();

  public static SessionManager getInstance() {
    return INSTANCE;
  }

  /** The signed-in session, or null when there is none. */
  public Session getSession() {
    SharedPreferences prefs = AppContext.get().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    String userId = prefs.getString("user_id", null);
    return userId == null ? null : new Session(userId, prefs.getString("token", ""));
  }

  public static final class Session {
    private final String userId;
    private final String token;

    Session(String userId, String token) {
      this.userId = userId;
      this.token = token;
    }

    public String getUserId() {
      return userId;
    }

    public String getToken() {
      return token;
    }
  }
}
