/*
 * Builds the main remittance screen as a custom view that hosts a toolbar, the transfer panel
 * `xtransferView` and several overlays: KYC guide, currency picker, coupon panel, price
 * comparison, tip popup and first-launch guide. Listeners are attached in `onFinishInflate`, but
 * most handlers use the `activity` field, which is only set by `bindActivity`, so the host must
 * call `bindActivity` (and `setListener`) before the user can interact. Menu items, toolbar
 * buttons and panel callbacks are routed to native activities, H5 pages built by `H5UrlBuilder`,
 * the login flow or the coupon panel, each using the panel's current currencies and channels. Back
 * presses close overlays in a fixed order, and several flags track overlay, guide and toolbar
 * state across calls.
 */
package com.velreria.xtransfer.feature.remittance.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.PopupWindow;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.velreria.account.entity.account.Account;
import com.velreria.base.feature.BaseView;
import com.velreria.base.feature.analytics.AppConfigStore;
import com.velreria.base.feature.analytics.EventTracker2;
import com.velreria.base.feature.analytics.LanguageUtil;
import com.velreria.base.feature.ui.dialog.TextDialog;
import com.velreria.base.feature.ui.guid.GuideItem;
import com.velreria.base.feature.ui.guid.GuideListener;
import com.velreria.base.feature.ui.guid.GuidePrefs;
import com.velreria.base.feature.ui.guid.GuideView;
import com.velreria.base.feature.ui.popup.CategoryOption;
import com.velreria.login.feature.account.LoginSession;
import com.velreria.price.entity.response.OnePriceData;
import com.velreria.xtransfer.feature.R;
import com.velreria.xtransfer.feature.R2;
import com.velreria.xtransfer.feature.XTransferFiveActivity;
import com.velreria.xtransfer.feature.XTransferH5Plugin;
import com.velreria.xtransfer.feature.XTransferManager;
import com.velreria.xtransfer.feature.XTransferWebActivity;
import com.velreria.xtransfer.feature.fee.RemittanceHelper;
import com.velreria.xtransfer.feature.kyc.KycUpdateH5Activity;
import com.velreria.xtransfer.feature.remittance.main.compare_price.ComparePricesView;
import com.velreria.xtransfer.feature.remittance.order.HistoryOrderActivity;
import com.velreria.xtransfer.feature.remittance.order.ordertype.OrderTypeActivity;
import com.velreria.ztanalysis.ZTAnalysisSDK;

import java.util.List;

import velreria.base.feature.BaseApplication;
import velreria.base.feature.AppManager;
import velreria.base.feature.h5.BaseH5Activity;
import velreria.base.feature.h5.H5UrlBuilder;
import velreria.base.feature.red_point.entity.RedPointResponse;
import velreria.base.feature.red_point.entity.RedPointStore;
import velreria.base.feature.ui.popwindow.MenuCategoryAdapter;
import velreria.base.feature.ui.popwindow.MenuItemFactory;
import velreria.base.feature.ui.popwindow.MenuPopWindow;
import velreria.base.feature.ui.popwindow.PopWindowItem;
import velreria.base.feature.ui.toolbar.SpecialToolBar;
import velreria.base.feature.util.AppConfigUtil;
import velreria.base.feature.util.XCurrencyUrls;
import velreria.base.feature.util.ToastManager;

public class XtransferFiveMainView extends BaseView implements View.OnClickListener {
    /**
     * The transfer panel. Most public methods here simply delegate to it, and its getters supply
     * the currencies, channels and amounts for every page this view opens.
     */
    @BindView(R2.id.xtv_remittance_al_7)
    NewXtransferView xtransferView;
    @BindView(R2.id.special_toolbar)
    SpecialToolBar toolBar;

    @BindView(R2.id.remittance_guide_view)
    XtransferGuideView guideView;

    /**
     * Dimming layer. It is shown while the toolbar menu or a panel popup is open and hidden again
     * on dismissal.
     */
    @BindView(R2.id.cover)
    View cover;
    @BindView(R2.id.xtv_currency)
    XtransferCurrencyView currencyView;

    @BindView(R2.id.transfer_state_view)
    TransferStateView transferStateView;

    @BindView(R2.id.tip_pop_view)
    TipPopView tipPopView;

    /**
     * First-launch guide pages. They are only configured and shown from `showGuideIfNeeded`.
     */
    @BindView(R2.id.guide_view)
    GuideView firstGuideView;

