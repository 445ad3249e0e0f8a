/*
 * Renders one word of a cloze passage as a text view whose look and enabled state follow its
 * AppearanceType: plain text, an empty blank, a blank that is filled but not yet checked, a
 * checked blank, or a line break. fromWord picks the starting type from a ClozeWord. fillBlank,
 * markCorrect and markWrong move it forward, and setIsFocused toggles the focused variants. Every
 * change reapplies the whole style through applyAppearance. ClozeWord is the parcelable model that
 * carries the text, the blank and line-break flags, and the options.
 */
package com.liulishuo.lingochamp.exercise.cloze.widget;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.liulishuo.lingochamp.exercise.R;
import com.liulishuo.ui.utils.DrawUtils;

import java.util.List;

import app.ui.DensityUtils;

/**
 * 完形填空的选项，包含选项的状态及UI
 */

public class ClozeWordView extends AppCompatTextView {

    // 选项的状态
    public enum AppearanceType {
        PLAIN_TEXT,
        BLANK,
        /**
         * Stays enabled so a filled blank can be tapped and refocused before checking.
         */
        FILLED_UNVERIFIED,
        FILLED_CORRECT,
        FILLED_WRONG,
        /**
         * Empty and disabled; createNewLine widens it to the parent's full width.
         */
        NEW_LINE,
    }

    // the data model of ClozeWordView
    public static class ClozeWord implements Parcelable {
        // 选项值
        private String text;

        // 选项是否可选
        private boolean blank;

        // 选项是否是换行
        private boolean newLine;

        // 选项有哪些选择
        private List<String> options;

        /**
         * options is stored as given, not copied. A word flagged both blank and newLine is built
         * as a blank.
         */
        public ClozeWord(String text, boolean blank, boolean newLine, List<String> options) {
            this.text = text;
            this.blank = blank;
            this.newLine = newLine;
            this.options = options;
        }

        public List<String> getOptions() {
            return options;
        }

        public String getText() {
            return text;
        }

        public boolean isBlank() {
            return blank;
        }

        public boolean isNewLine() {
            return newLine;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Write order must match the Parcel constructor: text, blank byte, newLine byte,
            // options list.
            dest.writeString(this.text);
            dest.writeByte(this.blank ? (byte) 1 : (byte) 0);
            dest.writeByte(this.newLine ? (byte) 1 : (byte) 0);
            dest.writeStringList(this.options);
        }

        /**
         * Reads in the order writeToParcel writes; any nonzero byte means true.
         */
        protected ClozeWord(Parcel in) {
            this.text = in.readString();
            this.blank = in.readByte() != 0;
            this.newLine = in.readByte() != 0;
            this.options = in.createStringArrayList();
        }

        public static final Creator<ClozeWord> CREATOR = new Creator<ClozeWord>() {
            @Override
            public ClozeWord createFromParcel(Parcel source) {
                return new ClozeWord(source);
            }

            @Override
            public ClozeWord[] newArray(int size) {
                return new ClozeWord[size];
            }
        };
    }

    /**
     * Every factory goes through here, so the style is applied after the constructor has set
     * layout params.
     */
    private static ClozeWordView create(Context context, AppearanceType appearanceType) {
        ClozeWordView ret = new ClozeWordView(context);
        ret.setAppearanceType(appearanceType);
        return ret;
    }

    private static ClozeWordView createBlank(Context context) {
        return create(context, AppearanceType.BLANK);
    }

    /**
     * Relies on the constructor's default params being non-null.
     */
    private static ClozeWordView createNewLine(Context context) {
        ClozeWordView newline = create(context, AppearanceType.NEW_LINE);
        ViewGroup.LayoutParams lp = newline.getLayoutParams();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        newline.setLayoutParams(lp);
        return newline;
    }

    private static ClozeWordView createPlainText(Context context, String text) {
        ClozeWordView view = create(context, AppearanceType.PLAIN_TEXT);
        view.setText(text);
        return view;
    }

    /**
     * Whether this is the selected blank; only the BLANK and FILLED_UNVERIFIED styles read it.
     */
    private boolean focused;

    // AppearanceType是选项的状态，枚举类
    private AppearanceType appearanceType;

    /**
     * Null until fromWord or setWord sets it, yet fillBlank and isUnfilledBlank dereference it.
     */
    private ClozeWord word;

    public ClozeWordView(Context context) {
        this(context, null);
    }

    public ClozeWordView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClozeWordView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private AppearanceType getAppearanceType() {
        return appearanceType;
    }

    private void init(Context context) {
        setupLayout();
    }

