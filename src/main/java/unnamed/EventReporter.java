/*
 * Posts a JSON body holding the event name and its params, already a string, to the /event path;
 * nothing is returned.
 */
package unnamed;

import com.google.gson.JsonObject;

import standin.AppServer;

/** Sends analytics events to the app's server. */
public final class EventReporter {
  public static void report(String name, String params) {
    JsonObject body = new JsonObject();
    body.addProperty("name", name);
    body.addProperty("params", params);
    AppServer.post("/event", body.toString());
  }
}
