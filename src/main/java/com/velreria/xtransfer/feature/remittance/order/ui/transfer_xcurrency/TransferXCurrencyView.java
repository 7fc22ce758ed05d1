/*
 * Shows the receiving account for a cross-currency order and collects the payment proof for it.
 * bindOrder copies the order fields and calls bindAccounts. bindAccounts puts the first account of
 * the response at the front, inflates an account view chosen by category and sell currency, and
 * then calls showAccountCredentials, which adds either the serial-number input or the picture
 * grid. The selected state of submitCredentials decides whether a tap submits. A tap disables the
 * button and shows the spinner until the presenter calls showNetworkError or
 * onCredentialsSubmitted. The account popups reorder the shared account list and bind it again.
 */
package com.velreria.xtransfer.feature.remittance.order.ui.transfer_xcurrency;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.velreria.account.entity.account.Account;
import com.velreria.account.entity.account.BaseAccount;
import com.velreria.account.entity.account.xaccount.XAccountsQueryResponse;
import com.velreria.base.feature.BaseView;
import com.velreria.base.feature.analytics.EventTracker2;
import com.velreria.base.feature.analytics.FontUtils;
import com.velreria.base.feature.analytics.KeyboardUtils;
import com.velreria.base.feature.analytics.PermissionDialogHelper;
import com.velreria.base.feature.analytics.TouchUtils;
import com.velreria.base.feature.ui.RotateImage;
import com.velreria.base.feature.ui.popup.CategoryOption;
import com.velreria.base.feature.ui.popup.CategoryPopup;
import com.velreria.base.feature.ui.dialog.ImageTextDialog;
import com.velreria.base.feature.ui.dialog.TextDialog;
import com.velreria.base.feature.ui.picture.PictureAdapter;
import com.velreria.ui.util.DensityUtils;
import com.velreria.xtransfer.feature.R;
import com.velreria.xtransfer.feature.R2;
import com.velreria.xtransfer.feature.XTransferWebActivity;
import com.velreria.xtransfer.feature.fee.OrderStatusTexts;
import com.velreria.xtransfer.feature.fee.RemittanceHelper;
import com.velreria.xtransfer.feature.fee.TimeFormatHelper;
import com.velreria.xtransfer.feature.remittance.entity.Order;
import com.velreria.xtransfer.feature.remittance.order.entity.status.OrderStatusData;
import com.velreria.xtransfer.feature.remittance.order.entity.transfer_xcurrency.TransferXCurrencyRequest;
import com.velreria.xtransfer.feature.remittance.order.ui.CredentialsAlipayView;
import com.velreria.xtransfer.feature.remittance.order.ui.CredentialsImageView;
import com.velreria.xtransfer.feature.remittance.order.ui.OrderTitleMessageView;
import com.velreria.xtransfer.feature.remittance.order.ui.PromptView;
import com.velreria.xtransfer.feature.remittance.order.ui.TransferMessageView;
import com.velreria.xtransfer.feature.remittance.order.ui.TransferXCurrencyAccountView;
import com.velreria.xtransfer.feature.remittance.order.ui.TransferXCurrencyAlipayAccountViewIng;
import com.velreria.xtransfer.feature.remittance.order.ui.TransferXCurrencyAudAccountViewIng;
import com.velreria.xtransfer.feature.remittance.order.ui.TransferXCurrencyBankAccountViewIng;
import com.velreria.xtransfer.feature.remittance.order.ui.TransferXCurrencyEurAccountViewIng;
import com.velreria.xtransfer.feature.remittance.order.ui.TransferXCurrencyJpyAccountViewIng;

import java.util.ArrayList;
import java.util.List;

/**
 * Payment step of a cross-currency order: shows the receiving account to pay into, then collects
 * proof of payment, either a serial number (alipay accounts) or pictures (all other categories),
 * and submits it through presenter. bindOrder must run before the credential views are built,
 * because they read sellCurrency, buyCurrency, amountStr, costStr and actName.
 */
public class TransferXCurrencyView extends BaseView implements TransferXCurrencyCallback {
    /**
     * Label of the submit button. It is hidden while loading is shown, and bindAccounts sets its
     * text for each category.
     */
    @BindView(R2.id.xtransfer_submit_trade)
    TextView submitTrade;
    /**
     * Visible only from a submit tap until a presenter callback. While it is visible,
     * isBackHandled swallows back presses without opening any dialog.
     */
    @BindView(R2.id.xtransfer_loading)
    RotateImage loading;
    /**
     * Holds the one account view built by bindAccounts. It is emptied before each new view is
     * added.
     */
    @BindView(R2.id.xtransfer_xcurrency_account)
    FrameLayout xcurrencyAccount;
    /**
     * Holds the single credential view. showAccountCredentials empties it before adding the alipay
     * or image variant.
     */
    @BindView(R2.id.xtransfer_credentials)
    FrameLayout credentials;
    @BindView(R2.id.xtransfer_title_message)
    OrderTitleMessageView titleMessageView;
    @BindView(R2.id.xtransfer_message_view)
    TransferMessageView transferMessageView;
    /**
     * Submit button. Selected means there is enough input to submit (a non-empty serial number or
     * at least one picture). Disabled means a request is in flight.
     */
    @BindView(R2.id.xtransfer_submit_credentials_layout)
    RelativeLayout submitCredentials;
    /**
     * Its bottom margin is set after layout to the measured height of bottomLayout, so the
     * scrolling content ends above the bottom bar.
     */
    @BindView(R2.id.xtransfer_scrollView)
    ScrollView scrollView;
    @BindView(R2.id.xtransfer_bottom_layout)
    RelativeLayout bottomLayout;
    @BindView(R2.id.xtransfer_curfex_provide)
    TextView curfexProvide;
    @BindView(R2.id.xtransfer_curfex_license)
    TextView curfexLicense;
    /**
     * showImageCredentials shows or hides this per currency pair. The alipay path only sets its
     * content.
     */
    @BindView(2131428391)
    PromptView promptView;

