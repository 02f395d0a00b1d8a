/*
 * Drives the browser's input page under Robolectric. Each test starts the main activity, posts
 * OPEN_INPUT to show the fragment tagged "input", acts on its views, and then checks two things:
 * the keywords InputRecentDao stored and the URL the current tab's web view last loaded. The
 * @Before step empties the recent-keyword and history stores and resets WebViewGroup's shared
 * initialized flag, so one test's data never reaches the next. Work posted to the main looper only
 * runs when idle() or await() advance it, so every action that queues UI work is followed by one
 * of them before asserting. Two tests serve the trending feed and engine suggestions from a local
 * HttpServer.
 */
package app.browser.input.fragment;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;
import android.widget.TextView;

import app.db.HistoryDao;
import app.db.InputRecentDao;
import app.event.EventCodes;
import app.push.event.EventCenter;
import app.browser.webclient.WebViewGroup;
import app.video.config.TabManager;

import com.quamevel.peldenia.view.KTViewFlowLayout;
import com.quamevel.peldenia.view.KTViewInput;
import com.quamevel.video.browser.KTActivityMain;
import com.quamevel.video.browser.R;
import com.quamevel.video.browser.global.bean.KTInputRecent;
import com.quamevel.video.browser.global.settings.KTSettings;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Locale;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class InputPageTest {
    /**
     * close() skips teardown while this is null; JUnit builds a new instance per test, so it is
     * null until open() runs.
     */
    private ActivityController<KTActivityMain> controller;
    private KTActivityMain activity;
    /**
     * Set by page(); find() reads views under it, so open() or page() must run before any view
     * lookup.
     */
    private InputFragment input;

    @Before
    public void clear() {
        // With both stores empty, recent() and the history suggestions reflect only what the test
        // itself saves.
        InputRecentDao.clearAll();
        HistoryDao.clearAll();
        // This flag is shared Kotlin companion state, so without the reset it would carry over
        // from the previous test's activity.
        WebViewGroup.Companion.setInitialized(false);
    }

    @After
    public void close() {
        if (controller != null) {
            // Runs the lifecycle down to destroy so the next test builds its activity from
            // scratch.
            controller.pause().stop().destroy();
        }
    }

    /** Starts the app and opens the input page as the swipe menu and the home search box do. */
    private InputFragment open() throws InterruptedException {
        // setup() creates, starts, resumes and shows the activity; the 600 ms idle then runs
        // delayed startup work before the window gets focus.
        controller = Robolectric.buildActivity(KTActivityMain.class).setup();
        activity = controller.get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        controller.windowFocusChanged(true);
        idle();
        // Posting the event is what shows the page; the idle after it lets the fragment
        // transaction commit so page() finds the "input" tag.
        EventCenter.post(EventCodes.EventCode.OPEN_INPUT);
        idle();
        return page();
    }

    private InputFragment page() {
        // Returns null while no fragment has that tag, and find() would then throw.
        input = (InputFragment) activity.getSupportFragmentManager().findFragmentByTag("input");
        return input;
    }

    /** A view of the input page; the tab below it has views of the same ids. */
    @SuppressWarnings("unchecked")
    private <T extends View> T find(int id) {
        // The cast is unchecked, so asking for the wrong view type fails with a ClassCastException
        // where the caller uses the result.
        return (T) input.requireView().findViewById(id);
    }

    static void idle() throws InterruptedException {
        // The real 50 ms sleep gives threads outside the main looper time to post results; idleFor
        // then runs everything due in the next 400 ms of simulated time.
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        // Up to 300 polls of at least 50 ms wall time each gives a condition about 15 seconds
        // before the final assertTrue fails the test.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** What the current tab's page was last asked to load. */
    private static String loaded() {
        // Resolves the tab that is current at call time, so after a tab switch it reports the new
        // tab's page.
        return shadowOf(TabManager.INSTANCE.getCurrent().webViewGroup.getMultiList().getCurrentView()).getLastLoadedUrl();
    }

    private KTViewInput field() {
        return find(R.id.br);
    }

    private List<String> texts(int flowId, int textId) {
        KTViewFlowLayout flow = find(flowId);
        // Measuring at an exact 1000 px width with unbounded height runs first; the delete-mode
        // tests call this and drop the result just to get that measure before reading a child's
        // views.
        flow.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < flow.getChildCount(); i++) {
            View child = flow.getChildAt(i);
            // textId 0 means each child is itself the TextView, as with the trending chips;
            // otherwise the text comes from the child's view with that id.
            texts.add(((TextView) (textId == 0 ? child : child.findViewById(textId))).getText().toString());
        }
        return texts;
    }

    private List<String> recent() {
        List<String> words = new ArrayList<>();
        for (KTInputRecent row : InputRecentDao.INSTANCE.getRecent()) {
            words.add(row.getKeyWords());
        }
        return words;
    }

    private static void confirm() throws InterruptedException {
        // Takes the newest dialog, so it must follow directly the click that raised the
        // confirmation; the idle lets the deletion show up in the list.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.confirm_positive).performClick();
        idle();
    }

    @Test
    public void textSubmittedWithTheKeyboardsGoIsKeptAsARecentKeywordAndOpened() throws Exception {
        open();
        field().setText("cat videos");
        // Fires the Go action as the keyboard would: the text is saved as a recent keyword and,
        // not being an address, becomes a search URL with the space encoded as '+'.
        field().onEditorAction(EditorInfo.IME_ACTION_GO);

        assertEquals(List.of("cat videos"), recent());
        assertEquals("https://www.google.com/search?q=cat+videos", loaded());
    }

    @Test
    public void onlyTheEnterKeysPressOverTypedTextSubmits() throws Exception {
        open();
        KeyEvent down = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER);
        KeyEvent up = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER);
        // Built directly on the shown fragment so it can be called with raw key events.
        SearchEditorListener listener = new SearchEditorListener((InputFragment) activity.getSupportFragmentManager().findFragmentByTag("input"));
        // A down Enter over the empty field is not handled.
        assertFalse(listener.onEditorAction(field(), EditorInfo.IME_NULL, down));

        field().setText("news");
        // With text present, the up event still returns false and only the down event submits, so
        // one key press submits once.
        assertFalse(listener.onEditorAction(field(), EditorInfo.IME_NULL, up));
        assertTrue(listener.onEditorAction(field(), EditorInfo.IME_NULL, down));
        assertEquals(List.of("news"), recent());
        assertEquals("https://www.google.com/search?q=news", loaded());
    }

    @Test
    public void theSubmitButtonOpensTheTextAndLeavesThePageWhenTheFieldIsEmpty() throws Exception {
        InputFragment page = open();
        field().setText("example.com");
        find(R.id.input_submit).performClick();
        assertEquals(List.of("example.com"), recent());
        assertEquals("http://example.com", loaded());
        assertTrue(page.isHidden());
        EventCenter.post(EventCodes.EventCode.OPEN_INPUT);
        idle();

        // Submitting an empty field only hides the page: nothing is saved and the loaded URL stays
        // the earlier one.
        field().setText("");
        find(R.id.input_submit).performClick();
        idle();
        assertTrue(page.isHidden());
        assertEquals("http://example.com", loaded());

        // Reopening shows the same fragment instance again, with the field still empty.
        EventCenter.post(EventCodes.EventCode.OPEN_INPUT);
        idle();
        assertFalse(page.isHidden());
        assertEquals("", field().getText().toString());
    }

    @Test
    public void quickKeysAppendTheirTextAndFollowTheField() throws Exception {
        open();
        TextView first = find(R.id.l2);
        TextView scheme = find(R.id.l4);
        assertEquals("www.", first.getText().toString());

        scheme.performClick();
        assertEquals("http://", field().getText().toString());
        assertEquals("www.", first.getText().toString());

        first.performClick();
        field().append("example");
        assertEquals(".com", first.getText().toString());
        first.performClick();
        assertEquals("http://www.example.com", field().getText().toString());
        assertEquals(field().length(), field().getSelectionEnd());
    }

    @Test
    public void thePanelGoesWithTheKeyboardOverAnEmptyFieldAndComesBackOnTyping() throws Exception {
        open();
        View panel = find(R.id.h5);
        field().setText("a");
        // A back key before the IME over non-empty text leaves the panel shown.
        field().onKeyPreIme(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals(View.VISIBLE, panel.getVisibility());

        field().setText("");
        // Over an empty field the same back key hides it, and typing again at the next step brings
        // it back.
        field().onKeyPreIme(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals(View.GONE, panel.getVisibility());

        field().setText("b");
        assertEquals(View.VISIBLE, panel.getVisibility());
    }

    @Test
    public void aRecentKeywordIsShownAndTappingItSearchesIt() throws Exception {
        InputRecentDao.INSTANCE.save("older");
        // The pause gives the two rows different save times; the chips are expected newest first.
        Thread.sleep(2);
        InputRecentDao.INSTANCE.save("newer");
        open();
        // The chips fill in after the page opens, so await polls until both appear.
        await(() -> texts(R.id.cp, R.id.l7).equals(List.of("newer", "older")));

        ((KTViewFlowLayout) find(R.id.cp)).getChildAt(1).findViewById(R.id.l7).performClick();
        assertEquals("https://www.google.com/search?q=older", loaded());
    }

    @Test
    public void inDeleteModeATapDeletesOneKeywordAndTheHeaderDeletesAllAfterConfirming() throws Exception {
        InputRecentDao.INSTANCE.save("one");
        Thread.sleep(2);
        InputRecentDao.INSTANCE.save("two");
        open();
        await(() -> texts(R.id.cp, R.id.l7).size() == 2);
        KTViewFlowLayout flow = find(R.id.cp);
        View deleteAll = find(R.id.bb);

        // The first click on the bb control enters delete mode; the texts() call refreshes the
        // chips so the first chip's ms view can be read as visible.
        deleteAll.performClick();
        idle();
        texts(R.id.cp, R.id.l7);
        assertEquals(View.VISIBLE, flow.getChildAt(0).findViewById(R.id.ms).getVisibility());

        // In delete mode a tap on a keyword asks for confirmation and deletes only that one
        // ("two", the newest) instead of searching it.
        flow.getChildAt(0).findViewById(R.id.l7).performClick();
        confirm();
        assertEquals(List.of("one"), recent());
        assertEquals(List.of("one"), texts(R.id.cp, R.id.l7));
        assertFalse(loaded().contains("one"));

        // A second click on bb while in delete mode asks to delete everything; after confirming,
        // the list empties and the adapter leaves delete mode.
        deleteAll.performClick();
        confirm();
        await(() -> texts(R.id.cp, R.id.l7).isEmpty());
        assertEquals(List.of(), recent());
        assertFalse(((app.search.adapter.InputAdapter) flow.getAdapter()).getDeleteMode());
    }

    @Test
    public void theHeaderRowAndBackLeaveDeleteMode() throws Exception {
        InputRecentDao.INSTANCE.save("kept");
        InputFragment page = open();
        await(() -> texts(R.id.cp, R.id.l7).size() == 1);
        KTViewFlowLayout flow = find(R.id.cp);
        app.search.adapter.InputAdapter adapter = (app.search.adapter.InputAdapter) flow.getAdapter();

        find(R.id.bb).performClick();
        idle();
        // Clicking the h3 row ends delete mode; the chips are re-measured before the ms view is
        // checked as GONE.
        find(R.id.h3).performClick();
        idle();
        assertFalse(adapter.getDeleteMode());
        texts(R.id.cp, R.id.l7);
        assertEquals(View.GONE, flow.getChildAt(0).findViewById(R.id.ms).getVisibility());

        find(R.id.bb).performClick();
        idle();
        // The first back only leaves delete mode and keeps the page; the second hides it.
        activity.onBackPressed();
        idle();
        assertFalse(adapter.getDeleteMode());
        assertFalse(page.isHidden());

        activity.onBackPressed();
        idle();
        assertTrue(page.isHidden());
    }

    @Test
    public void newClipboardTextIsOfferedOnceToPasteOrOpen() throws Exception {
        // Clearing the remembered clipboard text makes the copied URL count as new when the page
        // opens.
        KTSettings.INSTANCE.setLastClipboardText("");
        ClipboardManager clipboard = (ClipboardManager) org.robolectric.RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("", "https://copied.example/"));
        open();
        View prompt = find(R.id.gm);
        TextView copied = find(R.id.jp);
        assertEquals(View.VISIBLE, prompt.getVisibility());
        assertEquals("https://copied.example/", copied.getText().toString());

        // Tapping the copied text opens it directly, while the cq view pastes it into the field
        // instead.
        copied.performClick();
        assertEquals("https://copied.example/", loaded());
        find(R.id.cq).performClick();
        assertEquals("https://copied.example/", field().getText().toString());

        // Once the field is emptied again the prompt stays gone, so each clipboard text is offered
        // only once.
        field().setText("");
        idle();
        assertEquals(View.GONE, prompt.getVisibility());
    }

    @Test
    public void trendingSearchesFromTheFeedAreChipsThatOpenTheirSearch() throws Exception {
        // Port 0 takes any free loopback port; the JVM http proxy properties then send the app's
        // plain-HTTP requests to this server whatever host they name.
        HttpServer feed = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        feed.createContext("/mobile_v2/buzz/hotspot", exchange -> {
            byte[] body = "{\"result\":{\"topwords\":[{\"keyword\":\"solar eclipse\"},{\"keyword\":\"new phone\"}]}}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        feed.start();
        Locale locale = Locale.getDefault();
        // The default locale and the proxy properties change only for loading and are restored in
        // finally, so later tests see the usual settings.
        Locale.setDefault(Locale.CHINA);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(feed.getAddress().getPort()));
        try {
            open();
            await(() -> texts(R.id.co, 0).equals(List.of("solar eclipse", "new phone")));
        } finally {
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
            Locale.setDefault(locale);
            feed.stop(0);
        }
        ((KTViewFlowLayout) find(R.id.co)).getChildAt(1).performClick();
        assertEquals("https://www.google.com/search?q=new+phone", loaded());
    }

    @Test
    public void typedTextListsMatchingHistoryAndTheEnginesSuggestionsWithTheQueryMarkedAndATapOpensThem() throws Exception {
        HttpServer engine = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        engine.createContext("/suggest", exchange -> {
            // Echoes the query minus its leading "q=" (substring(2)) as the first element, then
            // two suggestions; for q=pic the body is ["pic",["picnic","picture frames"]].
            byte[] body = ("[\"" + exchange.getRequestURI().getQuery().substring(2) + "\",[\"picnic\",\"picture frames\"]]").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        engine.start();
        // The engine JSON gives a search url and a suggest url, both on the local server.
        KTSettings.INSTANCE.setDefaultSearchEngine("{\"title\":\"Local\",\"url\":\"http://127.0.0.1/?q=\",\"suggest\":\"http://127.0.0.1:"
                + engine.getAddress().getPort() + "/suggest?q=\"}");
        // Only "Cat pictures" contains "pic", so one history row plus two suggestions brings the
        // count to 3.
        HistoryDao.INSTANCE.addOrUpdate("Cat pictures", "https://cats.example/", true);
        HistoryDao.INSTANCE.addOrUpdate("Dogs", "https://dogs.example/", true);
        open();
        field().setText("pic");
        ListView list = find(R.id.ga);
        try {
            // The server stops in finally, so it never outlives the test even if the list never
            // fills.
            await(() -> list.getAdapter().getCount() == 3);
        } finally {
            engine.stop(0);
        }
        idle();
        View row = list.getChildAt(0);
        assertEquals("https://cats.example/", ((TextView) row.findViewById(R.id.l9)).getText().toString());
        // The title is a Spanned whose first ForegroundColorSpan covers exactly the typed "pic",
        // in the highlight colour.
        android.text.Spanned title = (android.text.Spanned) ((TextView) row.findViewById(R.id.l8)).getText();
        android.text.style.ForegroundColorSpan[] marks = title.getSpans(0, title.length(), android.text.style.ForegroundColorSpan.class);
        assertEquals("pic", title.subSequence(title.getSpanStart(marks[0]), title.getSpanEnd(marks[0])).toString());
        assertEquals(activity.getColor(R.color.color_input_search_hl), marks[0].getForegroundColor());
        View suggestion = list.getChildAt(2);
        assertEquals("picture frames", ((TextView) suggestion.findViewById(R.id.l8)).getText().toString());
        // Suggestion rows hide their l9 view, unlike the history row above.
        assertEquals(View.GONE, suggestion.findViewById(R.id.l9).getVisibility());

        // cq copies the row's URL into the field, while tapping the row itself opens the URL.
        row.findViewById(R.id.cq).performClick();
        assertEquals("https://cats.example/", field().getText().toString());
        row.performClick();
        assertEquals("https://cats.example/", loaded());
        suggestion.performClick();
        assertEquals("http://127.0.0.1/?q=picture+frames", loaded());
    }
}
