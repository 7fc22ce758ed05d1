/*
 * Contact-support screen that shows a WeChat name and id, an email address and working hours for
 * one support key, plus links to a help page and a service agreement. The constructor creates the
 * presenter, and inflation sets up the toolbar and empty rows. setup must then be called with the
 * key and a refresh layout, which starts the fetch. The presenter answers with showCustomService,
 * which fills the rows, or with refresh, which shows the error state. Each link tap picks a URL by
 * support key and current language code, then opens it in XTransferWebActivity.
 */
package com.velreria.xtransfer.feature.remittance.custom_service.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import butterknife.BindView;

import com.velreria.base.feature.BaseView;
import com.velreria.base.feature.analytics.EventTracker2;
import com.velreria.base.feature.analytics.FontUtils;
import com.velreria.base.feature.analytics.LanguageUtil;
import com.velreria.base.feature.analytics.VectorDrawableUtil;
import com.velreria.ui.util.ActivityViewBinder;
import com.velreria.xtransfer.feature.R;
import com.velreria.xtransfer.feature.R2;
import com.velreria.xtransfer.feature.XTransferWebActivity;
import com.velreria.xtransfer.feature.remittance.custom_service.CustomService;
import com.velreria.xtransfer.feature.remittance.custom_service.Support;

import velreria.base.feature.ui.DataRefreshLayout;

public class CustomServiceView extends BaseView implements CustomServiceViewContract {

    @BindView(R2.id.top_layout)
    ConstraintLayout topLayout;
    @BindView(R2.id.tool_bar_view)
    ConstraintLayout toolBarLayout;
    @BindView(R2.id.tool_bar_exit)
    ImageView toolBarExit;
    @BindView(R2.id.tool_bar_title)
    TextView toolBarTitle;
    @BindView(R2.id.wechat_name)
    TextView wechatName;
    @BindView(R2.id.wechat_id)
    CustomServiceItem wechatIdItem;
    @BindView(R2.id.email)
    CustomServiceItem emailItem;
    @BindView(R2.id.work_time)
    CustomServiceItem workTimeItem;
    @BindView(R2.id.helper)
    TextView helper;
    @BindView(R2.id.service_protocol)
    TextView protocol;
    /**
     * Not bound from the layout. It arrives through setup and must be set before loadData,
     * hideLoading or hideRefreshing run.
     */
    DataRefreshLayout refreshLayout;

    /**
     * Key into the supports map that chooses which entry fills the rows and links; it is set by
     * setup.
     */
    private String supportKey;
    private CustomService customService;

    /**
     * Language code used as the key into the helper and service URL maps.
     */
    private String regionCode;

    private Activity activity;
    private CustomServicePresenter presenter;

