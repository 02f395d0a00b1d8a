/*
 * Reads the getBg.js asset through the application context and returns its text decoded as UTF-8,
 * or an empty string when opening or reading it throws. Each invocation reads the asset anew,
 * because nothing is cached in the shared instance.
 */
package app.browser.webclient;

import app.App;
import app.base.io.StreamUtil;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.text.Charsets;

import java.io.InputStream;

public final class LoadBgScript extends Lambda<String> implements Function0<String> {
    public static final LoadBgScript instance = new LoadBgScript();

    public LoadBgScript() {
        super(0);
    }

    @Override
    public String invoke() {
        String script = "";
        try {
            InputStream input = App.instance.getContext().getAssets().open("getBg.js");
            if (input != null) {
                byte[] readBytes = StreamUtil.readBytes(input);
                String text = new String(readBytes, Charsets.UTF_8);
                input.close();
                script = text;
            }
        } catch (Exception e) {
            // missing or unreadable asset: fall back to an empty script
        }
        return script;
    }
}
