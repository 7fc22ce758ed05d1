/*
 * An abstract pop-up dialog base that listens for clicks and declares an empty Callback interface
 * for subclasses to work with.
 */
package com.velreria.base.feature.ui.dialog;

import android.view.View;

public abstract class CallbackDialog extends PopUpDialog implements View.OnClickListener {
    public interface Callback {

    }

    public void setCallback(Callback t) {
        throw null;
    }

    protected CallbackDialog(){
        super(null);
    }
}
