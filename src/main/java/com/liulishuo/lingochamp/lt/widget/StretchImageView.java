/*
 * Image view whose height can follow its measured width. A positive stretch ratio sets the height
 * to ratio × width, and -1 uses the drawable's own proportions. Any other value, 0 included, falls
 * back to normal ImageView measuring.
 */
package com.liulishuo.lingochamp.lt.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.liulishuo.lingochamp.lt.R;

public class StretchImageView extends AppCompatImageView {
  private float stretchRatio = 0.f;

  public StretchImageView(Context context, AttributeSet attrs) {
    super(context, attrs);
    if (attrs != null) {
      TypedArray typedArray =
          getContext().obtainStyledAttributes(attrs, R.styleable.StretchImageView);
      stretchRatio = typedArray.getFloat(R.styleable.StretchImageView_stretch_ratio, 0.f);
      typedArray.recycle();
    }
  }

  /**
   * Example: width 400 with ratio 0.5 gives height 200. With ratio -1 and a 300×200 drawable,
   * integer division gives 400*200/300 = 266.
   */
  @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    int width = MeasureSpec.getSize(widthMeasureSpec);
    int height = 0;
    if (stretchRatio > 0.f) {
      height = (int) (stretchRatio * width);
    } else if (stretchRatio == -1.f && getDrawable() != null) {
      // a ratio of -1 keeps the drawable's own aspect ratio
      height = width * getDrawable().getIntrinsicHeight() / getDrawable().getIntrinsicWidth();
    } else {
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
      return;
    }
    setMeasuredDimension(width, height);
  }

  /**
   * This does not request a new layout; the ratio takes effect the next time the view is measured.
   */
  public void setRatio(float ratio) {
    this.stretchRatio = ratio;
  }
}
