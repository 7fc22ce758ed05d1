/*
 * Transfer layout variant that inflates its own layout and sizes its header and the two amount
 * inputs from the screen height. initPopupViews must run before onPriceUpdated, because it
 * computes collapsedHeight and expandedHeight. onPriceUpdated then gives the taller height to
 * whichever input shows the cursor. The keyboard and focus hooks here do nothing.
 */
package com.velreria.xtransfer.feature.remittance.main;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.velreria.base.feature.BasePresenter;
import com.velreria.ui.util.ActivityViewBinder;
import com.velreria.ui.util.DensityUtils;
import com.velreria.xtransfer.feature.R;
import com.velreria.xtransfer.feature.R2;

import velreria.base.feature.util.ConfigCache;

public class NewXtransferView extends BaseXtransferView
{
    @BindView(R2.id.xtransfer_top)
    ConstraintLayout xtransferTop;

    /**
     * Equals collapsedHeight plus 16dp; both heights stay 0 until initPopupViews runs.
     */
    private int expandedHeight;

    private int collapsedHeight;

    public NewXtransferView(Context context)
    {
        this(context, null);
    }

    public NewXtransferView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public NewXtransferView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.xtransfer_view_new_xtransfer, this);
    }

    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();
    }

    @Override
    public void initPopupViews()
    {
        // Usable height is the screen minus the navigation bar, the status bar, 64dp and 88dp. At
        // density 1 on an 800px screen with a 48px navigation bar and a 24px status bar, this
        // gives 576, so barTop is 288+60=348, collapsedHeight is 116+10=126 and expandedHeight is
        // 142.
        int HeightAll = ActivityViewBinder.getScreenHeight(getContext()) - ActivityViewBinder.getNavigationBarHeight(getContext()) - ActivityViewBinder.getStatusBarHeight(getContext()) - DensityUtils.dp2px(getContext(), 64.0f) - DensityUtils.dp2px(getContext(), 88.0f);
        int barTop = (int) (HeightAll * 0.5) + DensityUtils.dp2px(getContext(), 60.0f);
        collapsedHeight = barTop / 3 + DensityUtils.dp2px(getContext(), 10.0f);
        expandedHeight = collapsedHeight + DensityUtils.dp2px(getContext(), 16.0f);
        // The height is written into the existing params object, so it takes effect on the next
        // layout pass.
        xtransferTop.getLayoutParams().height = barTop;
    }

    @Override
    public void onPriceUpdated()
    {
        // The transfer input is checked first, so it wins if both inputs show a cursor; if neither
        // does, both heights stay as they are.
        if (transferView.isCursorShown())
        {
            transferInputFl.getLayoutParams().height = expandedHeight;
            receivrInputFl.getLayoutParams().height = collapsedHeight;
        }
        else if (receiveView.isCursorShown())
        {
            receivrInputFl.getLayoutParams().height = expandedHeight;
            transferInputFl.getLayoutParams().height = collapsedHeight;
        }
    }

    public void initListeners()
    {
        // The explorer dialog appears only when the cached currency pairs include "EUR/CNY".
        if (ConfigCache.instance.getCurrencyPairs(getContext()).contains("EUR/CNY"))
        {
            showExplorerDialog();
        }
    }

    @Override
    public void setPresenter(BasePresenter presenter)
    {
        super.setPresenter(presenter);
    }

    @Override
    public Context getOwnContext()
    {
        return getContext();
    }

    /**
     * The focus and rate hooks are intentionally empty in this layout.
     */
    @Override
    public void onReceiveInputFocused()
    {

    }

    @Override
    public void onTransferInputFocused()
    {

    }

    @Override
    public void showRateStatus()
    {

    }

}
