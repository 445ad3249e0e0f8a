/*
 * Lays out up to three image children in one of three arrangements: one image centered, two side
 * by side, or two on a top row with the third centered below. Callers queue URLs with addImage and
 * then call updateImages, which sets each child's visibility from the URL count and loads images
 * into the visible children; onFinishInflate runs updateImages once after inflation. onMeasure and
 * onLayout size and place only the children that are not GONE. hideViews zeroes the alpha of
 * children and watch views, and animateViews springs their scale and fades them back in.
 */
package com.liulishuo.lingochamp.exercise.base.entity.view;

import com.liulishuo.lingochamp.exercise.R;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;


import glide.image.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import anim.AlphaAnimator;
import anim.ScaleAnimator;

import app.ui.DensityUtils;

import com.facebook.rebound.SpringSystem;

/**
 * 布局顺序
 * <p/>
 * * 1 2
 * *  3
 */
public class PictureGroupLayout extends FrameLayout{

    /**
     * Queued image URLs, capped at three by addImage; the size of this list, not the child count,
     * decides between single and grouped mode.
     */
    private List<String> pictureUrls = new ArrayList<>(3);
    /**
     * The 8dp gap between images, in pixels. A field initializer runs after the FrameLayout
     * constructor, so getContext already returns the context here.
     */
    final int spacing = DensityUtils.dpToPx(getContext(), 8);

