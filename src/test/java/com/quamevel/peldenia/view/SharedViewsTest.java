/*
 * Tests several shared views inside the main activity's tab container: the flow layout, the
 * recycler with a selectable adapter, the clearable input, the settings row switch and the
 * navigation bar. Two small adapters, Words and Rows, supply fixed lists through getDataSource,
 * which load asynchronously; await drives the main looper until that load is handed back. Touch
 * events are built by hand and fed to onTouchEvent to tell a tap from a drag.
 */
package com.quamevel.peldenia.view;

import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.quamevel.peldenia.view.list.KTViewRecycler;
import com.quamevel.video.browser.KTActivityMain;
import com.quamevel.video.browser.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import peldenia.view.SelectableView;
import peldenia.view.list.adapter.BaseListAdapter;
import peldenia.view.list.adapter.SelectableAdapter;
import peldenia.view.list.holder.BaseViewHolder;
import peldenia.view.list.holder.ItemHolder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SharedViewsTest {
    private KTActivityMain activity;
    private FrameLayout container;

    @Before
    public void startApp() {
        activity = Robolectric.buildActivity(KTActivityMain.class).setup().get();
        container = activity.findViewById(R.id.tab_container);
    }

    /** Runs the main looper until the adapters' background loads have been handed back. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        // Polls up to 500 rounds of 10 ms, about five seconds, then idles once more and asserts.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(done.getAsBoolean());
    }

    /** Rows 200 px wide and 50 px high; upper case while shouting. */
    public static class Words extends BaseListAdapter<ItemHolder, String> {
        /**
         * Read at bind time, so a change only shows once the rows are bound again.
         */
        boolean shouting;

        @Override
        public Function0<ArrayList<String>> getDataSource() {
            // Returns a new list on each call, so each load gets its own copy.
            return () -> new ArrayList<>(List.of("red", "green", "blue"));
        }

        @Override
        public ItemHolder createViewHolder(ViewGroup parent, int type) {
            TextView text = new TextView(parent.getContext());
            // Fixed 200 by 50 pixel rows make the wrapping arithmetic in the flow test exact.
            text.setLayoutParams(new ViewGroup.MarginLayoutParams(200, 50));
            return new ItemHolder(text);
        }

        @Override
        public void bindViewHolder(ItemHolder holder, int position) {
            String word = getItem(position);
            ((TextView) holder.getItemView()).setText(shouting ? word.toUpperCase() : word);
        }
    }

    @Test
    public void flowLayoutWrapsRowsAndRebindsOnRequestLayout() throws InterruptedException {
        KTViewFlowLayout flow = new KTViewFlowLayout(activity, null);
        Words words = new Words();
        // The adapter's data loads asynchronously and must be in before the layout reads it.
        await(() -> !words.getLoading());
        flow.setAdapter(words);
        flow.measure(View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        flow.layout(0, 0, 500, flow.getMeasuredHeight());

        assertEquals(3, flow.getChildCount());
        // At a 500 px width two 200 px rows fit side by side at x 0 and 200; the third would end
        // at 600, so it wraps to x 0 at y 50, giving a height of 100.
        assertEquals(200, flow.getChildAt(1).getLeft());
        assertEquals(0, flow.getChildAt(1).getTop());
        assertEquals(0, flow.getChildAt(2).getLeft());
        assertEquals(50, flow.getChildAt(2).getTop());
        assertEquals(100, flow.getMeasuredHeight());

        words.shouting = true;
        // requestLayout followed by measure must rebind the children, so the changed shouting flag
        // shows as GREEN.
        flow.requestLayout();
        flow.measure(View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        assertEquals("GREEN", ((TextView) flow.getChildAt(1)).getText().toString());
    }

    /** Three checkable rows. */
    public static class Rows extends SelectableAdapter<BaseViewHolder, String> {
        int selectionChanges;

        Rows() {
            // Counts every selection change reported, including the one a refresh causes.
            setSelectionCallback(() -> {
                selectionChanges++;
                return Unit.INSTANCE;
            });
        }

        @Override
        public Function0<ArrayList<String>> getDataSource() {
            return () -> new ArrayList<>(List.of("a", "b", "c"));
        }

        @Override
        public BaseViewHolder onCreateViewHolder(ViewGroup parent, int type) {
            SelectableView row = new SelectableView(parent.getContext(), null);
            row.addView(new TextView(parent.getContext()));
            // 60 px rows in a 600 px list leave room for all three to be laid out.
            row.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 60));
            return new BaseViewHolder(row);
        }

        @Override
        public void onBindViewHolder(BaseViewHolder holder, int position) {
            ((TextView) ((ViewGroup) holder.itemView).getChildAt(1)).setText((String) holder.getItem());
        }
    }

    @Test
    public void selectableAdapterCountsChecksAndSelectModeReachesTheRows() throws InterruptedException {
        KTViewRecycler list = new KTViewRecycler(activity, null);
        // Attached with a fixed size so the recycler lays out its rows.
        container.addView(list, new FrameLayout.LayoutParams(400, 600));
        Rows rows = new Rows();
        list.setAdapter(rows);
        await(() -> list.getChildCount() == 3);
        // The text is child 1 of the row, since the TextView added in onCreateViewHolder comes
        // after the row's own first child.
        assertEquals("b", ((TextView) ((ViewGroup) list.getChildAt(1)).getChildAt(1)).getText().toString());

        ((SelectableView) list.getChildAt(1)).setChecked(true);
        // One check through the view and one through the adapter both count, and toggling through
        // the adapter also checks the bound row.
        rows.toggleChecked(2);
        assertEquals(2, rows.getCheckedCount());
        assertEquals(1, rows.getFirstCheckedPosition());
        assertTrue(((SelectableView) list.getChildAt(2)).isChecked());

        // Select mode set on the adapter reaches every bound row.
        rows.setSelectMode(true);
        for (int i = 0; i < 3; i++) assertTrue(((SelectableView) list.getChildAt(i)).getSelectMode());

        int changesBefore = rows.selectionChanges;
        // The reload is asynchronous; waiting for the callback count ensures it finished before
        // the checks are read back as 0 and -1.
        rows.refresh(true);
        await(() -> rows.selectionChanges > changesBefore);
        assertEquals(0, rows.getCheckedCount());
        assertEquals(-1, rows.getFirstCheckedPosition());
    }

    /**
     * Sends one synthetic event at x and y 10 straight to onTouchEvent, bypassing dispatch, and
     * recycles it.
     */
    private static void touch(View view, int action, float x) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, 10, 0);
        view.onTouchEvent(event);
        event.recycle();
    }

    @Test
    public void tapOnTheInputsEndClearsItButADragDoesNot() {
        KTViewInput input = new KTViewInput(activity, null);
        container.addView(input, new FrameLayout.LayoutParams(600, 100));
        shadowOf(Looper.getMainLooper()).idle();
        input.setText("cats");
        // With text present the end drawable, index 2 in relative order, is shown.
        assertNotNull(input.getCompoundDrawablesRelative()[2]);

        // A down and up at x 590, near the end of a 600 px input, count as a tap there.
        touch(input, MotionEvent.ACTION_DOWN, 590);
        touch(input, MotionEvent.ACTION_UP, 590);
        assertEquals("", input.getText().toString());
        assertNull(input.getCompoundDrawablesRelative()[2]);

        input.setText("dogs");
        touch(input, MotionEvent.ACTION_DOWN, 590);
        // Moving more than twice the touch slop makes the gesture a drag, so the text survives.
        touch(input, MotionEvent.ACTION_MOVE, 590 - 2 * input.getTouchSlop() - 1);
        touch(input, MotionEvent.ACTION_UP, 590 - 2 * input.getTouchSlop() - 1);
        assertEquals("dogs", input.getText().toString());
    }

    @Test
    public void settingsSwitchReportsUserTogglesOnly() {
        AttributeSet attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.showSwitch, "true").build();
        KTViewSettings row = new KTViewSettings(activity, attrs);
        List<Boolean> heard = new ArrayList<>();
        row.a(true, true);
        // Attached just before the click so only the user toggle is recorded; the click leaves the
        // switch unchecked and reports false once.
        row.setCheckStateListener((view, checked) -> {
            heard.add((Boolean) checked);
            return Unit.INSTANCE;
        });

        row.getSwitchView().performClick();

        assertEquals(List.of(false), heard);
        assertFalse(row.getSwitchView().isChecked());
    }

    @Test
    public void navigationLeftIconGoesBack() {
        AttributeSet attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.leftIcon, "@drawable/ic_input_close").build();
        KTViewNavigation navigation = new KTViewNavigation(activity, attrs);
        container.addView(navigation);

        navigation.findViewById(R.id.cx).performClick();

        assertTrue(activity.isFinishing());
    }
}
