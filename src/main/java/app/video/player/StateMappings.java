/*
 * Maps each State ordinal to a dense case number for switch dispatch. Table 0 numbers
 * BACK_OR_FORWARD, CHANGE_BRIGHTNESS and CHANGE_SOUND as 1 to 3.
 */
package app.video.player;

import com.quamevel.videoplayer.KTVideoActivity;

public final class StateMappings {
    public static final int[] $EnumSwitchMapping$0 = new int[KTVideoActivity.State.values().length];
    public static final int[] $EnumSwitchMapping$1;

    static {
        $EnumSwitchMapping$0[KTVideoActivity.State.BACK_OR_FORWARD.ordinal()] = 1;
        $EnumSwitchMapping$0[KTVideoActivity.State.CHANGE_BRIGHTNESS.ordinal()] = 2;
        $EnumSwitchMapping$0[KTVideoActivity.State.CHANGE_SOUND.ordinal()] = 3;
        // Table 1 numbers only the first two states. Every state left out, such as IDLE, keeps the
        // array's initial 0.
        $EnumSwitchMapping$1 = new int[KTVideoActivity.State.values().length];
        $EnumSwitchMapping$1[KTVideoActivity.State.BACK_OR_FORWARD.ordinal()] = 1;
        $EnumSwitchMapping$1[KTVideoActivity.State.CHANGE_BRIGHTNESS.ordinal()] = 2;
    }
}
