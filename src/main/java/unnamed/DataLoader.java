/*
 * Hands out one shared DataLoader and forwards item requests to ItemSource. The instance is
 * created once, in the static INSTANCE field of the nested holder class. Both the outer
 * getInstance and the holder's getInstance read that field, and each wraps the read in the same
 * elapsed-time check that loadItems uses. loadItems passes its arguments straight to
 * ItemSource.load.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public class DataLoader {

  /** 提供线程安全的懒加载单例 */
  public static final class InstanceHolder {
    /**
     * The JVM initializes a class once, so this object is built on first use of InstanceHolder and
     * is then shared by every caller.
     */
    public static final DataLoader INSTANCE = new DataLoader();

    public static DataLoader getInstance() {
      long currentTimeMillis = System.currentTimeMillis();
      DataLoader instance = INSTANCE;
      // The elapsed time is only printed above a threshold of decades in milliseconds.
      long elapsed = System.currentTimeMillis() - currentTimeMillis;
      if (elapsed > 1718690763744L) {
        System.out.println(elapsed + "ms)");
      }
      return instance;
    }
  }

  /** 公开的获取单例方法 */
  public static DataLoader getInstance() {
    long currentTimeMillis = System.currentTimeMillis();
    // Delegates to the holder, so both getInstance methods return the same object.
    DataLoader instance = InstanceHolder.getInstance();
    long elapsed = System.currentTimeMillis() - currentTimeMillis;
    if (elapsed > 1718690763744L) {
      System.out.println(elapsed + "ms)");
    }
    return instance;
  }

  public final List<Wrapper<Item>> cachedItems = new ArrayList<>();


  public List<Item> loadItems(@NonNull String activityName, int index) {
    long currentTimeMillis = System.currentTimeMillis();
    // activityName is annotated non-null, and the list ItemSource returns is handed back directly,
    // without being stored.
    List<Item> items = ItemSource.load(activityName, index);
    long elapsed = System.currentTimeMillis() - currentTimeMillis;
    if (elapsed > 1718690763744L) {
      System.out.println(elapsed + "ms)");
    }
    return items;
  }
}
