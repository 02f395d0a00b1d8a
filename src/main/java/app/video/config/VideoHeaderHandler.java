/*
 * Two-argument callback that takes an HttpURLConnection and its header map. It fills the captured
 * KTVideoItem with size, URL, MIME type and content disposition, then adds the item to
 * TabManager's shared video store if it is new and passes a size limit. The limit is the
 * configured default in KB, or the value of the first custom entry whose regex key matches
 * type2Pattern. Each addition posts a VIDEO_ADDED event through EventCenter.
 */
package app.video.config;

import app.push.event.EventCenter;

import app.event.EventCodes;

import com.quamevel.video.browser.global.bean.KTVideoItem;

import app.screen.Logger;

import kotlin.text.Regex;

import java.net.HttpURLConnection;
import java.util.Iterator;
import java.util.Map;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class VideoHeaderHandler extends Lambda<Object> implements Function2<Object, Object, Object> {
  public VideoHeaderHandler(String sourceTag, KTVideoItem videoItem, String type2Pattern) {
    super(2);
    this.sourceTag = sourceTag;
    this.videoItem = videoItem;
    this.type2Pattern = type2Pattern;
  }

  public final String type2Pattern;

  public final KTVideoItem videoItem;
  public final String sourceTag;

  public final boolean recordVideo(HttpURLConnection conn, Map<String, String> header) {
    int limit = TabManager.INSTANCE.getVideoLimit().getDefault();
    // When the source tag is size-ignored, the size is forced to 0, which later lets the item pass
    // the limit check.
    if (!TabManager.access$isSizeIgnored(TabManager.INSTANCE, this.sourceTag)) {
      KTVideoItem sizedItem = this.videoItem;
      String contentLength = header.get("Content-Length");
      // Content-Length must be a plain number, or parseLong throws out of this method. A missing
      // header gives size 0.
      sizedItem.setSize(contentLength != null ? Long.parseLong(contentLength) : 0L);
    } else {
      this.videoItem.setSize(0L);
    }

    KTVideoItem item = this.videoItem;
    String value = conn.getURL().toString();
    item.setUrl(value);
    value = header.get("Content-Type");
    // Missing headers become empty strings, so these item fields never get null.
    if (value == null) {
      value = "";
    }

    item.setMimeType(value);
    value = header.get("Content-Disposition");
    if (value == null) {
      value = "";
    }

    item.setContentDisposition(value);

    // The first custom key that matches overrides the default size limit (in KB)
    try {
      // Each custom key is compiled as a regex and must match the whole type2Pattern. When several
      // keys match, the map's iteration order decides which one wins. A bad regex or a non-number
      // value throws before the limit is assigned, so the default is kept.
      Iterator<String> keys = TabManager.INSTANCE.getVideoLimit().getCustom().keySet().iterator();
      while (keys.hasNext()) {
        String key = keys.next();
        if (new Regex(key).matches(this.type2Pattern)) {
          Object customLimit = TabManager.INSTANCE.getVideoLimit().getCustom().get(key);
          limit = ((Number) customLimit).intValue();
          break;
        }
      }
    } catch (Exception ignored) {
    }

    // The lock makes the contains check and the add one step for all code locking
    // TabManager.class, so two handlers cannot both add the same item.
    synchronized (TabManager.class) {
      if (TabManager.INSTANCE.getVideoStore().items.contains(this.videoItem)) {
        Logger.INSTANCE.debug("video has exists in the list, ignore");
      } else {
        Logger.INSTANCE.debug("video not exists, add to list, url=" + this.videoItem.getUrl());
        // Size 0 always passes. Any other size must exceed limit KB: with limit 500 the bar is
        // 512000 bytes, so 600000 bytes is added and 400000 bytes is dropped without an event.
        if (this.videoItem.getSize() == 0L || this.videoItem.getSize() > limit * 1024) {
          TabManager.INSTANCE.getVideoStore().items.add(this.videoItem);
          EventCenter center = EventCenter.INSTANCE;
          int code = EventCodes.EventCode.VIDEO_ADDED;
          EventCodes.EventCode.prepare();
          EventCenter.post$default(center, code, null, null, 6, null);
        }
      }
    }

    // True is returned whether or not the item was added.
    return true;
  }

  @Override
  public Object invoke(Object connection, Object headers) {
    // The casts are unchecked: the arguments must be an HttpURLConnection and a String-to-String
    // map.
    recordVideo((HttpURLConnection) connection, (Map) headers);
    return true;
  }
}