    public PictureGroupLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPlaceholders();
    }

    /**
     * Springs a view that is not GONE from scale 0.64 to 1 and from alpha 0 to 1 on the given
     * SpringSystem, with the same spring config for both animations.
     */
    private void animateView(SpringSystem springSystem, View view) {
        if(view.getVisibility() == View.GONE) {
            return;
        }

        ScaleAnimator.with(springSystem).target(view)
                .config(500, 23, 0)
                .from(0.64f)
                .animateTo(1);

        AlphaAnimator.with(springSystem).target(view)
                .config(500, 23, 0)
                .from(0.0f)
                .animateTo(1);
    }


    /**
     * In the layout editor, three "empty" URLs are queued, and updateImages maps these to the
     * local test drawable instead of loading them.
     */
    private void initPlaceholders() {
        // placeholders for the layout editor preview
        if (isInEditMode()) {
            pictureUrls.add("empty");
            pictureUrls.add("empty");
            pictureUrls.add("empty");
        }
    }

    /**
     * Counts the children that are not GONE; INVISIBLE children still count, so they keep their
     * slot in measuring and layout.
     */
    private int getVisibleCount() {
        int count = getChildCount();
        int availableCount = 0;
        for(int i=0; i<count; i++) {
            View child = getChildAt(i);
            if(child.getVisibility() != View.GONE) {
                availableCount ++;
            }
        }
        return availableCount;
    }

    /**
     *
     * @param watchViews 与childViews一起播放动画的额外view
     */
    public void animateViews(SpringSystem springSystem, View... watchViews) {
        // Animates every child that is not GONE, then each watch view the same way; a null varargs
        // array is skipped.
        int count = getChildCount();
        for(int i=0; i<count; i++) {
            View view = getChildAt(i);
            if(view.getVisibility() != View.GONE) {
                animateView(springSystem, view);
            }
        }

        if(watchViews != null) {
            for(View watch : watchViews) {
                animateView(springSystem, watch);
            }
        }
    }

    /**
     * True for zero or one URL, so an empty list also takes the single, centered path in measuring
     * and layout.
     */
    public boolean isSingleImage() {
        return pictureUrls.size() <= 1;
    }

    public void updateImages() {

        // More than three children is rejected with an exception, because the layout has only
        // three slots.
        if(getChildCount() > 3) {
            throw new RuntimeException(String.format("mac pic counts must less %d ?", 3));
        }

        final int count = getChildCount();
        // With at most one URL, only the last child is shown. For example, 3 children and 1 URL
        // hide children 0 and 1 and show child 2.
        if (isSingleImage() && count > 1) {
            // 单张图片时只显示最后一个
            for(int i=0; i<count - 1; i++) {
                getChildAt(i).setVisibility(GONE);
            }

            getChildAt(count -1).setVisibility(VISIBLE);
        } else {
            // Otherwise child i is visible only when i is less than the URL count; for example, 3
            // children and 2 URLs show children 0 and 1 and hide child 2.
            for(int i=count - 1; i>=0; i--) {
                final View child = getChildAt(i);

                if(i >= pictureUrls.size()) {
                    child.setVisibility(GONE);
                } else {
                    child.setVisibility(VISIBLE);
                }
            }
        }

        // URLs are bound to the visible children in order: the URL index advances only on visible
        // children, and the loop stops once the URLs run out, so with zero URLs the shown child
        // gets no image.
        int indexUrls = 0;
        for(int i=0; i<count; i++) {
            if(indexUrls >= pictureUrls.size()) {
                break;
            }
            ImageView view = (ImageView) getChildAt(i);
            final int visibleCount = view.getVisibility();
            if(visibleCount == GONE) {
                continue;
            } else {
                String url = pictureUrls.get(indexUrls++);
                // The "empty" marker loads the local drawable instead of a remote image.
                if(url.equals("empty")){
                    view.setImageResource(R.drawable.test_matching);
                } else {
                    ImageLoader.load(view, url);
                }
            }
        }

        // Visibility changes alter the visible count that onMeasure uses, so a new layout pass is
        // requested.
        requestLayout();
    }

    /**
     * Only appends the URL; nothing is shown until updateImages runs. A fourth URL is logged and
     * dropped.
     */
    public void addImage(String pictureUrl) {
        if(pictureUrls.size() >= 3) {
            Log.e("McqImageGroup", "Error, imageSize > = 3");
            return;
        }

        pictureUrls.add(pictureUrl);
    }


    /**
     * Sets alpha to 0 on children that are not GONE and on each watch view without changing
     * visibility, so these views keep their layout space but cannot be seen.
     */
    public void hideViews(View... watchViews) {
        int count = getChildCount();
        for(int i=0; i<count; i++) {
            View view = getChildAt(i);
            if(view.getVisibility() != View.GONE) {
                view.setAlpha(0.0f);
                continue;
            }
        }

        if(watchViews != null) {
            for(View watch : watchViews) {
                watch.setAlpha(0.0f);
            }
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Applies visibility and images to the children declared in XML once they exist.
        updateImages();
    }


    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        final int count = getChildCount();
        final int maxWidth = r - l -getPaddingLeft() - getPaddingRight();
        final int maxHeight = b - t - getPaddingTop() - getPaddingBottom();

        // Centers each visible child in the padded area; after updateImages, at most one child is
        // visible in single mode.
        if (isSingleImage()) {
            // 只有一张图片时候居中显示
            for (int i = 0; i < count; i++) {
                View child = getChildAt(i);
                if(child.getVisibility() == View.GONE) {
                    continue;
                }

                int left = maxWidth/2 - child.getMeasuredWidth()/2 + getPaddingLeft();
                int right = left + child.getMeasuredWidth();

                int top = maxHeight/2 - child.getMeasuredHeight()/2 + getPaddingTop();
                int bottom = top + child.getMeasuredHeight();
                child.layout(left, top, right, bottom);
            }

        } else {
            // In grouped mode, the first visible child sits left of center, the second sits to its
            // right on the same row, and the third is centered on a second row.
            final int countVisible = getVisibleCount();
            int index = 1;
            int oneRight = 0, oneTop = 0;

            for(int i=0; i<count; i++) {
                View child = getChildAt(i);
                if(child.getVisibility() == View.GONE) {
                    continue;
                }
                if(index == 1) {
                    // 1 *
                    int top2Height = countVisible == 2 ? child.getMeasuredHeight() : child.getMeasuredHeight() * 2 + spacing;
                    // The row block is one child tall when two images are visible and two children
                    // plus spacing when three are, so oneTop centers the whole block vertically.
                    // The first image's right edge lands spacing/2 left of center. For example,
                    // maxWidth 1000, child width 400 and spacing 16 give oneLeft 92 and oneRight
                    // 492 (plus left padding), and the second image starts at 508, leaving a 16px
                    // gap centered on 500.
                    int oneLeft = maxWidth/2 - child.getMeasuredWidth()
                            -spacing/2 + getPaddingLeft();
                    oneRight = oneLeft + child.getMeasuredWidth();
                    oneTop = maxHeight/2 - top2Height/2 + getPaddingTop();
                    child.layout(oneLeft, oneTop,
                            oneRight , oneTop + child.getMeasuredHeight());
                    index ++;
                } else if(index == 2) {
                    // * 2
                    int twoLeft = oneRight + spacing;
                    int twoRight = twoLeft + child.getMeasuredWidth();
                    int twoBottom = oneTop + child.getMeasuredHeight();
                    child.layout(twoLeft, oneTop, twoRight, twoBottom);
                    index ++;
                } else if(index == 3) {
                    // 3，下一行居中
                    int twoLeft = maxWidth/2 - child.getMeasuredWidth()/2 + getPaddingLeft();
                    int twoRight = twoLeft + child.getMeasuredWidth();
                    int twoTop = oneTop + child.getMeasuredHeight() + spacing;
                    int twoBottom = twoTop + child.getMeasuredHeight();
                    child.layout(twoLeft, twoTop, twoRight, twoBottom);
                    index ++;
                }
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int count = getChildCount();
        final boolean singleImage = isSingleImage();
        // The dp size caps are larger for a single image than for grouped images.
        final float widthDp = singleImage ? 255 : 160;
        final float heightDp = singleImage ? 174 : 109;
        final int imageMaxWidth = DensityUtils.dpToPx(getContext(), widthDp);
        final int imageMaxHeight = DensityUtils.dpToPx(getContext(), heightDp);
        final int widthSize = MeasureSpec.getSize(widthMeasureSpec);

        int heightSize;
        // An UNSPECIFIED height is treated as unlimited, so the final height falls back to the
        // images' own height.
        if(MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            heightSize = Integer.MAX_VALUE;
        } else {
            heightSize = MeasureSpec.getSize(heightMeasureSpec);
        }

        int visibleCount = getVisibleCount();
        int targetWidth = 0;
        int targetHeight = 0;
        // Sets the target box for each image: 65% of the width for one image, 40% for two or
        // three. With three images, the target height is half of the height minus spacing, because
        // two rows stack. With no visible child, both targets stay 0. For example, width 1000 with
        // three visible images gives a target width of 400.
        switch (visibleCount) {
            case 1:
                targetWidth = (int) (widthSize * 0.65f);
                targetHeight = heightSize;
                break;
            case 2:
                targetWidth = (int) (widthSize * 0.4f);
                targetHeight = heightSize;
                break;
            case 3:
                targetWidth = (int) (widthSize * 0.4f);
                targetHeight = (heightSize - spacing) / 2;
                break;
        }
        // dims holds the width and height that DensityUtils.getImageSize returns for the caps and
        // the target box, and every visible child is measured to exactly that size.
        int[] dims = DensityUtils.getImageSize(imageMaxWidth, imageMaxHeight, targetWidth, targetHeight);
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if(child.getVisibility() == View.GONE) {
                continue;
            }
            child.measure(MeasureSpec.makeMeasureSpec(dims[0], MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(dims[1], MeasureSpec.EXACTLY));
        }

        // The view's own height is one image tall, or two images plus spacing when three are
        // visible, clipped to the available height; the width always takes the full spec size.
        int totalViewHeight = dims[1];
        if(visibleCount == 3) {
            totalViewHeight = dims[1] * 2 + spacing;
        }
        setMeasuredDimension(widthSize,
                heightSize > totalViewHeight ? totalViewHeight : heightSize);
    }

    public PictureGroupLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPlaceholders();
    }
}
