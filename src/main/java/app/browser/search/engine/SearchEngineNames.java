/*
 * Copies the string array resource R.array.a into a new ArrayList on each invoke. The shared
 * INSTANCE holds no state, so one object serves every caller.
 */
package app.browser.search.engine;

import app.core.res.AppResources;

import com.quamevel.video.browser.R;

import java.util.ArrayList;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class SearchEngineNames extends Lambda<ArrayList<String>> implements Function0<ArrayList<String>> {
    public static final SearchEngineNames INSTANCE = new SearchEngineNames();

    @Override
    public ArrayList<String> invoke() {
        ArrayList<String> arrayList = new ArrayList<>();
        CollectionsKt.addAll(arrayList, AppResources.Companion.getStringArray(R.array.a));
        return arrayList;
    }

    public SearchEngineNames() {
        super(0);
    }
}
