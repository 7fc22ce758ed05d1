/*
 * Custom view where the user enters the bank-reserved phone number and a verification code, then
 * confirms a transfer for one order. It creates its own presenter. That presenter calls back into
 * onCodeSent, onCodeError, onSubmitSuccess and onSubmitError, and those forward outcomes to a
 * TransferKuBaoListener. bindOrder must run before the code button is tapped, since that tap uses
 * the bound order number and calls setPhone on the bound account. The submit area acts as enabled
 * only while its selected state is true, which updateSubmitState sets when both fields are
 * non-empty. A loading indicator replaces the button label from submit until a result arrives, and
 * back presses are swallowed while it shows.
 */
package com.velreria.xtransfer.feature.remittance.order.ui.transfer_kubao;

import android.app.Activity;
import android.content.Context;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.velreria.account.entity.account.Account;
import com.velreria.base.feature.BaseView;
import com.velreria.base.feature.analytics.EventTracker2;
import com.velreria.base.feature.analytics.FontUtils;
import com.velreria.base.feature.analytics.KeyboardUtils;
import com.velreria.base.feature.analytics.TouchUtils;
import com.velreria.base.feature.ui.dialog.TextDialog;
import com.velreria.xtransfer.feature.R;
import com.velreria.xtransfer.feature.fee.TimeFormatHelper;
import com.velreria.xtransfer.feature.remittance.order.entity.status.OrderStatusData;
import com.velreria.xtransfer.feature.remittance.order.ui.TransferKuBaoFooterView;
import com.velreria.xtransfer.feature.remittance.order.ui.TransferKuBaoHeaderView;

public class TransferKuBaoView extends BaseView implements TransferKuBaoViewContract {

    /**
     * Built during field initialisation with this view, so presenter results always return to this
     * instance.
     */
    private TransferKuBaoPresenter presenter = new TransferKuBaoPresenterImpl(this);

    @BindView(R.id.scroll_view)
    ScrollView scrollView;
    @BindView(R.id.view_transfer_kubao_header)
    TransferKuBaoHeaderView headerView;
    @BindView(R.id.view_transfer_kubao_footer)
    TransferKuBaoFooterView footerView;
    @BindView(R.id.layout_immediate_transfer)
    RelativeLayout immediateTransferLayout;
    @BindView(R.id.loading)
    ImageView loading;
    @BindView(R.id.transfer)
    TextView transferText;

    /**
     * Set by bindOrder and passed to both requests.
     */
    private String orderNo;
    private Account account;
    private CountDownTimer countDownTimer;
    /**
     * Remembered by the layout listener when one of the two inputs has focus; dispatchTouchEvent
     * uses it to hide the keyboard, and it keeps its last value once set.
     */
    private EditText focusedInput;

    private TextDialog giveUpDialog;
    private TextDialog noSupportBankDialog;

    private TransferKuBaoListener listener;

    public TransferKuBaoView(Context context) {
        this(context, null);
    }

    public TransferKuBaoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TransferKuBaoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    //是否处理了后退的操作
    public boolean handleBack(){
        // Returns true whenever the view is visible, even while loading, when no dialog is shown,
        // so the caller never handles back then. It returns false only when the view is not
        // visible.
        if(getVisibility() == View.VISIBLE){
            if(loading.getVisibility() == View.GONE) {
                showGiveUpDialog();
            }
            return true;
        }
        return false;
    }

    /**
     * The order to pay and the user's own bank card that pays it; the header's switch link passes
     * the order's currency pair on to the account page.
     */
    public void bindOrder(OrderStatusData data, Account account) {
        // The status data's id, not a field of data.order, becomes the order number used by both
        // requests.
        orderNo = data.id;
        this.account = account;
        headerView.setData(data.order.amountStr, data.order.sellCur, data.order.buyCur, account);
    }

    public void setListener(TransferKuBaoListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        transferText.setTypeface(FontUtils.getDinRegularTypeface(getContext()));

        //绑定所有监听器
        bindListeners();
    }

