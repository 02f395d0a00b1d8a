/*
 * Creates a new HomeRootFragment on every invoke. createHomeFragment calls the shared INSTANCE and
 * casts the result, so each call still yields a distinct fragment.
 */
package app.browser.tab.edit;

import app.download2.HomeRootFragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class TabPageFactory extends Lambda implements Function0 {
    public static final TabPageFactory INSTANCE = new TabPageFactory();

    @Override
    public Object invoke() {
        return new HomeRootFragment();
    }

    public static HomeRootFragment createHomeFragment() {
        return (HomeRootFragment) INSTANCE.invoke();
    }

    public TabPageFactory() {
        super(0);
    }
}
