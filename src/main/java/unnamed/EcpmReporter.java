/*
 * Puts the encoded payload and the slot into a JSON body under data and adSlot, and posts it to
 * the /ecpm path.
 */
package unnamed;

import com.google.gson.JsonObject;

import standin.AppServer;

/** Sends the encoded ECPM payload of a shown ad, with its ad slot, to the app's server. */
public class EcpmReporter {
  public void report(String json, String adSlot) {
    JsonObject body = new JsonObject();
    body.addProperty("data", json);
    body.addProperty("adSlot", adSlot);
    AppServer.post("/ecpm", body.toString());
  }
}
