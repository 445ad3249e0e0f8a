/*
 * Declares the typed binding base for the result layout. Seven views are kept as public fields:
 * the OK button, the star count, the root layout, and the congratulations, level title,
 * performance and score texts. The constructor takes every view of that layout but stores only
 * those seven. Subclasses implement setViewModel and read the current LTResultViewModel from
 * mViewModel.
 */
package databinding.lt;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.liulishuo.lingochamp.lt.data.LTResultViewModel;
import com.liulishuo.lingochamp.ui.widget.UnitStarLayout;
import com.liulishuo.ui.widget.CustomFontTextView;
import com.liulishuo.ui.widget.GradientTextView;

public abstract class LtResultBinding extends ViewDataBinding {

  @NonNull
  public final GradientTextView okButton;

  @NonNull
  public final CustomFontTextView starCountText;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

  @NonNull
  public final CustomFontTextView congratulationsText;

  @NonNull
  public final CustomFontTextView levelTitleText;

  @NonNull
  public final CustomFontTextView performanceText;

  @NonNull
  public final CustomFontTextView scoreText;

  @Nullable
  protected LTResultViewModel mViewModel;

  /**
   * Six parameters are CustomFontTextView and two are GradientTextView, so swapping the arguments
   * in a subclass call would still compile but bind the wrong view. _localFieldCount goes to
   * ViewDataBinding as the number of observed-field slots, and the unnamed-field views are
   * accepted but dropped.
   */
  protected LtResultBinding(Object _bindingComponent, View _root, int _localFieldCount,
      GradientTextView okButton, Guideline guideEnd, Guideline guideStart,
      ImageView levelLessonStarCountIv, CustomFontTextView starCountText, ImageView ltResultCloseIv,
      UnitStarLayout ltResultPcStar, RelativeLayout ltResultPcStarLl,
      RecyclerView recyclerView, ConstraintLayout rootLayout,
      ConstraintLayout scoreComparisonLayout, GradientTextView scoreGradientSubtitle,
      AppCompatTextView scoreGradientTitle, CustomFontTextView congratulationsText, CustomFontTextView tvLevelCompleted,
      CustomFontTextView levelTitleText, CustomFontTextView performanceText, CustomFontTextView scoreText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.okButton = okButton;
    this.starCountText = starCountText;
    this.rootLayout = rootLayout;
    this.congratulationsText = congratulationsText;
    this.levelTitleText = levelTitleText;
    this.performanceText = performanceText;
    this.scoreText = scoreText;
  }

  public abstract void setViewModel(@Nullable LTResultViewModel viewModel);
}
