/*
 * Zero-argument function, shared as INSTANCE, that builds a KTVideoLimit from the remote setting
 * video_limit. For example, {"default":500,"custom":{"mp4":1024}} gives default 500 and a custom
 * map of mp4 to 1024.
 */
package app.video.config;

import common.kit.service.remote.AppSettings;

import com.quamevel.video.browser.global.bean.KTVideoLimit;

import java.util.HashMap;
import java.util.Iterator;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import org.json.JSONObject;

public final class VideoLimitProvider extends Lambda<Object> implements Function0<Object> {
  public static final VideoLimitProvider INSTANCE;

  public VideoLimitProvider() {
    super(0);
  }

  @Override
  public Object invoke() {
    KTVideoLimit limit;
    try {
      JSONObject root = new JSONObject(AppSettings.getString$default(AppSettings.INSTANCE, "video_limit", false, 2, null));
      // Both fields are required. getInt and getJSONObject throw when a field is missing or of the
      // wrong type.
      int defaultLimit = root.getInt("default");
      JSONObject sub = root.getJSONObject("custom");
      HashMap<String, Integer> custom = new HashMap<>();
      Iterator<String> keys = sub.keys();

      while (keys.hasNext()) {
        String key = keys.next();
        // Each custom value must be an integer, or the whole parse fails.
        custom.put(key, sub.getInt(key));
      }

      limit = new KTVideoLimit(custom, defaultLimit);
    } catch (Exception e) {
      // On any failure, the result has an empty custom map and a default of 0, which lets every
      // video pass VideoHeaderHandler's size check.
      limit = new KTVideoLimit(new HashMap<>(), 0);
    }

    return limit;
  }

  static {
    VideoLimitProvider instance = new VideoLimitProvider();
    INSTANCE = instance;
  }
}
