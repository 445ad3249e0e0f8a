/*
 * Declares the typed binding base for the enter layout. Subclasses pass in every view of that
 * layout, this base keeps the level icon and subtitle as public fields, and subclasses must supply
 * setters for the OK click listener and for the LTEnterViewModel held in mViewModel.
 */
package databinding.lt;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.liulishuo.lingochamp.lt.data.LTEnterViewModel;

public abstract class LtEnterBinding extends ViewDataBinding {

  @NonNull
  public final ImageView levelIcon;

  @NonNull
  public final TextView subtitle;

  @Nullable
  protected LTEnterViewModel mViewModel;

  /**
   * The views other than levelIcon and subtitle are accepted but not stored. _localFieldCount goes
   * to ViewDataBinding as the number of observed-field slots the subclass registers.
   */
  protected LtEnterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnStart, Guideline guideEnd, Guideline guideStart, ImageView levelIcon,
      LinearLayout ltDesc1Layout, LinearLayout ltDesc2Layout, LinearLayout ltDesc3Layout,
      ScrollView scrollEnterLayout, TextView tvDesc1, TextView tvDesc2, TextView tvDesc3,
      TextView subtitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.levelIcon = levelIcon;
    this.subtitle = subtitle;
  }

  public abstract void setOnOkClickListener(@Nullable View.OnClickListener onOkClickListener);

  public abstract void setViewModel(@Nullable LTEnterViewModel viewModel);
}
