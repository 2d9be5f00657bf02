/*
 * Reads and parses the whole items.json asset on every call, with no caching, into a map from
 * activity name to item list. Only the part of the list from the given index on is returned,
 * copied into a new list.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The items listed for each activity in the data file assets/items.json. */
public final class ItemSource {
  private static final String FILE = "items.json";

  /** The items listed for activityName from position index on; none for an unknown activity. */
  public static List<Item> load(String activityName, int index) {
    try (Reader reader =
        new InputStreamReader(AppContext.get().getAssets().open(FILE), StandardCharsets.UTF_8)) {
      Map<String, List<Item>> all =
          new Gson().fromJson(reader, new TypeToken<Map<String, List<Item>>>() {}.getType());
      List<Item> items = all.get(activityName);
      // With items a, b and c and index 1 the result is b, c; an index past the size makes subList
      // throw, and that exception is not caught.
      return items == null ? new ArrayList<>() : new ArrayList<>(items.subList(index, items.size()));
    } catch (IOException e) {
      LogUtil.log("cannot read " + FILE + ": " + e);
      return new ArrayList<>();
    }
  }
}
