/*
 * Replaces one view with another in the same parent slot and can later put the original back. The
 * original's parent, index, layout params and id are captured, so the substitute takes over the
 * exact position and id.
 */
package com.velreria.base.feature.ui.placeholder;

import android.view.View;
import android.view.ViewGroup;

public class ViewSwapper {

  private final View original;
  private final ViewGroup.LayoutParams layoutParams;
  private final int originalId;
  private View swappedIn;
  private View current;
  private ViewGroup parent;
  private int index = 0;

  public ViewSwapper(View swapFrom) {
    this.original = swapFrom;
    this.layoutParams = original.getLayoutParams();
    this.originalId = original.getId();
    this.current = original;
  }

  /**
   * Caches the parent and the original's child index on the first successful call. It returns
   * false only while the original has no parent. If the original is not found among the children,
   * index keeps its current value, which is 0 on the first call.
   */
  private boolean attachToParent() {
    if (parent == null) {
      parent = (ViewGroup) original.getParent();
      if (parent == null) {
        return false;
      }

      int childCount = parent.getChildCount();
      for (int index = 0; index < childCount; index++) {
        if (original == parent.getChildAt(index)) {
          this.index = index;
          return true;
        }
      }
      return true;
    }
    return true;
  }

  public void replaceWith(View swapTo) {
    if (current == swapTo) return;

    // A view can have only one parent, so the replacement is detached first; otherwise addView
    // throws IllegalStateException.
    if (swapTo.getParent() != null) {
      ((ViewGroup) swapTo.getParent()).removeView(swapTo);
    }

    if (attachToParent()) {
      swappedIn = swapTo;
      parent.removeView(current);

      // The substitute takes the original's id, so findViewById lookups for the original resolve
      // to it while it is shown.
      swappedIn.setId(originalId);
      parent.addView(swappedIn, index, layoutParams);

      current = swappedIn;
    }
  }

  public void restore() {
    // parent is set only after a successful replaceWith, so restoring before any swap does
    // nothing.
    if (parent != null) {
      parent.removeView(current);
      parent.addView(original, index, layoutParams);

      current = original;
      swappedIn = null;
    }
  }

  public View getSwappedIn() {
    return swappedIn;
  }

}
