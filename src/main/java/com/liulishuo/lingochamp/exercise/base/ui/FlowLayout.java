/*
 * Arranges visible children left to right in rows, starting a new row whenever the next child plus
 * the right padding would pass the available width. It puts horizontalSpace between items and
 * verticalSpace between rows, which are 10 and 20 pixels unless the styled attributes give other
 * values. onMeasure and onLayout walk the children with the same row-breaking rules, so positions
 * set in onLayout match the size reported by onMeasure. Children tagged with Integer -1 or -3 are
 * neither measured nor positioned, and a child tagged -2 starts a new row unless it is the first
 * one placed. onMeasure stores contentHeight, which onLayout reads to centre the rows vertically
 * when the measured height equals minHeight.
 */
package com.liulishuo.lingochamp.exercise.base.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.liulishuo.lingochamp.exercise.R;

public class FlowLayout extends ViewGroup {

    private int minHeight = 0;
    private int contentHeight = 0;
    protected Context context;
    public int horizontalSpace;
    protected int verticalSpace;

    public FlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        this.context = context;
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        TypedArray ta = null;
        try {
            ta = context.obtainStyledAttributes(attrs, R.styleable.FlowLayout);
            horizontalSpace = ta.getDimensionPixelSize(R.styleable.FlowLayout_horizonSpace, 10);
            verticalSpace = ta.getDimensionPixelSize(R.styleable.FlowLayout_verticalSpace, 20);
        } finally {
            if (ta != null) {
                ta.recycle();
            }
        }
    }

    /**
     * Ignored children take no space in either pass and are never given a position by onLayout.
     */
    private boolean isIgnoredView(View view) {
        Object tag = view.getTag();
        return tag != null && tag instanceof Integer && ((Integer) view.getTag() == -1
                || (Integer) view.getTag() == -3);
    }

    /**
     * Forces a row break before the child; because both loops test isIgnoredView first, a -3 tag
     * never reaches this check.
     */
    private boolean isNewLineView(View view) {
        Object tag = view.getTag();
        return tag != null && tag instanceof Integer && ((Integer) view.getTag() == -2
                || (Integer) view.getTag() == -3);
    }

    /**
     * 自行处理宽高, 子View按行排列, 超出宽度时换行
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);

        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);

        int maxLineWidth = 0;

        int childCount = getChildCount();

        // Height starts with both vertical paddings; each row break then adds verticalSpace plus
        // the finished row's tallest child, and the last row is added after the loop.
        int curHeight = getPaddingTop() + getPaddingBottom();
        int maxHeight = 0;

        int curWidth = getPaddingLeft();

        boolean firstLine = true;
        for (int i = 0; i < childCount; i++) {
            View child = this.getChildAt(i);
            if (child.getVisibility() != View.GONE && !isIgnoredView(child)) {
                measureChild(child, widthMeasureSpec, heightMeasureSpec);
                int childWidth = child.getMeasuredWidth();
                int childHeight = child.getMeasuredHeight();

                if (!firstLine && isNewLineView(child)) {
                    maxLineWidth = Math.max(maxLineWidth, curWidth);
                    curWidth = getPaddingLeft();
                    curHeight += (verticalSpace + maxHeight);
                    maxHeight = childHeight;
                }

                // Wrap test: the child's right edge plus the right padding must fit within the
                // spec width. Example with width 300, no padding, horizontalSpace 10 and three
                // 100x40 children: the third child sees 220 + 100 > 300, so it opens a second row,
                // curWidth becomes 110 and curHeight becomes 60, and after the loop 40 more gives
                // a height of 100.
                if (curWidth + childWidth + getPaddingRight() > sizeWidth) {
                    maxLineWidth = Math.max(maxLineWidth, curWidth);
                    curWidth = getPaddingLeft() + childWidth + horizontalSpace;
                    curHeight += (verticalSpace + maxHeight);
                    maxHeight = childHeight;
                } else {
                    curWidth += childWidth + horizontalSpace;
                    maxHeight = Math.max(maxHeight, childHeight);
                }

                // The width reported when the mode is not EXACTLY is the widest row, including
                // left padding and one trailing horizontalSpace, plus the right padding.
                maxLineWidth = Math.max(maxLineWidth, curWidth);
                firstLine = false;
            }
        }
        // Adds the last row's height; with no placed children maxHeight is 0 and only the vertical
        // padding remains.
        curHeight += maxHeight;

        // Kept for onLayout, which needs the content height before minHeight is applied in order
        // to centre the rows.
        contentHeight = curHeight;
        // Any mode other than EXACTLY reports the content size, with the height raised to at least
        // minHeight.
        setMeasuredDimension(modeWidth == MeasureSpec.EXACTLY ? sizeWidth : maxLineWidth + getPaddingRight(),
                modeHeight == MeasureSpec.EXACTLY ? sizeHeight : Math.max(contentHeight, minHeight));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int sizeWidth = getMeasuredWidth();
        int sizeHeight = getMeasuredHeight();

        int curWidth = getPaddingLeft();
        int curHeight = getPaddingTop();
        int maxHeight = 0;

        boolean firstLine = true;
        // When the measured height equals minHeight, the rows are shifted down by half the spare
        // space: minHeight 200 and contentHeight 100 start the first row 50 pixels lower.
        if (sizeHeight == minHeight) {
            curHeight += (minHeight - contentHeight) / 2;
        }

        for (int i = 0; i < getChildCount(); i++) {
            View child = this.getChildAt(i);
            if (child.getVisibility() != View.GONE && !isIgnoredView(child)) {
                int childWidth = child.getMeasuredWidth();
                int childHeight = child.getMeasuredHeight();
                if (!firstLine && isNewLineView(child)) {
                    curHeight += (verticalSpace + maxHeight);
                    curWidth = getPaddingLeft();
                    maxHeight = childHeight;
                }

                // Same wrap test as onMeasure, against the measured width, so rows break where
                // they were counted.
                if (curWidth + childWidth + getPaddingRight() > sizeWidth) {
                    curHeight += (verticalSpace + maxHeight);
                    curWidth = getPaddingLeft();
                    maxHeight = childHeight;
                } else {
                    maxHeight = Math.max(maxHeight, childHeight);
                }
                // Each child gets exactly its measured size; curWidth is advanced after the child
                // is placed, whereas onMeasure adds the width and the gap in one step.
                child.layout(curWidth, curHeight, curWidth + childWidth, curHeight + childHeight);
                curWidth += childWidth + horizontalSpace;
                firstLine = false;
            }
        }
    }

    protected int getHorizontalSpace() {
        return horizontalSpace;
    }

    public int getMinHeight() {
        return minHeight;
    }

    /**
     * Only stores the value, as the other setters do; no new layout pass is requested here, so the
     * change takes effect on the next measure and layout.
     */
    public void setHorizontalSpace(int horizontalSpace) {
        this.horizontalSpace = horizontalSpace;
    }

    public void setMinHeight(int mMinHeight) {
        this.minHeight = mMinHeight;
    }

    public void setVerticalSpace(int verticalSpace) {
        this.verticalSpace = verticalSpace;
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
    }
}
