/*
 * Full-screen state view for a transfer screen: a toolbar with back handling, a "not supported"
 * panel, a loading indicator and an error panel. The annotated fields are injected through
 * TransferStateView_ViewBinding. setupViews runs once inflation finishes, applying fonts and the
 * back-click forwarding. showNotSupported makes the view visible through BaseView.show2 and
 * switches to the not-supported panel while hiding the other two states.
 */
package com.velreria.xtransfer.feature.remittance.main;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.velreria.base.feature.BaseView;
import com.velreria.base.feature.analytics.FontUtils;
import com.velreria.base.feature.ui.RotateImage;
import com.velreria.xtransfer.feature.R;
import com.velreria.xtransfer.feature.R2;

import velreria.base.feature.ui.toolbar.CommonToolBar;

/**
 * 收款方不支持；loading；error
 */
public class TransferStateView extends BaseView {

    /**
     * Receives toolbar back clicks; the owner registers it through setListener.
     */
    public interface BackListener {
        void back();
    }

    @BindView(R2.id.toolbarState)
    CommonToolBar toolBar;
    @BindView(R2.id.country_image)
    ImageView countryImage;
    @BindView(R2.id.not_support)
    TextView notSupport;
    @BindView(R2.id.transfer_not_support)
    TextView transferNotSupport;
    @BindView(R2.id.loading)
    RotateImage loading;
    @BindView(R2.id.error_layout)
    RelativeLayout errorLayout;
    @BindView(R2.id.error_title)
    TextView errorTitle;
    @BindView(R2.id.error_sub_title)
    TextView errorSubTitle;

    /**
     * Null until setListener is called, and while it is null back clicks do nothing.
     */
    private BackListener backListener;

    public TransferStateView(Context context) {
        this(context, null);
    }

    public TransferStateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TransferStateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void setupViews() {
        notSupport.setTypeface(FontUtils.getDinRegularTypeface(getContext()));
        transferNotSupport.setTypeface(FontUtils.getDinRegularTypeface(getContext()));
        errorTitle.setTypeface(FontUtils.getDinRegularTypeface(getContext()));
        errorSubTitle.setTypeface(FontUtils.getDinRegularTypeface(getContext()));
        // The context is cast to Activity, so this view must be inflated with an Activity context
        // or a ClassCastException is thrown.
        toolBar.setStatusBarFontDark((Activity) getContext(), R.color.light_bg_normal);
        toolBar.setOnBackClickListener(view -> {
            if (backListener != null) {
                backListener.back();
            }
        });
    }

    @Override
    public void show2() {
        super.show2();
    }

    /**
     * Makes the view visible first, then shows the country image and both not-supported texts,
     * with the given content in the second one.
     */
    public void showNotSupported(String content) {
        show2();
        countryImage.setVisibility(View.VISIBLE);
        notSupport.setVisibility(View.VISIBLE);
        transferNotSupport.setVisibility(View.VISIBLE);
        transferNotSupport.setText(content);

        // hide loading and error
        loading.setVisibility(View.GONE);
        errorLayout.setVisibility(View.GONE);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setupViews();
    }

    public void setListener(BackListener listener) {
        this.backListener = listener;
    }
}
