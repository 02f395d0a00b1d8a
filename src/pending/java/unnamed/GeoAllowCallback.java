/*
 * Answers a pending geolocation request of a GeoPermissionPrompt. Kind 0 invokes
 * permissionCallback with the prompt's origin, true and true, and kind 1 with the origin, false
 * and true. Both then set the web client's webClient to null and write a debug log line before
 * returning f.j.a.
 */
package unnamed;

import app.browser.webclient.GeoPermissionPrompt;
import app.screen.Logger;

/**
 * Allow (0) and deny (1) callbacks of a GeoPermissionPrompt.
 */
public final class GeoAllowCallback extends f.c.b.i implements f.c.a.b_2 {
    public final int kind;
    public final Object holder;

    public GeoAllowCallback(int kind, Object holder) {
        super(1);
        this.kind = kind;
        this.holder = holder;
    }

    @Override
    public final Object a(Object value) {
        switch (kind) {
            case 0:
                // The argument is not otherwise used; a null value ends in an exception before the
                // prompt is touched.
                if (value == null) { f.c.b.h.a("it"); throw null; }
                GeoPermissionPrompt prompt = (GeoPermissionPrompt) holder;
                prompt.permissionCallback.invoke(prompt.origin, true, true);
                ((GeoPermissionPrompt) holder).webClient.webClient = null;
                Logger.logger.debug("geo allow");
                return f.j.a;
            case 1:
                if (value == null) { f.c.b.h.a("it"); throw null; }
                GeoPermissionPrompt prompt2 = (GeoPermissionPrompt) holder;
                prompt2.permissionCallback.invoke(prompt2.origin, false, true);
                ((GeoPermissionPrompt) holder).webClient.webClient = null;
                Logger.logger.debug("geo deny");
                return f.j.a;
            default:
                // Any kind other than 0 or 1 throws a NullPointerException.
                throw null;
        }
    }
}
