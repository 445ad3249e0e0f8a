/*
 * Turns a list of Items into text views arranged by FlowLayout and tracks which item indexes are
 * selected. On the first measure after items change, layoutItems rebuilds every child, packing a
 * splittable item's words into row-sized chunks, so one item can become several views sharing its
 * index. viewsByIndex groups those views per item. When selectable, clicks route to radio or
 * multi-select logic that updates selectedIndexes and hands the listener the affected view groups;
 * this class does not restyle views itself.
 */
package com.liulishuo.lingochamp.exercise.base.ui.view.widget;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.liulishuo.lingochamp.exercise.base.ui.FlowLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * SelectionFlowLayout
 * 支持多行包含整行选择, 多行包含分段选择, 可开启选择模式
 * 另外支持单选和多选切换
 * 支持单行选中/未选中切换定制
 */

public class SelectionFlowLayout extends FlowLayout {

    /**
     * Views are built from items on the first measure and again after items are added.
     */
    private boolean needsLayout = true;

    public SelectionFlowLayout(Context context) {
        this(context, null);
    }

    public SelectionFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Items are only appended through addItems and are kept for every rebuild.
     */
    private List<Item> items = new ArrayList<>();
    /**
     * Maps Item.index to all views built for that item in line order; replaced on each rebuild.
     */
    private SparseArray<List<SelectionTextView>> viewsByIndex = new SparseArray<>();

    /**
     * Holds item indexes rather than views, so it survives rebuilds; radio mode keeps at most one
     * entry.
     */
    private List<Integer> selectedIndexes = new ArrayList<>();

    private boolean radioMode = true;

    private boolean tapAgainToUnselected = true;

    /**
     * Only toggleSelection checks this limit; radio mode ignores it.
     */
    private int maxSelectedCount = Integer.MAX_VALUE;

    private SelectionListener selectionListener;

    private boolean selectable = false;

    /**
     * The index comes from the clicked view, so tapping any chunk of a split item selects the
     * whole item. When not selectable, the click is still reported to the tracking helper but the
     * selection is unchanged.
     */
    private OnClickListener itemClickListener = new OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            if (!selectable) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            SelectionTextView stv = (SelectionTextView) v;

