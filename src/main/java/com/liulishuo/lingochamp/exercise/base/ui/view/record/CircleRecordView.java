/*
 * Shows a recording button made of a RecordRippleView and an ImageView, inflated from a layout
 * into this FrameLayout, with the image set to the normal drawable at creation. Ratio and drawable
 * attributes are read before inflation. onMeasure turns the image's measured size into the
 * ripple's minimum and maximum radii, then forces the ripple child to a square twice the maximum
 * radius on each side. dim fades the whole view and disables it, while addListener and
 * removeListener hand this view and a SpringSystem to AnimUtils.
 */
package com.liulishuo.lingochamp.exercise.base.ui.view.record;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.liulishuo.lingochamp.ui.widget.RecordRippleView;

import anim.AnimUtils;

import com.facebook.rebound.SpringSystem;

public class CircleRecordView extends FrameLayout {

    private RecordRippleView rippleView;
    private ImageView        imageView;

    /**
     * Multipliers applied to half of the image's larger side to get the ripple radii; the
     * min_ratio and max_ratio attributes override them.
     */
    private float minRatio = 1.1f;
    private float maxRatio = 1.4f;

    private int normalImageRes = com.liulishuo.lingochamp.exercise.R.drawable.darwin_ic_activity_recording_l_normal;
    private int highImageRes   = com.liulishuo.lingochamp.exercise.R.drawable.darwin_ic_activity_recording_l_high;

    public CircleRecordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context, attrs);
    }

    private void initViews(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, com.liulishuo.lingochamp.exercise.R.styleable.CircleRecordView);
        this.minRatio = typedArray.getFloat(com.liulishuo.lingochamp.exercise.R.styleable.CircleRecordView_min_ratio, this.minRatio);
        this.maxRatio = typedArray.getFloat(com.liulishuo.lingochamp.exercise.R.styleable.CircleRecordView_max_ratio, this.maxRatio);
        this.normalImageRes = typedArray.getResourceId(com.liulishuo.lingochamp.exercise.R.styleable.CircleRecordView_normal_img, this.normalImageRes);
        this.highImageRes = typedArray.getResourceId(com.liulishuo.lingochamp.exercise.R.styleable.CircleRecordView_high_img, this.highImageRes);
        typedArray.recycle();

        // Inflating with this view as root attaches the layout's views as its children, which is
        // why onMeasure can read them by child index.
        View view = LayoutInflater.from(context).inflate(com.liulishuo.lingochamp.exercise.R.layout.circle_record_view_layout, this);
        rippleView = (RecordRippleView) view.findViewById(com.liulishuo.lingochamp.exercise.R.id.bezier_ripple_view);
        imageView = (ImageView) view.findViewById(com.liulishuo.lingochamp.exercise.R.id.img);
        imageView.setImageResource(normalImageRes);
    }

    /**
     * Passes this view and the given SpringSystem to AnimUtils; removeListener is the matching
     * call with the same arguments.
     */
    public void addListener(SpringSystem springSystem) {
        AnimUtils.addListener(this, springSystem);
    }

    /**
     * Fades the view to 20 percent opacity and disables it.
     */
    public void dim() {
        setAlpha(0.2f);
        setEnabled(false);
    }

    public void removeListener(SpringSystem springSystem) {
        AnimUtils.removeListener(this, springSystem);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Runs the FrameLayout pass first so the image's measured size is known before the radii
        // are derived.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int height, width;

        // 背景图
        View image = getChildAt(1);
        // The view at child index 1 is taken as the image whose size sets the radii.
        height = image.getMeasuredHeight();
        width = image.getMeasuredWidth();
        // Example: an 80x60 image gives defaultRadius 40, so the default ratios give radii of 44
        // and 56 and a 112 by 112 spec for the ripple.
        int defaultRadius = Math.max(width, height) / 2;

        int mMinRadius = (int) (minRatio * defaultRadius);
        int mMaxRadius = (int) (maxRatio * defaultRadius);

        rippleView.setMinRadius(mMinRadius).setMaxRadius(mMaxRadius);

        int rippleWidth = MeasureSpec.makeMeasureSpec(2 * mMaxRadius, MeasureSpec.EXACTLY);
        int rippleHeight = MeasureSpec.makeMeasureSpec(2 * mMaxRadius, MeasureSpec.EXACTLY);
        measureChild(rippleView, rippleWidth, rippleHeight);

        setMeasuredDimension(rippleWidth, rippleHeight);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }
}
