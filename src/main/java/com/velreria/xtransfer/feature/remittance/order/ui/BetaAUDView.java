/*
 * Holds two bound text views and only sets their typefaces after inflation: medium weight for one
 * and regular for the other. It sets no text, so the visible content comes from the layout itself.
 */
package com.velreria.xtransfer.feature.remittance.order.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import butterknife.BindView;

import com.velreria.base.feature.BaseView;
import com.velreria.base.feature.analytics.FontUtils;
import com.velreria.xtransfer.feature.R2;

public class BetaAUDView extends BaseView {

    @BindView(R2.id.beta)
    TextView beta;
    @BindView(R2.id.describe)
    TextView describe;

    public BetaAUDView(Context context) {
        this(context, null);
    }

    public BetaAUDView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BetaAUDView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The typeface calls dereference both bound fields, so they must be set by the time the
     * superclass has finished inflation.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        beta.setTypeface(FontUtils.getDinMediumTypeface(getContext()));
        describe.setTypeface(FontUtils.getDinRegularTypeface(getContext()));
    }
}
