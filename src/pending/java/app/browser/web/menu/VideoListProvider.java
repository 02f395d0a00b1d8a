package app.browser.web.menu;

import app.video.config.TabManager;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class VideoListProvider extends Lambda implements Function0<Object> {
  public static final VideoListProvider INSTANCE;

  public VideoListProvider() {
    super(0);
  }

  @Override
  public Object invoke() {
    List all = new ArrayList();
    all.addAll(TabManager.INSTANCE.getVideoStore().items);
    return all;
  }

  static {
    VideoListProvider instance = new VideoListProvider();
    INSTANCE = instance;
  }
}
