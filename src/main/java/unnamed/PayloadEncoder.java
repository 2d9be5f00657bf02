/*
 * One shared instance that holds no state between calls does the encoding.
 */
package unnamed;

import android.util.Base64;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;

/**
 * Encodes a payload as the server protocol takes it: the JSON with the user id and token added,
 * each byte XORed in turn with the key's bytes (an empty key leaves them), in Base64.
 */
public final class PayloadEncoder {
  private static final PayloadEncoder INSTANCE = new PayloadEncoder();

  public static PayloadEncoder getInstance() {
    return INSTANCE;
  }

  public String encode(String rawJson, String key, String userId, String token) {
    // The input must be a JSON object; any other JSON makes getAsJsonObject throw, and userId or
    // token already present are overwritten.
    JsonObject payload = JsonParser.parseString(rawJson).getAsJsonObject();
    payload.addProperty("userId", userId);
    payload.addProperty("token", token);
    byte[] bytes = payload.toString().getBytes(StandardCharsets.UTF_8);
    byte[] keyBytes = key.getBytes(StandardCharsets.UTF_8);
    for (int i = 0; keyBytes.length > 0 && i < bytes.length; i++) {
      // The key repeats: with key bytes 0x61 0x62, byte 0 pairs with 0x61, byte 1 with 0x62 and
      // byte 2 with 0x61 again, so an opening '{' (0x7B) becomes 0x1A.
      bytes[i] ^= keyBytes[i % keyBytes.length];
    }
    // NO_WRAP keeps the output on one line, with no newline every 76 characters.
    return Base64.encodeToString(bytes, Base64.NO_WRAP);
  }
}
