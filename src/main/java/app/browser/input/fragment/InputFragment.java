package app.browser.input.fragment;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import app.core.ui.fragment.BaseFragment;
import app.event.EventCodes;
import app.push.event.EventCenter;

import com.quamevel.peldenia.view.KTViewInput;
import com.quamevel.video.browser.R;

import java.util.HashMap;

/**
 * The search input page: the field et_input with its submit button, the quick keys in the panel
 * ly_input_panel, and below them InputEmptyFragment (recent keywords, trends, clipboard) while the
 * field is empty or InputNotEmptyFragment (matching history and suggestions) while it holds text.
 * The panel sits on the keyboard and goes when the keyboard is closed over an empty field.
 */
public final class InputFragment extends BaseFragment {
    public View inputPanel;

    private final HashMap<Integer, View> viewCache = new HashMap<>();
    private final InputEmptyFragment emptyFragment = new InputEmptyFragment();
    private final InputNotEmptyFragment notEmptyFragment = new InputNotEmptyFragment();
    private final UpdatePaddingAction updatePadding = new UpdatePaddingAction(this);
    private final ViewTreeObserver.OnGlobalLayoutListener keyboardWatcher = this::onWindowResized;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_input;
    }

    @Override
    public String getFragmentName() {
        return "KTFragmentInput";
    }

    public View findCachedView(int id) {
        View view = viewCache.get(id);
        if (view == null && getView() != null) {
            view = getView().findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    @Override
    public void clearViewCache() {
        viewCache.clear();
    }

    @Override
    public void onViewCreated(View view) {
        inputPanel = findCachedView(R.id.h5);
        KTViewInput input = (KTViewInput) findCachedView(R.id.br);
        input.setOnEditorActionListener(new SearchEditorListener(this));
        input.addTextChangedListener(new InputTextWatcher(this));
        input.setOnKeyboardHideListener(new HidePanelAction(this));
        findCachedView(R.id.input_submit).setOnClickListener(new SubmitClickListener(this));
        int[] keys = {R.id.l2, R.id.l3, R.id.l4, R.id.l5};
        for (int i = 0; i < keys.length; i++) {
            TextView key = (TextView) findCachedView(keys[i]);
            key.setText(EventCodes.defaultTexts()[i]);
            key.setOnClickListener(new ForwardClickListener(new AppendTextAction(this)));
        }
        getChildFragmentManager().beginTransaction()
                .add(R.id.input_content, emptyFragment)
                .add(R.id.input_content, notEmptyFragment)
                .hide(notEmptyFragment)
                .commitNow();
        view.getViewTreeObserver().addOnGlobalLayoutListener(keyboardWatcher);
        input.requestFocus();
        InputMethodManager keyboard = (InputMethodManager) requireContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        keyboard.showSoftInput(input, InputMethodManager.SHOW_IMPLICIT);
    }

    @Override
    public void onDestroyView() {
        getView().getViewTreeObserver().removeOnGlobalLayoutListener(keyboardWatcher);
        super.onDestroyView();
    }

    /** The keyboard covers what the window's visible frame leaves out at the bottom; the panel is padded above it. */
    private void onWindowResized() {
        View root = getView();
        if (root != null) {
            Rect visible = new Rect();
            root.getWindowVisibleDisplayFrame(visible);
            updatePadding.invoke(Math.max(0, root.getRootView().getHeight() - visible.bottom));
        }
    }

    /** Back first goes to the shown child page, then leaves the input page. */
    @Override
    public boolean onBackPressed() {
        if (!super.onBackPressed()) {
            EventCenter.post(EventCodes.EventCode.INPUT_CLOSED);
        }
        return true;
    }

    /** The page is kept while hidden; it comes back empty, with the keyboard up, and takes the keyboard away when it goes. */
    @Override
    public void onVisibilityChanged(boolean hidden) {
        KTViewInput input = (KTViewInput) findCachedView(R.id.br);
        InputMethodManager keyboard = (InputMethodManager) requireContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (hidden) {
            keyboard.hideSoftInputFromWindow(input.getWindowToken(), 0);
        } else {
            input.setText("");
            input.requestFocus();
            keyboard.showSoftInput(input, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public void hidePanel() {
        inputPanel.setVisibility(View.GONE);
    }

    /** Typing means the keyboard is up: the quick keys come back. */
    public static void resetState(InputFragment fragment) {
        fragment.inputPanel.setVisibility(View.VISIBLE);
    }

    /** Shows the page that fits the field: the empty page, or the matches for the text typed. */
    public static void refreshState(InputFragment fragment) {
        String text = ((KTViewInput) fragment.findCachedView(R.id.br)).getText().toString();
        FragmentTransaction transaction = fragment.getChildFragmentManager().beginTransaction();
        if (text.isEmpty()) {
            transaction.hide(fragment.notEmptyFragment).show(fragment.emptyFragment);
        } else {
            transaction.hide(fragment.emptyFragment).show(fragment.notEmptyFragment);
            fragment.notEmptyFragment.setQuery(text);
        }
        transaction.commitNow();
    }

    public void setSuggestionsVisible(boolean visible) {
        findCachedView(R.id.input_content).setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
