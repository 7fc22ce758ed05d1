/*
 * Contract for a view that can be shown, hidden and queried.
 */
package com.velreria.base.feature.ui.placeholder;

public interface Placeholder {

    void show();

    void hide();

    boolean isShowing();

}
