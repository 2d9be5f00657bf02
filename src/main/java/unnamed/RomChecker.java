/*
 * Decides whether the device matches a hard-coded list of ROM rules. buildRomList supplies entries
 * that each pair a manufacturer name with rules. A rule names a system property, the value it must
 * have and an SDK level. findMatchingRom keeps only entries whose manufacturer equals
 * Build.MANUFACTURER, ignoring case. It then reads each rule's property through reflection on
 * android.os.SystemProperties and returns the first entry with a rule that matches exactly. The
 * Gson annotations map these fields from JSON keys.
 */
package unnamed;

import android.os.Build;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class RomChecker {
  @SerializedName("manufacturer")
  public String manufacturer;
  @SerializedName("rom")
  public List<RomRule> roms = new ArrayList<>();

  public static class RomRule {
    @SerializedName("ro_key")
    public String roKey;
    @SerializedName("ro_value")
    public String roValue;
    @SerializedName("os_version")
    public int osVersion;
  }

  /** 判断当前ROM是否满足条件 */
  public static boolean isCurrentRomMatched() {
    return findMatchingRom() != null;
  }

  /** 返回当前ROM命中的配置规则，未命中返回 null  */
  public static RomChecker findMatchingRom() {
    List<RomChecker> romLists = buildRomList();
    // The list is built locally, so this guard only matters if buildRomList changes to return null
    // or nothing.
    if (romLists == null || romLists.isEmpty()) {
      return null;
    }

    for (int i = 0; i < romLists.size(); i++) {
      RomChecker config = romLists.get(i);
      // The manufacturer check ignores case, so a lowercase name in the list still matches an
      // uppercase device value.
      if (TextUtils.isEmpty(config.manufacturer)
          || !Build.MANUFACTURER.equalsIgnoreCase(config.manufacturer)) {
        continue;
      }
      List<RomRule> rules = config.roms;
      if (rules == null || rules.isEmpty()) {
        continue;
      }
      for (int j = 0; j < rules.size(); j++) {
        RomRule rule = rules.get(j);
        // Null rules, rules with empty key or value, and keys not starting with "ro." are skipped,
        // so only read-only-style properties get queried.
        if (rule == null
            || TextUtils.isEmpty(rule.roKey)
            || TextUtils.isEmpty(rule.roValue)
            || !rule.roKey.startsWith("ro.")) {
          continue;
        }
        String sysValue = getSystemProperty(rule.roKey);
        // The value must match exactly, case included, and the SDK level must be equal, not just
        // at least.
        if (matchesValue(rule.roValue, sysValue) && Build.VERSION.SDK_INT == rule.osVersion) {
          LogUtil.log("callReplaceData :" + config.manufacturer + "  rom  " + config.roms);
          // Returns the whole manufacturer entry, not the rule that matched.
          return config;
        }
      }
    }
    return null;
  }

  public static boolean matchesValue(String ruleValue, String sysValue) {
    return ruleValue.equals(sysValue);
  }

  /**
   * Looks up the hidden get(String) by reflection and invokes it statically with a null receiver.
   */
  public static String getSystemProperty(String key) {
    try {
      Class<?> p = Class.forName("android.os.SystemProperties");
      Method get = p.getDeclaredMethod("get", String.class);
      return (String) get.invoke(null, key);
    } catch (ClassNotFoundException e) {
      e.printStackTrace();
    } catch (NoSuchMethodException e) {
      e.printStackTrace();
    } catch (IllegalAccessException e) {
      e.printStackTrace();
    } catch (IllegalArgumentException e) {
      e.printStackTrace();
    } catch (InvocationTargetException e) {
      e.printStackTrace();
    }

    // Any reflection failure prints its stack trace and returns an empty string, so callers never
    // receive an exception from here.
    return "";
  }

  /**
   * Builds a new list on every call with three manufacturer entries. The second entry has eight
   * rules, and all of them read the same property key.
   */
  public static List<RomChecker> buildRomList() {
    List<RomChecker> romLists = new ArrayList<>();
    RomChecker vivo = new RomChecker();
    vivo.manufacturer = "vivo";
    {
      RomRule realRules = new RomRule();
      realRules.roKey = "ro.vivo.os.build.display.id";
      realRules.roValue = "Funtouch OS_3.1";
      realRules.osVersion = 25;

      vivo.roms.add(realRules);
      RomRule realRules2 = new RomRule();
      realRules2.roKey = "ro.vivo.os.build.display.id";
      realRules2.roValue = "Funtouch OS_3.2";
      realRules2.osVersion = 25;
      vivo.roms.add(realRules2);
    }
    romLists.add(vivo);
    RomChecker huawei = new RomChecker();
    huawei.manufacturer = "HUAWEI";
    {
      RomRule eMotionUI_501 = new RomRule();
      eMotionUI_501.roKey = "ro.build.version.emui";
      eMotionUI_501.roValue = "EmotionUI_5.0.1";
      eMotionUI_501.osVersion = 24;
      huawei.roms.add(eMotionUI_501);

      RomRule eMotionUI_502 = new RomRule();
      eMotionUI_502.roKey = "ro.build.version.emui";
      eMotionUI_502.roValue = "EmotionUI_5.0.2";
      eMotionUI_502.osVersion = 24;
      huawei.roms.add(eMotionUI_502);

      RomRule eMotionUI_503 = new RomRule();
      eMotionUI_503.roKey = "ro.build.version.emui";
      eMotionUI_503.roValue = "EmotionUI_5.0.3";
      eMotionUI_503.osVersion = 24;
      huawei.roms.add(eMotionUI_503);

      RomRule eMotionUI_51 = new RomRule();
      eMotionUI_51.roKey = "ro.build.version.emui";
      eMotionUI_51.roValue = "EmotionUI_5.1";
      eMotionUI_51.osVersion = 24;
      huawei.roms.add(eMotionUI_51);

      RomRule rule = new RomRule();
      rule.roKey = "ro.build.version.emui";
      rule.roValue = "EmotionUI_5.1.3";
      rule.osVersion = 24;
      huawei.roms.add(rule);

      RomRule rule1 = new RomRule();
      rule1.roKey = "ro.build.version.emui";
      rule1.roValue = "EmotionUI_5.1.2";
      rule1.osVersion = 24;
      huawei.roms.add(rule1);

      RomRule rule2 = new RomRule();
      rule2.roKey = "ro.build.version.emui";
      rule2.roValue = "EmotionUI_5.1";
      rule2.osVersion = 24;
      huawei.roms.add(rule2);

      RomRule rule3 = new RomRule();
      rule3.roKey = "ro.build.version.emui";
      rule3.roValue = "EmotionUI_8.0.0";
      rule3.osVersion = 26;
      huawei.roms.add(rule3);
    }
    romLists.add(huawei);
    RomChecker xiaomi = new RomChecker();
    xiaomi.manufacturer = "xiaomi";
    {
      RomRule miuiV9 = new RomRule();
      miuiV9.roKey = "ro.miui.ui.version.name";
      miuiV9.roValue = "V9";
      miuiV9.osVersion = 26;
      xiaomi.roms.add(miuiV9);
    }
    romLists.add(xiaomi);
    return romLists;
  }

}
