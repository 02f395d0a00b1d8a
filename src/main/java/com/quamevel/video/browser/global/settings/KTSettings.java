/*
 * Exposes twenty browser settings as typed getter and setter pairs on one shared instance, each
 * pair forwarding to its own static PreferenceDelegate built with a default value. Every accessor
 * hands its delegate the instance and the KProperty at a fixed index of $$delegatedProperties, so
 * the index a getter and its setter use must match the order of entries in the static block. The
 * static initializer fills that array first, then creates INSTANCE, then builds the delegates with
 * their defaults. Two of those defaults come from the JSON search-engine strings and one from
 * EventCodes.
 */
package com.quamevel.video.browser.global.settings;

import androidx.annotation.Keep;

import app.event.EventCodes;
import app.browser.core.pref.PreferenceDelegate;

import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

@Keep
public final class KTSettings {
    // Property metadata handed to the delegates, indexed in declaration order.
    public static final KProperty[] $$delegatedProperties;
    /**
     * The single shared instance, which is also the thisRef that every accessor passes; the
     * delegates themselves are static, so any instance would reach the same ones.
     */
    public static final KTSettings INSTANCE;
    /**
     * Each delegate serves one setting and is created in the static block with that setting's
     * default; the field order here mirrors the index each accessor uses, from 0 for this field up
     * to 19 for adBlockEnabled.
     */
    public static final PreferenceDelegate lastClipboardText$delegate;
    public static final PreferenceDelegate defaultSearchEngine$delegate;
    public static final PreferenceDelegate searchEngineListString$delegate;
    public static final PreferenceDelegate privacyPattern$delegate;
    public static final PreferenceDelegate privacyAsDefault$delegate;
    public static final PreferenceDelegate noImageMode$delegate;
    public static final PreferenceDelegate fullscreenMode$delegate;
    public static final PreferenceDelegate desktopMode$delegate;
    public static final PreferenceDelegate downloadMaxTasks$delegate;
    public static final PreferenceDelegate downloadFolder$delegate;
    public static final PreferenceDelegate clearDataFlag$delegate;
    public static final PreferenceDelegate confirmOnExit$delegate;
    public static final PreferenceDelegate themeName$delegate;
    public static final PreferenceDelegate showVideoBtn$delegate;
    public static final PreferenceDelegate firstShowGuide$delegate;
    public static final PreferenceDelegate firstVisitWeb$delegate;
    public static final PreferenceDelegate videoBtnX$delegate;
    public static final PreferenceDelegate videoBtnY$delegate;
    public static final PreferenceDelegate privacyLastWrongTime$delegate;
    public static final PreferenceDelegate adBlockEnabled$delegate;

    /** The built-in search engines (KTSearchEngine as JSON), Google the default until the user chooses. */
    private static final String GOOGLE = "{\"title\":\"Google\",\"url\":\"https://www.google.com/search?q=\",\"suggest\":\"https://suggestqueries.google.com/complete/search?client=firefox&q=\"}";
    /**
     * The other four engines as comma-joined JSON objects with no enclosing brackets, so this text
     * is only a valid JSON array once wrapped as in the static block; the Yahoo and Yandex entries
     * carry no suggest URL.
     */
    private static final String SEARCH_ENGINES = "{\"title\":\"Bing\",\"url\":\"https://www.bing.com/search?q=\",\"suggest\":\"https://api.bing.com/osjson.aspx?query=\"},"
            + "{\"title\":\"DuckDuckGo\",\"url\":\"https://duckduckgo.com/?q=\",\"suggest\":\"https://duckduckgo.com/ac/?type=list&q=\"},"
            + "{\"title\":\"Yahoo\",\"url\":\"https://search.yahoo.com/search?p=\"},"
            + "{\"title\":\"Yandex\",\"url\":\"https://yandex.com/search/?text=\"}";