    @BindView(R2.id.xrv_remittance_ai_7)
    XtransferCouponView couponView;

    @BindView(R2.id.compare_price_view)
    ComparePricesView viewComparePrices;

    /**
     * Null until `bindActivity` runs. Click handlers and callbacks that start activities depend on
     * it.
     */
    private XTransferFiveActivity activity;
    /**
     * Created on the first menu open and reused afterwards. Only its item list is rebuilt on later
     * opens.
     */
    private MenuPopWindow popupMenu;
    /**
     * Counts as an overlay in `updateOverlayState` and `hasVisibleOverlay`. `setTransferEnabled`
     * clears it.
     */
    private boolean dialogShowing = false;
    /**
     * Set by `setTransferEnabled`. It is combined with the panel's transfer readiness in
     * `onCanTransfer`.
     */
    private boolean guideEnabled;
    /**
     * Last value reported by `onKycCertified`. It forces the menu red point on.
     */
    public boolean hasUnreadOrders = false;
    /**
     * Optional for the rate-click and error-retry callbacks, which check for null. `onSwitchClick`
     * calls it without a check, so it expects `setListener` to have run.
     */
    private MainViewListener listener;
    /**
     * Built lazily by `showCloseDialog` and dismissed by `release`.
     */
    private TextDialog closeDialog;

    /**
     * One-shot guard so `updatePrice` configures the invitation icon only once. `release` resets
     * it.
     */
    private boolean invitationShown = false;
    /**
     * All constructors chain to the three-argument form with a null attribute set and a zero
     * default style.
     */
    public XtransferFiveMainView(Context context) {
        this(context, null);
    }

    public XtransferFiveMainView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XtransferFiveMainView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private boolean guideShown;

