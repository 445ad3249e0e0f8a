/*
 * Wraps one inflated story item view with its content text and drag icon, so callers reach them
 * without repeated lookups.
 */
package story.drag;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.liulishuo.lingochamp.exercise.R;

public class StoryDragItem {
    private final View rootView;
    private final TextView contentText;
    private final View dragIcon;

    public StoryDragItem(Context context, ViewGroup parent) {
        // Inflated without attaching; the caller adds the root to a parent.
        rootView = LayoutInflater.from(context).inflate(R.layout.item_story, parent, false);
        contentText = rootView.findViewById(R.id.drag_item_content);
        dragIcon = rootView.findViewById(R.id.drag_icon);
    }

    public TextView getContentText() {
        return contentText;
    }

    public View getRootView() {
        return rootView;
    }

    public View getItemView() {
        return rootView;
    }

    public void hideDragIcon() {
        dragIcon.setVisibility(View.INVISIBLE);
    }

    public void setItemBackground(int resId) {
        rootView.setBackgroundResource(resId);
    }

    /**
     * Stores this object in the root view's tag, so code holding only the view can recover the
     * item through getTag.
     */
    public void tagSelf() {
        rootView.setTag(this);
    }
}
