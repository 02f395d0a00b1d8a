/*
 * Two int arrays, indexed by KTViewTab.Status ordinal, that map a status to a small case number.
 * Any status that is not set here reads 0.
 */
package app.tab.anim;

import com.quamevel.video.browser.tab.view.KTViewTab;

// Lookup tables used when switching on KTViewTab.Status
public final class TabStatusOrdinals {
  public static final int[] $EnumSwitchMapping$0 = new int[KTViewTab.Status.values().length];
  public static final int[] $EnumSwitchMapping$1;

  static {
    // Map 0 covers only HORIZONTAL (1) and VERTICAL (2).
    $EnumSwitchMapping$0[KTViewTab.Status.HORIZONTAL.ordinal()] = 1;
    $EnumSwitchMapping$0[KTViewTab.Status.VERTICAL.ordinal()] = 2;
    $EnumSwitchMapping$1 = new int[KTViewTab.Status.values().length];
    // Map 1 numbers IDLE 1, VERTICAL 2 and HORIZONTAL 3.
    $EnumSwitchMapping$1[KTViewTab.Status.IDLE.ordinal()] = 1;
    $EnumSwitchMapping$1[KTViewTab.Status.VERTICAL.ordinal()] = 2;
    $EnumSwitchMapping$1[KTViewTab.Status.HORIZONTAL.ordinal()] = 3;
  }
}
