/*
 * Loads the saved search engine list for a SearchEngineAdapter as a Kotlin no-argument function.
 * Each invoke first stores the saved default engine on the adapter, then parses the saved engine
 * array into a new mutable list.
 */
package app.browser.search.engine;

import app.screen.JsonHelper;

import com.quamevel.video.browser.global.bean.KTSearchEngine;
import com.quamevel.video.browser.global.settings.KTSettings;

import java.util.ArrayList;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class SearchEngineListProvider extends Lambda<ArrayList<KTSearchEngine>> implements Function0<ArrayList<KTSearchEngine>> {
    public final SearchEngineAdapter owner;

    @Override
    public ArrayList<KTSearchEngine> invoke() {
        // selectedEngine on the adapter is overwritten on every invoke, before the list is built.
        this.owner.selectedEngine = JsonHelper.Companion.fromJson(KTSettings.INSTANCE.getDefaultSearchEngine(), KTSearchEngine.class);
        ArrayList engines = new ArrayList<>();
        Object saved = JsonHelper.Companion.fromJson(KTSettings.INSTANCE.getSearchEngineListString(), KTSearchEngine[].class);
        // A null parse result throws a NullPointerException here instead of producing an empty
        // list.
        if (saved == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        CollectionsKt.addAll(engines, (Object[]) saved);
        return engines;
    }

    public SearchEngineListProvider(SearchEngineAdapter searchEngineAdapter) {
        super(0);
        this.owner = searchEngineAdapter;
    }
}
