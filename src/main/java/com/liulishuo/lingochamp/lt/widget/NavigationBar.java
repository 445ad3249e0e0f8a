/*
 * Custom top bar built from the navigation_bar layout. It has a start group (main icon, sub icon,
 * text), a title, an end group (main icon, sub icon, text) and a divider. The constructor inflates
 * the layout, binds the child views and then applies the XML attributes, in that order, since the
 * title's default colour is read from the inflated view. Setters that can change which actions or
 * title are shown post a title-width recalculation, so the title fills the screen width left over
 * by the visible action groups.
 */
package com.liulishuo.lingochamp.lt.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import app.util3.ViewHelper;

import com.liulishuo.lingochamp.lt.R;

public class NavigationBar extends RelativeLayout {
  private ImageView startMainIconView;
  private ImageView startSubIconView;
  private TextView startTextView;
  private TextView titleView;
  private ImageView endMainIconView;
  private ImageView endSubIconView;
  private TextView endTextView;
  private View dividerView;
  private ViewGroup startActionsGroup;
  private ViewGroup endActionsGroup;

  public void setStartMainIconClickListener(OnClickListener onClickListener) {
    startMainIconView.setOnClickListener(onClickListener);
  }

  public void setStartSubIconClickListner(OnClickListener listener){
    startSubIconView.setOnClickListener(listener);
  }

  public void setStartTextClickListener(OnClickListener listener) {
    startTextView.setOnClickListener(listener);
  }

  public void setEndMainIconClickListener(OnClickListener onClickListener) {
    endMainIconView.setOnClickListener(onClickListener);
  }

  /**
   * Unlike setEndMainIcon, this does not post a title-width update, so the title keeps its earlier
   * width until another setter triggers one.
   */
  public void setEndMainIconVisible(int visibility) {
    endMainIconView.setVisibility(visibility);
  }

  public void setEndSubIconClickListener(OnClickListener onClickListener) {
    endSubIconView.setOnClickListener(onClickListener);
  }

  public void setEndTextClickListener(OnClickListener listener) {
    endTextView.setOnClickListener(listener);
  }

  /**
   * Only the XML-style constructor exists; all child views are bound by the time it returns, so
   * the setters can be called right after.
   */
  public NavigationBar(Context context, AttributeSet attrs) {
    super(context, attrs);
    initAttributes(context, attrs);
  }

  /**
   * Each id must exist in navigation_bar, because findViewById returns null for a missing id and
   * any setter using that field would then throw.
   */
  private void bindViews() {
    titleView = findViewById(R.id.title);

    startMainIconView = findViewById(R.id.start_main_icon_action);
    startSubIconView = findViewById(R.id.start_sub_icon_action);
    startTextView = findViewById(R.id.start_text_action);

    endMainIconView = findViewById(R.id.end_main_icon_action);
    endSubIconView = findViewById(R.id.end_sub_icon_action);
    endTextView = findViewById(R.id.end_text_action);

    dividerView = findViewById(R.id.divider);
    startActionsGroup = findViewById(R.id.start_actions);
    endActionsGroup = findViewById(R.id.end_actions);
  }

  /**
   * Example: on a 1080 px screen, a start group 120 px wide with 16 px left and right padding
   * counts 152, and an end group with no visible children counts 0, so the title becomes 928 px
   * wide.
   */
  private void updateTitleWidth() {
    // A group with no visible children counts as 0 whatever width it reports.
    int startWidth =
        (countVisibleChildren(startActionsGroup) == 0) ? 0
            : startActionsGroup.getWidth() + startActionsGroup.getPaddingLeft()
                + startActionsGroup.getPaddingRight();
    int endWidth =
        (countVisibleChildren(endActionsGroup) == 0) ? 0
            : endActionsGroup.getWidth() + endActionsGroup.getPaddingLeft()
                + endActionsGroup.getPaddingRight();
    // The full screen width is used rather than this bar's own width.
    int width = ViewHelper.instance.getScreenWidth() - startWidth - endWidth;
    ViewGroup.LayoutParams params = titleView.getLayoutParams();
    params.width = width;
    titleView.setLayoutParams(params);
    requestLayout();
  }

