// Stand-in for PhotoView (com.github.chrisbanes.photoview, JitPack), which is not served here: told
// of a single tap on the view, with the tap's position in the view.
package com.github.chrisbanes.photoview;

import android.view.View;

public interface OnViewTapListener {
    void onViewTap(View view, float x, float y);
}
