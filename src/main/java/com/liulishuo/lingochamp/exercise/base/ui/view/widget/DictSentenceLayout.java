/*
 * Builds a fill-in-the-blank sentence on top of FlowLayout, mixing plain TextView labels with
 * WordEditText inputs in the order they are added. createEditText makes an input sized to its
 * answer word and wires its focus, touch, text and key handling. It then appends the input through
 * addEditText, which gives it a fresh id, links it into a focus chain with the earlier inputs and
 * watches its text. Only inputs are tracked in editTexts, and that list drives isAllFilled,
 * getResult, enableAll and disableAll. OperationListener is told when the inputs change between
 * all filled and not all filled, and VacancyTouchListener is told about taps on an input.
 */
package com.liulishuo.lingochamp.exercise.base.ui.view.widget;

import android.content.Context;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.liulishuo.lingochamp.exercise.base.entity.view.WordEditText;
import com.liulishuo.lingochamp.exercise.base.ui.FlowLayout;
import com.liulishuo.ui.utils.DrawUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class DictSentenceLayout extends FlowLayout {

    public interface OperationListener {

        void onAllFilled();

        void onNotAllFilled();
    }

    public interface VacancyTouchListener {
        void onVacancyTouched(View view);
    }

    /**
     * Inputs in insertion order; labels are not included.
     */
    private List<WordEditText> editTexts = new ArrayList<>();
    /**
     * Last fill state reported, so OperationListener fires only when the state changes rather than
     * on every keystroke.
     */
    private boolean allFilled = false;
    private VacancyTouchListener vacancyTouchListener;
    public OperationListener operationListener;

    public DictSentenceLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DictSentenceLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Shared by all instances; it starts at 1, so the first id handed out on older platforms is
     * non-zero.
     */
    private static final AtomicInteger idCounter = new AtomicInteger(1);

    public static int generateId() {
        // Generate a non-zero view ID.
        if (Build.VERSION.SDK_INT < 17) {
            while (true) {
                final int result = idCounter.get();
                // aapt-generated IDs have the high byte nonzero; clamp to the range under that.
                int newValue = result + 1;
                if (newValue > 0x00FFFFFF) newValue = 1; // Roll over to 1, not 0.
                // compareAndSet retries if another thread moved the counter, so two callers never
                // receive the same value; when the counter holds 0x00FFFFFF, that value is still
                // returned before the wrap.
                if (idCounter.compareAndSet(result, newValue)) {
                    return result;
                }
            }
        } else {
            return ViewGroup.generateViewId();
        }
    }

    public void addEditText(WordEditText edittext, ViewGroup.LayoutParams layoutParams, boolean doForLoading) {
        // Each input gets a new id because the focus links below refer to ids.
        edittext.setId(DictSentenceLayout.generateId());

        // Focus chain: the previous last input now points right and down to the new one, and the
        // new one points back to the first, so navigation wraps around. Adding A, B and C gives A
        // to B, B to C and C to A, while left and up point to the input before. The first input
        // gets no left or up link and keeps its IME option.
        if (!editTexts.isEmpty()) {
            WordEditText currentEdit = editTexts.get(editTexts.size() - 1);
            currentEdit.setNextFocusRightId(edittext.getId());
            currentEdit.setNextFocusDownId(edittext.getId());

            edittext.setNextFocusRightId(editTexts.get(0).getId());
            edittext.setNextFocusDownId(editTexts.get(0).getId());
            edittext.setNextFocusLeftId(currentEdit.getId());
            edittext.setNextFocusUpId(currentEdit.getId());
            edittext.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        }

        // doForLoading sets the enabled state; createEditText passes false, so its inputs start
        // disabled until enableAll is called.
        edittext.setEnabled(doForLoading);

        edittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Checks every input, not only this one. Filling the last empty blank fires
                // onAllFilled once, later edits that keep everything filled fire nothing, and
                // emptying any blank fires onNotAllFilled.
                if (isAllFilled()) {
                    if (!allFilled && operationListener != null) {
                        operationListener.onAllFilled();
                    }
                    allFilled = true;
                } else {
                    if (allFilled && operationListener != null) {
                        operationListener.onNotAllFilled();
                    }
                    allFilled = false;
                }
            }
        });

        editTexts.add(edittext);

        addView(edittext, layoutParams);
    }

    /**
     * One string per tracked input in insertion order, empty strings included; labels are not part
     * of the result.
     */
    public List<String> getResult() {
        List<String> result = new ArrayList<>();

        for (EditText editText : editTexts) {
            result.add(editText.getText().toString());
        }

        return result;
    }

    public void addEditTextWithDefaultParams(WordEditText edittext, boolean doForLoad) {
        addEditText(edittext, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT), doForLoad);
    }

    /**
     * Labels are added only as views, so they count neither for isAllFilled nor for getResult.
     */
    public void addLabel(String text) {
        TextView view = new TextView(getContext());
        view.setGravity(Gravity.CENTER);
        view.setTextColor(DrawUtils.instance.getColor(com.liulishuo.lingochamp.exercise.R.color.lc_grey_80));
        view.setText(text);
        view.setTextSize(18f);
        addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public WordEditText createEditText(String word) {
        WordEditText editText = (WordEditText) LayoutInflater.from(getContext()).inflate(com.liulishuo.lingochamp.exercise.R.layout.edittext_word, this, false);
        // The width limit in ems follows the length of the answer word.
        editText.setMaxEms(word.length());
        editText.setTextSize(18);
        editText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // On gaining focus the caret moves to the end. On losing focus, text that matches
                // the word ignoring case is rewritten in the word's own casing, so word Apple with
                // typed apple becomes Apple, and the caret returns to the start.
                if (hasFocus) {
                    String s = editText.getText().toString();
                    int cursorPostion = TextUtils.isEmpty(s) ? 0 : s.length();
                    editText.setSelection(cursorPostion);
                } else {
                    if (word.equalsIgnoreCase(editText.getText().toString())) {
                        editText.setText(word);
                    }
                    editText.setSelection(0);
                }
            }
        });
        editText.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Reports a finished tap, then returns false so the EditText still handles the
                // touch itself, such as taking focus and placing the caret.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (vacancyTouchListener != null) {
                        vacancyTouchListener.onVacancyTouched(v);
                    }
                }

                return false;
            }
        });

        final WordEditText target = editText;
        editText.addTextChangedListener(new TextWatcher() {

            // A typed space acts as a move to the next blank: the text from before the change is
            // restored and focus moves right. replacing guards against the watcher's own replace
            // call, which runs these callbacks again synchronously. While replacing is set,
            // beforeTextChanged keeps previousText and onTextChanged does not flag another
            // replace.
            boolean pendingReplace = false;
            boolean replacing = false;
            String previousText = "";

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only a single inserted character that is a space triggers the replace; typing a
                // space after cat gives cat followed by a space, which is put back to cat.
                if (!replacing && count == 1 && s.subSequence(start, start + count).toString().equals(" ")) {
                    pendingReplace = true;
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (!replacing) {
                    previousText = s.toString();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (pendingReplace) {
                    pendingReplace = false;
                    replacing = true;

                    s.replace(0, s.length(), previousText);
                    View next = target.focusSearch(View.FOCUS_RIGHT);
                    if (next != null) {
                        next.requestFocus();
                    }

                } else {
                    // Reached by the nested call that replace makes, which ends the guarded phase.
                    replacing = false;
                }

                // The tag is a Boolean marking an empty input; FlowLayout acts only on Integer
                // tags, so this tag does not affect placement.
                if (target.getText().toString().equals("")) {
                    target.setTag(true);
                } else {
                    target.setTag(false);
                }
            }


        });

        editText.setOnKeyListener(new OnKeyListener() {

            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                // Delete on an empty input moves focus to the input on the left and consumes the
                // key; when the input has text, the key passes through for normal deletion.
                if (keyCode == KeyEvent.KEYCODE_DEL && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    EditText editText = (EditText) view;
                    if (editText.getText().toString().equals("")) {
                        View previous = view.focusSearch(View.FOCUS_LEFT);
                        if (previous != null) {
                            previous.requestFocus();
                        }
                        return true;
                    }
                }

                return false;
            }
        });

        // Appended at wrap-content size and disabled.
        addEditTextWithDefaultParams(editText, false);

        return editText;
    }

    public void disableAll() {
        for (WordEditText editText : editTexts) {
            editText.setEnabled(false);
        }
    }

    public void enableAll() {
        for (EditText editText : editTexts) {
            editText.setEnabled(true);
        }
    }


    public boolean isAllFilled() {
        // An empty layout never counts as all filled.
        if (editTexts.isEmpty()) {
            return false;
        }

        for (WordEditText editText : editTexts) {
            if (TextUtils.isEmpty(editText.getEditableText().toString())) {
                return false;
            }
        }

        return true;
    }


    public void clear() {
        // Resetting the flag lets the next complete fill report onAllFilled again; labels are
        // removed too, while the listeners stay set.
        allFilled = false;
        editTexts.clear();
        removeAllViews();
    }

    public void setOnTouchVacancyListener(VacancyTouchListener l) {
        this.vacancyTouchListener = l;
    }

    public void setOperationListener(OperationListener operationListener) {
        this.operationListener = operationListener;
    }
}