    /**
     * Index 1 selects the defaultSearchEngine entry; the default handed to this delegate is the
     * GOOGLE JSON object, so callers replacing it pass text of that same shape if readers parse it
     * as one engine.
     */
    public final void setDefaultSearchEngine(String value) {
        defaultSearchEngine$delegate.setValue(this, $$delegatedProperties[1], value);
    }

    /**
     * Index 9 is the downloadFolder entry; a value set here stands in place of the default that
     * EventCodes supplied during class initialization.
     */
    public final void setDownloadFolder(String value) {
        downloadFolder$delegate.setValue(this, $$delegatedProperties[9], value);
    }

    /**
     * The result is cast to String, so a value of any other type from the delegate throws
     * ClassCastException here, in the getter.
     */
    public final String getLastClipboardText() {
        return (String)lastClipboardText$delegate.getValue(this, $$delegatedProperties[0]);
    }

    public final void setLastClipboardText(String value) {
        lastClipboardText$delegate.setValue(this, $$delegatedProperties[0], value);
    }

    public final String getDefaultSearchEngine() {
        return (String)defaultSearchEngine$delegate.getValue(this, $$delegatedProperties[1]);
    }

    /**
     * The default for this setting is the five-engine JSON array built in the static block, with
     * Google as its first element.
     */
    public final String getSearchEngineListString() {
        return (String)searchEngineListString$delegate.getValue(this, $$delegatedProperties[2]);
    }

    public final void setSearchEngineListString(String value) {
        searchEngineListString$delegate.setValue(this, $$delegatedProperties[2], value);
    }

    public final String getPrivacyPattern() {
        return (String)privacyPattern$delegate.getValue(this, $$delegatedProperties[3]);
    }

    public final void setPrivacyPattern(String value) {
        privacyPattern$delegate.setValue(this, $$delegatedProperties[3], value);
    }

    /**
     * The Boolean cast is unboxed to boolean on return, so a null from the delegate throws
     * NullPointerException and a non-Boolean throws ClassCastException.
     */
    public final boolean getPrivacyAsDefault() {
        return (Boolean) privacyAsDefault$delegate.getValue(this, $$delegatedProperties[4]);
    }

    public final void setPrivacyAsDefault(boolean value) {
        privacyAsDefault$delegate.setValue(this, $$delegatedProperties[4], value);
    }

    public final boolean getNoImageMode() {
        return (Boolean) noImageMode$delegate.getValue(this, $$delegatedProperties[5]);
    }

    public final void setNoImageMode(boolean value) {
        noImageMode$delegate.setValue(this, $$delegatedProperties[5], value);
    }

    public final boolean getFullscreenMode() {
        return (Boolean) fullscreenMode$delegate.getValue(this, $$delegatedProperties[6]);
    }

    public final void setFullscreenMode(boolean value) {
        fullscreenMode$delegate.setValue(this, $$delegatedProperties[6], value);
    }

    public final boolean getDesktopMode() {
        return (Boolean) desktopMode$delegate.getValue(this, $$delegatedProperties[7]);
    }

    public final void setDesktopMode(boolean value) {
        desktopMode$delegate.setValue(this, $$delegatedProperties[7], value);
    }

    /**
     * The value is read through Number rather than Integer, so any numeric type works: a Long 3
     * from the delegate is narrowed by intValue() to 3 instead of failing the cast.
     */
    public final int getDownloadMaxTasks() {
        return ((Number)downloadMaxTasks$delegate.getValue(this, $$delegatedProperties[8])).intValue();
    }

    public final void setDownloadMaxTasks(int value) {
        downloadMaxTasks$delegate.setValue(this, $$delegatedProperties[8], value);
    }

    public final String getDownloadFolder() {
        return (String)downloadFolder$delegate.getValue(this, $$delegatedProperties[9]);
    }

    /**
     * Read the same way as downloadMaxTasks, through Number.intValue(), at index 10.
     */
    public final int getClearDataFlag() {
        return ((Number)clearDataFlag$delegate.getValue(this, $$delegatedProperties[10])).intValue();
    }