    private View.OnClickListener helperClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Taps before a successful response, or after one without data, do nothing.
            if (customService != null) {
                EventTracker2.trackCustomerServiceHelp();
                String url;
                // A support entry with a non-empty helpers map wins; otherwise the top-level map
                // is used. For example, if supports has no entry for supportKey, the URL is
                // customService.getHelpers().get(regionCode). Either map may lack regionCode,
                // which leaves url null.
                if (customService.getSupports().get(supportKey) != null
                        && customService.getSupports().get(supportKey).getHelpers().size() > 0) {
                    url = customService.getSupports().get(supportKey).getHelpers().get(regionCode);
                } else {
                    url = customService.getHelpers().get(regionCode);
                }
                // false means the help page opens with no title bar and no title extra.
                openWebPage(url, helper.getText().toString(), false);
            }
        }
    };

    private View.OnClickListener protocolClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (customService != null) {
                EventTracker2.trackCustomerServiceAgreement();
                String url;
                // Chooses the URL the same way as the help link, but from the services maps.
                if (customService.getSupports().get(supportKey) != null
                        && customService.getSupports().get(supportKey).getServices().size() > 0) {
                    url = customService.getSupports().get(supportKey).getServices().get(regionCode);
                } else {
                    url = customService.getServices().get(regionCode);
                }
                // true means the agreement page gets the link text as its title and keeps its
                // title bar.
                openWebPage(url, protocol.getText().toString(), true);
            }
        }
    };

    private View.OnClickListener exitClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            activity.finish();
        }
    };

    public CustomServiceView(Context context) {
        this(context, null);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
        bindListeners();
    }

    private void bindListeners() {
        toolBarExit.setOnClickListener(exitClickListener);
        helper.setOnClickListener(helperClickListener);
        protocol.setOnClickListener(protocolClickListener);
    }

    private void initViews() {
        // The toolbar is transparent and pushed down by the status-bar height.
        toolBarLayout.setBackgroundColor(0);
        ViewGroup.MarginLayoutParams barLayoutParams = (ViewGroup.MarginLayoutParams) toolBarLayout.getLayoutParams();
        barLayoutParams.setMargins(0, ActivityViewBinder.getStatusBarHeight(getContext()), 0, 0);
        toolBarTitle.setText(R.string.xtransfer_contact_custom_service);
        VectorDrawableCompat exitDrawable = VectorDrawableUtil.createVectorDrawable(getContext(), R.drawable.base_svg_back_left);
        exitDrawable.setTint(Color.BLACK);
        toolBarExit.setImageDrawable(exitDrawable);
        toolBarExit.setBackgroundResource(R.drawable.base_ripple_rounded_oval_bg);
        // Rows start with empty messages until showCustomService fills them. Only the WeChat id
        // and email rows show a copy icon.
        wechatIdItem.setContent(getContext().getString(R.string.xtransfer_wechat_id), "", true);
        emailItem.setContent(getContext().getString(R.string.xc_00506), "", true);
        workTimeItem.setContent(getContext().getString(R.string.xtransfer_work_time), "", false);
        helper.setText(R.string.xtransfer_user_helper);
        protocol.setText(R.string.xtransfer_service_protocol);
    }

    public CustomServiceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomServiceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The context must be an Activity, because exit and link taps use it to finish and start
        // activities. Any other Context type throws ClassCastException here.
        this.activity = (Activity) context;
        this.regionCode = LanguageUtil.getCurrentLanguage(context);
        // No request starts here; the fetch begins only when setup calls loadData.
        presenter = new CustomServicePresenter(context, this);
    }

    public void setup(String supportKey, DataRefreshLayout refreshLayout) {
        toolBarTitle.setTypeface(FontUtils.getDinRegularTypeface(getContext()));
        wechatName.setTypeface(FontUtils.getDinRegularTypeface(getContext()));
        helper.setTypeface(FontUtils.getDinRegularTypeface(getContext()));
        protocol.setTypeface(FontUtils.getDinRegularTypeface(getContext()));
        this.supportKey = supportKey;
        this.refreshLayout = refreshLayout;
        this.refreshLayout.setWithSwipeRefresh(false);
        loadData();
    }

    private void loadData() {
        // Shows the loading state during the request. hideLoading and hideRefreshing each switch
        // the state and then hide the layout.
        refreshLayout.showLoading();
        refreshLayout.setVisibility(VISIBLE);
        presenter.requestCustomService();
    }

    private void hideRefreshing() {
        refreshLayout.showError();
        refreshLayout.setVisibility(GONE);
    }

    private void hideLoading() {
        refreshLayout.showContent();
        refreshLayout.setVisibility(GONE);
    }

    public void showCustomService(CustomService service) {
        // Stored before the null check, so a null response also clears earlier data and disables
        // the link taps.
        customService = service;
        hideLoading();
        if (service == null) {
            return;
        }
        Support support = service.getSupports().get(supportKey);
        // An unknown supportKey leaves every row unchanged.
        if (support != null) {
            wechatName.setText(support.getWechatName());
            wechatIdItem.setMsg(support.getWechatId());
            emailItem.setMsg(support.getEmail());
            // Falls back to the service-wide hours when the entry's work is null or "".
            if (TextUtils.isEmpty(support.getWork())) {
                workTimeItem.setMsg(service.getWork());
            } else {
                workTimeItem.setMsg(support.getWork());
            }
        }
    }

    private void openWebPage(String url, String title, boolean displayTitle) {
        Intent intent = new Intent(activity, XTransferWebActivity.class);
        intent.putExtra("KEY_WEB_URL", url);
        if (displayTitle) {
            intent.putExtra("KEY_WEB_TITLE", title);
        }
        intent.putExtra("KEY_NO_TITLE_BAR", !displayTitle);
        activity.startActivity(intent);
    }

    @Override
    public void release() {
        super.release();
        activity = null;
    }

    /**
     * Called by the presenter on any failed request; it shows the error state without retrying.
     */
    public void refresh() {
        hideRefreshing();
    }
}
