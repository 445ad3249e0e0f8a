/*
 * LRU cache of Drawables keyed by any object, holding at most 32 entries.
 */
package ipc;

import android.graphics.drawable.Drawable;

import androidx.collection.LruCache;

public final class DrawableCache extends LruCache<Object, Drawable> {
  protected DrawableCache() {
    super(32);
  }
}