  /**
   * A null group counts as having no visible children.
   */
  private int countVisibleChildren(@Nullable ViewGroup viewGroup) {
    if (viewGroup == null) {
      return 0;
    }
    int count = 0;
    for (int i = 0; i < viewGroup.getChildCount(); i++) {
      if (viewGroup.getChildAt(i).getVisibility() == View.VISIBLE) {
        ++count;
      }
    }

    return count;
  }

  private void initAttributes(Context context, AttributeSet attrs) {
    inflate(context, R.layout.navigation_bar, this);

    bindViews();

    // All attributes are read before recycle(); the TypedArray must not be used after that call.
    TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.NavigationBar);

    Drawable startIcon = typedArray.getDrawable(R.styleable.NavigationBar_startMainIcon);
    Drawable endIcon = typedArray.getDrawable(R.styleable.NavigationBar_endMainIcon);
    String endText = typedArray.getString(R.styleable.NavigationBar_endText);
    // When no divider colour is given, the divider uses the transparent colour resource.
    int transparency =
        ContextCompat.getColor(context, R.color.transparent);
    int dividerColor =
        typedArray.getColor(R.styleable.NavigationBar_dividerColor, transparency);
    String title = typedArray.getString(R.styleable.NavigationBar_navTitle);
    // When no title colour is given, the title keeps the colour the inflated view already has, so
    // this must run after bindViews.
    int finalTitleColor =
        typedArray.getColor(R.styleable.NavigationBar_navTitleColor,
            titleView.getCurrentTextColor());

    typedArray.recycle();

    // Each of these setters posts its own width update; the posts run after layout, when the
    // action groups have real widths.
    setEndMainIcon(endIcon);
    setStartMainIcon(startIcon);
    setEndText(endText);
    setTitle(title);
    setTitleColor(finalTitleColor);
    setDividerColor(dividerColor);
  }

  /**
   * Posting defers the measurement until the views have been laid out, since getWidth() returns 0
   * before that.
   */
  private void postTitleUpdate() {
    post(new Runnable() {
      @Override public void run() {
        updateTitleWidth();
      }
    });
  }

  /**
   * Returns null when no end icon has been set.
   */
  public Drawable getEndMainIcon() {
    return endMainIconView.getDrawable();
  }

  public ImageView getEndMainIconView() {
    return endMainIconView;
  }

  public void setDividerColor(int dividerColor) {
    dividerView.setBackgroundColor(dividerColor);
  }

  /**
   * A null icon hides the end icon view but keeps any drawable it held before.
   */
  public void setEndMainIcon(Drawable icon) {
    if (icon != null) {
      endMainIconView.setImageDrawable(icon);
      endMainIconView.setVisibility(VISIBLE);
    } else {
      endMainIconView.setVisibility(GONE);
    }
    postTitleUpdate();
  }

  /**
   * Null or empty text hides the end text view, which frees its space for the title.
   */
  public void setEndText(String endText) {
    endTextView.setText(endText);
    if (TextUtils.isEmpty(endText)) {
      endTextView.setVisibility(GONE);
    } else {
      endTextView.setVisibility(VISIBLE);
    }
    postTitleUpdate();
  }

  /**
   * Takes a colour resource id, not a colour value, unlike setTitleColor.
   */
  public void setEndTextColor(@ColorRes int color) {
    endTextView.setTextColor(ResourcesCompat.getColor(getResources(), color, null));
  }

  public void setStartMainIcon(Drawable icon) {
    if (icon != null) {
      startMainIconView.setImageDrawable(icon);
      startMainIconView.setVisibility(VISIBLE);
    } else {
      startMainIconView.setVisibility(GONE);
    }
    postTitleUpdate();
  }

  /**
   * A null or empty title is hidden with GONE.
   */
  public void setTitle(String title) {
    titleView.setText(title);
    if (TextUtils.isEmpty(title)) {
      titleView.setVisibility(GONE);
    } else {
      titleView.setVisibility(VISIBLE);
    }
    postTitleUpdate();
  }

  public void setTitle(@StringRes int titleId) {
    setTitle(getContext().getString(titleId));
  }

  public void setTitleColor(@ColorInt int titleColor) {
    titleView.setTextColor(titleColor);
  }
}
