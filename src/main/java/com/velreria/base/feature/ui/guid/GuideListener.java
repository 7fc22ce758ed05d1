/*
 * Callbacks GuideView fires after it has recorded the guide as shown.
 */
package com.velreria.base.feature.ui.guid;

public interface GuideListener {

    void onConfirm();

    void onSkip();
}