    /**
     * Close button: clears the panel notice, then asks the host listener to refresh.
     */
    private View.OnClickListener onSwitchClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            xtransferView.showNotice(false, null, null);
            listener.onRefresh();
        }
    };

    /**
     * Opens the H5 promotions page built from the panel's current sell and buy currencies and
     * channels.
     */
    private View.OnClickListener onPromotionClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            EventTracker2.trackOrderListClick(getContext());
            Intent intent = new Intent(activity, BaseH5Activity.class);
            Bundle options = H5UrlBuilder.INSTANCE.createWebOptions(H5UrlBuilder.INSTANCE.buildFullUrl(getContext(), LoginSession.getUserId(getContext()),
                    xtransferView.getSellCur(), xtransferView.getBuyCur(), xtransferView.getChannel(), xtransferView.getOutChannel()));
            options.putString("path", "/promotions");
            intent.putExtras(options);
            activity.startActivity(intent);
        }
    };

    /**
     * More button: hides any tip, builds or refreshes the menu items, then shows the menu anchored
     * to the toolbar controller.
     */
    private View.OnClickListener onMenuClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            tipPopView.hide();
            // Items depend on login, transfer-list config, KYC flags and whether the channel
            // equals the special channel string. They are recomputed on every open so a reused
            // popup never shows stale entries.
            if (popupMenu == null) {
                popupMenu = new MenuPopWindow(getContext(), MenuItemFactory.INSTANCE.createItems(getContext(),
                        LoginSession.isXTransferLogin(getContext()), AppConfigStore.hasTransferList(getContext()), xtransferView.kycPassed,
                        xtransferView.kycCertified, TextUtils.equals(xtransferView.getChannel(), "curfex")));
            } else {
                popupMenu.setItems(MenuItemFactory.INSTANCE.createItems(getContext(), LoginSession.isXTransferLogin(getContext()),
                        AppConfigStore.hasTransferList(getContext()), xtransferView.kycPassed, xtransferView.kycCertified,
                        TextUtils.equals(xtransferView.getChannel(), "curfex")));
            }
            // The item listener is reassigned on each open. Items are dispatched by their subtitle
            // string, and unknown subtitles fall through to the empty default.
            popupMenu.setOnItemClickListener((adapter, view, position) -> {
                popupMenu.dismiss();
                // Only clicks coming from a `MenuCategoryAdapter` are handled. Other adapters just
                // dismiss the menu.
                if (adapter instanceof MenuCategoryAdapter) {
                    String subtitle = ((PopWindowItem) adapter.getData().get(position)).getSubtitle();
                    switch (subtitle) {
                        case "order":
                            if (LoginSession.isXTransferLogin(getContext())) {
                                // Pick the order list by which kinds of orders the user has
                                RedPointResponse response = RedPointStore.instance.getResponse();
                                if (response != null) {
                                    // Example: fast count 2 and aboard count 1 opens the order
                                    // type chooser. Fast 0 with aboard 3 opens the web list. Both
                                    // counts 0, or no stored response, opens
                                    // `HistoryOrderActivity`.
                                    if (response.getFastCount() > 0 && response.getAboardCount() > 0) {
                                        Intent intent = new Intent(activity, OrderTypeActivity.class);
                                        activity.startActivityForResult(intent, 0);
                                    } else if (response.getFastCount() > 0) {
                                        Intent intent = new Intent(activity, HistoryOrderActivity.class);
                                        activity.startActivityForResult(intent, 0);
                                    } else if (response.getAboardCount() > 0) {
                                        Intent intent = new Intent(activity, XTransferWebActivity.class);
                                        intent.putExtra("KEY_WEB_URL", XCurrencyUrls.INSTANCE.getEduListUrl(XTransferManager.getInstance().getAppKey(),
                                                ZTAnalysisSDK.uuid(), LoginSession.getUserId(getContext())));
                                        intent.putExtra("KEY_NO_TITLE_BAR", true);
                                        activity.startActivityForResult(intent, 0);
                                    } else {
                                        Intent intent = new Intent(activity, HistoryOrderActivity.class);
                                        activity.startActivityForResult(intent, 0);
                                    }
                                } else {
                                    Intent intent = new Intent(activity, HistoryOrderActivity.class);
                                    activity.startActivityForResult(intent, 0);
                                }
                            } else {
                                // Users who are not logged in are sent to the login flow with this
                                // entry's fixed arguments instead of any order page.
                                LoginSession.startLoginActivity((Activity) getContext(), XTransferManager.getInstance().getAppName(),
                                        XTransferManager.getInstance().getAppKey(), XTransferManager.getInstance().getChannel(), XTransferManager.getInstance().getToken(),
                                        2, "xtransfer", 11);
                            }
                            break;
                        case "update_certificate":
                            // An empty term makes `openKycUpdate` build the full URL with the
                            // current currencies and channels.
                            openKycUpdate("");
                            EventTracker2.trackKycUpdateClick(getContext());
                            break;
                        case "about":
                            // About page: loads the story URL for the current language and passes
                            // a share URL plus a title formatted with the app name.
                            Intent intent = new Intent(activity, XTransferWebActivity.class);
                            intent.putExtra("KEY_WEB_URL", XCurrencyUrls.INSTANCE.getOurStoryUrlFrom(getContext(), LanguageUtil.getCurrentLanguage(getContext())));
                            intent.putExtra("KEY_WEB_TITLE", getContext().getResources().getString(R.string.xc_01037));
                            intent.putExtra("KEY_SHARE_URL", XCurrencyUrls.INSTANCE.getOurStoryUrl(getContext(), LanguageUtil.getCurrentLanguage(getContext())));
                            intent.putExtra("KEY_SHARE_TITLE", String.format(getResources().getString(R.string.personal_share_title), AppManager.getInstance().appInfo.getAppName()));
                            activity.startActivity(intent);
                            break;
                        // Each H5 entry below uses the same full-URL options and differs only in
                        // the `path` it sets.
                        case "remit_web":
                            Intent intent1 = new Intent(activity, BaseH5Activity.class);
                            Bundle opts = H5UrlBuilder.INSTANCE.createWebOptions(H5UrlBuilder.INSTANCE.buildFullUrl(getContext(), LoginSession.getUserId(getContext()),
                                    xtransferView.getSellCur(), xtransferView.getBuyCur(), xtransferView.getChannel(), xtransferView.getOutChannel()));
                            opts.putString("path", "/order/home");
                            intent1.putExtras(opts);
                            activity.startActivity(intent1);
                            break;
                        // Logged-in users get the coupon page in view mode with the panel's
                        // amount, fee flag, assignment and coupon limits. Others are sent to
                        // login.
                        case "coupons":
                            if (LoginSession.isXTransferLogin(getContext())) {
                                couponView.loadPage(activity, "/ticket?type=view", xtransferView.getSellCur(), xtransferView.getBuyCur(), xtransferView.getChannel(), xtransferView.getOutChannel(),
                                        xtransferView.getInputAmount(), xtransferView.getIsActivityFee() ? "1" : "0", xtransferView.getAssignId(),
                                        xtransferView.getCouponAmount(), xtransferView.getMaxAmount(), xtransferView.getMinAmount());
                            } else {
                                LoginSession.startLoginActivity((Activity) getContext(), XTransferManager.getInstance().getAppName(),
                                        XTransferManager.getInstance().getAppKey(), XTransferManager.getInstance().getChannel(), XTransferManager.getInstance().getToken(),
                                        8, "xtransfer", 13);
                            }
                            // Tracked on every click, whether or not the user was logged in.
                            EventTracker2.trackSelectCouponClick(getContext());
                            break;
                        // Opens the same promotions page as the toolbar promotion button, with an
                        // extra tracking event.
                        case "gift":
                            EventTracker2.trackActivityClick(activity);
                            Intent intent2 = new Intent(activity, BaseH5Activity.class);
                            Bundle options = H5UrlBuilder.INSTANCE.createWebOptions(H5UrlBuilder.INSTANCE.buildFullUrl(getContext(), LoginSession.getUserId(getContext()),
                                    xtransferView.getSellCur(), xtransferView.getBuyCur(), xtransferView.getChannel(), xtransferView.getOutChannel()));
                            options.putString("path", "/promotions");
                            intent2.putExtras(options);
                            activity.startActivity(intent2);
                            break;
                        case "help":
                            xtransferView.openGuideWebPage();
                            break;
                        case "send_gold":
                            Intent intent3 = new Intent(activity, BaseH5Activity.class);
                            Bundle opts2 = H5UrlBuilder.INSTANCE.createWebOptions(H5UrlBuilder.INSTANCE.buildFullUrl(getContext(), LoginSession.getUserId(getContext()),
                                    xtransferView.getSellCur(), xtransferView.getBuyCur(), xtransferView.getChannel(), xtransferView.getOutChannel()));
                            opts2.putString("path", "/help/payment-certificate");
                            intent3.putExtras(opts2);
                            activity.startActivity(intent3);
                            break;
                        default:
                            break;
                    }
                }

            });
            // The cover is shown before the menu appears. The dismiss listener below hides it
            // again however the menu closes.
            cover.setVisibility(VISIBLE);
            popupMenu.showAtAnchor(toolBar.getController());
            popupMenu.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    cover.setVisibility(GONE);
                }
            });
        }
    };

    /**
     * Adds nothing beyond the base binding.
     */
    @Override
    public void bindViews() {
        super.bindViews();
    }

    /**
     * Refreshes the panel, then opens the coupon page 500 ms later. The lambda reads the panel
     * getters when it runs, so it sees the values after the refresh request.
     */
    public void openCouponsDelayed() {
        xtransferView.onRefreshRequested();
        couponView.postDelayed(() -> couponView.loadPage(activity, "/ticket?type=view", xtransferView.getSellCur(), xtransferView.getBuyCur(), xtransferView.getChannel(), xtransferView.getOutChannel(),
                xtransferView.getInputAmount(), xtransferView.getIsActivityFee() ? "1" : "0", xtransferView.getAssignId(),
                xtransferView.getCouponAmount(), xtransferView.getMaxAmount(), xtransferView.getMinAmount()), 500);
    }

    /**
     * Toggles the panel only while the state view is not visible, then always requests a refresh.
     */
    public void refreshState() {
        if (transferStateView.getVisibility() != VISIBLE) {
            toggleXtransfer();
        }
        refreshXtransfer();
    }

    public void refreshXtransfer() {
        xtransferView.onRefreshRequested();
    }

    public void reloadData() {
        xtransferView.onRateReset();
    }

    public void refreshRates() {
        xtransferView.checkBeforeTransfer(true, true);
    }

    /**
     * Pauses the panel while any overlay (the dialog flag, currency picker, guide or price
     * comparison) is visible, and resumes it otherwise.
     */
    public void updateOverlayState() {
        boolean overlay = dialogShowing || currencyView.getVisibility() == VISIBLE || guideView.getVisibility() == VISIBLE || viewComparePrices.getVisibility() == VISIBLE;
        xtransferView.setActivityPause(overlay);
    }

    /**
     * Hiding the guide also resets the panel's inputs.
     */
    public void hideGuide() {
        guideView.setVisibility(GONE);
        xtransferView.resetInputs();
    }

    public void onLoadSuccess() {
        xtransferView.showError(true);
        activity.refreshData();
    }

    /**
     * Wires the toolbar's more, close and other buttons, then the three child listeners. It runs
     * from `onFinishInflate`.
     */
    private void setupListeners() {
        toolBar.setMoreIvClickListener(onMenuClick);
        toolBar.setCloseIvClickListener(onSwitchClick);
        toolBar.setOtherIvClickListener(onPromotionClick);
        setupXtransferListener();
        setupGuideListener();
        setupCurrencyListener();
    }

    /**
     * A selection is applied to the panel first. `handleBackPress` then closes the topmost overlay
     * in its fixed order, which is the picker when it is the only one open. `onHidden` is ignored.
     */
    private void setupCurrencyListener() {
        currencyView.setListener(new XtransferCurrencyView.CurrencyListener() {
            @Override
            public void onSelected(CategoryOption option) {
                xtransferView.onOptionSelected(option);
                handleBackPress();
            }

            @Override
            public void onBackPressed() {
                handleBackPress();
            }

            @Override
            public void onHidden() {
            }
        });
    }

    /**
     * Guide actions are forwarded to the panel's KYC, order and account openers. Back goes through
     * `handleBackPress`, and the slide-in end is ignored.
     */
    private void setupGuideListener() {
        guideView.setListener(new XtransferGuideView.Listener() {
            @Override
            public void onVerifyRequested() {
                xtransferView.openKycHome("");
            }

            @Override
            public void onStartTransfer() {
                xtransferView.openOrderFromKyc();
            }

            @Override
            public void onAddAccount() {
                xtransferView.openAccount(true);
            }

            @Override
            public void onBack() {
                handleBackPress();
            }

            @Override
            public void onSlideInEnd() {
            }
        });
    }

    /**
     * Panel callbacks fan out to the guide, picker, coupon panel, tip popup, cover, toolbar badge
     * and host activity. Several are empty.
     */
    private void setupXtransferListener() {
        xtransferView.setListener(new BaseXtransferView.Callback() {
            @Override
            public void onTransferAction(String from, String to, int level) {
                // The guide state is shown only for the special channel, or when
                // `RemittanceHelper` reports the service privacy as shown for the source currency.
                if (TextUtils.equals(xtransferView.getChannel(), "curfex") || RemittanceHelper.isServicePrivacyShown(getContext(), from)) {
                    guideView.showCurrencyState(from, to, level, xtransferView.getChannel(), xtransferView.isExitOtherKyc(), xtransferView.getAction());
                }
            }

            @Override
            public void onReset() {
            }

            @Override
            public void onKycCertified(boolean cert) {
                hasUnreadOrders = cert;
                // Menu red point: set when flagged or when there are pending red-point counts
                RedPointResponse response = RedPointStore.instance.getResponse();
                // Example: `cert` false with a stored count of 3 sets the badge to 1. `cert` false
                // with no stored response, or a count of 0, clears it to 0.
                setBadgeCount(hasUnreadOrders || (response != null && response.getCount() > 0) ? 1 : 0);
            }

            @Override
            public void onSelectCurrency(List<CategoryOption> options, String cur, boolean fromNext, String fromSymbol) {
                currencyView.show(options, cur, fromNext, fromSymbol);
            }

            @Override
            public void onCanTransfer(boolean can) {
                // True only when `setTransferEnabled(true)` has run and the panel reports it can
                // transfer.
                guideShown = guideEnabled && can;
            }

            @Override
            public void onCancel() {
                // Tells the coupon panel the amount the panel reports for a coupon switch.
                couponView.sendEvent(xtransferView.getSwitchCouponAmount());
            }

            // Forwarded only when a host listener is set. Error retry below does the same.
            @Override
            public void onReferenceRateClick(String from, String to, String f) {
                if (XtransferFiveMainView.this.listener != null) {
                    listener.onAmountChanged(from, to, f);
                }
            }

            @Override
            public void onOpenDetail() {
                // Same login check and coupon page arguments as the menu's coupons entry.
                if (LoginSession.isXTransferLogin(getContext())) {
                    couponView.loadPage(activity, "/ticket?type=view", xtransferView.getSellCur(), xtransferView.getBuyCur(), xtransferView.getChannel(), xtransferView.getOutChannel(),
                            xtransferView.getInputAmount(), xtransferView.getIsActivityFee() ? "1" : "0", xtransferView.getAssignId(),
                            xtransferView.getCouponAmount(), xtransferView.getMaxAmount(), xtransferView.getMinAmount());
                } else {
                    LoginSession.startLoginActivity((Activity) getContext(), XTransferManager.getInstance().getAppName(),
                            XTransferManager.getInstance().getAppKey(), XTransferManager.getInstance().getChannel(), XTransferManager.getInstance().getToken(),
                            8, "xtransfer", 13);
                }
            }

            @Override
            public void onErrorRetry(String from, String to, String f) {
                if (XtransferFiveMainView.this.listener != null) {
                    listener.onAmountChanged(from, to, f);
                }
            }

            @Override
            public void onOpenPromotions() {
                Intent intent = new Intent(activity, BaseH5Activity.class);
                Bundle options = H5UrlBuilder.INSTANCE.createWebOptions(H5UrlBuilder.INSTANCE.buildFullUrl(getContext(), LoginSession.getUserId(getContext()),
                        xtransferView.getSellCur(), xtransferView.getBuyCur(), xtransferView.getChannel(), xtransferView.getOutChannel()));
                options.putString("path", "/promotions");
                intent.putExtras(options);
                activity.startActivity(intent);
            }

            // Panel popups reuse the shared cover, so these two keep it in step with the popup.
            @Override
            public void onPopupDismissed() {
                cover.setVisibility(GONE);
            }

            @Override
            public void onPopupShow() {
                cover.setVisibility(VISIBLE);
            }

            @Override
            public void onRetry() {
                // Retry and delayed refresh are delegated to the host activity.
                activity.retry();
            }

            @Override
            public void onClearCoupon() {
            }

            @Override
            public void onDelayedRefresh() {
                activity.requestAppConfig();
            }

            @Override
            public void onCouponListOpen() {
                // Unlike the other coupon entry points, this opens `/ticket` without the view-mode
                // query.
                couponView.loadPage(activity, "/ticket", xtransferView.getSellCur(), xtransferView.getBuyCur(), xtransferView.getChannel(), xtransferView.getOutChannel(),
                        xtransferView.getInputAmount(), xtransferView.getIsActivityFee() ? "1" : "0", xtransferView.getAssignId(),
                        xtransferView.getCouponAmount(), xtransferView.getMaxAmount(), xtransferView.getMinAmount());
            }

            @Override
            public void onShowAlert(boolean show, CharSequence[] lines, OnClickListener l) {
                // A true `show` displays the given lines with the click listener. Otherwise any
                // current tip is hidden.
                if (show) {
                    tipPopView.showTip(lines, l);
                } else {
                    tipPopView.hide();
                }
            }

            @Override
            public void openKycWithTerm(String kycTerm) {
                // Passes the term through, so a non-empty term takes the sell-URL branch of
                // `openKycUpdate`.
                openKycUpdate(kycTerm);
            }
        });
    }

    private void setupStatusBar() {
        // Dark status bar text over the light background colour.
        toolBar.setStatusBarFontDark(activity, R.color.light_bg_normal);
    }

    /**
     * Same condition as `updateOverlayState`. It is passed to the panel when a price arrives.
     */
    private boolean hasVisibleOverlay() {
        return dialogShowing || currencyView.getVisibility() == VISIBLE || guideView.getVisibility() == VISIBLE || viewComparePrices.getVisibility() == VISIBLE;
    }

    /**
     * Built once and reused. Both buttons only dismiss it. The empty last argument is passed as
     * the fourth dialog text.
     */
    private void showCloseDialog() {
        if (closeDialog == null) {
            closeDialog = new TextDialog(getContext(), getContext().getResources().getString(R.string.xtransfer_explorer_close),
                    getContext().getResources().getString(R.string.xtransfer_explorer_close_detail), getContext().getResources().getString(R.string.xtransfer_know), "");
            closeDialog.setOkTextColor(Color.parseColor("#a1a7ab"));
            closeDialog.setListener(new TextDialog.TextDialogListener() {
                @Override
                public void onOk() {
                    closeDialog.dismiss();
                }

                @Override
                public void onCancel() {
                    closeDialog.dismiss();
                }
            });
        }
        closeDialog.show();
    }

    private void openKycUpdate(String kycTerm) {
        // Does nothing except show a network error toast when the environment reports no
        // connection.
        if (AppManager.getInstance().getEnvironment().getNetwork().isConnected()) {
            // Stores the pair as sell and buy joined by a slash, for example "USD/CNY", for the H5
            // plugin.
            XTransferH5Plugin.RemitUserState.setCurrencyPair(xtransferView.getSellCur() + "/" + xtransferView.getBuyCur());
            Intent intent = new Intent(activity, KycUpdateH5Activity.class);
            // An empty or null term builds the full URL and also passes currencies and channels as
            // extras. Otherwise the URL is built from the term alone. Both branches open
            // `/kyc/home` with `kycType=1`.
            if (TextUtils.isEmpty(kycTerm)) {
                Bundle options = H5UrlBuilder.INSTANCE.createWebOptions(H5UrlBuilder.INSTANCE.buildFullUrl(getContext(), LoginSession.getUserId(getContext()),
                        xtransferView.getSellCur(), xtransferView.getBuyCur(), xtransferView.getChannel(), xtransferView.getOutChannel()));
                options.putString("path", "/kyc/home");
                options.putString("query", "kycType=1");
                intent.putExtra("sellCur", xtransferView.getSellCur());
                intent.putExtra("buyCur", xtransferView.getBuyCur());
                intent.putExtra("channel", xtransferView.getChannel());
                intent.putExtra("outChannel", xtransferView.getOutChannel());
                intent.putExtras(options);
            } else {
                Bundle options = H5UrlBuilder.INSTANCE.createWebOptions(H5UrlBuilder.INSTANCE.buildSellUrl(getContext(), LoginSession.getUserId(getContext()),
                        kycTerm));
                options.putString("path", "/kyc/home");
                options.putString("query", "kycType=1");
                intent.putExtras(options);
            }


            // Started for a result with request code 0, like the order pages.
            activity.startActivityForResult(intent, 0);
        } else {
            ToastManager.Companion.showToast(getContext().getString(R.string.base_network_error));
        }
    }

    /**
     * This view is registered as no button's listener in this file, and the method is empty.
     */
    @Override
    public void onClick(View v) {
    }

    /**
     * Runs after inflation and view binding, before `bindActivity`, so listeners exist early but
     * still need `activity` when they fire.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setupStatusBar();
        setupListeners();
    }

    public void setActivityPause(boolean isPause) {
        xtransferView.setActivityPause(isPause);
    }

    /**
     * Drops the host listener and releases children defensively, since binding may not have
     * happened. Resetting `invitationShown` lets a later `updatePrice` set up the icon again.
     */
    @Override
    public void release() {
        super.release();
        invitationShown = false;
        listener = null;
        if (xtransferView != null) {
            xtransferView.release();
        }
        if (guideView != null) {
            guideView.release();
        }
        if (couponView != null) {
            couponView.release();
        }
        if (closeDialog != null) {
            closeDialog.clearListenerAndDismiss();
        }
    }

    /**
     * Both hooks below are empty.
     */
    public void setNeedHandleShowUpgradeDialog() {
    }

    public void onEmptyHook() {
    }

    public void toggleXtransfer() {
        // Flips the panel: transfer view shown if not started, hidden if started.
        xtransferView.showTransferView(!xtransferView.isTransferStarted());
    }

    /**
     * Replaces the panel with the not-supported state, then asks the activity to refresh data.
     */
    public void onTransferNotSupported() {
        xtransferView.hide();
        transferStateView.showNotSupported(getResources().getString(R.string.xtransfer_transfer_not_support));
        activity.refreshData();
    }

    /**
     * The selected account goes to both the panel and the guide.
     */
    public void updateAccount(Account account) {
        xtransferView.onAccountSelected(account);
        guideView.setAccountInfo(account);
    }

    /**
     * Hides the state view, records whether the guide may show, clears the dialog flag, starts the
     * panel and refreshes the activity, in that order.
     */
    public void setTransferEnabled(boolean enabled) {
        transferStateView.hide();
        guideEnabled = enabled;
        dialogShowing = false;
        xtransferView.onTransferStart();
        activity.refreshData();
    }

    /**
     * Returns true when something consumed the back press. Overlays are tried from guide, currency
     * picker, price comparison to coupon panel, and only the first visible one closes. With none
     * open, the result depends on the panel's `shouldRefresh`.
     */
    public boolean handleBackPress() {
        if (guideView != null && guideView.hideIfVisible()) {
            return true;
        }
        if (currencyView != null && currencyView.handleBack()) {
            return true;
        }
        if (viewComparePrices != null && viewComparePrices.dismissIfVisible()) {
            return true;
        }
        if (couponView != null && couponView.handleBack()) {
            return true;
        }
        return xtransferView != null && xtransferView.shouldRefresh();
    }

    /**
     * Host callbacks for rate clicks, error retries and the toolbar close button.
     */
    public interface MainViewListener {
        void onAmountChanged(String amount, String fromSymbol, String toSymbol);

        void onRefresh();
    }

    public void updatePrice(OnePriceData data) {
        // The panel receives the price together with whether an overlay currently covers it.
        xtransferView.onPriceLoaded(data, hasVisibleOverlay());
        // Applied at most once per lifetime: the animated invitation icon and ripple background
        // appear only when the transfer list config is present.
        if (!invitationShown && AppConfigStore.hasTransferList(getContext())) {
            invitationShown = true;
            toolBar.setOtherIvAssetFile("invitation_gift.json");
            toolBar.setOtherIvBackground(ContextCompat.getDrawable(getContext(), R.drawable.base_ripple_rounded_oval_bg));
        }
    }

    public void onCouponRuleNoSelected(String couponRuleNo) {
        xtransferView.onCouponRuleNoSelected(couponRuleNo);
    }

    public void onCouponRuleSelected(String couponRuleNo, boolean toast) {
        xtransferView.onCouponRuleSelected(couponRuleNo, toast);
    }

    /**
     * Callers in this file pass 0 or 1 to toggle the menu red point.
     */
    public void setBadgeCount(int count) {
        toolBar.setMoreRedPoint(count);
    }

    /**
     * Must run before interaction: it stores the activity, then initialises the panel and price
     * comparison with it.
     */
    public void bindActivity(XTransferFiveActivity activity) {
        this.activity = activity;
        xtransferView.init(true, activity);
        viewComparePrices.initView((Activity) getContext());
    }

    public void setListener(MainViewListener listener) {
        this.listener = listener;
    }

    /**
     * A true value also asks the panel for the user status.
     */
    public void setGuideShown(boolean shown) {
        guideView.updateVerifyState(shown);
        if (shown) {
            xtransferView.requestUserStatus(false);
        }
    }

    /**
     * On first launch, three guide pages are shown and `refreshState` is deferred until confirm or
     * skip. Otherwise it refreshes immediately. With the feature switch off, skip does nothing and
     * confirm hides and refreshes. With it on, confirm starts login and hides the guide 400 ms
     * later.
     */
    public void showGuideIfNeeded(boolean extra) {
        show2();
        if (GuidePrefs.isFirstLaunch(getContext())) {
            Resources res = getContext().getResources();
            if (AppConfigUtil.FeatureSwitch.isEnabled(getContext())) {
                firstGuideView.setXTransferGuide();
            }

            firstGuideView.setData(R.drawable.base_guid_selector_point_solid, new GuideItem(res.getString(R.string.xtransfer_guide_title1), res.getString(R.string.xtransfer_guide_content1), R.drawable.base_guide_one),
                    new GuideItem(res.getString(R.string.xtransfer_guide_title2), res.getString(R.string.xtransfer_guide_content2), R.drawable.base_guide_two),
                    new GuideItem(res.getString(R.string.xtransfer_guide_title3), res.getString(R.string.xtransfer_guide_content3), R.drawable.base_guide_three));
            firstGuideView.setListener(new GuideListener() {
                @Override
                public void onConfirm() {
                    if (AppConfigUtil.FeatureSwitch.isEnabled(getContext())) {
                        LoginSession.startLoginActivity((Activity) getContext(), XTransferManager.getInstance().getAppName(),
                                XTransferManager.getInstance().getAppKey(), XTransferManager.getInstance().getChannel(), XTransferManager.getInstance().getToken(),
                                6, "xtransfer", 8);
                        postDelayed(() -> firstGuideView.hide(), 400);
                    } else {
                        firstGuideView.hide();
                        refreshState();
                    }

                }

                @Override
                public void onSkip() {
                    if (AppConfigUtil.FeatureSwitch.isEnabled(getContext())) {
                        firstGuideView.hide();
                        refreshState();
                    }
                }
            });
            firstGuideView.show2();
        } else {
            refreshState();
        }
        // The close notice appears only when requested and the transfer list config is absent,
        // delayed 800 ms.
        if (extra) {
            if (!AppConfigStore.hasTransferList(getContext())) {
                postDelayed(this::showCloseDialog, 800);
            }
        }
    }
}
