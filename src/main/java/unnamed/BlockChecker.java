/*
 * Holds no state: the answer follows only the debuggable flag of the AppInfo passed in.
 */
package unnamed;

/** Decides whether ad records are blocked for an install: they are for a debuggable build. */
public final class BlockChecker {
  public static final BlockChecker INSTANCE = new BlockChecker();

  public boolean isBlocked(AppInfo info) {
    return info.debuggable;
  }
}
