package ui.spacing;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView ItemDecoration that adds the same spacing on all sides of every item.
 */
public class SpacingDecoration extends RecyclerView.ItemDecoration {

  private int spacing;

  public SpacingDecoration(int spacing) {
    this.spacing = spacing;
  }

  @Override
  public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
    // Every side gets the full spacing, so neighbours end up twice apart: spacing 8 gives 16
    // between items and 8 at the edges.
    outRect.left = spacing;
    outRect.right = spacing;
    outRect.bottom = spacing;
    outRect.top = spacing;
  }
}
