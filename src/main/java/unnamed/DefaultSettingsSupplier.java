/*
 * Supplies a new settings map on every call. Kind 0 gives an empty map, and kind 1 gives a map of
 * default values keyed by names that start with an underscore. The two shared instances below are
 * the only ones created here. Nothing is cached, so a caller can change the returned map without
 * affecting later calls.
 */
package unnamed;

import android.content.pm.PackageManager;

import app.App;
import app.screen.Logger;

import java.util.HashMap;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DefaultSettingsSupplier extends Lambda implements Function0 {
    public static final DefaultSettingsSupplier EMPTY_MAP_FACTORY = new DefaultSettingsSupplier(0);
    public static final DefaultSettingsSupplier DEFAULT_CONFIG_FACTORY = new DefaultSettingsSupplier(1);

    @Override
    public final Object invoke() {
        int versionCode;
        switch (this.kind) {
            case 0:
                return new HashMap();
            case 1:
                HashMap hashMap = new HashMap();
                try {
                    // The installed version code comes from the package manager. If the app's own
                    // package cannot be found, the error is logged and -1 is stored instead, so
                    // the version key is always present in the map.
                    versionCode = App.appContext().getPackageManager().getPackageInfo(App.appContext().getPackageName(), 0).versionCode;
                } catch (PackageManager.NameNotFoundException e) {
                    Logger.INSTANCE.error("KTSys", e);
                    versionCode = -1;
                }
                hashMap.put("_current_version_code", Integer.valueOf(versionCode));
                hashMap.put("_current_version_description", "");
                // The values have mixed types: Integer for the version code and the count limit,
                // String for the text and JSON entries, and Boolean for the dialog flag. A reader
                // has to cast each key to its own type.
                hashMap.put("_five_star_count_limit", 2);
                hashMap.put("_five_star_show_dialog", Boolean.TRUE);
                hashMap.put("_push_content", "");
                // This value is a JSON array string holding three objects, each with name, desc,
                // pkgName and banner fields.
                hashMap.put("_group_content", "[{\"name\":\"Acme Mini Browser\",\"desc\":\"Tiny size, powerful features(Privacy tab, Ad block, Gesture control)\",\"pkgName\":\"com.quamevel.browser\",\"banner\":\"https://assets.example/banner_mini.webp\"},{\"name\":\"Acme Video Browser\",\"desc\":\"Find and download videos from websites(such as Facebook) & Powerful video player(supports gesture control and play the download/online video on TV via Wi-Fi)\",\"pkgName\":\"com.quamevel.video.browser\",\"banner\":\"https://assets.example/banner_video.webp\"},{\"name\":\"Acme VPN\",\"desc\":\"Unlimited Free, Fastest, Secure VPN on android\",\"pkgName\":\"com.quamevel.vpn\",\"banner\":\"https://assets.example/banner_vpn.webp\"}]");
                return hashMap;
            default:
                throw null;
        }
    }

    public DefaultSettingsSupplier(int kind) {
        super(0);
        this.kind = kind;
    }

    public final int kind;
}
