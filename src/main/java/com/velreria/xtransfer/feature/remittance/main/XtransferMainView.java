/*
 * Hosts the main transfer screen: a title bar whose menu button opens the drawer and whose red-bag
 * button opens the ad page, the NewXtransferView for input and pricing, and overlays for currency
 * choice, a verification guide, price comparison and a first-launch walkthrough. attach must run
 * first, since many methods and listeners call the activity and DrawerManager it stores. Child
 * callbacks are routed to the activity, the drawer or the outer TransferListener. Back presses
 * close the topmost overlay first. After loading, checkUpgradeAndAd shows any pending upgrade
 * dialog and then an ad at most once per instance.
 */
package com.velreria.xtransfer.feature.remittance.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import butterknife.BindView;

import com.velreria.account.entity.account.Account;
import com.velreria.appconfig.entity.response.AppConfigResponse;
import com.velreria.appconfig.entity.response.Pop;
import com.velreria.base.feature.BaseView;
import com.velreria.base.feature.analytics.AdDialogs;
import com.velreria.base.feature.analytics.AppConfigStore;
import com.velreria.base.feature.analytics.EventTracker2;
import com.velreria.base.feature.analytics.PermissionHelper;
import com.velreria.base.feature.analytics.VectorDrawableUtil;
import com.velreria.base.feature.drawer.DrawerManager;
import com.velreria.base.feature.ui.popup.CategoryOption;
import com.velreria.base.feature.ui.dialog.AdDialog;
import com.velreria.base.feature.ui.dialog.TextDialog;
import com.velreria.base.feature.ui.guid.GuideItem;
import com.velreria.base.feature.ui.guid.GuideListener;
import com.velreria.base.feature.ui.guid.GuidePrefs;
import com.velreria.base.feature.ui.guid.GuideView;
import com.velreria.login.feature.account.LoginSession;
import com.velreria.price.entity.response.OnePriceData;
import com.velreria.ui.util.ActivityViewBinder;
import com.velreria.xtransfer.feature.R;
import com.velreria.xtransfer.feature.R2;
import com.velreria.xtransfer.feature.XTransferActivity;
import com.velreria.xtransfer.feature.XTransferManager;
import com.velreria.xtransfer.feature.XTransferWebActivity;
import com.velreria.xtransfer.feature.fee.RemittanceHelper;
import com.velreria.xtransfer.feature.remittance.main.compare_price.ComparePricesView;
import com.velreria.xtransfer.feature.remittance.red_point.RedPoint;

import java.util.List;

public class XtransferMainView extends BaseView implements View.OnClickListener {

    /**
     * Implemented by the owner of this view to start a transfer for a channel and a symbol pair;
     * both onErrorRetry and onReferenceRateClick route here when a listener is set.
     */
    public interface TransferListener {
        void onTransfer(String channel, String sourceSymbol, String targetSymbol);
    }

    @BindView(R2.id.title_layout)
    ConstraintLayout titleLayout;
    @BindView(R2.id.menu)
    ImageView menu;
    @BindView(R2.id.redbag)
    ImageView redbag;
    @BindView(R2.id.transfer_state_layout)
    TransferStateView transferStateView;
    @BindView(R2.id.view_xtransfer)
    NewXtransferView xtransferView;
    @BindView(R2.id.red_point)
    RedPoint redPoint;
    @BindView(R2.id.view_xtransfer_currency)
    XtransferCurrencyView currencyView;
    @BindView(R2.id.view_guide)
    XtransferGuideView guideView;
    @BindView(R2.id.view_compare_prices)
    ComparePricesView viewComparePrices;
    @BindView(R2.id.firstGuideView)
    GuideView firstGuideView;

    /**
     * Set only by attach, so methods that call it without a check, such as onGuideFinished and
     * onDataLoaded, throw NullPointerException if they run first.
     */
    private XTransferActivity activity;
    private DrawerManager drawerManager;
    private TransferListener listener;
    private boolean firstShow = true;
    private TextDialog explorerCloseDialog;
    /**
     * Stored by setRedbagEnabled and combined with the child view's canTransfer in onCanTransfer,
     * so the red-bag button shows only when both are true.
     */
    private boolean redbagVisible;
    /**
     * One-shot flag: handleUpgrade clears it before showing the dialog, so one setHasUpgrade(true)
     * yields at most one upgrade prompt.
     */
    private boolean hasUpgrade;
    /**
     * Starts true and is cleared by the first showAdIfNeeded call, so an ad is attempted at most
     * once per instance, even when no dialog comes back.
     */
    private boolean adPending = true;