    public final void setClearDataFlag(int value) {
        clearDataFlag$delegate.setValue(this, $$delegatedProperties[10], value);
    }

    public final boolean getConfirmOnExit() {
        return (Boolean) confirmOnExit$delegate.getValue(this, $$delegatedProperties[11]);
    }

    public final void setConfirmOnExit(boolean value) {
        confirmOnExit$delegate.setValue(this, $$delegatedProperties[11], value);
    }

    public final String getThemeName() {
        return (String)themeName$delegate.getValue(this, $$delegatedProperties[12]);
    }

    public final void setThemeName(String value) {
        themeName$delegate.setValue(this, $$delegatedProperties[12], value);
    }

    public final boolean getShowVideoBtn() {
        return (Boolean) showVideoBtn$delegate.getValue(this, $$delegatedProperties[13]);
    }

    public final void setShowVideoBtn(boolean value) {
        showVideoBtn$delegate.setValue(this, $$delegatedProperties[13], value);
    }

    public final boolean getFirstShowGuide() {
        return (Boolean) firstShowGuide$delegate.getValue(this, $$delegatedProperties[14]);
    }

    public final void setFirstShowGuide(boolean value) {
        firstShowGuide$delegate.setValue(this, $$delegatedProperties[14], value);
    }

    public final boolean getFirstVisitWeb() {
        return (Boolean) firstVisitWeb$delegate.getValue(this, $$delegatedProperties[15]);
    }

    public final void setFirstVisitWeb(boolean value) {
        firstVisitWeb$delegate.setValue(this, $$delegatedProperties[15], value);
    }

    /**
     * Narrowed with floatValue(), so a Double 120.5 from the delegate comes back as 120.5f;
     * getVideoBtnY below works the same way at index 17.
     */
    public final float getVideoBtnX() {
        return ((Number)videoBtnX$delegate.getValue(this, $$delegatedProperties[16])).floatValue();
    }

    public final void setVideoBtnX(float value) {
        videoBtnX$delegate.setValue(this, $$delegatedProperties[16], value);
    }

    public final float getVideoBtnY() {
        return ((Number)videoBtnY$delegate.getValue(this, $$delegatedProperties[17])).floatValue();
    }

    public final void setVideoBtnY(float value) {
        videoBtnY$delegate.setValue(this, $$delegatedProperties[17], value);
    }

    /**
     * longValue() keeps the full 64-bit range, and an Integer 0 from the delegate becomes 0L.
     */
    public final long getPrivacyLastWrongTime() {
        return ((Number)privacyLastWrongTime$delegate.getValue(this, $$delegatedProperties[18])).longValue();
    }

    public final void setPrivacyLastWrongTime(long value) {
        privacyLastWrongTime$delegate.setValue(this, $$delegatedProperties[18], value);
    }

    /**
     * Index 19 is the last array entry; a new setting needs a KProperty appended at index 20 and a
     * delegate built in the static block, with both accessors using that index.
     */
    public final boolean getAdBlockEnabled() {
        return (Boolean) adBlockEnabled$delegate.getValue(this, $$delegatedProperties[19]);
    }

    public final void setAdBlockEnabled(boolean value) {
        adBlockEnabled$delegate.setValue(this, $$delegatedProperties[19], value);
    }

