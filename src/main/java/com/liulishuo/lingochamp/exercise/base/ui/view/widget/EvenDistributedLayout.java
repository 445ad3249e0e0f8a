/*
 * Lays out children in a grid of columnCount columns of equal width, with each cell sized to the
 * tallest visible child. onMeasure derives itemWidth from the width spec minus padding and
 * margins, measures the children once to find itemHeight, then measures them again at exactly that
 * cell size. onLayout reads both fields, so it depends on the measure pass before it. The column
 * count and the horizontal and vertical margins come from styled attributes, with two columns and
 * zero margins by default.
 */
package com.liulishuo.lingochamp.exercise.base.ui.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class EvenDistributedLayout extends FrameLayout {

    private int columnCount = 2;
    private int horizontalMargin;
    private int verticalMargin;
    private int itemWidth;
    private int itemHeight;

    public EvenDistributedLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadAttributes(context, attrs);
    }

    public EvenDistributedLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        loadAttributes(context, attrs);
    }

    private void loadAttributes(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, com.liulishuo.lingochamp.exercise.R.styleable.EvenDistributedLayout);
        this.columnCount = ta.getInteger(com.liulishuo.lingochamp.exercise.R.styleable.EvenDistributedLayout_evenDistributedColumnCount, columnCount);
        this.horizontalMargin = ta.getDimensionPixelSize(com.liulishuo.lingochamp.exercise.R.styleable.EvenDistributedLayout_evenDistributedHorizontalMargin, horizontalMargin);
        this.verticalMargin = ta.getDimensionPixelSize(com.liulishuo.lingochamp.exercise.R.styleable.EvenDistributedLayout_evenDistributedVerticalMargin, verticalMargin);
        ta.recycle();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int childCount = getChildCount();

        for (int i = 0; i < childCount; i++) {
            int line = (i + 1) / columnCount - 1 + (((i + 1) % columnCount == 0) ? 0 : 1);
            int row = i % columnCount;

            View child = getChildAt(i);
            // A horizontal margin comes before every column, so the last column leaves one
            // trailing margin, matching the columnCount + 1 margins taken out in onMeasure;
            // vertical margin falls only between lines.
            int childLeft = getPaddingLeft() + row * itemWidth + (row + 1) * horizontalMargin;
            int childTop = getPaddingTop() + line * (itemHeight + verticalMargin);

            child.layout(childLeft, childTop, childLeft + itemWidth, childTop + itemHeight);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int childCount = getChildCount();

        // With no children, FrameLayout's own measurement applies and the item sizes keep their
        // previous values.
        if (childCount == 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        int originWidth = MeasureSpec.getSize(widthMeasureSpec);

        int availableWidth = originWidth - getPaddingLeft() - getPaddingRight();
        // Example: width 720, no padding, two columns and a margin of 24 give (720 - 72) / 2 =
        // 324, so the columns start at 24 and 372.
        itemWidth = (availableWidth - (columnCount + 1) * horizontalMargin) / columnCount;

        itemHeight = 0;

        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != View.GONE) {
                // Setting the width in the layout params makes the first measure report each
                // child's natural height at the cell width; the tallest becomes itemHeight.
                child.getLayoutParams().width = itemWidth;
                measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
                itemHeight = Math.max(itemHeight, child.getMeasuredHeight());
            }
        }

        // itemWidth和itemHeight都已计算得出
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != View.GONE) {
                // The second pass stretches every visible child to the full cell, so shorter items
                // match the tallest.
                child.measure(MeasureSpec.makeMeasureSpec(itemWidth, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(itemHeight, MeasureSpec.EXACTLY));
            }
        }


        int originHeight = MeasureSpec.getSize(heightMeasureSpec);
        // Ceiling of childCount / columnCount: five children in two columns need three lines, so
        // the height is 3 * itemHeight + 2 * verticalMargin plus padding.
        int lineCount = childCount / columnCount + ((childCount % columnCount == 0) ? 0 : 1);
        int needHeight = itemHeight * lineCount + (lineCount - 1) * verticalMargin + getPaddingTop() + getPaddingBottom();
        int measuredHeight = originHeight;

        int heightModel = MeasureSpec.getMode(heightMeasureSpec);

        // AT_MOST caps the needed height at the spec size, EXACTLY uses the spec size and
        // UNSPECIFIED uses the needed height; the width is always the spec size.
        switch (heightModel) {
            case MeasureSpec.AT_MOST:
                measuredHeight = Math.min(originHeight, needHeight);
                break;
            case MeasureSpec.EXACTLY:
                measuredHeight = originHeight;
                break;
            case MeasureSpec.UNSPECIFIED:
                measuredHeight = needHeight;
                break;
            default:
                break;
        }

        setMeasuredDimension(originWidth, measuredHeight);
    }
}