    // 当AppearanceType被设置成不同的状态时，利用applyAppearance()来改变选项视图的显示效果
    private void applyAppearance() {
        // min height
        setMinHeight(DensityUtils.dpToPx(getContext(), 40f));
        // margin
        setMarginsDp(3, 10, 3, 0);
        // Each call resets min height and margins, then styles by type. BLANK clears the text in
        // both focus states, while FILLED_UNVERIFIED keeps the text set by fillBlank. Only BLANK
        // and FILLED_UNVERIFIED leave the view enabled.
        switch (appearanceType) {
            case PLAIN_TEXT:
                DensityUtils.setBackgroundRes(this, 0);
                setTextColor(DrawUtils.INSTANCE.getColor(R.color.lc_grey_80));
                setEnabled(false);
                setTextSize(18f);
                break;
            case BLANK: {
                if (focused) {
                    DensityUtils.setBackgroundRes(this, R.drawable.bg_cc_cloze_focused);
                    setText("");
                }
                else {
                    DensityUtils.setBackgroundRes(this, R.drawable.selector_cc_cloze_normal_unfocused);
                    setTextColor(0xFF788295);
                    setText("");
                }
                setTextSize(18f);
                setMinWidth(DensityUtils.dpToPx(getContext(), 60f));
                setEnabled(true);
                final int _10dp = DensityUtils.dpToPx(getContext(), 10f);
                final int _4dp = DensityUtils.dpToPx(getContext(), 4f);
                setPadding(_10dp, _4dp, _10dp, _4dp);
                break;
            }
            case FILLED_UNVERIFIED:
                if (focused) {
                    DensityUtils.setBackgroundRes(this, R.drawable.bg_cc_cloze_focused);
                }
                else {
                    DensityUtils.setBackgroundRes(this, R.drawable.bg_white_with_8dp);
                }
                setTextColor(DrawUtils.INSTANCE.getColor(R.color.lc_grey_80));
                setEnabled(true);
                break;
            case FILLED_CORRECT:
                DensityUtils.setBackgroundRes(this, R.drawable.shape_green_gradient_rect_radius_8);
                // The style supplies the text color and size for both checked states.
                setTextAppearance(getContext(), R.style.Fs_Body1_Medium_White);
                setEnabled(false);
                break;
            case FILLED_WRONG:
                DensityUtils.setBackgroundRes(this, R.drawable.shape_red_gradient_rect_radius_8);
                setTextAppearance(getContext(), R.style.Fs_Body1_Medium_White);
                setEnabled(false);
                break;
            case NEW_LINE:
                DensityUtils.setBackgroundRes(this, 0);
                setText("");
                setEnabled(false);
                break;
        }
    }

    /**
     * Default wrap-content params keep getLayoutParams non-null for createNewLine and
     * setMarginsDp.
     */
    private void setupLayout() {
        setGravity(Gravity.CENTER);
        if (getLayoutParams() == null) {
            FrameLayout.LayoutParams layout = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            setLayoutParams(layout);
        }
    }

    // 设置Margin
    private void setMarginsDp(int startDp, int topDp, int endDp, int bottomDp) {
        // The params must be MarginLayoutParams; when none exist, wrap-content FrameLayout params
        // are used.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) getLayoutParams();

        layoutParams =
                null == layoutParams ? new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT) : layoutParams;
        layoutParams.setMargins(
                DensityUtils.dpToPx(getContext(), startDp),
                DensityUtils.dpToPx(getContext(), topDp),
                DensityUtils.dpToPx(getContext(), endDp),
                DensityUtils.dpToPx(getContext(), bottomDp)
        );
        setLayoutParams(layoutParams);
    }

    // 设置选项状态并刷新显示
    private void setAppearanceType(AppearanceType appearanceType) {
        // The type is stored first because applyAppearance switches on the field.
        this.appearanceType = appearanceType;
        applyAppearance();
    }

    public static ClozeWordView fromWord(Context context, ClozeWord word) {
        ClozeWordView view;
        if (word.isBlank()) {
            view = createBlank(context);
        } else if (word.isNewLine()) {
            view = createNewLine(context);
        } else {
            view = createPlainText(context, word.getText());
        }
        view.word = word;

        return view;
    }

    /**
     * Throws for a non-blank word. The text is set first because FILLED_UNVERIFIED, unlike BLANK,
     * keeps it.
     */
    public void fillBlank(String text) {
        if (!word.isBlank()) {
            throw new IllegalStateException("Trying to fill a non-blank ClozeView");
        }
        setText(text);
        setAppearanceType(AppearanceType.FILLED_UNVERIFIED);
    }

    public boolean getIsFocused() {
        return focused;
    }

    public ClozeWord getWord() {
        return word;
    }

    /**
     * True only for a blank word still in the BLANK style; filled or checked blanks return false.
     */
    public boolean isUnfilledBlank() {
        return getAppearanceType() == AppearanceType.BLANK && word.isBlank();
    }

    public void markCorrect() {
        setAppearanceType(AppearanceType.FILLED_CORRECT);
    }

    public void markWrong() {
        setAppearanceType(AppearanceType.FILLED_WRONG);
    }

    /**
     * Does nothing when the value is unchanged. A change reapplies the whole style, which for a
     * BLANK also clears its text.
     */
    public void setIsFocused(boolean focused) {
        if (this.focused == focused) {
            return;
        }
        this.focused = focused;
        applyAppearance();
    }

    public void setWord(ClozeWord word) {
        this.word = word;
        // Same order of precedence as fromWord. Only plain text gets the word's text, since BLANK
        // and NEW_LINE clear it.
        setAppearanceType(word.isBlank() ? AppearanceType.BLANK : this.word.isNewLine() ? AppearanceType.NEW_LINE : AppearanceType.PLAIN_TEXT);
        if (getAppearanceType() == AppearanceType.PLAIN_TEXT) {
            setText(word.getText());
        }
    }
}