    /**
     * Replaced on every bindAccounts. The concrete subclass depends on the account category and on
     * sellCurrency.
     */
    private TransferXCurrencyAccountView accountView;
    /**
     * Set by initAlipayCredentials. While it is non-null, keyboard-open scrolling and tap-outside
     * keyboard hiding are active.
     */
    private CredentialsAlipayView alipayCredentials;
    /**
     * showAccountCredentials sets this to null on the alipay path, so submit then takes the
     * submitTransfer branch.
     */
    private CredentialsImageView imageCredentials;
    /**
     * Adapter position of the picture last tapped for replacement. It starts at -1 and is passed
     * to the presenter only by onPictureSelected.
     */
    private int pictureIndex=-1;
    /**
     * Latest file names delivered through setPictureData. On submit they are copied into
     * transferRequest.images.
     */
    private List<String> photoList = new ArrayList<>();
    private ViewListener viewListener;
    /**
     * Built at field initialisation with this view as its callback. It reports results back
     * through showNetworkError, onCredentialsSubmitted and setPictureData.
     */
    private TransferXCurrencyPresenter presenter = new TransferXCurrencyPresenterImpl(this);
    /**
     * Gathers orderId from bindOrder, account from bindAccounts, serialNumber from the text
     * watcher and images from setPictureData, then is sent whole on submit.
     */
    private TransferXCurrencyRequest transferRequest = new TransferXCurrencyRequest(getContext());
    /**
     * True once bindAccounts has chosen an account, and false again after resetAccountState. When
     * false, back closes the view without asking. It also limits the stored AUD payment-way
     * reordering to the first bind.
     */
    private boolean accountLoaded;


    // 提示弹窗
    private CategoryPopup popupMenu;
    /**
     * At most one exists at a time. handleBackPress dismisses and drops any earlier one before
     * building a new dialog.
     */
    private TextDialog confirmDialog;

    /**
     * Filled by bindOrder and read later by the credential views, the help links and the activity
     * checks.
     */
    private String orderNo,sellCurrency, buyCurrency, amountStr, costStr;
    private String channel;
    private String actName; //活动名称
    /**
     * Built on the first license tap and reused for later taps.
     */
    private ImageTextDialog licenseDialog;

    public TransferXCurrencyView(Context context) {
        this(context, null);
    }

