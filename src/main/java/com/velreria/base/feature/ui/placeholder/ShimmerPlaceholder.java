/*
 * Temporarily puts a loading placeholder where a target view sits in its parent, optionally
 * wrapped in an animated shimmer container. The Builder collects the layout and shimmer settings,
 * and build() constructs the placeholder and calls show() immediately. show() inflates a fresh
 * placeholder and hands it to a ViewSwapper, which swaps it into the target's slot. hide() stops
 * any running shimmer and has the swapper put the original target back.
 */
package com.velreria.base.feature.ui.placeholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.annotation.LayoutRes;

import com.velreria.base.feature.R;
import com.facebook.shimmer.Shimmer;
import com.facebook.shimmer.ShimmerFrameLayout;

public class ShimmerPlaceholder implements Placeholder {

  private final View target;
  private final ViewSwapper swapper;
  private final int layoutRes;
  private final boolean shimmerEnabled;

  private final int durationMs;
  private final float intensity;

  private boolean showing = false;

  private ShimmerPlaceholder(Builder builder) {
    target = builder.target;
    layoutRes = builder.layoutResId;
    shimmerEnabled = builder.useShimmer;
    durationMs = builder.durationMs;
    intensity = builder.intensity;

    // The swapper records the target's layout params and id now, so later changes to the target
    // are not reflected.
    swapper = new ViewSwapper(builder.target);
  }

  /**
   * Builds a ShimmerFrameLayout that holds the configured layout. It is inflated against the
   * parent only for layout params and is not attached.
   */
  private ShimmerFrameLayout createShimmer(ViewGroup parent) {
    final ShimmerFrameLayout shimmer = (ShimmerFrameLayout) LayoutInflater.from(target.getContext()).inflate(R.layout.base_layout_shimmer, parent, false);

    // Alpha-highlight shimmer with the builder's duration, direction 0 and intensity (default 1000
    // ms and 5.0).
    final Shimmer.Builder<Shimmer.AlphaHighlightBuilder> builder = new Shimmer.AlphaHighlightBuilder();
    builder.setDuration((long) durationMs);
    builder.setDirection(0).setIntensity(intensity);
    shimmer.setShimmer(builder.build());
    View placeholder = LayoutInflater.from(target.getContext()).inflate(layoutRes, shimmer, false);
    ViewGroup.LayoutParams layoutParams = placeholder.getLayoutParams();
    // The container adopts the inner layout's root params when it has any. When it is swapped in,
    // the target's params are passed to addView instead.
    if(layoutParams != null) {
      shimmer.setLayoutParams(layoutParams);
    }
    shimmer.addView(placeholder);
    // Restarts the animation each time the container is re-attached and stops it on detach, so a
    // detached placeholder does not keep animating.
    shimmer.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
      @Override
      public void onViewAttachedToWindow(View v) {
        shimmer.startShimmer();
      }

      @Override
      public void onViewDetachedFromWindow(View v) {
        shimmer.stopShimmer();
      }
    });
    shimmer.startShimmer();
    return shimmer;
  }

  private View createPlaceholderView() {
    final ViewParent parent = target.getParent();
    // A target without a parent has no slot to swap into. show() then does nothing and isShowing()
    // stays false.
    if (parent == null) return null;

    ViewGroup viewGroup = (ViewGroup) parent;
    if (shimmerEnabled) {
      return createShimmer(viewGroup);
    } else {
      return LayoutInflater.from(target.getContext()).inflate(layoutRes, viewGroup, false);
    }
  }

  @Override
  public void hide() {
    // Only a shimmer container has an animation to stop. Restoring happens in every case and does
    // nothing if nothing was ever swapped in.
    if (swapper.getSwappedIn() instanceof ShimmerFrameLayout) {
      showing = false;
      ((ShimmerFrameLayout) swapper.getSwappedIn()).stopShimmer();
    }
    swapper.restore();
  }

  @Override
  public void show() {
    // Each call inflates a new placeholder view rather than reusing one.
    View placeholder = createPlaceholderView();
    if (placeholder != null) {
      showing = true;
      swapper.replaceWith(placeholder);
    }
  }

  @Override
  public boolean isShowing() {
    return showing;
  }

  /**
   * setLayoutRes must be called before build(), because build() inflates the layout at once
   * through show().
   */
  public static class Builder {

    private int layoutResId;
    private boolean useShimmer = true;
    private int durationMs = 1000;

    private float intensity = 5.0f;

    private final View target;

    public Builder(View target) {
      this.target = target;
    }

    public Builder setLayoutRes(@LayoutRes int layoutRes) {
      this.layoutResId = layoutRes;
      return this;
    }

    public ShimmerPlaceholder build() {
      final ShimmerPlaceholder shimmerPlaceholder = new ShimmerPlaceholder(this);
      shimmerPlaceholder.show();
      return shimmerPlaceholder;
    }

  }

}