    private void bindListeners() {

        //点击获取验证码
        footerView.setCodeClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With an empty phone field a toast is shown, and neither the request nor the
                // countdown starts.
                if(!TextUtils.isEmpty(footerView.getBankPhoneNumber())) {
                    EventTracker2.trackYacolpayVerificationCode();
                    // The entered number is written onto the account passed to bindOrder before it
                    // is sent, so that object holds the latest phone number afterwards.
                    account.setPhone(footerView.getBankPhoneNumber());
                    presenter.requestCode(orderNo, account);
                    // The countdown starts as soon as the request is sent, without waiting for the
                    // response, so it also runs when the request fails.
                    startCountdown();
                }else{
                    Toast.makeText(getContext(), R.string.base_input_number, Toast.LENGTH_SHORT).show();
                }
            }
        });

        //监听银行预留手机号输入
        footerView.addBankPhoneWatcher(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                updateSubmitState();
            }
        });

        //监听验证码输入
        footerView.addPhoneVerificationWatcher(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                updateSubmitState();
            }
        });

        //立即转账
        immediateTransferLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selected state serves as the enabled flag, so taps are ignored until
                // updateSubmitState has seen both fields filled.
                if(immediateTransferLayout.isSelected()) {
                    EventTracker2.trackYacolpayTransfer();
                    // The label stays hidden until onSubmitSuccess or onSubmitError calls
                    // hideLoading.
                    showLoading();
                    presenter.submitCode(orderNo, footerView.getPhoneVerificationCode());
                }
            }
        });

        //监听布局的变化，用于滚动页面
        addOnLayoutChangeListener(new OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Holds heightPixels / 3; on a 2400 px tall display that is 800.
                int quarterHeight = getContext().getResources().getDisplayMetrics().heightPixels / 3;
                // A zero old or new bottom is skipped. Otherwise the bottom edge must rise by more
                // than that threshold: 2400 to 1400 is 1000 > 800 and triggers a scroll, while
                // 2400 to 1800 (600) does not.
                if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom > quarterHeight)) {

                    if(footerView.getBankPhoneEt().isFocused()){
                        focusedInput = footerView.getBankPhoneEt();
                    }else if(footerView.getPhoneVerificaionEt().isFocused()){
                        focusedInput = footerView.getPhoneVerificaionEt();
                    }

                    // If neither input has focus now, the input remembered from an earlier change
                    // is used.
                    if(focusedInput != null) {
                        int[] position = new int[2];
                        focusedInput.getLocationOnScreen(position);

                        // The scroll distance is the full current height of the scroll view, and
                        // the scroll is posted so that it runs after the current layout pass.
                        final int distance = scrollView.getHeight();

                        if (null != scrollView) scrollView.post(new Runnable() {
                            @Override
                            public void run() {
                                scrollView.smoothScrollBy(0, distance);
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Any value of zero or below shows 00:00:00; positive values are cast to int before
     * formatting.
     */
    public void updateRemainTime(long time) {

        String text = "00:00:00";

        if (time > 0) {
            text = TimeFormatHelper.formatDuration((int) time);
        }

        headerView.setRemainTimeText(text);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if(footerView != null) {
            final int x = (int) ev.getRawX();
            final int y = (int) ev.getRawY();

            // A touch hides the keyboard only when it falls outside both input rows and outside
            // the submit area, so tapping between the fields or on submit keeps it open. The event
            // is still dispatched normally in every case.
            if (!(TouchUtils.isPointInsideView(footerView.getBankPhone(), x, y) ||
                    TouchUtils.isPointInsideView(footerView.getPhoneVerification(), x, y)) &&
                    !TouchUtils.isPointInsideView(immediateTransferLayout, x, y)) {
                if(focusedInput != null) {
                    // The context is cast to Activity here, so this path needs the view to be
                    // inflated with an Activity context.
                    KeyboardUtils.hideSoftInput((Activity) getContext(), focusedInput);
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    private void showGiveUpDialog() {
        // An earlier dialog is dismissed with its listener cleared before a new one is built, so
        // at most one give-up dialog is live.
        if(giveUpDialog != null){
            giveUpDialog.clearListenerAndDismiss();
            giveUpDialog = null;
        }
        String title = getContext().getResources().getString(R.string.xtransfer_whether_give_up_transfer);
        String content = getContext().getResources().getString(R.string.xtransfer_order_cancel_prompt);
        String yesLabel = getContext().getResources().getString(R.string.xtransfer_keep_transfer);
        String noLabel = getContext().getResources().getString(R.string.xtransfer_later_transfer);
        giveUpDialog = new TextDialog(getContext(), title, content, yesLabel, noLabel);
        giveUpDialog.setListener(new TextDialog.TextDialogListener(){

            @Override
            public void onOk() {
                //继续转账
                giveUpDialog.dismiss();
            }

            @Override
            public void onCancel() {
                //放弃转账
                giveUpDialog.dismiss();

                // Choosing to give up hides this view before the listener is told.
                hide();

                if(listener != null){
                    listener.onGiveUpTransfer();
                }
            }
        });
        giveUpDialog.show();
    }

    private void showNoSupportBankDialog(){
        // As with the give-up dialog, any earlier instance is cleared before a new one is built.
        if(noSupportBankDialog != null){
            noSupportBankDialog.clearListenerAndDismiss();
            noSupportBankDialog = null;
        }
        String title = getContext().getResources().getString(R.string.xtransfer_no_support_bank_title);
        String content = getContext().getResources().getString(R.string.xtransfer_no_support_bank_sub_title);
        String yesLabel = getContext().getResources().getString(R.string.xtransfer_keep_pay);
        String noLabel = getContext().getResources().getString(R.string.xtransfer_change_pay_way);
        noSupportBankDialog = new TextDialog(getContext(), title, content, yesLabel, noLabel);
        noSupportBankDialog.setListener(new TextDialog.TextDialogListener(){

            @Override
            public void onOk() {
                //继续支付
                noSupportBankDialog.dismiss();
            }

            @Override
            public void onCancel() {
                //更换支付方式
                noSupportBankDialog.dismiss();

                if(listener != null){
                    // The view stays visible here; switching to another way to pay is left to the
                    // listener.
                    listener.onChangePayWay();
                }
            }
        });
        noSupportBankDialog.show();
    }

    private void showLoading() {
        loading.setVisibility(View.VISIBLE);
        transferText.setVisibility(View.GONE);

    }

    private void hideLoading(){
        loading.setVisibility(View.GONE);
        transferText.setVisibility(View.VISIBLE);
    }

    /**
     * Runs after every edit of either field, so the submit state always follows the current
     * contents.
     */
    private void updateSubmitState(){
        //验证码颜色的更新
        footerView.updateVerificationColor();

        if(!TextUtils.isEmpty(footerView.getBankPhoneNumber()) &&
                !TextUtils.isEmpty(footerView.getPhoneVerificationCode())){
            immediateTransferLayout.setSelected(true);
        }else{
            immediateTransferLayout.setSelected(false);
        }

    }

    private void startCountdown(){
        // The earlier timer is cancelled first so two timers never write to the footer at once.
        if(countDownTimer != null){
            countDownTimer.cancel();
            countDownTimer = null;
        }

        // The footer shows 60 at once, then a 59-second timer ticks each second. Each value is
        // floored to whole seconds, so 58,990 ms shows 58, and onFinish sets 0.
        footerView.updateCountdown(60);

        countDownTimer = new CountDownTimer(59 * 1000, 1000){

            @Override
            public void onTick(long millisUntilFinished) {
                footerView.updateCountdown((int)(millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                footerView.updateCountdown(0);
            }
        };

        countDownTimer.start();
    }

    public void onCodeSent() {
    }

    /**
     * The string received is whatever the presenter passed. It is tracked, then compared with
     * F0702 to open the unsupported-bank dialog, and otherwise shown as a toast.
     */
    public void onCodeError(String errorCode) {
        EventTracker2.trackYacolpayCode(errorCode);

        hideLoading();

        if(TextUtils.equals(errorCode, "F0702")){
            //不支持的银行
            showNoSupportBankDialog();
        }else {
            Toast.makeText(getContext(), errorCode, Toast.LENGTH_SHORT).show();
        }
    }

    public void onSubmitSuccess() {
        EventTracker2.trackYacolpayCalling("success");

        hideLoading();

        if(listener != null){
            listener.onTransferSuccess();
        }
    }

    /**
     * onTransferFailed fires after every submit error, including F0702. The listener can therefore
     * get onTransferFailed and then, from the dialog, onChangePayWay.
     */
    public void onSubmitError(String errorCode) {
        EventTracker2.trackYacolpayCalling(errorCode);

        hideLoading();

        if(TextUtils.equals(errorCode, "F0702")){
            //不支持的银行
            showNoSupportBankDialog();
        }else {
            Toast.makeText(getContext(), errorCode, Toast.LENGTH_SHORT).show();
        }
        if(listener != null){
            listener.onTransferFailed();
        }
    }

    /**
     * Callbacks to the host: onChangePayWay comes from the unsupported-bank dialog's cancel
     * button, and onTransferFailed follows each submit error.
     */
    public interface TransferKuBaoListener{
        //转账码提交成功
        void onTransferSuccess();
        //放弃转账
        void onGiveUpTransfer();

        void onChangePayWay();

        void onTransferFailed();
    }
}