    static {
        KProperty[] properties = new KProperty[]{Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(KTSettings.class), "lastClipboardText", "getLastClipboardText()Ljava/lang/String;")), Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(KTSettings.class), "defaultSearchEngine", "getDefaultSearchEngine()Ljava/lang/String;")), Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(KTSettings.class), "searchEngineListString", "getSearchEngineListString()Ljava/lang/String;")), Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(KTSettings.class), "privacyPattern", "getPrivacyPattern()Ljava/lang/String;")), Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(KTSettings.class), "privacyAsDefault", "getPrivacyAsDefault()Z")), Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(KTSettings.class), "noImageMode", "getNoImageMode()Z")), Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(KTSettings.class), "fullscreenMode", "getFullscreenMode()Z")), Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(KTSettings.class), "desktopMode", "getDesktopMode()Z")), Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(KTSettings.class), "downloadMaxTasks", "getDownloadMaxTasks()I")), Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(KTSettings.class), "downloadFolder", "getDownloadFolder()Ljava/lang/String;")), Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(KTSettings.class), "clearDataFlag", "getClearDataFlag()I")), Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(KTSettings.class), "confirmOnExit", "getConfirmOnExit()Z")), Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(KTSettings.class), "themeName", "getThemeName()Ljava/lang/String;")), Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(KTSettings.class), "showVideoBtn", "getShowVideoBtn()Z")), Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(KTSettings.class), "firstShowGuide", "getFirstShowGuide()Z")), Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(KTSettings.class), "firstVisitWeb", "getFirstVisitWeb()Z")), Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(KTSettings.class), "videoBtnX", "getVideoBtnX()F")), Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(KTSettings.class), "videoBtnY", "getVideoBtnY()F")), Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(KTSettings.class), "privacyLastWrongTime", "getPrivacyLastWrongTime()J")), Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(KTSettings.class), "adBlockEnabled", "getAdBlockEnabled()Z"))};
        // The array is assigned before any delegate exists, so accessors that run after class
        // initialization always find it filled.
        $$delegatedProperties = properties;
        // INSTANCE is created while the delegate fields are still null; the implicit constructor
        // touches none of them, so this order causes no failure.
        INSTANCE = new KTSettings();
        // Each delegate gets a default literal whose type matches the cast its getter applies:
        // String, boolean, int, float or long.
        lastClipboardText$delegate = new PreferenceDelegate("");
        defaultSearchEngine$delegate = new PreferenceDelegate(GOOGLE);
        // Produces [{Google},{Bing},{DuckDuckGo},{Yahoo},{Yandex}], a five-element JSON array
        // whose first element is the same text as the defaultSearchEngine default.
        searchEngineListString$delegate = new PreferenceDelegate("[" + GOOGLE + "," + SEARCH_ENGINES + "]");
        privacyPattern$delegate = new PreferenceDelegate("");
        privacyAsDefault$delegate = new PreferenceDelegate(false);
        noImageMode$delegate = new PreferenceDelegate(false);
        fullscreenMode$delegate = new PreferenceDelegate(false);
        desktopMode$delegate = new PreferenceDelegate(false);
        // 3 is an int literal, which getDownloadMaxTasks reads back through Number.intValue().
        downloadMaxTasks$delegate = new PreferenceDelegate(3);
        // Computed once, during class initialization. A later change in what EventCodes.getDownloadFolder()
        // returns does not alter this initial value.
        downloadFolder$delegate = new PreferenceDelegate(EventCodes.getDownloadFolder());
        // 7 is an int literal, read back through intValue() in getClearDataFlag like
        // downloadMaxTasks.
        clearDataFlag$delegate = new PreferenceDelegate(7);
        confirmOnExit$delegate = new PreferenceDelegate(false);
        themeName$delegate = new PreferenceDelegate("");
        showVideoBtn$delegate = new PreferenceDelegate(true);
        firstShowGuide$delegate = new PreferenceDelegate(false);
        firstVisitWeb$delegate = new PreferenceDelegate(false);
        // The f suffix makes this and the videoBtnY default float literals, matching the
        // floatValue() reads in their getters.
        videoBtnX$delegate = new PreferenceDelegate(-1f);
        videoBtnY$delegate = new PreferenceDelegate(-1f);
        // The L suffix makes this a long 0, matching the longValue() read in
        // getPrivacyLastWrongTime.
        privacyLastWrongTime$delegate = new PreferenceDelegate(0L);
        // showVideoBtn and adBlockEnabled are the only boolean settings that default to true; the
        // other seven boolean settings default to false.
        adBlockEnabled$delegate = new PreferenceDelegate(true);
    }
}
