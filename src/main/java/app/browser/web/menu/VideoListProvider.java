/*
 * Zero-argument function, shared as a single INSTANCE, that returns a new ArrayList filled with
 * the video store's current items. Callers can add to or remove from the result without changing
 * the store.
 */
package app.browser.web.menu;

import app.video.config.TabManager;

import com.quamevel.video.browser.global.bean.KTVideoItem;

import java.util.ArrayList;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class VideoListProvider extends Lambda<ArrayList<KTVideoItem>> implements Function0<ArrayList<KTVideoItem>> {
  public static final VideoListProvider INSTANCE;

  public VideoListProvider() {
    super(0);
  }

  @Override
  public ArrayList<KTVideoItem> invoke() {
    ArrayList<KTVideoItem> all = new ArrayList<>();
    // The copy is shallow, so the KTVideoItem objects are the same ones the store holds.
    all.addAll(TabManager.INSTANCE.getVideoStore().items);
    return all;
  }

  static {
    VideoListProvider instance = new VideoListProvider();
    INSTANCE = instance;
  }
}