            if (radioMode) {
                selectRadio(stv.getIndex(), tapAgainToUnselected);
            } else {
                toggleSelection(stv.getIndex(), tapAgainToUnselected);
            }

            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };

    /**
     * Chunks of one item share its index and are collected into one list.
     */
    private void addToGroup(SelectionTextView stv) {
        List<SelectionTextView> list = viewsByIndex.get(stv.getIndex());
        if (list == null) {
            list = new ArrayList<>();
            list.add(stv);
            viewsByIndex.put(stv.getIndex(), list);
        } else {
            list.add(stv);
        }
    }

    /**
     * Measures by setting the text on the given view, which leaves that text in place; callers set
     * the final text before adding the view.
     */
    private int measureTextWidth(TextView tv, String text, int measureSpec) {
        tv.setText(text);
        measureChild(tv, measureSpec, measureSpec);
        return tv.getMeasuredWidth();
    }

    private int measureBuilderWidth(TextView tv, StringBuilder builder, int measureSpec) {
        return measureTextWidth(tv, builder.toString(), measureSpec);
    }

    /**
     * currentWidth is the row width already used by earlier items plus spacing, and
     * currentLineText holds the words for the view being built. Example: parentWidth 300,
     * currentWidth 120; "take " plus "the " measures 150 (270 fits), adding "bus" makes 200 (320
     * overflows). "take the " becomes a view, "bus" starts a new one, and currentWidth resets to
     * 0.
     */
    private void layoutItems(int widthMeasureSpec, int heightMeasureSpec) {
        removeAllViews();
        viewsByIndex = new SparseArray<>();
        // If this width is 0 or less, every fit check fails and each word becomes its own view.
        int parentWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();

        // An unspecified spec yields each text's natural width.
        int wrapMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);

        StringBuilder currentLineText = new StringBuilder();
        StringBuilder compareText = new StringBuilder();

        int currentWidth = 0;
        int proposedWidth = 0;

        boolean hasStarted = false;

        for (Item item : items) {
            SelectionTextView tv = createItemView(item);

            String[] words;
            if (item.splittable) {
                words = splitWords(item.text);
            } else {
                words = new String[]{item.text};
            }

            if (tv.getVisibility() == View.GONE) {
                continue;
            }

            // An item marked newLine restarts the width accounting, so its fit checks begin from
            // an empty row.
            if (hasStarted && item.newLine) {
                // break when have to
                currentLineText = new StringBuilder();
                proposedWidth = 0;
                currentWidth = 0;
            }
            for (int i = 0; i < words.length; i++) {

                // A blank word stops the rest of this item; empty text splits to [""] and produces
                // no view.
                if (TextUtils.isEmpty(words[i].trim())) {
                    break;
                }
                compareText.setLength(0);
                compareText.append(currentLineText);
                compareText.append(words[i]);

                proposedWidth = measureBuilderWidth(tv, compareText, wrapMeasureSpec);

                if (currentWidth + proposedWidth > parentWidth) {
                    // new line
                    proposedWidth = measureTextWidth(tv, words[i], wrapMeasureSpec);

                    // When the first word already overflows, it starts the text instead of
                    // emitting an empty view; a word wider than the row still becomes one view.
                    if (TextUtils.isEmpty(currentLineText)) {
                        currentLineText   = new StringBuilder(words[i]);
                    } else {
                        tv.setText(currentLineText);
                        addToGroup(tv);

                        addView(tv);
                        // A fresh view is needed for each chunk because the previous one is now a
                        // child.
                        tv = createItemView(item);
                        currentLineText = new StringBuilder(words[i]);
                    }
                    currentWidth = 0;
                } else {
                    // same line
                    currentLineText.append(words[i]);
                }
            }
            if (!TextUtils.isEmpty(currentLineText)) {
                tv.setText(currentLineText);
                addToGroup(tv);

                addView(tv);
                // Adds the last chunk's width and the horizontal spacing, so the next item's fit
                // check includes the gap.
                currentWidth += proposedWidth + getHorizontalSpace();
                currentLineText = new StringBuilder();
                proposedWidth = 0;
            }

            hasStarted = true;
        }
    }

    /**
     * "take the bus" becomes ["take ", "the ", "bus"]; every word but the last keeps a trailing
     * space, so joined chunks stay spaced.
     */
    private String[] splitWords(String text) {
        String[] result = text.split("\\s+"); //split text into words

        for (int i = 0; i < result.length; i++) {
            if (i != (result.length - 1)) {
                result[i] = result[i] + " ";
            }
        }

        return result;
    }

    /**
     * An already selected index is removed only when tapAgainToUnselected is set, otherwise
     * nothing happens. A new index is rejected once maxSelectedCount entries exist. The listener
     * is called before the list changes.
     */
    private void toggleSelection(int index, boolean tapAgainToUnselected) {
        for (int i = selectedIndexes.size() - 1; i >= 0; i--) {
            if (selectedIndexes.get(i) == index) {
                if (tapAgainToUnselected) {
                    if (selectionListener != null) {
                        selectionListener.onSelectionChanged(null, viewsByIndex.get(index));
                    }
                    // remove(int) removes by position i, not by value.
                    selectedIndexes.remove(i);
                }
                // deselected
                return;
            }
        }
        // newly selected
        if (selectedIndexes.size() >= maxSelectedCount) {
            if (selectionListener != null) {
                selectionListener.onSelectionRejected(viewsByIndex.get(index));
            }
            return;
        }
        if (selectionListener != null) {
            selectionListener.onSelectionChanged(viewsByIndex.get(index), null);
        }
        selectedIndexes.add(index);
    }

    /**
     * Handles three cases: nothing selected, so add; the same index, so optionally clear; another
     * index, so replace it, passing the new views as selected and the old ones as unselected.
     */
    private void selectRadio(int index, boolean tapAgainToUnselected) {
        if (selectedIndexes.isEmpty()) {
            // selection empty, add new one
            if (selectionListener != null) {
                selectionListener.onSelectionChanged(viewsByIndex.get(index), null);
            }
            selectedIndexes.add(index);
        } else if (selectedIndexes.get(0) == index) {
            // current selected the only one
            if (tapAgainToUnselected) {
                selectedIndexes.remove(0); // 0 since radio mode only has one
                if (selectionListener != null) {
                    selectionListener.onSelectionChanged(null, viewsByIndex.get(index));
                }
            }
        } else {
            // select another one
            if (selectionListener != null) {
                selectionListener.onSelectionChanged(
                        viewsByIndex.get(index),
                        viewsByIndex.get(selectedIndexes.get(0))
                );
            }
            selectedIndexes.clear();
            selectedIndexes.add(index);
        }
    }

    /**
     * Returns the live map, which the next rebuild replaces.
     */
    public SparseArray<List<SelectionTextView>> getSelectionGroup() {
        return viewsByIndex;
    }

    /**
     * The rebuild waits for the next measure, where the width is known.
     */
    public void addItems(List<Item> addedItems) {
        items.addAll(addedItems);
        needsLayout = true;
        requestLayout();
    }

    /**
     * Each view carries its item's index and the shared click listener; subclasses can override
     * this to style views.
     */
    protected SelectionTextView createItemView(Item item) {
        SelectionTextView tv = new SelectionTextView(getContext());
        tv.setIndex(item.index);
        if (item.newLine) {
            // tag -2 marks a view that has to start a new line
            tv.setTag(Integer.valueOf(-2));
        }

        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        tv.setLayoutParams(lp);
        tv.setOnClickListener(itemClickListener);
        return tv;
    }

    /**
     * Collects the views of every selected item for one callback, which fires with an empty list
     * when nothing is selected.
     */
    public void clearSelection() {
        List<SelectionTextView> deselected = new ArrayList<>();

        for (Integer idx : selectedIndexes) {
            deselected.addAll(viewsByIndex.get(idx));
        }

        if (selectionListener != null) {
            selectionListener.onSelectionChanged(null, deselected);
        }

        selectedIndexes.clear();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The flag keeps rebuilds to one per items change instead of one per measure pass.
        if (needsLayout) {
            layoutItems(widthMeasureSpec, heightMeasureSpec);
            needsLayout = false;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setMaxSelectedCount(int maxSelectedCount) {
        this.maxSelectedCount = maxSelectedCount;
    }

    public void setOnSelectedListener(SelectionListener listener) {
        selectionListener = listener;
    }

    public void setRadioMode(boolean radioMode) {
        this.radioMode = radioMode;
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    public void setTapAgainToUnselected(boolean tapAgainToUnselected) {
        this.tapAgainToUnselected = tapAgainToUnselected;
    }

    public interface SelectionListener {
        void onSelectionChanged(List<SelectionTextView> selected, List<SelectionTextView> unSelected);

        void onSelectionRejected(List<SelectionTextView> cannotSelected);
    }

    public static class SelectionTextView extends AppCompatTextView {

        /**
         * -1 until createItemView assigns the item index.
         */
        private int index = -1;

        public SelectionTextView(Context context) {
            super(context);
        }

        public SelectionTextView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }
    }

    /**
     * Constructor order is (index, newLine, splittable, text), while parcels store index,
     * splittable, newLine, text.
     */
    public static class Item implements Parcelable {
        int index;
        boolean splittable;
        boolean newLine;
        String text;

        public Item(int index, boolean newLine, boolean splittable, String text) {
            this.index = index;
            this.splittable = splittable;
            this.newLine = newLine;
            this.text = text;
        }

        /**
         * Fields must be read in exactly the order writeToParcel writes them.
         */
        protected Item(Parcel in) {
            index = in.readInt();
            splittable = in.readByte() != 0;
            newLine = in.readByte() != 0;
            text = in.readString();
        }

        public static final Creator<Item> CREATOR = new Creator<Item>() {
            @Override
            public Item createFromParcel(Parcel in) {
                return new Item(in);
            }

            @Override
            public Item[] newArray(int size) {
                return new Item[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(index);
            dest.writeByte((byte) (splittable ? 1 : 0));
            dest.writeByte((byte) (newLine ? 1 : 0));
            dest.writeString(text);
        }
    }
}