    public TransferXCurrencyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TransferXCurrencyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Runs once after the layout's children are inflated, so typefaces and listeners are applied a
     * single time.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // setElevation exists only from API 21, hence the version check before removing the title
        // shadow.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            titleMessageView.setElevation(0);
        }

        submitTrade.setTypeface(FontUtils.getDinRegularTypeface(getContext()));
        curfexProvide.setTypeface(FontUtils.getDinRegularTypeface(getContext()));
        curfexLicense.setTypeface(FontUtils.getDinRegularTypeface(getContext()));

        bindListeners();
    }

    /**
     * Inflated with a null parent, so the container's default layout params apply when it is
     * added.
     */
    private void initAlipayCredentials() {
        alipayCredentials = (CredentialsAlipayView) LayoutInflater.from(getContext())
                .inflate(R.layout.xtransfer_view_credentials_alipay, null);
        alipayCredentials.addTextWatcher(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the text deselects the submit button, so the click handler ignores taps
                // until something is typed again.
                if (TextUtils.isEmpty(s)) {
                    submitCredentials.setSelected(false);
                } else {
                    submitCredentials.setSelected(true);
                }
                // Updated on every edit, including to an empty string, so the request always holds
                // the current text.
                transferRequest.serialNumber = s.toString();
            }
        });
        alipayCredentials.setHowOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the help page for sellCurrency. The alipay path has no per-pair guides.
                openCredentialsHelp();
            }
        });
        credentials.addView(alipayCredentials);

        //初始化支付宝提示文案
        promptView.setPromptContentForAlipay();

    }

    /**
     * Wires the submit tap, keyboard detection through layout changes, and the license link.
     * onFinishInflate calls it once.
     */
    private void bindListeners() {
        submitCredentials.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps while deselected do nothing, so a submit needs a serial number or at least
                // one picture.
                if (submitCredentials.isSelected()) {
                    // Disabling blocks repeated submits. Only showNetworkError or
                    // onCredentialsSubmitted enable the button again.
                    submitCredentials.setEnabled(false);
                    loading.setVisibility(VISIBLE);
                    submitTrade.setVisibility(GONE);
                    // Image path: the request images are refilled from photoList just before
                    // upload, so they match the pictures currently shown.
                    if (imageCredentials != null) {
                        transferRequest.images.clear();
                        transferRequest.images.addAll(photoList);
                        EventTracker2.trackRemittanceBankSubmit(getContext());
                        presenter.uploadCredentials(transferRequest);
                    } else {
                        // Alipay path: the request carries the serialNumber kept up to date by the
                        // text watcher.
                        presenter.submitTransfer(transferRequest);
                    }
                }
            }
        });

        // Layout changes stand in for keyboard events here, because the view's bottom edge moves
        // up when the soft keyboard opens.
        this.addOnLayoutChangeListener(new OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft,
                                       int oldTop, int oldRight, int oldBottom) {
                if (alipayCredentials != null) {
                    final int len = getContext().getResources().getDisplayMetrics().heightPixels;
                    // A shrink of more than a third of the screen height counts as the keyboard
                    // opening. For example, on a 2400px screen the threshold is 800, so bottom
                    // going from 2200 to 1300 (900) triggers the scroll. The zero checks skip the
                    // first layout, where there is no old size yet.
                    if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom) > (len / 3)) {
                        if (alipayCredentials.getInput() != null) {
                            // keyboard opened, scroll down so the input stays visible

                            final int scrollHeight = scrollView.getHeight();
                            if (null != scrollView) {
                                scrollView.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        scrollView.smoothScrollBy(0, scrollHeight);
                                    }
                                });
                            }
                        }
                    }
                }
            }
        });

        // Shows the license dialog. The link is visible only for the channel checked in bindOrder.
        curfexLicense.setOnClickListener(view -> showCurfexLicense());
    }

    /**
     * The URL comes from getHelpUrl and is null for sell currencies that have no help page.
     */
    private void openCredentialsHelp() {
        Intent intent = new Intent(getContext(), XTransferWebActivity.class);
        String title = getResources().getString(R.string.xtransfer_trade_credentialsv);
        intent.putExtra("KEY_WEB_URL", getHelpUrl(sellCurrency));
        intent.putExtra("KEY_WEB_TITLE", title);
        getContext().startActivity(intent);
    }

    private void handleBackPress() {
        // Before an account is bound there is nothing to abandon, so the view closes at once and
        // the host is told it was cancelled.
        if (!accountLoaded) {
            hide();
            if (viewListener != null) {
                viewListener.onCancelled();
            }
            return;
        }
        // The earlier dialog's listeners are cleared before it is dismissed, so it cannot fire
        // after being replaced.
        if (confirmDialog != null) {
            confirmDialog.clearListenerAndDismiss();
            confirmDialog = null;
        }
        String cancelMessage = getContext().getResources().getString(R.string.xtransfer_whether_give_up_transfer);
        String cancelMessageV = getContext().getResources().getString(R.string.xtransfer_order_cancel_prompt);
        String keepTransfer = getContext().getResources().getString(R.string.xtransfer_keep_transfer);
        String later = getContext().getResources().getString(R.string.xtransfer_later_transfer);
        confirmDialog = new TextDialog(getContext(), cancelMessage, cancelMessageV, keepTransfer, later);
        // OK keeps the user on the payment step. Cancel closes the view and reports the
        // cancellation.
        confirmDialog.setListener(new TextDialog.TextDialogListener() {
            @Override
            public void onOk() {
                // This point is reached only when accountLoaded is true, which means bindAccounts
                // has assigned transferRequest.account.
                if (TextUtils.equals("bank", transferRequest.account.getCategory())) {
                    EventTracker2.trackBankContinueTransfer(getContext());
                }
                confirmDialog.dismiss();
            }

            @Override
            public void onCancel() {
                if (TextUtils.equals("bank", transferRequest.account.getCategory())) {
                    EventTracker2.trackBankCancelTransfer(getContext());
                }
                confirmDialog.dismiss();
                hide();
                if (viewListener != null) {
                    viewListener.onCancelled();
                }
            }
        });
        confirmDialog.show();
    }


    /**
     * Built lazily once. Later taps call show on the same instance, so the resources are loaded a
     * single time.
     */
    private void showCurfexLicense() {
        if (licenseDialog==null) {
            licenseDialog = new ImageTextDialog(getContext(), getContext().getResources().getDrawable(R.drawable.xtransfer_curfex_license), getContext().getResources().getString(R.string.xc_01117), getContext().getResources().getString(R.string.xc_01116), getContext().getResources().getString(R.string.base_i_know), "",1.1793721973094171);
            licenseDialog.setListener(new ImageTextDialog.ImageTextDialogListener() {
                @Override
                public void onOk() {
                    licenseDialog.dismiss();
                }

                @Override
                public void onCancel() {

                }
            });
        }
        licenseDialog.show();
    }

    /**
     * Result of replacing an existing picture. pictureIndex tells the presenter which slot to
     * replace, and an empty photo name is passed when no image view exists.
     */
    public void onPictureSelected(Intent data) {
        presenter.handleCredentialResult(pictureIndex, data, imageCredentials != null ? imageCredentials.getPhotoName() : "");
    }

    public void showAddPictureFail() {
        Toast.makeText(getContext(), R.string.base_add_picture_fail_tips, Toast.LENGTH_SHORT).show();
    }

    /**
     * Called by bindAccounts when the response has no accounts. Afterwards, back closes the view
     * without a confirmation dialog.
     */
    public void resetAccountState() {
        accountLoaded = false;
        if (viewListener != null) {
            viewListener.onAccountReset();
        }
    }

    /**
     * Restores the button and hides the spinner so the user can retry. transferRequest is kept as
     * it was.
     */
    public void showNetworkError() {
        submitCredentials.setEnabled(true);
        loading.setVisibility(GONE);
        submitTrade.setVisibility(VISIBLE);
        Toast.makeText(getContext(), R.string.base_error_network_tips, Toast.LENGTH_SHORT).show();
    }

    /**
     * Button state is restored before hiding so the same view can be shown again. The host then
     * receives the confirmation with its type string.
     */
    public void onCredentialsSubmitted() {
        submitCredentials.setEnabled(true);
        loading.setVisibility(GONE);
        submitTrade.setVisibility(VISIBLE);
        hide();
        if (viewListener != null) {
            viewListener.onCredentialsConfirmed("FROM_CONFIRM_CREDENTIALS");
        }
    }


    /**
     * A touch outside both the serial input and the submit button hides the keyboard. Excluding
     * submit leaves the keyboard open while that tap is handled. Raw coordinates are screen
     * coordinates, and the cast needs an Activity context.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (alipayCredentials != null) {
            int x = (int) ev.getRawX();
            int y = (int) ev.getRawY();
            if (!TouchUtils.isPointInsideView(alipayCredentials.getInput(), x, y) && !TouchUtils.isPointInsideView(submitCredentials, x, y)) {
                if (alipayCredentials.getInput() != null) {
                    KeyboardUtils.hideSoftInput((Activity) getContext(), alipayCredentials.getInput());
                }
            }
        }
        // The touch is always passed on, so hiding the keyboard never consumes it.
        return super.dispatchTouchEvent(ev);
    }


    /**
     * Returns true whenever the view is visible, so the host skips its own back handling, even
     * during loading when nothing happens. Returns false when hidden.
     */
    public boolean isBackHandled() {
        if (getVisibility() == VISIBLE) {
            if (loading.getVisibility() == GONE) {
                handleBackPress();
                // This runs even when accountLoaded is false, and in that case
                // transferRequest.account may still be null, so it is checked first.
                if (transferRequest.account != null && TextUtils.equals("bank", transferRequest.account.getCategory())) {
                    EventTracker2.trackRemittanceBankReturn(getContext());
                }
            }
            return true;
        }
        return false;
    }

    public void setListener(ViewListener viewListener) {
        this.viewListener = viewListener;
    }

    /**
     * For example, a countDown of 0 or less gives the zero time followed by the expiry text. A
     * positive value is cast to int and formatted by TimeFormatHelper.
     */
    public void setTitleMessageData(long countDown) {
        titleMessageView.setTitleText(getResources().getString(R.string.xtransfer_pay_remittance));
        String text = "00:00:00 ";
        if (countDown > 0) {
            text = TimeFormatHelper.formatDuration((int)countDown) + " ";
            text += getResources().getString(R.string.xtransfer_after_order_fail);
        } else {
            text = "00:00:00 " + getResources().getString(R.string.xtransfer_after_order_fail);
        }
        titleMessageView.setSubTitleText(text);
    }

    /**
     * Has no body. showPayTypePopup calls it after reordering the accounts.
     */
    public void onAccountsChanged(XAccountsQueryResponse byCategory) {

    }

    /**
     * Compares sellCurrency against four codes. Any other code, or null, returns null.
     */
    private String getHelpUrl(String sellCurrency) {
        String result = null;
        if (TextUtils.equals(sellCurrency, "CNY")) {
            result = "https://docs.example/page/4a019c9edd8a47f8a1d11bd8e7283cb0";
        } else if (TextUtils.equals(sellCurrency, "JPY")) {
            result = "https://docs.example/page/930e5f597f344cd891c5c9c6075eee2b";
        } else if (TextUtils.equals(sellCurrency, "HKD")) {
            result = "https://docs.example/page/44a31a23fe2849b2ad4d537af9d939e0";
        } else if (TextUtils.equals(sellCurrency, "KRW")) {
            result = "https://docs.example/page/716354e00e944823b3e3a7685a977d1b";
        }
        return result;
    }

    /**
     * Opens the share guide for the currency without a title bar, passing the currency and
     * amountStr as extras.
     */
    private void openCurrencyWeb(String currency) {
        Intent intent = new Intent(getContext(), XTransferWebActivity.class);
        intent.putExtra("KEY_WEB_URL", OrderStatusTexts.getShareGuideUrl(currency));
        intent.putExtra("KEY_NO_TITLE_BAR", true);
        intent.putExtra("KEY_CURRENCY", currency);
        intent.putExtra("KEY_CURRENCY_MONEY_STR", amountStr);
        getContext().startActivity(intent);
    }

    /**
     * The account category picks the credential kind: alipay gets a serial-number input and every
     * other category gets the picture grid.
     */
    public void showAccountCredentials(final Account account) {
        // Emptied first so that switching categories never leaves two credential views in the
        // container.
        credentials.removeAllViews();
        if (TextUtils.equals(account.getCategory(), "alipay")) {
            // Nulled so that submit takes the submitTransfer branch, not the upload branch.
            imageCredentials = null;
            initAlipayCredentials();
        } else {
            showImageCredentials(account.getCategory());
        }
    }

    /**
     * This replaces the current imageCredentials. While this field is non-null, submit goes
     * through the picture upload path.
     */
    public void showImageCredentials(final String category) {
        imageCredentials = (CredentialsImageView) LayoutInflater.from(getContext())
                .inflate(R.layout.xtransfer_view_credentials_image, null);
        imageCredentials.setHowOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // AUD→CNY and EUR→CNY open their own guides. Any other pair falls back to the
                // generic help page for sellCurrency.
                if (TextUtils.equals(sellCurrency, "AUD") && TextUtils.equals(buyCurrency, "CNY")) {
                    OrderStatusTexts.openAudDetailGuide(getContext(), category);
                } else if (TextUtils.equals(sellCurrency, "EUR") && TextUtils.equals(buyCurrency, "CNY")) {
                    OrderStatusTexts.openEurTransferGuide(getContext());
                } else {
                    openCredentialsHelp();
                }
            }
        });
        // The prompt is hidden by default and shown again only in the AUD branch below.
        imageCredentials.hidePrompt();

        if (TextUtils.equals(sellCurrency, "AUD")) {
            // Commas are removed before the exact string comparisons, so "1,000.00" becomes
            // "1000.00". Only an amount of "10.00", a cost of "100.00" and the matching activity
            // name add the no-transfer link.
            if (TextUtils.equals("10.00", amountStr.replace(",","")) && TextUtils.equals("100.00", costStr.replace(",",""))  && TextUtils.equals("omipay_second_act", actName)) {
                //澳币特别活动

                imageCredentials.setClickNoTransfer(v -> {
                    openCurrencyWeb(sellCurrency);
                });
            }

            imageCredentials.showExImage(R.drawable.xtransfer_credentials_aud_ex_ima);
            imageCredentials.showPrompt();


        } else if (TextUtils.equals(sellCurrency, "EUR")) {
            imageCredentials.showExImage(R.drawable.xtransfer_credentials_eur_ex_ima);
        } else if (TextUtils.equals(sellCurrency, "JPY") && TextUtils.equals("100", amountStr.replace(",","")) && TextUtils.equals("100.00", costStr.replace(",","")) && TextUtils.equals("easypay_three_act", actName)) {

            imageCredentials.setClickNoTransfer(v -> openCurrencyWeb(sellCurrency));

            imageCredentials.hideExImage();
        } else {
            imageCredentials.hideExImage();
        }

        imageCredentials.setAdapterListener(new PictureAdapter.PictureActionListener() {
            @Override
            public void onAddClick(String fileName) {
                // Adding a picture opens the camera/album chooser with the file name supplied by
                // the adapter.
                PermissionDialogHelper.showCameraAlbumDialog(1004, 1006, fileName, (Activity) getContext(), "TYPE_UPLOAD_CREDENTIALS");
            }

            @Override
            public void onPictureClick(int adapterPosition, String fileName) {
                // The index is stored before the chooser opens, so onPictureSelected can later
                // report which slot the new picture replaces.
                pictureIndex = adapterPosition;
                EventTracker2.trackRemittanceBankUpload(getContext());
                PermissionDialogHelper.showCameraAlbumDialog(1005,1005,fileName,(Activity)getContext(),"TYPE_UPLOAD_CREDENTIALS");

            }

            @Override
            public void onDelete(int deletePosition) {
                // The presenter removes the picture. This view changes only when setPictureData is
                // called.
                presenter.removeCredential(deletePosition);
            }
        });


        credentials.addView(imageCredentials);

        // The prompt is visible only for JPY→CNY and EUR→CNY, each with its own content. Every
        // other pair hides it.
        if (TextUtils.equals(this.sellCurrency, "JPY") && TextUtils.equals(this.buyCurrency, "CNY")) {
            promptView.setPromptContentForJPYToCNY();
            promptView.setVisibility(VISIBLE);
        } else if (TextUtils.equals(this.sellCurrency, "AUD") && TextUtils.equals(this.buyCurrency, "CNY")) {
            promptView.setVisibility(GONE);
        } else if (TextUtils.equals(this.sellCurrency, "EUR") && TextUtils.equals(this.buyCurrency, "CNY")) {
            promptView.setVisibility(VISIBLE);
            promptView.setPromptContentForEURToCNY();
        } else {
            promptView.setVisibility(GONE);
        }
    }

    /**
     * byAccount picks the label: the account value for the alipay caller, and the bank name for
     * the others.
     */
    private void showAccountPopup(View view, XAccountsQueryResponse byCategory, boolean byAccount) {
        // The popup is built from the list bound most recently and reused until the next bind.
        // Because popupMenu is shared with showPayTypePopup, whichever is built first is the one
        // shown afterwards. options.get(0) throws if the list is empty, but callers only add the
        // popup when there is more than one account.
        if (popupMenu == null) {
            List<CategoryOption> options = new ArrayList<>();
            for (BaseAccount bankAccount : byCategory.getAccounts()) {
                CategoryOption option = new CategoryOption();
                option.setTitle(byAccount ? bankAccount.getAccount() : bankAccount.getBank());
                options.add(option);
            }
            options.get(0).setSelected(true);
            popupMenu = new CategoryPopup(getContext(), options);
            popupMenu.setWidth(DensityUtils.dp2px(getContext(), 200.0F));
            popupMenu.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

            popupMenu.setListener(new CategoryPopup.CategoryPopupListener() {
                @Override
                public void onItemSelected(CategoryOption option) {
                    // Tracked as a switch from the option selected before the tap to the one just
                    // chosen.
                    if (popupMenu != null && popupMenu.getSelectedItem() != null) {
                        EventTracker2.trackRemittanceBankSwitch(sellCurrency, buyCurrency, popupMenu.getSelectedItem().getTitle(), option.getTitle());
                    }

                    // Rebuilds the list with the chosen account first and the others in their
                    // original order. For example, [A, B, C] with C chosen becomes [C, A, B].
                    List<Account> list = new ArrayList<>();
                    Account select = null;
                    for (BaseAccount bankAccount : byCategory.getAccounts()) {
                        String itemTitle = byAccount ? bankAccount.getAccount() : bankAccount.getBank();

                        if (TextUtils.equals(itemTitle, option.getTitle())) {
                            select = (Account) bankAccount;
                        } else {
                            list.add((Account) bankAccount);
                        }
                    }

                    if (select != null) {
                        list.add(0, select);
                    }
                    // bindAccounts shows index 0, so the chosen account is displayed. It also
                    // clears popupMenu, so the next tap rebuilds the options with the chosen one
                    // first and selected.
                    byCategory.setAccounts(list);
                    bindAccounts(byCategory);
                    presenter.refresh();
                }
            });
        }
        popupMenu.show(view);
    }

    /**
     * Each option is labelled by category: payid accounts get the PayID label, and every other
     * category gets the online-banking label.
     */
    private void showPayTypePopup(View view, XAccountsQueryResponse byCategory) {
        if (popupMenu == null) {
            List<CategoryOption> options = new ArrayList<>();
            for (BaseAccount bankAccount : byCategory.getAccounts()) {
                CategoryOption option = new CategoryOption();
                option.setTitle(TextUtils.equals(bankAccount.getCategory(), "payid") ? getResources().getString(R.string.xtransfer_payid_transfer) : getResources().getString(R.string.xtransfer_online_banking_transfer));
                options.add(option);
            }
            options.get(0).setSelected(true);
            popupMenu = new CategoryPopup(getContext(), options);
            popupMenu.setWidth(DensityUtils.dp2px(getContext(), 200.0F));
            popupMenu.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

            popupMenu.setListener(new CategoryPopup.CategoryPopupListener() {
                @Override
                public void onItemSelected(CategoryOption option) {
                    if (popupMenu != null && popupMenu.getSelectedItem() != null) {
                        EventTracker2.trackRemittanceBankSwitch(sellCurrency, buyCurrency, popupMenu.getSelectedItem().getTitle(), option.getTitle());
                    }

                    List<Account> list = new ArrayList<>();
                    Account select = null;
                    for (int i = 0; i < byCategory.getAccounts().size(); i++) {
                        Account bankAccount = byCategory.getAccounts().get(i);
                        // An account matches when its category agrees with the tapped label. Only
                        // payid and bank categories can match.
                        if ((TextUtils.equals(bankAccount.getCategory(), "payid") && TextUtils.equals(getResources().getString(R.string.xtransfer_payid_transfer), option.getTitle()))
                                || (TextUtils.equals(bankAccount.getCategory(), "bank") && TextUtils.equals(getResources().getString(R.string.xtransfer_online_banking_transfer), option.getTitle()))) {
                            select = bankAccount;
                        } else {
                            list.add(bankAccount);
                        }

                    }

                    if (select != null) {
                        list.add(0, select);
                    }
                    byCategory.setAccounts(list);

                    // Unlike showAccountPopup, the reordered list goes to onAccountsChanged rather
                    // than bindAccounts, so popupMenu is not cleared here.
                    onAccountsChanged(byCategory);
                    presenter.refresh();
                }
            });
        }
        popupMenu.show(view);
    }

    public void bindOrder(OrderStatusData data, XAccountsQueryResponse xAccountsQueryResponse) {
        super.show2();
        // These fields are copied before bindAccounts runs, because it and the credential views
        // read the currencies, the amounts and actName.
        orderNo = data.orderNo;

        Order order = data.order;
        amountStr = order.amountStr;
        costStr = order.costStr;
        sellCurrency = order.sellCur;
        buyCurrency = order.buyCur;
        actName = data.actName;
        channel = data.channel;

        // The order id goes into the request here. bindAccounts adds the account next.
        transferRequest.orderId = data.id;
        bindAccounts(xAccountsQueryResponse);


        // The provider text and license link show only for this channel and are hidden for every
        // other one.
        if (TextUtils.equals("curfex", channel)) {
            curfexProvide.setVisibility(VISIBLE);
            curfexLicense.setVisibility(VISIBLE);
        } else {
            curfexProvide.setVisibility(GONE);
            curfexLicense.setVisibility(GONE);
        }
    }

    /**
     * Chooses the account at index 0, builds its view and credentials, and stores it in
     * transferRequest. A null or empty response goes to resetAccountState instead.
     */
    public void bindAccounts(XAccountsQueryResponse xAccountsQueryResponse) {
        if (xAccountsQueryResponse != null && xAccountsQueryResponse.getAccounts() != null && xAccountsQueryResponse.getAccounts().size() != 0) {
            final XAccountsQueryResponse accounts = xAccountsQueryResponse;
            // With more than one account, the account view gets a "more" click that opens a
            // selection popup.
            boolean hasMoreAccount = xAccountsQueryResponse.getAccounts().size() > 1;

            Account account = xAccountsQueryResponse.getAccounts().get(0);
            //如果用户有查看账户并改变过选择，保存，下次以改过的为主
            if (!accountLoaded && TextUtils.equals(sellCurrency, "AUD") && TextUtils.equals(buyCurrency, "CNY")) {
                Account select = null;
                for (BaseAccount baseAccount : xAccountsQueryResponse.getAccounts()) {
                    if (TextUtils.equals(baseAccount.getCategory(), RemittanceHelper.getAudOfflineWay(getContext()))) {
                        select = (Account) baseAccount;
                        break;
                    }
                }
                if (select != null) {
                    xAccountsQueryResponse.getAccounts().remove(select);
                    xAccountsQueryResponse.getAccounts().add(0, select);
                    account = xAccountsQueryResponse.getAccounts().get(0);
                }
            }


            accountLoaded = true;

            transferRequest.account = account;
            // The chosen category is saved each time, so the next AUD→CNY order starts on the same
            // payment way.
            if (TextUtils.equals(sellCurrency, "AUD") && TextUtils.equals(buyCurrency, "CNY")) {
                RemittanceHelper.saveAudOfflineWay(getContext(), transferRequest.account.getCategory());
            }

            final Account copyAccount = account;

            xcurrencyAccount.removeAllViews();
            // Cleared so the next popup tap rebuilds its options from the current list order.
            popupMenu = null;
            if (TextUtils.equals(account.getCategory(), "alipay")) {
                accountView = (TransferXCurrencyAccountView) LayoutInflater.from(getContext()).inflate(R.layout.xtransfer_view_transfer_xcurrency_alipay_ing, null);
                if (accountView instanceof TransferXCurrencyAlipayAccountViewIng) {
                    ((TransferXCurrencyAlipayAccountViewIng) accountView).setCanCopy();
                }
                if (hasMoreAccount && accountView instanceof TransferXCurrencyAlipayAccountViewIng) {
                    ((TransferXCurrencyAlipayAccountViewIng) accountView).setAccountValueHasMore(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showAccountPopup(v, accounts, true);
                        }
                    });
                }
                // Alipay accounts use the submit label for entering an order number.
                submitTrade.setText(R.string.xtransfer_submit_trade_order_no);
            } else {
                int type = -1;
                // Maps the sell currency to a layout: JPY 0, AUD 1, EUR 2. Any other currency
                // keeps -1 and takes the default bank layout.
                switch (sellCurrency) {
                    case "JPY":
                        type = 0;
                        break;
                    case "AUD":
                        type = 1;
                        break;
                    case "EUR":
                        type = 2;
                        break;
                }
                switch (type) {
                    case 0:
                        accountView = (TransferXCurrencyAccountView) LayoutInflater.from(getContext()).inflate(R.layout.xtransfer_view_transfer_xcurrency_jpy_ing, null);
                        if (accountView instanceof TransferXCurrencyJpyAccountViewIng) {
                            ((TransferXCurrencyJpyAccountViewIng) accountView).setCanCopy();
                        }
                        if (hasMoreAccount && accountView instanceof TransferXCurrencyJpyAccountViewIng) {
                            ((TransferXCurrencyJpyAccountViewIng) accountView).setAccountValueHasMore(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    showAccountPopup(v, accounts, false);
                                }
                            });
                        }
                        // The JPY view receives the response's deposit code with the account.
                        accountView.setData(account, accounts.getDepositCode());
                        break;
                    case 1:
                        accountView = (TransferXCurrencyAccountView) LayoutInflater.from(getContext()).inflate(R.layout.xtransfer_view_transfer_xcurrency_aud_ing, null);
                        if (accountView instanceof TransferXCurrencyAudAccountViewIng) {
                            ((TransferXCurrencyAudAccountViewIng) accountView).setCopy(true);
                        }
                        if (hasMoreAccount && accountView instanceof TransferXCurrencyAudAccountViewIng) {
                            ((TransferXCurrencyAudAccountViewIng) accountView).setAccountValueHasMore(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // AUD accounts switch by payment type (PayID or online
                                    // banking), not by bank name.
                                    showPayTypePopup(v, accounts);
                                }
                            });
                        }

                        accountView.setData(account, accounts.getDepositCode());
                        break;
                    case 2:
                        accountView = (TransferXCurrencyAccountView) LayoutInflater.from(getContext()).inflate(R.layout.xtransfer_view_transfer_xcurrency_eur_ing, null);

                        if (accountView instanceof TransferXCurrencyEurAccountViewIng) {
                            ((TransferXCurrencyEurAccountViewIng) accountView).setCopy(true);
                            if (hasMoreAccount) {
                                ((TransferXCurrencyEurAccountViewIng) accountView).setAccountValueHasMore(new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        showAccountPopup(v, accounts, false);
                                    }
                                });
                            }
                        }


                        // The EUR view receives orderNo in place of a deposit code.
                        accountView.setData(account, orderNo);
                        break;
                    default:
                        accountView = (TransferXCurrencyAccountView) LayoutInflater.from(getContext()).inflate(R.layout.xtransfer_view_transfer_xcurrency_bank_ing, null);
                        if (accountView instanceof TransferXCurrencyBankAccountViewIng){
                            ((TransferXCurrencyBankAccountViewIng) accountView).setCanCopy();
                        }

                        if (hasMoreAccount && accountView instanceof TransferXCurrencyBankAccountViewIng) {
                            ((TransferXCurrencyBankAccountViewIng) accountView).setAccountValueHasMore(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    showAccountPopup(v, accounts, false);
                                }
                            });
                        }
                        // The default bank view is given an empty second argument.
                        accountView.setData(account, "");
                        break;
                }
                submitTrade.setText(R.string.xtransfer_sumbit_transfer_cre);
            }

            String title = getContext().getString(R.string.xt_remit_pay_own_account);
            String highlight = getContext().getString(R.string.xt_remit_pay_own_account_highlight);
            SpannableString spannableString = new SpannableString(title);
            // Colors the first occurrence of the highlight string within the title.
            spannableString.setSpan(
                    new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.light_blue_elevated)),
                    title.indexOf(highlight),
                    title.indexOf(highlight) + highlight.length(),
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            accountView.setTitleInfo(spannableString, amountStr, sellCurrency);

            if (accountView != null) {
                xcurrencyAccount.addView(accountView);

                if (viewListener != null) {
                    viewListener.onAccountShown();
                }

                // Credentials are built from the same account just shown, so the input kind always
                // matches the displayed account.
                showAccountCredentials(copyAccount);
            }

            try {
                // Posted so bottomLayout has been measured. Its height then becomes the scroll
                // view's bottom margin, keeping content above the bottom bar.
                bottomLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        ((ConstraintLayout.LayoutParams) scrollView.getLayoutParams()).bottomMargin = bottomLayout.getMeasuredHeight();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }

            // RemittanceHelper decides from the account value and its pop flag whether to show
            // that account's notice dialog.
            if (RemittanceHelper.hasStoredValueChanged(getContext(), account.getAccount(), account.isPop())) {
                RemittanceHelper.showNoticeDialog(getContext(), account.getPopTitle(), account.getPopContent(), account.getAccount());
            }
        } else {
            resetAccountState();
            return;
        }
    }

    /**
     * Keeps three copies in step: photoList, the image grid, and the request images.
     */
    public void setPictureData(List<String> fileNames) {
        photoList.clear();
        photoList.addAll(fileNames);
        if (imageCredentials != null) {
            imageCredentials.setPictureData(fileNames);
        }
        transferRequest.images.clear();
        transferRequest.images.addAll(fileNames);

        // At least one picture selects submit. An empty list deselects it, so taps are ignored.
        if (fileNames != null && fileNames.size() > 0) {
            submitCredentials.setSelected(true);
        } else {
            submitCredentials.setSelected(false);
        }
    }

    /**
     * Result of adding a new picture. It passes -1, unlike onPictureSelected, which passes the
     * tapped position.
     */
    public void onPictureAdded(@Nullable Intent data) {
        presenter.handleCredentialResult(-1, data, imageCredentials != null ? imageCredentials.getPhotoName() : "");
    }

    /**
     * Callbacks to the host: cancellation, confirmed credentials, an account view added, and a
     * response with no accounts.
     */
    public interface ViewListener {
        void onCancelled();

        /**
         * Called only by onCredentialsSubmitted, with the type string "FROM_CONFIRM_CREDENTIALS".
         */
        void onCredentialsConfirmed(String type);

        /**
         * Fires on every bindAccounts that adds an account view, including rebinds from the
         * account popup.
         */
        void onAccountShown();

        void onAccountReset();
    }


}