    private View.OnClickListener menuClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            openDrawer();
        }
    };

    /**
     * Both shorter constructors delegate to the three-argument one, with null attributes and a
     * default style of 0.
     */
    public XtransferMainView(Context context) {
        this(context, null);
    }

    public XtransferMainView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void setHasUpgrade(boolean hasUpgrade) {
        this.hasUpgrade = hasUpgrade;
    }

    public XtransferMainView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Must run before anything uses activity or drawerManager. It also initialises the input view
     * and hands the comparison view the hosting Activity, which comes from casting the Context, so
     * this view must be inflated inside an Activity.
     */
    public void attach(XTransferActivity activity, DrawerManager drawerManager) {
        this.activity = activity;
        this.drawerManager = drawerManager;

        xtransferView.init(true, activity);
        viewComparePrices.initView((Activity) getContext());
    }

    public void updateAccount(Account account) {
        // The chosen account goes to both the input view and the guide, so the two stay in step.
        xtransferView.onAccountSelected(account);
        guideView.setAccountInfo(account);
    }

    public void setRedPointCount(int count) {
        redPoint.showCount(count);
    }

    /**
     * 处理app升级
     */
    private void handleUpgrade() {
        if (hasUpgrade) {
            // The flag is cleared before the null check, so even when activity is null and no
            // dialog appears, a second call does nothing.
            hasUpgrade = false;
            if (activity != null) {
                activity.showUpgradeDialog(getContext(), "xtransfer");
            }
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Child views exist only once inflation has finished, so styling and listener setup run
        // here rather than in a constructor.
        styleViews();
        initListeners();
    }

    @Override
    public void bindViews() {
        super.bindViews();
    }

    private void styleViews() {
        ActivityViewBinder.bind((Activity) getContext(), titleLayout);

        VectorDrawableCompat drawable = VectorDrawableUtil.createVectorDrawable(getContext(), R.drawable.xtransfer_svg_menu);
        // The menu icon is a vector drawable tinted to a fixed colour before being set on the
        // button.
        drawable.setTint(Color.parseColor("#2b3038"));
        menu.setImageDrawable(drawable);
        redbag.setImageDrawable(getContext().getResources().getDrawable(R.drawable.xtransfer_ic_redbag));
        menu.setBackgroundResource(R.drawable.base_ripple_rounded_oval_bg);
    }

    public void onPause() {
        drawerManager.onResume();
        xtransferView.adjustKeyboardHeight();
    }

    public void setActivityPause(boolean isPause) {
        xtransferView.setActivityPause(isPause);
    }

    public boolean isDrawerOpen() {
        drawerManager.close();
        return drawerManager.isOpen();
    }

    public void onGuideDone() {
        // Child listeners are installed only once the first-launch guide is GONE; while it is
        // VISIBLE or INVISIBLE, nothing is wired.
        if (firstGuideView.getVisibility() == GONE) {
            xtransferView.initListeners();
        }
    }

    /**
     * Counted as one more open overlay by hasVisibleOverlay; setRedbagEnabled resets it to false.
     */
    private boolean overlayOpen = false;

    /**
     * 是否有叠加层被打开（弹窗、询价等）
     */
    private boolean hasVisibleOverlay() {
        // True if the flag is set or any of the three overlay views is VISIBLE; the result is
        // passed to setActivityPause in refreshTransferState and sent along with each quote in
        // updatePrice.
        return overlayOpen || currencyView.getVisibility() == VISIBLE
                || guideView.getVisibility() == VISIBLE
                || viewComparePrices.getVisibility() == VISIBLE;
    }

    /**
     * 处理广告弹窗展示
     */
    private void showAdIfNeeded() {
        if (!adPending) {
            return;
        }
        // Cleared before showAd runs, so a null dialog, or an exception thrown inside showAd,
        // still uses up the one attempt.
        adPending = false;
        showAd();
    }

    private void showAd() {
        // A null return skips everything: no ad is shown and no listener is set.
        AdDialog adDialog = AdDialogs.showAdDialog((Activity) getContext(), "xtransfer");
        if (adDialog != null) {
            adDialog.showAd("xtransfer");
            final AppConfigResponse appConfigResponse = adDialog.getConfig();
            adDialog.setKnowMoreListener(v -> {
                adDialog.dismiss();
                // The dialog is dismissed first, then the pop's log value chooses the action; if
                // the link is null, nothing further happens whatever the log value is.
                Pop pop = appConfigResponse.pop;
                String log = pop.log;
                String url = pop.link;
                if (url != null) {

                    // Specific log values take precedence over the link: one opens the in-app ad
                    // page, and the others only dismiss, so the link is never opened for them.
                    if (TextUtils.equals(log, "jjhdrbtc")) {
                        RemittanceHelper.openAdPage(activity);

                    } else if (TextUtils.equals(log, "jjhdtc")) {

                        adDialog.dismiss();

                    } else if (!TextUtils.isEmpty(log) && (log.startsWith("jjhdhbdsx_") || TextUtils.equals(log, "jjhdywtz"))) {

                        adDialog.dismiss();
                    } else if (url.startsWith("http") || url.startsWith("https")) {
                        Intent intent = new Intent();
                        intent.putExtra("KEY_WEB_URL", url);
                        intent.setClass(getContext(), XTransferWebActivity.class);
                        getContext().startActivity(intent);
                    } else {
                        // Any other scheme is handed to the system as ACTION_VIEW; if no app can
                        // handle it, startActivity throws, the exception is swallowed, and the tap
                        // only closes the dialog.
                        final Intent it = new Intent(Intent.ACTION_VIEW);
                        it.setData(Uri.parse(url));
                        try {
                            getContext().startActivity(it);
                        } catch (Exception ignore) {
                        }
                    }
                }
            });
        }
    }

    private void showExplorerCloseDialog() {
        // Built once and reused on later calls; both buttons only dismiss it, and release clears
        // its listener.
        if (explorerCloseDialog == null) {
            explorerCloseDialog = new TextDialog(getContext(), getContext().getResources()
                    .getString(R.string.xtransfer_explorer_close),
                    getContext().getResources().getString(R.string.xtransfer_explorer_close_detail),
                    getContext().getResources().getString(R.string.xtransfer_know), "");
            explorerCloseDialog.setOkTextColor(Color.parseColor("#a1a7ab"));
            explorerCloseDialog.setListener(new TextDialog.TextDialogListener() {
                @Override
                public void onOk() {
                    explorerCloseDialog.dismiss();
                }

                @Override
                public void onCancel() {
                    explorerCloseDialog.dismiss();
                }
            });
        }
        explorerCloseDialog.show();
    }

    public void refreshData() {
        xtransferView.checkBeforeTransfer(true, true);
    }

    public void openDrawer() {
        drawerManager.open();
    }

    public void checkUpgradeAndAd() {
        // The upgrade dialog is offered before the ad; because both are one-shot, later calls show
        // only what is still pending.
        handleUpgrade();
        showAdIfNeeded();
    }

    public void updatePrice(OnePriceData onePriceData) {
        // The overlay state is computed when the price arrives and sent along with that quote.
        xtransferView.onPriceLoaded(onePriceData, hasVisibleOverlay());
    }

    public void setGuideEnabled(boolean bEnable) {
        guideView.updateVerifyState(bEnable);
    }

    public void onGuideFinished() {
        // Uses activity without a null check, so attach must already have run.
        activity.refreshPrices();
    }

    public void refreshRedPoint() {
        redPoint.hide();
    }

    public void refreshTransferState() {
        xtransferView.setActivityPause(hasVisibleOverlay());
    }

    public void hideGuide() {
        guideView.setVisibility(GONE);
        xtransferView.resetInputs();
    }

    public void clearRedPoint() {
        redPoint.updateVisibility();
    }

    public void showLoading() {
        xtransferView.showTransferView(true);
    }

    /**
     * onDataLoaded and onDataReloaded do the same work; the upgrade and ad step is skipped
     * whenever activity.checkLocationPermission() returns true.
     */
    public void onDataLoaded() {
        xtransferView.showError(true);
        if (!activity.checkLocationPermission()) {
            checkUpgradeAndAd();
        }
    }

    public void onDataReloaded() {
        xtransferView.showError(true);
        if (!activity.checkLocationPermission()) {
            checkUpgradeAndAd();
        }
    }

    public void showNotSupported() {
        // Hides the input view, shows the not-supported message in the state view, then runs the
        // same upgrade and ad check as the load callbacks.
        xtransferView.hide();
        transferStateView.showNotSupported(getResources().getString(R.string.xtransfer_transfer_not_support));
        if (!activity.checkLocationPermission()) {
            checkUpgradeAndAd();
        }

    }

    public void showFirstGuide(boolean bShowXtransferGuideView) {
        show2();
        drawerManager.setSwipeEnabled(true);
        // On first launch the three-page walkthrough is shown and price refresh is left to its
        // listener; on any later launch, prices refresh at once.
        if (GuidePrefs.isFirstLaunch(getContext())) {
            Resources resources = getContext().getResources();

            firstGuideView.setXTransferGuide();
            firstGuideView.setData(R.drawable.base_guid_selector_point_solid,
                    new GuideItem(resources.getString(R.string.xtransfer_guide_title1),
                            resources.getString(R.string.xtransfer_guide_content1),
                            R.drawable.base_guide_one),
                    new GuideItem(resources.getString(R.string.xtransfer_guide_title2),
                            resources.getString(R.string.xtransfer_guide_content2),
                            R.drawable.base_guide_two),
                    new GuideItem(resources.getString(R.string.xtransfer_guide_title3),
                            resources.getString(R.string.xtransfer_guide_content3),
                            R.drawable.base_guide_three));
            firstGuideView.setListener(new GuideListener() {
                @Override
                public void onConfirm() {
                    // Confirm starts login with fixed arguments and the manager's credentials,
                    // then hides the walkthrough after 500 ms rather than at once; unlike skip,
                    // this path does not refresh prices here.
                    LoginSession.startLoginActivity((Activity) getContext(),
                            XTransferManager.getInstance().getAppName(),
                            XTransferManager.getInstance().getAppKey(),
                            XTransferManager.getInstance().getChannel(),
                            XTransferManager.getInstance().getToken()
                            , 6, "xtransfer", 8);

                    XtransferMainView.this.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            firstGuideView.hide();
                        }
                    }, 500);
                }

                @Override
                public void onSkip() {
                    // Skip hides the walkthrough at once and refreshes prices through
                    // onGuideFinished.
                    firstGuideView.hide();
                    onGuideFinished();
                }
            });
            firstGuideView.show2();
        } else {
            activity.refreshPrices();
        }
        if (bShowXtransferGuideView) {
            // The explorer-closed notice appears 800 ms later only when the caller asks for it and
            // no transfer list is stored; this check is separate from the first-launch branch, so
            // both can be pending together.
            if(!AppConfigStore.hasTransferList(getContext())) {
                XtransferMainView.this.postDelayed(()->{
                    showExplorerCloseDialog();
                },800);
            }
        }
        if (firstShow) {
            firstShow = false;
        }
    }

    public void setRedbagEnabled(boolean enabled) {
        // Hides the state view, stores the red-bag setting for onCanTransfer, clears the extra
        // overlay flag and tells the input view the transfer starts, before the same upgrade and
        // ad check.
        transferStateView.hide();
        redbagVisible = enabled;
        overlayOpen = false;
        xtransferView.onTransferStart();

        if (!activity.checkLocationPermission()) {
            checkUpgradeAndAd();
        }
    }

    public boolean handleBack() {
        // Order matters: the guide is tried first, then the currency picker, then the price
        // comparison, and only the first one that reports it closed is handled; each branch
        // re-enables drawer swiping, which onTransferAction and onSelectCurrency turn off.
        if (guideView.hideIfVisible()) {
            drawerManager.setSwipeEnabled(true);
            return true;
        }
        if (currencyView.handleBack()) {
            drawerManager.setSwipeEnabled(true);
            return true;
        }
        if (viewComparePrices.dismissIfVisible()) {
            drawerManager.setSwipeEnabled(true);
            return true;
        }
        // When no overlay was closed, the result comes from isDrawerOpen, or failing that from
        // xtransferView.shouldRefresh().
        return isDrawerOpen() || xtransferView.shouldRefresh();
    }

    private void initListeners() {
        menu.setOnClickListener(menuClickListener);
        redbag.setOnClickListener(this);
        initXtransferListener();
        initGuideListener();
        initCurrencyListener();
        transferStateView.setListener(new TransferStateView.BackListener() {
            @Override
            public void back() {
                activity.onBackPressed();
            }
        });
    }

    private void initCurrencyListener() {
        currencyView.setListener(new XtransferCurrencyView.CurrencyListener() {
            @Override
            public void onSelected(CategoryOption option) {
                // The chosen option goes to the input view first, then handleBack dismisses the
                // topmost overlay and re-enables swiping.
                xtransferView.onOptionSelected(option);
                handleBack();
            }

            @Override
            public void onHidden() {
            }

            @Override
            public void onBackPressed() {
                handleBack();
            }
        });
    }

    private void initGuideListener() {
        guideView.setListener(new XtransferGuideView.Listener() {
            @Override
            public void onBack() {
                handleBack();
            }

            @Override
            public void onVerifyRequested() {
                xtransferView.openKycHome("");
            }

            @Override
            public void onSlideInEnd() {
            }

            @Override
            public void onStartTransfer() {
                xtransferView.openOrderFromKyc();
            }

            @Override
            public void onAddAccount() {
                xtransferView.openAccount(true);
            }
        });
    }

    public void setListener(TransferListener listener) {
        this.listener = listener;
    }

    private void initXtransferListener() {
        // Most callbacks are empty here; only error retry, reference-rate click, delayed refresh,
        // retry, transfer action, currency selection and transfer availability are acted on.
        xtransferView.setListener(new BaseXtransferView.Callback() {
            @Override
            public void onOpenDetail() {
            }

            @Override
            public void onPopupShow() {
            }

            @Override
            public void onPopupDismissed() {
            }

            @Override
            public void onCouponListOpen() {
            }

            @Override
            public void onOpenPromotions() {
            }

            @Override
            public void onClearCoupon() {
            }

            @Override
            public void openKycWithTerm(String term) {
            }

            @Override
            public void onReset() {
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onShowAlert(boolean show, CharSequence[] terms, View.OnClickListener onClickListener) {
            }

            @Override
            public void onKycCertified(boolean start) {
            }

            @Override
            public void onErrorRetry(String channel, String sourceSymbol, String targetSymbol) {
                // listener is null before setListener and after release, so the call is guarded.
                if (listener != null) {
                    listener.onTransfer(channel, sourceSymbol, targetSymbol);
                }
            }

            @Override
            public void onDelayedRefresh() {
                // The storage permission state is read first and passed into the location
                // permission dialog.
                boolean hasStoragePermission = PermissionHelper.hasStorageGranted(activity);
                activity.showLocationPermissionDialog(hasStoragePermission);
            }

            @Override
            public void onRetry() {
                activity.refreshPrices();
            }

            @Override
            public void onReferenceRateClick(String channel, String sourceSymbol, String targetSymbol) {
                if (listener != null) {
                    listener.onTransfer(channel, sourceSymbol, targetSymbol);
                }
            }

            @Override
            public void onTransferAction(String channel, String currency, int amount) {
                // Swiping is locked before the privacy check; the guide then shows the currency
                // state only if the channel's service privacy has been shown.
                drawerManager.setSwipeEnabled(false);
                boolean isShown = RemittanceHelper.isServicePrivacyShown(getContext(), channel);
                if (isShown) {
                    guideView.showCurrencyState(channel, currency, amount, xtransferView.getChannel(), xtransferView.isExitOtherKyc(), xtransferView.getAction());
                }
            }

            @Override
            public void onSelectCurrency(List<CategoryOption> options, String action, boolean bTransfer, String order_amount) {
                // Locks drawer swiping while the picker is open; handleBack unlocks it when the
                // picker closes.
                drawerManager.setSwipeEnabled(false);
                currencyView.show(options, action, bTransfer, order_amount);
            }

            @Override
            public void onCanTransfer(boolean canTransfer) {
                // For example, redbagVisible true but canTransfer false hides the button, and so
                // does the reverse.
                redbag.setVisibility(redbagVisible && canTransfer ? VISIBLE : GONE);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the red-bag button uses this listener; the menu button has its own
        // menuClickListener.
        if (v == redbag) {
            RemittanceHelper.openAdPage(activity);
            EventTracker2.trackActivityClick(getContext());
        }
    }

    @Override
    public void release() {
        // Each child is null-checked before release because the binding's unbind sets these fields
        // to null.
        super.release();
        listener = null;

        if (xtransferView != null){
            xtransferView.release();
        }
        if (guideView != null){
            guideView.release();
        }
        if (explorerCloseDialog != null){
            explorerCloseDialog.clearListenerAndDismiss();
        }
        if (redPoint != null){
            redPoint.release();
        }
    }
}
