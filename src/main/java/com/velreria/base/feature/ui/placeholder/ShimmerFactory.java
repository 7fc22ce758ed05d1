/*
 * Static entry point that starts a shimmer placeholder builder for a target view.
 */
package com.velreria.base.feature.ui.placeholder;

import android.view.View;

public class ShimmerFactory {

  public static ShimmerPlaceholder.Builder builderFor(View target) {
    return new ShimmerPlaceholder.Builder(target);
  }

}
