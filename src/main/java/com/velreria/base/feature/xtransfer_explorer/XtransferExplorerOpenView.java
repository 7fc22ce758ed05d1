/*
 * A clickable BaseView for the EUR explorer entry: a tap stores CLICK_EUR_EXPLORER_OPEN as true,
 * opens the EUR notice page, then hides the view.
 */
package com.velreria.base.feature.xtransfer_explorer;

import android.content.Context;
import android.util.AttributeSet;

import com.velreria.base.feature.BaseView;

public class XtransferExplorerOpenView extends BaseView{
    public XtransferExplorerOpenView(Context context) {
        this(context, null);
    }

    public XtransferExplorerOpenView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XtransferExplorerOpenView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The listener is attached in onFinishInflate, so it exists only once the view has been
        // inflated from a layout.
        setOnClickListener(v -> {
            XtransferEurHelper.setEurExplorerOpened(getContext(), true);
            XtransferEurHelper.openEurNoticePage(getContext());
            hide();
        });
    }
}
