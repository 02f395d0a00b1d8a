/*
 * Zero-argument function, shared as INSTANCE, that reads the remote setting video_rule as a flat
 * JSON object. It returns each key with its string value in a new HashMap.
 */
package app.video.config;

import common.kit.service.remote.AppSettings;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import org.json.JSONObject;

public final class VideoRuleProvider extends Lambda<Object> implements Function0<Object> {
  public static final VideoRuleProvider INSTANCE;

  public VideoRuleProvider() {
    super(0);
  }

  @Override
  public Object invoke() {
    Map rules = new HashMap();

    try {
      JSONObject json = new JSONObject(AppSettings.getString$default(AppSettings.INSTANCE, "video_rule", false, 2, null));
      Iterator<String> keys = json.keys();

      // Entries are copied one at a time.
      while (keys.hasNext()) {
        String key = keys.next();
        rules.put(key, json.getString(key));
      }
    } catch (Exception ignore) {
    }

    return rules;
  }

  static {
    VideoRuleProvider instance = new VideoRuleProvider();
    INSTANCE = instance;
  }
}
