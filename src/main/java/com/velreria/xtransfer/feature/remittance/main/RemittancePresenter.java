/*
 * Runs the presenter logic for a remittance screen, driving a TransferView through the
 * TransferPricing contract. Keypad presses build an amount string in inputText and currentNumber,
 * which is then formatted and pushed back to the view. Currency option lists and amount limits
 * come from the app's transfer configuration. Fee, net-amount and rate lines, and coupon amounts,
 * are computed with FeeCalculator. Several network calls (KYC status, activity status, order
 * times, coupons, share-fee sync, explorer status, KYC bubble) each keep their latest call in a
 * field, so it can be released before a new request and again in stop(). Coupon state
 * (mCouponsResponse, selectedCoupon, matchedCoupon, isValidCouponId) is shared by the request
 * callbacks, the update methods and the amount getters.
 */
package com.velreria.xtransfer.feature.remittance.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import calculator.core.util.ExpressionUtils;
import common.util.format.NumberFormatter;

import com.velreria.appconfig.entity.response.XTransfer;
import com.velreria.base.feature.analytics.AppConfigStore;
import com.velreria.base.feature.analytics.EventTracker2;
import com.velreria.base.feature.analytics.FeatureFlags;
import com.velreria.base.feature.analytics.ImageUrlResolver;
import com.velreria.base.feature.analytics.LanguageUtil;
import com.velreria.base.feature.analytics.LocaleUtils;
import com.velreria.base.feature.analytics.NumberUtils;
import com.velreria.base.feature.analytics.SpanUtils;
import com.velreria.base.feature.analytics.VectorDrawableUtil;
import com.velreria.base.feature.ui.popup.CategoryOption;
import com.velreria.base.feature.ui.dialog.TextDialog;
import com.velreria.base.feature.xtransfer_explorer.CurrencyRegionHelper;
import com.velreria.currency.Currency;
import com.velreria.currency.CurrencyManager;
import com.velreria.networktool.retrofit2_rxjava2.ResponseCallback;
import com.velreria.price.entity.response.OnePriceData;
import com.velreria.xtransfer.feature.R;
import com.velreria.xtransfer.feature.ResponseErrorHandler;
import com.velreria.xtransfer.feature.XTransferManager;
import com.velreria.xtransfer.feature.XTransferWebActivity;
import com.velreria.xtransfer.feature.fee.ActivityState;
import com.velreria.xtransfer.feature.fee.CountryHelper;
import com.velreria.xtransfer.feature.fee.FeeCalculator;
import com.velreria.xtransfer.feature.remittance.kyc.api.UpdateKycBubbleCall;
import com.velreria.xtransfer.feature.remittance.kyc.entity.request.KycContextRequest;
import com.velreria.xtransfer.feature.remittance.kyc.entity.response.UpdateKycBubbleResponse;
import com.velreria.xtransfer.feature.remittance.main.api.ActivityStatusCall;
import com.velreria.xtransfer.feature.remittance.main.api.CommonStatusCall;
import com.velreria.xtransfer.feature.remittance.main.api.CouponsCall;
import com.velreria.xtransfer.feature.remittance.main.api.ShareFeeResultCall;
import com.velreria.xtransfer.feature.remittance.main.api.TransferStatusCall;
import com.velreria.xtransfer.feature.remittance.main.entity.Coupon;
import com.velreria.xtransfer.feature.remittance.main.entity.XTransferActivityStatusRequest;
import com.velreria.xtransfer.feature.remittance.main.entity.XTransferActivityStatusResponse;
import com.velreria.xtransfer.feature.remittance.main.entity.XTransferCommonStatusRequest;
import com.velreria.xtransfer.feature.remittance.main.entity.XTransferCommonStatusResponse;
import com.velreria.xtransfer.feature.remittance.main.entity.XTransferCouponResponse;
import com.velreria.xtransfer.feature.remittance.main.entity.XTransferCouponsRequest;
import com.velreria.xtransfer.feature.remittance.main.entity.XTransferShareFeeResultRequest;
import com.velreria.xtransfer.feature.remittance.main.entity.XTransferShareFeeResultResponse;
import com.velreria.xtransfer.feature.remittance.main.entity.XTransferStatusRequest;
import com.velreria.xtransfer.feature.remittance.main.entity.XTransferStatusResponse;
import com.velreria.xtransfer.feature.remittance.order.HistoryOrderActivity;
import com.velreria.xtransfer.feature.remittance.order.OrderActivity;
import com.velreria.xtransfer.feature.remittance.order.entity.time.OrderTimesRequest;
import com.velreria.xtransfer.feature.remittance.order.entity.time.OrderTimesResponse;
import com.velreria.xtransfer.feature.remittance.order.source.OrderTimesCall;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 页面逻辑处理Presenter层
 */

public class RemittancePresenter extends ResponseErrorHandler implements TransferPricing {

    /**
     * Holds the whole typed string that is formatted for display; deleteDigit trims its last
     * character, clearAllInput empties it, and setInputValue replaces it from outside.
     */
    private String inputText = "";  //拼凑的数字字符串，用于恢复原本的数字输入使用，eg : inputText = 1+2-3
    /**
     * Holds only the trailing number of inputText, so the two-decimal limit and the
     * single-decimal-point rule apply to the number being typed rather than to the whole string.
     */
    private String currentNumber = ""; //当前的输入数字, 输入小数点后会自行处理小数点的情况, eg : currentNumber = 3.
    /**
     * Read only by deleteDigit, which pops its last entry into currentNumber when currentNumber is
     * empty; clearAllInput empties it, and appendDigit treats a size of zero as "no earlier
     * operand".
     */
    private ArrayList<String> operandStack = new ArrayList();
    /**
     * Starts at 1 and counts consecutive "del" presses; any other key sets it back to 1. After two
     * "del" presses in a row it reaches 3, and the next key of any kind hides the red point.
     */
    private int delCount = 1; //记录用户点击删除按钮的次数，用于判定新手引导小红点
    /**
     * Set by switchCouponRule from the caller's validity flag, and set back to true whenever a
     * coupon ends up selected. While false, updateCoupons and updateReverseCoupons drop every
     * coupon and call showEmpty.
     */
    private boolean isValidCouponId = true;
    /**
     * Reported to the view through onAuthResult once a coupon request finishes, whether it
     * succeeded or failed; the apply methods set it to true when a coupon or a coupon count is
     * shown.
     */
    private boolean isSelectedCoupon = false;
    private TransferView mView;
    /**
     * Each call field below keeps the latest request of its kind, so the matching request method
     * can release it before starting a new one and stop() can release all of them.
     */
    private ActivityStatusCall activityStatusCall;
    private CommonStatusCall commonStatusCall;
    private CouponsCall couponsCall;
    /**
     * Last coupon list from requestCoupons; it stays null until a request succeeds and is cleared
     * by stop(). Both update methods treat null as "no coupons" and hide the coupon entry.
     */
    private XTransferCouponResponse mCouponsResponse;
    private ShareFeeResultCall shareFeeCall;
    private TransferStatusCall statusCall;
    private OrderTimesCall orderTimesCall;
    private UpdateKycBubbleCall kycBubbleCall;
    /**
     * Last KYC status response, stored at the top of applyStatusToView; getAction reads it, and
     * before the first response getAction returns "".
     */
    private XTransferStatusResponse mStatusResponse;

    /**
     * Created lazily by showCommonStatusDialog and reused afterwards; stop() clears its listener,
     * dismisses it and drops it, so the next pause response builds a fresh dialog.
     */
    private TextDialog mConfirmDialog;

    /**
     * Registers itself with the view straight away, so the view can call back into the presenter;
     * all later work reads context through mView.getOwnContext().
     */
    public RemittancePresenter(TransferView view) {
        mView = view;
        mView.setPresenter(this);
    }

    /**
     * 加载币别组
     */
    private LinkedHashMap<String, List<String>> loadCurrencyPairs() {
        // A LinkedHashMap keeps the configuration order, which resetData relies on to pick the
        // first pair as the default. If a sell currency is repeated, the later buy list replaces
        // the earlier one but the key keeps its first position.
        LinkedHashMap<String, List<String>> currencyPairs = new LinkedHashMap<>();
        // Pairs are read from the config for the current channel; a null or empty list gives an
        // empty map.
        List<XTransfer> xTransfers = AppConfigStore.getTransferList(mView.getOwnContext(), XTransferManager.getInstance().getChannel());
        if (xTransfers != null && xTransfers.size() > 0) {
            for (XTransfer xTransfer : xTransfers) {
                currencyPairs.put(xTransfer.sellCur, xTransfer.buyCurList);
            }
        }
        return currencyPairs;
    }

    /**
     * 从当前的输入body字符串，查询出末尾一连串不含运算符的字符，作为当前输入的数字
     *
     * @param body
     */
    private void setCurrentNumber(String body) {
        // An invalid or empty expression resets the current number to "".
        if (ExpressionUtils.isInvalid(body) || TextUtils.isEmpty(body)) {
            body = "";
        } else {
            // Without any operator, the whole body is the current number.
            if (ExpressionUtils.containsOperator(body)) {
                char[] temp = body.toCharArray();
                int index = -1;
                // Walks backwards until it meets an operator, leaving index at the first character
                // of the trailing run. For "12+34", index stops at 3 and the result is "34". If
                // the body ends with an operator, index stays -1 and currentNumber becomes the
                // whole body.
                for (int i = temp.length - 1; i >= 0; i--) {
                    if (!ExpressionUtils.containsOperator(temp[i] + "")) {
                        index = i;
                    } else {
                        break;
                    }
                }
                if (-1 != index) {
                    body = body.substring(index, body.length());
                }
            }
        }
        this.currentNumber = body;
    }

    /**
     * 将用户的键盘输入的数字参数添加至输入字符串末尾
     *
     * @param digital
     * @return 是否拒绝本次输入
     */
    private boolean appendDigit(String digital) {
        // The candidate is checked before anything changes, so a rejected digit leaves both
        // strings untouched; true here makes pressKey call onInvalidInput and skip the display
        // refresh.
        if (!NumberUtils.isWithinDecimalPlaces(currentNumber + digital, 2)) { //限制两位小数
            return true;
        }

        //当前数字为'0'时，直接用新输入的数字替换
        if (currentNumber.equals("0")) {
            // A lone "0" is replaced instead of extended, so typing 0 then 5 gives "5" rather than
            // "05". The last character of inputText is that zero, which is why only one character
            // is cut off before the new digit is added.
            currentNumber = digital;
            if (inputText.length() > 0) {
                inputText = inputText.substring(0, inputText.length() - 1) + digital;
            } else {
                inputText = digital;
            }
        } else {
            // currentNumber equals "0" after the append only when it was empty and the digit is 0;
            // with no earlier operand inputText is then set to "0" instead of appended, so it
            // cannot pile up leading zeros.
            currentNumber += digital;
            //没有操作数且当前数字为'0'时，输入字符串直接替换为该数字
            if (operandStack.size() == 0 && currentNumber.equals("0")) {
                inputText = digital;
            } else {
                inputText += digital;
            }
        }

        return false;
    }

    /**
     * 将用户的键盘输入的小数点添加至输入字符串末尾
     *
     * @return 是否拒绝本次输入
     */
    private boolean appendDecimalPoint() {
        // An empty number gets a leading "0.", so the display never starts with a bare point; a
        // second point in the same number is rejected by returning true.
        if (currentNumber.length() == 0) {
            currentNumber = "0.";
            inputText += "0.";
        } else if (!currentNumber.contains(".")) {
            currentNumber += ".";
            inputText += ".";
        } else {
            return true;
        }

        return false;
    }

    /**
     * 通知界面刷新
     */
    private void notifyViewChanged() {
        // Used whenever no status message is shown and before leaving for an order page, so the
        // view goes back to its default state.
        mView.resetState();
    }

    /**
     * Returns the max of the first config entry whose sell currency matches, or -1 when none
     * matches. The coupon logic compares against this, so with no config entry any positive amount
     * counts as above the maximum.
     */
    @Override
    public double getMaxAmount(String sellCurrency) {
        List<XTransfer> xTransfers = AppConfigStore.getTransferList(mView.getOwnContext(), XTransferManager.getInstance().getChannel());
        if (xTransfers != null && xTransfers.size() > 0) {
            for (XTransfer xTransfer : xTransfers) {
                if (TextUtils.equals(sellCurrency, xTransfer.sellCur)) {
                    return xTransfer.max;
                }
            }
        }
        return -1;
    }

    /**
     * Mirrors getMaxAmount for min; -1 for an unknown currency never exceeds a non-negative
     * amount, so the lower bound then passes.
     */
    @Override
    public double getMinAmount(String sellCurrency) {
        List<XTransfer> xTransfers = AppConfigStore.getTransferList(mView.getOwnContext(), XTransferManager.getInstance().getChannel());
        if (xTransfers != null && xTransfers.size() > 0) {
            for (XTransfer xTransfer : xTransfers) {
                if (TextUtils.equals(sellCurrency, xTransfer.sellCur)) {
                    return xTransfer.min;
                }
            }
        }
        return -1;
    }

    @Override
    public void pressKey(String keyPressed) {
        // The red-point counter runs before the key is handled, so rejected keys and deletes on
        // empty input are still counted.
        updateInputState(keyPressed);
        switch (keyPressed) {
            case "del":
                deleteDigit();
                break;
            case ".":
                // A rejected decimal point or digit only signals the view and returns, leaving the
                // shown value as it was.
                if (appendDecimalPoint()) {
                    mView.onInvalidInput();
                    return;
                }
                break;
            default:
                if (appendDigit(keyPressed)) {
                    mView.onInvalidInput();
                    return;
                }
                break;
        }

        // The integer part goes through NumberFormatter with zero decimals and the fraction is
        // appended verbatim, so a just-typed trailing point survives: "1234." shows the formatted
        // 1234 followed by ".". Empty input is passed straight through so the view can clear.
        if (TextUtils.isEmpty(inputText)) {
            mView.setInputValue(inputText);
        } else {
            String output;
            if (inputText.contains(".")) {
                output = inputText.substring(0, inputText.indexOf("."));
                output = NumberFormatter.format(Double.valueOf(Double.valueOf(output)), 0) + inputText.substring(inputText.indexOf("."), inputText.length());
            } else {
                output = NumberFormatter.format(Double.valueOf(Double.valueOf(inputText)), 0);
            }
            mView.setInputValue(output);
        }
    }

    @Override
    public void longPressKey(String input) {
        // A long press on "del" wipes all input; any other key behaves like a single press.
        switch (input) {
            case "del":
                clearAllInput();
                break;
            default:
                pressKey(input);
                break;
        }
    }

    @Override
    public void setInputValue(String input) {
        // Lets the view load a value from outside (for example a recalculated amount);
        // currentNumber is recomputed from it so later key presses continue from the right number.
        inputText = input;
        setCurrentNumber(input);
    }

    @Override
    public String getAssignId() {
        // Returns the assign id of the selected coupon, or "" when no coupon is selected.
        if (getCoupon() != null) {
            return getCoupon().assignId;
        }
        return "";
    }

    @Override
    public void resetData() {
        // Builds the sell-currency option list: an optional preferred currency first, then every
        // other configured sell currency, then HKD if it is absent. The currency passed to the
        // view is the preferred one, else the first configured one.
        LinkedHashMap<String, List<String>> currencyPairs = loadCurrencyPairs();
        Currency eurCurrency;
        /*
            1.获取当前用户系统语言的货币代码(第一支持)
         */
        String local = LocaleUtils.getLocalCurrency(mView.getOwnContext());
        // The first candidate is the currency of the device locale; findCurrency may give null,
        // which the check below handles.
        eurCurrency = CurrencyManager.getInstance().findCurrency(local);

        //判断是否是欧元国家，是的话就以欧元的界面显示
        if (CountryHelper.isInSupportedCountry(mView.getOwnContext())) {
            // Inside a supported country the candidate is replaced by the "EU" lookup, whatever
            // the locale gave.
            eurCurrency = CurrencyManager.getInstance().findCurrency("EU");
        }

        // The candidate is dropped when the local-currency flag is on, when it was not found, or
        // when it is not a configured sell currency; otherwise it becomes the first option in this
        // list.
        List<CategoryOption> list = new ArrayList<>();

        /*
            当前货币代码优先作为第一支持（用户语言决定）
         */
        if (FeatureFlags.isLocalCurrencyEnabled()
                || eurCurrency == null
                || !currencyPairs.containsKey(eurCurrency.getCode())) {
            eurCurrency = null;
        } else {
            // Removing the preferred code from the map keeps the loop below from listing it a
            // second time.
            currencyPairs.remove(eurCurrency.getCode());
            CategoryOption option = new CategoryOption();
            option.setName(eurCurrency.getName(LanguageUtil.getCurrentLanguage(mView.getOwnContext())) + " " + eurCurrency.getCode());
            option.setIcon(eurCurrency.getIcon(mView.getOwnContext()));
            option.setEnabled(true);
            list.add(option);
        }

        /*
            当前货币代码不是列表中的，获取列表中我们所支持的货币代码(第二支持)
         */
        for (String currencyString : currencyPairs.keySet()) {
            // Only when no preferred currency survived is the first remaining entry marked
            // selected and used as the view's currency. With config order USD, CNY, JPY and no
            // preferred currency, USD is selected and the rest are not.
            Currency targetCurrency = CurrencyManager.getInstance().getCurrency(currencyString);
            CategoryOption option = new CategoryOption();
            option.setName(targetCurrency.getName(LanguageUtil.getCurrentLanguage(mView.getOwnContext())) + " " + targetCurrency.getCode());
            option.setIcon(targetCurrency.getIcon(mView.getOwnContext()));
            option.setEnabled(true);
            if (eurCurrency == null) {
                eurCurrency = CurrencyManager.getInstance().getCurrency(currencyString);
                option.setSelected(true);
            } else {
                option.setSelected(false);
            }
            list.add(option);
        }

        /*
            列表中没有HKD时补充HKD选项
         */
        addHkdIfMissing(list);

        // The currency passed here is null only when the config gives no pairs and no preferred
        // currency survived.
        mView.setSymbolDataForTransfer(list, eurCurrency);
    }

    /**
     * Returns a two-part message: formatted plain text with the sell region name, plus a clickable
     * link. applyStatusToView shows it only when both parts are non-empty. The link casts the
     * context to Activity, so it must come from an Activity.
     */
    private CharSequence[] buildPassedMessage(Context context,
                                              final XTransferStatusResponse item,
                                              String sellCurrency) {
        String firstPartWithoutLink = String.format(context.getString(R.string.xtransfer_kyc_passed),
                CurrencyRegionHelper.getRegionName(context, sellCurrency));

        String content = context.getResources().getString(R.string.xtransfer_come_on_complete_order);
        SpannableString spannedLinkText = SpanUtils.buildColoredClickableText(content, 0, content.length(), new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                EventTracker2.trackKycPassClick(widget.getContext());
                // The link opens the first entry of passeds, so that list must be non-empty by the
                // time the link is tapped.
                String orderId = item.passeds.get(0).id;
                openOrderDetail((Activity) context, orderId);
            }
        }, context.getResources().getColor(R.color.light_blue_elevated));

        SpannableStringBuilder secondPartOfMessage = new SpannableStringBuilder();
        secondPartOfMessage.append(spannedLinkText);
        return new CharSequence[]{firstPartWithoutLink, secondPartOfMessage};
    }

    @Override
    public void init() {
        //设置键盘数字item
        String[] array = {"7", "8", "9", "4", "5", "6", "1", "2", "3", "15", "0", "16"};
        // One drawable per keypad slot, in the grid order of the array above; each entry is
        // appended to the resource name prefix.
        Drawable[] drawables = new Drawable[12];

        for (int i = 0; i < drawables.length; i++) {

            String name = "xtransfer_keyboard_ic_" + array[i];
            int id = ImageUrlResolver.getDrawableId(mView.getOwnContext(), name);
            // A zero id means no drawable has that name; the slot stays null and the view gets
            // null for that key.
            if (id != 0) {

                VectorDrawableCompat drawableCompat = VectorDrawableUtil.createVectorDrawable(mView.getOwnContext(), id);

                mView.getOwnContext().getPackageName();
                // Every found key icon gets the same secondary tint before it is handed to the
                // view.
                drawableCompat.setTint(ContextCompat.getColor(mView.getOwnContext(), R.color.light_info_secondary));

                drawables[i] = drawableCompat;
            }
        }

        mView.setKeyboardValue(drawables);
    }

    @Override
    public void stop() {
        // Each pending call is released and its field set to null, so the next request of that
        // kind starts from scratch and a second stop() finds nothing to release.
        if (null != statusCall) {
            statusCall.release();
            statusCall = null;
        }

        if (null != activityStatusCall) {
            activityStatusCall.release();
            activityStatusCall = null;
        }

        if (null != shareFeeCall) {
            shareFeeCall.release();
            shareFeeCall = null;
        }

        if (null != orderTimesCall) {
            orderTimesCall.release();
            orderTimesCall = null;
        }

        if (null != kycBubbleCall) {
            kycBubbleCall.release();
            kycBubbleCall = null;
        }

        if (null != couponsCall) {
            couponsCall.release();
            couponsCall = null;
        }

        if (null != commonStatusCall) {
            commonStatusCall.release();
            commonStatusCall = null;
        }

        // Clearing the listener before dismissing keeps the old dialog's buttons from acting after
        // the screen stops; the field is dropped so a new dialog is built later.
        if (null != mConfirmDialog) {
            mConfirmDialog.clearListenerAndDismiss();
            mConfirmDialog = null;
        }

        // With mCouponsResponse null, the update methods hide the coupon entry until
        // requestCoupons succeeds again; couponId and isValidCouponId are not reset here.
        mCouponsResponse = null;
        selectedCoupon = null;
        matchedCoupon = null;
    }

    /**
     * The coupon currently applied: getCoupon and getAssignId return it, and getCouponAmount
     * values it. It is set only by the two apply methods.
     */
    private Coupon selectedCoupon;
    /**
     * The coupon found by id through switchCouponRule or checkCouponRule; while non-null and
     * isChoose is false, the apply methods use it instead of picking the best coupon.
     */
    private Coupon matchedCoupon;
    /**
     * Last coupon id given to switchCouponRule or checkCouponRule; requestCoupons re-checks it
     * after a manual choice.
     */
    private String couponId;

    @Override
    public CharSequence[] buildProcessData(OnePriceData onePriceData,
                                       int type,
                                       String sell,
                                       String sellCurrency,
                                       String buyCurrency,
                                       boolean isAuto,
                                       boolean isDefaultRate,
                                       Coupon coupon) {
        // With no price data the rate is 0 and, below, the fee is 0 too, so every line degrades to
        // zero values instead of failing.
        double price = onePriceData != null ? onePriceData.getRate(0.0) : 0;

        // An empty amount is treated as "0" so parseAmount and the type 2 formatting always get a
        // number string.
        if (TextUtils.isEmpty(sell)) {
            sell = "0";
        }

        double amount = FeeCalculator.parseAmount(sell);

        double fee = (onePriceData != null) ? FeeCalculator.calcFee(onePriceData, amount, sellCurrency) : 0;

        // Holds the value sent to setProcessMoney after the switch: the payable fee for type 1,
        // the net amount for type 2, and the truncated rate for type 3.
        double cashed = 0;

        // Slot 0 is the title, slot 1 the value text (possibly HTML with a struck-through
        // original), and slot 2 the type as a string.
        CharSequence[] messages = new CharSequence[3];
        switch (type) {
            case 1:
                messages[0] = String.format(mView.getOwnContext().getResources().getString(R.string.xtransfer_transfer_fee1), "");

                // A default-rate quote always shows a zero fee, formatted with the sell currency's
                // decimal places, and leaves cashed at 0.
                if (isDefaultRate) {
                    messages[1] = NumberFormatter.format(Double.valueOf(0.0), FeeCalculator.getDecimalPlaces(sellCurrency)) + " " + sellCurrency + " ";
                } else {
                    // With an activity fee, cashed is the discounted fee. The old fee is struck
                    // through only when the discount is actually lower; otherwise the line shows
                    // zero and cashed is forced to 0.
                    if (FeeCalculator.hasActivityFee(onePriceData)) { //存在活动费率

                        cashed = (onePriceData != null) ? FeeCalculator.calcActivityFeeAfterFixed(onePriceData, sellCurrency, fee) : 0;

                        if (fee > cashed) {
                            String originalFee = NumberFormatter.format(Double.valueOf(fee), FeeCalculator.getDecimalPlaces(sellCurrency));
                            String newFee = NumberFormatter.format(Double.valueOf(cashed), FeeCalculator.getDecimalPlaces(sellCurrency));
                            // The view gets (fee, cashed) here and then (cashed, cashed) again
                            // after the switch.
                            mView.setProcessMoney(type, fee, cashed);
                            messages[1] = Html.fromHtml("<del>" + originalFee + " " + sellCurrency + "</del> " + newFee + " " + sellCurrency);
                        } else {
                            messages[1] = NumberFormatter.format(Double.valueOf(0.0), FeeCalculator.getDecimalPlaces(sellCurrency)) + " " + sellCurrency + " ";
                            cashed = 0;
                        }

                    } else {

                        // A "fee" coupon either waives the fee completely or subtracts its amount,
                        // with a floor of zero: fee 5 and amount 2 gives 3, fee 5 and amount 8
                        // gives 0. The struck-through original is shown even when the result
                        // equals the fee.
                        if (coupon != null && TextUtils.equals(coupon.couponType, "fee")) {
                            //fee - coupon.amount>0 计算后的手续费大于0
                            if (coupon.isFeeFree) { //免手续费
                                cashed = 0;
                            } else {
                                cashed = fee - coupon.amount >= 0 ? fee - coupon.amount : 0;
                            }
                            String original = NumberFormatter.format(Double.valueOf(fee), FeeCalculator.getDecimalPlaces(sellCurrency));
                            String cashedOrder = NumberFormatter.format(Double.valueOf(cashed), FeeCalculator.getDecimalPlaces(sellCurrency));
                            mView.setProcessMoney(type, fee, cashed);
                            messages[1] = Html.fromHtml("<del>" + original + " " + sellCurrency + "</del> " + cashedOrder + " " + sellCurrency);
                        } else {
                            // Without an activity fee or a fee coupon the full fee is shown and
                            // payable.
                            messages[1] = NumberFormatter.format(Double.valueOf(fee), FeeCalculator.getDecimalPlaces(sellCurrency)) + " " + sellCurrency + " ";
                            cashed = fee;
                        }
                    }
                }
                break;
            case 2:
                // Type 2 shows the amount left after the fee, floored at zero: sell "100" with fee
                // 2.5 gives 97.5.
                fee = amount - fee;
                if (fee < 0) {
                    fee = 0;
                }
                String processed;
                // If the double's text has more than two digits after the point, it is rounded
                // half-up to two: 97.456 becomes 97.46.
                if (fee > 0) {
                    processed = fee + "";
                    if (processed.substring(processed.indexOf(".") + 1).length() > 2) {
                        BigDecimal bigDecimal = new BigDecimal(fee);
                        bigDecimal = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP);
                        fee = bigDecimal.doubleValue();
                        processed = fee + "";
                    }

                    //格式化
                    if (sell.contains(".") && sell.length() - 1 != sell.lastIndexOf(".")) {
                        // When the typed amount has digits after its point, the fraction is kept
                        // and right-padded to the same number of decimals. Sell "100.50" with fee
                        // 2 gives 98.5, bottom ".5" padded to ".50", so the line shows the
                        // formatted 98 followed by ".50".
                        String top = processed.substring(0, processed.indexOf("."));
                        String bottom = processed.substring(processed.indexOf("."));

                        //保证小数点后的位数对齐
                        String inputDecimal = sell.substring(sell.indexOf("."));
                        // The loop condition is re-checked as bottom grows; since bottom always
                        // has at least one digit and the input at most two, at most one zero is
                        // added.
                        if (bottom.length() < inputDecimal.length()) {
                            for (int i = 0; i < inputDecimal.length() - bottom.length(); i++) {
                                bottom += "0";
                            }
                        }

                        top = NumberFormatter.format(Double.valueOf(top), 0);
                        processed = top + bottom;
                    } else {
                        // A whole-number input formats the net amount with zero decimal places.
                        processed = NumberFormatter.format(Double.valueOf(fee), 0);
                    }
                } else {
                    processed = NumberFormatter.format(Double.valueOf(fee), 0);
                }

                messages[0] = String.format(mView.getOwnContext().getResources().getString(R.string.xtransfer_transfer_money), "");
                messages[1] = processed + " " + sellCurrency + " ";
                // cashed holds the net amount for this line.
                cashed = fee;
                break;

            case 3:
                //汇率类型是浮动汇率还是固定汇率时需要显示tag
                String tag = FeeCalculator.getRateTag(onePriceData);
                // The view receives the tag from getRateTag before the rate is formatted.
                mView.setProcessTag(type, tag);
                String title;

                if (isDefaultRate) {
                    // A default rate is derived from the ActivityState denominator over numerator;
                    // either way the rate is truncated for the sell currency before formatting.
                    price = ActivityState.rateDenominator / ActivityState.rateNumerator;
                    price = FeeCalculator.truncateAmount(price, sellCurrency);
                } else {
                    price = FeeCalculator.truncateAmount(price, sellCurrency);
                }
                String rateStr = FeeCalculator.formatUnitAmount(price, sellCurrency);

                // JPY rates are labelled per 100 units and all others per 1; a dynamic rate is
                // joined with " ≈ ", a fixed one with " = ", and the title resource is picked the
                // same way.
                String rateNumber = TextUtils.equals(sellCurrency, "JPY") ? "100" + " " : "1" + " ";
                String approximation = FeeCalculator.isDynamicRate(onePriceData) ? " ≈ " : " = ";

                if (FeeCalculator.isDynamicRate(onePriceData)) {
                    title = mView.getOwnContext().getResources().getString(R.string.xc_01046);
                } else {
                    title = mView.getOwnContext().getResources().getString(R.string.xc_01045);
                }
                String priceValue;
                if (isDefaultRate) {
                    // A default rate shows the preset ActivityState texts rather than the computed
                    // rate string.
                    priceValue = ActivityState.rateNumeratorText + " " + sellCurrency + approximation + ActivityState.rateDenominatorText + " " + buyCurrency + " ";
                } else {
                    priceValue = rateNumber + sellCurrency + approximation + rateStr+ " " + buyCurrency + " ";
                }
                messages[0] = title;
                messages[1] = priceValue;
                cashed = price;
                break;
        }
        // A type other than 1, 2 or 3 leaves slots 0 and 1 null and still reports 0.
        mView.setProcessMoney(type, cashed, cashed);
        // The type is stored as text in the last slot so the caller can tell which line it got
        // back.
        messages[2] = type + ""; //记录类型

        return messages;
    }

    /**
     * Once false, updateInputState ignores every key for the rest of this presenter's life.
     */
    private boolean isFirstInput = true;

    /**
     * 此方法是处理新手引导小红点的消失逻辑，在用户第一次输入键盘动作的前连续删除才会消失！此时isFirstInput置为false，不再处理小红点
     *
     * @param key 键盘按键标示
     */
    private void updateInputState(String key) {

        if (isFirstInput) {
            // Reaching 3 means the two previous keys were both "del"; the red point is hidden on
            // this third key and the counter is turned off.
            if (delCount == 3) {
                delCount = 1;
                mView.hideRedPoint();
                isFirstInput = false;
            } else {
                if (TextUtils.equals(key, "del")) {
                    delCount++;
                } else {
                    delCount = 1;
                }
            }
        }

    }

    /**
     * 删除一个字符，兼容处理小数点
     * eg:
     * 1)  0 -> del ->  Input: ""
     * 2)  0.25  -> del -> Input: 0.2
     */
    private void deleteDigit() {
        // One character is dropped. If the remainder then ends with ")", the first and last
        // characters are both cut: "(1+2)3" becomes "(1+2)" and then "1+2". On empty input the
        // view is told the delete was invalid, but currentNumber is still processed below.
        if (inputText.length() > 0) {
            inputText = inputText.substring(0, inputText.length() - 1);
            if (inputText.length() > 0) { //以')'结尾时去掉首尾的括号
                if (inputText.lastIndexOf(")") == inputText.length() - 1) {
                    inputText = inputText.substring(1, inputText.length() - 1);
                }
            }
        } else {
            mView.onInvalidInput();
        }

        // The current number loses its last character too; once it is empty, the last saved
        // operand becomes the current number and is removed from the stack.
        if (currentNumber.length() > 0) {
            currentNumber = currentNumber.substring(0, currentNumber.length() - 1);
        } else if (operandStack.size() > 0) {
            currentNumber = operandStack.get(operandStack.size() - 1);
            operandStack.remove(operandStack.size() - 1);
        }
    }

    @Override
    public String getAction() {
        // Reads the last stored status response; applyStatusToView stores the response before
        // calling this, so there it reflects the response being handled.
        return mStatusResponse != null ? mStatusResponse.getAction() : "";
    }

    /**
     * Like buildPassedMessage, but the text names a failed KYC for the sell region and the link
     * opens the first entry of faileds.
     */
    private CharSequence[] buildKycFailedMessage(Context context,
                                                 final XTransferStatusResponse item,
                                                 String sellCurrency) {
        String firstPartWithoutLink = String.format(context.getString(R.string.xt_remit_kyc_failed),
                CurrencyRegionHelper.getRegionName(context, sellCurrency));

        String content = context.getResources().getString(R.string.xtransfer_watch_detail);
        SpannableString spannedLinkText = SpanUtils.buildColoredClickableText(content, 0, content.length(), new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                EventTracker2.trackKycNoClick(widget.getContext());
                String orderId = item.faileds.get(0).id;
                openOrderDetail((Activity) context, orderId);
            }
        }, context.getResources().getColor(R.color.light_blue_elevated));
        SpannableStringBuilder secondPartOfMessages = new SpannableStringBuilder();
        secondPartOfMessages.append(spannedLinkText);
        return new CharSequence[]{firstPartWithoutLink, secondPartOfMessages};
    }

    /**
     * 清空所有输入
     */
    private void clearAllInput() {
        // Nothing happens when both strings are already empty, so a long press on empty input does
        // not refresh the view.
        if (currentNumber.length() != 0 || inputText.length() != 0) {
            inputText = "";
            currentNumber = "";
            mView.setInputValue(inputText);
            operandStack.clear();
        }
    }

    /**
     * The text is formatted with the failed-order count from the response, and the link opens the
     * order history instead of a single order.
     */
    private CharSequence[] buildMoreFailedMessage(Context context,
                                                  final XTransferStatusResponse item) {
        String firstPartWithoutLink = String.format(context.getString(R.string.xtransfer_more_fails),
                item.getAllFailedNumbers());

        String content = context.getResources().getString(R.string.xtransfer_watch_detail);
        SpannableString spannedLinkText = SpanUtils.buildColoredClickableText(content, 0, content.length(), new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                openHistoryOrders((Activity) context);
            }
        }, context.getResources().getColor(R.color.light_blue_elevated));

        SpannableStringBuilder secondPartOfMessages = new SpannableStringBuilder();
        secondPartOfMessages.append(spannedLinkText);
        return new CharSequence[]{firstPartWithoutLink, secondPartOfMessages};
    }

    @Override
    public Coupon getCoupon() {
        return selectedCoupon;
    }

    /**
     * Uses the combined status count, tracks a click event and opens the order history, in the
     * same two-part shape as the other message builders.
     */
    private CharSequence[] buildMoreFailedAndPassedMessage(Context context,
                                                           final XTransferStatusResponse item) {
        String firstPartWithoutLink = String.format(context.getString(R.string.xtransfer_kyc_passed_and_failed), item.getAllStatusNumbers());
        String content = context.getResources().getString(R.string.xtransfer_watch_detail);
        SpannableString spannedLinkText = SpanUtils.buildColoredClickableText(content, 0, content.length(), new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                EventTracker2.trackOrderOkExceptionClick(widget.getContext());
                openHistoryOrders((Activity) context);
            }
        }, context.getResources().getColor(R.color.light_blue_elevated));

        SpannableStringBuilder secondPartOfMessage = new SpannableStringBuilder();
        secondPartOfMessage.append(spannedLinkText);
        return new CharSequence[]{firstPartWithoutLink, secondPartOfMessage};
    }

    @Override
    public void requestShareFeeResult(String sell, String buy, String value) {

        // Releasing the previous call first leaves only the latest share-fee request held in the
        // field.
        if (null != shareFeeCall) {
            shareFeeCall.release();
            shareFeeCall = null;
        }

        XTransferShareFeeResultRequest request = new XTransferShareFeeResultRequest(mView.getOwnContext());
        request.sellCurrency = sell;
        request.buyCurrency = buy;
        request.amount = value;

        shareFeeCall = new ShareFeeResultCall(request, new ResponseCallback() {
            @Override
            public void onSuccess(Object data) {
                XTransferShareFeeResultResponse response = (XTransferShareFeeResultResponse) data;
                // Only a non-null response that reports a successful sync notifies the view;
                // anything else counts as a network error.
                if (null != response && response.isSyncResultSuccess()) {
                    mView.onShareFeeSynced();
                } else {
                    mView.onNetworkError();
                }
            }

            @Override
            public void onFailure(String error) {
                // An expired login only cancels the loading state; handleLoginExpired comes from
                // ResponseErrorHandler.
                if (handleLoginExpired(error)) {
                    //登录失效处理
                    mView.onCancelLoading();
                } else {
                    mView.onNetworkError();
                }
            }
        }, new XTransferShareFeeResultResponse());

        shareFeeCall.execute();
    }

    private CharSequence[] buildCouponNoticeMessage(Context context, String sellCurrency) {
        // The link text is cut out of the formatted sentence and shown as the clickable second
        // part, so it appears only once; tapping it opens the KYC home with an empty argument.
        String temp = context.getResources().getString(R.string.xc_00520);
        String firstMsg = String.format(context.getString(R.string.xc_00522),
                CurrencyRegionHelper.getRegionName(context, sellCurrency)).replace(temp, "");

        SpannableString spannedLinkText = SpanUtils.buildColoredClickableText(temp, 0, temp.length(), new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                mView.openKycHome("");
            }
        }, context.getResources().getColor(R.color.light_blue_elevated));
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(spannedLinkText);

        return new CharSequence[]{firstMsg, builder};
    }

    @Override
    public void closeCoveredNotice(String currency) {

        // A fire-and-forget update of the KYC bubble state; success and failure are both ignored,
        // and only the latest call is held.
        if (null != kycBubbleCall) {
            kycBubbleCall.release();
            kycBubbleCall = null;
        }

        KycContextRequest request = new KycContextRequest(mView.getOwnContext(), currency);

        kycBubbleCall = new UpdateKycBubbleCall(request, new ResponseCallback() {
            @Override
            public void onSuccess(Object data) {
                //do nothing
            }

            @Override
            public void onFailure(String error) {
                //do nothing
            }
        }, new UpdateKycBubbleResponse());

        kycBubbleCall.execute();
    }

    /**
     * 判断新客优惠券成立的条件，成立的话是否使用该优惠券还是取费率最高的一张优惠券
     *
     * @param onePriceData 费率测算
     * @param sellCurrency 要卖出的货币代码
     * @param buyCurrency  要买入的货币代码
     * @param sellAmount   买入或卖出的金额（主要是看当前输入的状态）
     * @param rate         参考汇率
     * @param fee          当前币别的手续费
     * @param isChoose     是否是手动选择
     * @param isAuto       是否运行在后台（输入金额改变之后就需要重新拉取一遍优惠券列表，并且用该列表更新现有的优惠券）
     */
    private void applySellCoupon(OnePriceData onePriceData, String sellCurrency, String buyCurrency,
                                 double sellAmount, double rate, double fee,
                                 boolean isChoose, boolean isAuto) {
        // 查询出能使用的优惠券
        HashMap<String, ArrayList<Coupon>> coupons = mCouponsResponse.isHasCouponsFromCurrencyPair(sellCurrency, buyCurrency);
        // mCouponsResponse must be non-null here; both callers check it before calling. An empty
        // or null map for the pair clears every coupon field and hides the coupon entry.
        if (coupons != null && coupons.size() > 0) {

            // A manual choice (isChoose) ignores any coupon matched by id and lets the best-coupon
            // search decide. In auto mode the previous selection is passed in so the search can
            // take it into account.
            Coupon couponModel = (isChoose) ? null : matchedCoupon;
            if (couponModel == null) {
                couponModel = mCouponsResponse.screenOutBestCouponForSell(onePriceData, coupons, sellAmount, rate, fee, isAuto ? selectedCoupon : null); //运行在后台状态，需要判断之前是否选择的优惠券
            }
            // Set provisionally; the branches below clear it again when neither a coupon nor a
            // coupon count can be shown.
            isSelectedCoupon = true;
            // The typed amount must lie inside the config limits for the sell currency. With min
            // 10 and max 5000, an amount of 5 falls outside, so no coupon is applied and only the
            // number of usable coupons is shown.
            if (getMinAmount(sellCurrency) > sellAmount || getMaxAmount(sellCurrency) < sellAmount) {
                //不满足
                selectedCoupon = null;
                int number = mCouponsResponse.getHasCouponNumber(onePriceData, sellCurrency, buyCurrency);
                if (number > 0) {
                    mView.onCouponsAvailable(number);
                } else {
                    isSelectedCoupon = false;
                    mView.hideExplorer();
                }

            } else {
                if (couponModel != null) {

                    // The current fee is stored on the coupon; getCouponAmount later reads it back
                    // from selectedCoupon.
                    couponModel.fee = fee; //当前币别的手续费
                    // In auto mode the previous selection's auto flag is kept when there is a
                    // previous selection; otherwise isChoose is used.
                    couponModel.isAutoChoose = (isAuto && selectedCoupon != null) ? selectedCoupon.isAutoChoose : isChoose; //判断返回的优惠券是否为自动获取

                    // Only "more" and "fee" coupons are applied; any other type leaves
                    // selectedCoupon unchanged.
                    if (TextUtils.equals(couponModel.couponType, "more")) {
                        selectedCoupon = couponModel;
                        //满金额
                        mView.onMoreCouponSelected(couponModel, couponModel.isAutoChoose);
                    } else if (TextUtils.equals(couponModel.couponType, "fee")) {
                        selectedCoupon = couponModel;
                        //满减手续费
                        mView.onFeeCouponSelected(couponModel, couponModel.isAutoChoose);
                    }
                } else {
                    selectedCoupon = null;
                    int number = mCouponsResponse.getHasCouponNumber(onePriceData, sellCurrency, buyCurrency);
                    if (number > 0) {
                        mView.onCouponsAvailable(number);
                    } else {
                        isSelectedCoupon = false;
                        mView.hideExplorer();
                    }
                }
            }
            // Any applied coupon marks the coupon id as valid again, so the next update is not
            // blocked by an earlier invalid id.
            if (selectedCoupon != null) {
                isValidCouponId = true;
            }
        } else {
            // No coupons for this pair: the selection and the id match are both dropped and the
            // coupon entry is hidden.
            isSelectedCoupon = false;
            selectedCoupon = null;
            matchedCoupon = null;
            mView.hideExplorer();
        }
    }

    /**
     * 判断新客优惠券成立的条件，成立的话是否使用该优惠券还是取费率最高的一张优惠券
     *
     * @param onePriceData 费率测算
     * @param sellAmount   买入或卖出的金额（主要是看当前输入的状态）,要卖出的货币金额
     * @param buyAmount    买入或卖出的金额（主要是看当前输入的状态）,要买入的货币金额
     * @param rate         参考汇率
     * @param fee          当前币别的手续费
     * @param sellCurrency 要卖出的货币代码
     * @param buyCurrency  要买入的货币代码
     * @param isChoose     是否是手动选择优惠券
     * @param isAuto       是否运行在后台（输入金额改变之后就需要重新拉取一遍优惠券列表，并且用该列表更新现有的优惠券）
     */
    private void applyBuyCoupon(OnePriceData onePriceData, double sellAmount, double buyAmount,
                                double rate, double fee, String sellCurrency, String buyCurrency,
                                boolean isChoose, boolean isAuto) {

        /*
         查询出能使用的优惠券
         */
        HashMap<String, ArrayList<Coupon>> coupons = mCouponsResponse.isHasCouponsFromCurrencyPair(sellCurrency, buyCurrency);
        // Same flow as applySellCoupon, but the best pick also considers the buy amount, and the
        // range check runs after a coupon is chosen.
        if (coupons != null && coupons.size() > 0) {

            /*
             取优惠券列表里最优的一张优惠券
             */
            Coupon couponModel = (isChoose) ? null : matchedCoupon;
            if (couponModel == null) {
                couponModel = mCouponsResponse.screenOutBestCouponForBuy(coupons, sellAmount, buyAmount, rate, fee, onePriceData, sellCurrency, isAuto ? selectedCoupon : null); //运行在后台状态，需要判断之前是否选择的优惠券
            }

            isSelectedCoupon = true;
            if (couponModel != null) {
                couponModel.fee = fee; //当前币别的手续费
                // As on the sell side, the previous selection's auto flag is kept when there is one.
                couponModel.isAutoChoose = (isAuto && selectedCoupon != null) ? selectedCoupon.isAutoChoose : isChoose; //判断返回的优惠券是否为自动获取
                // The limit check here uses the coupon's money rather than the typed amount; a
                // coupon whose money is outside the sell-currency limits is not applied.
                if (getMinAmount(sellCurrency) > couponModel.money || getMaxAmount(sellCurrency) < couponModel.money) {
                    /*
                    满钱购相关
                     */
                    selectedCoupon = null;
                    int number = mCouponsResponse.getHasCouponNumber(onePriceData, sellCurrency, buyCurrency);
                    if (number > 0) {
                        mView.onCouponsAvailable(number);
                    } else {
                        isSelectedCoupon = false;
                        mView.hideExplorer();
                    }
                } else {
                    if (TextUtils.equals(couponModel.couponType, "more")) {
                        /*
                        满钱购相关
                         */
                        selectedCoupon = couponModel;
                        // For a "more" coupon the view also gets the coupon's money, for example
                        // to prefill the amount.
                        mView.onCouponAmountSelected(couponModel, couponModel.money, couponModel.isAutoChoose);
                    } else if (TextUtils.equals(couponModel.couponType, "fee")) {
                        /*
                        满减相关
                         */
                        selectedCoupon = couponModel;
                        mView.onFeeCouponSelected(couponModel, couponModel.isAutoChoose);
                    }
                }

            } else {
                selectedCoupon = null;

                int number = mCouponsResponse.getHasCouponNumber(onePriceData, sellCurrency, buyCurrency);
                if (number > 0) {
                    mView.onCouponsAvailable(number);
                } else {
                    isSelectedCoupon = false;
                    mView.hideExplorer();
                }
            }
            if (selectedCoupon != null) {
                isValidCouponId = true;
            }
        } else {
            // Unlike the sell side, matchedCoupon is left as it is here.
            isSelectedCoupon = false;
            selectedCoupon = null;
            mView.hideExplorer();
        }
    }

    @Override
    public String buildSummary(double sell,
                               double buy,
                               OnePriceData onePriceData,
                               String sellCurrency,
                               String buyCurrency,
                               Coupon coupon) {
        // A zero amount gives an empty summary instead of a formatted zero.
        if (0 == sell) {
            return "";
        }

        // The receive amount comes from FeeCalculator with the coupon taken into account; a result
        // of zero or less also gives "".
        double reducedFee = FeeCalculator.calcReceiveAmount(sell, buy, onePriceData, coupon, sellCurrency);
        double transferAmount = reducedFee;
        if (transferAmount <= 0) {
            return "";
        }

        return FeeCalculator.formatAmount(buyCurrency, transferAmount, true);
    }

    @Override
    public String buildReceiveSummary(double receive, OnePriceData onePriceData, String sellCurrency, String buyCurrency, Coupon coupon) {
        // The reverse direction: the send amount needed for the given receive amount, formatted in
        // the sell currency, or "" when it is not positive.
        double sendAmount = FeeCalculator.calcSendAmount(receive, onePriceData, sellCurrency, coupon);
        if (sendAmount <= 0) {
            return "";
        }
        return FeeCalculator.formatAmount(sellCurrency, sendAmount, true);
    }

    @Override
    public void onTransferSymbolChanged(String sell, String buy) {
        // Builds the buy-currency list for the chosen sell currency. The option equal to buy is
        // selected; if none matches, the first one is selected. With sell USD mapped to [CNY, HKD]
        // and buy EUR, CNY is selected. If sell is not configured, the list is empty and the
        // currency is null.
        HashMap<String, List<String>> sells = loadCurrencyPairs();

        List<CategoryOption> list = new ArrayList<>();
        CategoryOption option;
        Currency transferCurrency = null;
        for (String currency : sells.keySet()) {
            if (TextUtils.equals(currency, sell)) {

                List<String> currencies = sells.get(currency);

                for (String temp : currencies) {
                    option = new CategoryOption();
                    Currency current = CurrencyManager.getInstance().getCurrency(temp);
                    option.setName(current.getName(LanguageUtil.getCurrentLanguage(mView.getOwnContext())) + " " + current.getCode());
                    option.setIcon(current.getIcon(mView.getOwnContext()));
                    option.setEnabled(true);
                    if (TextUtils.equals(temp, buy)) {
                        transferCurrency = CurrencyManager.getInstance().getCurrency(buy);
                        option.setSelected(true);
                    } else {
                        option.setSelected(false);
                    }
                    list.add(option);
                }

                if (transferCurrency == null) {
                    transferCurrency = CurrencyManager.getInstance().getCurrency(currencies.get(0));
                    list.get(0).setSelected(true);
                }
            }
        }
        mView.setSymbolDataForReceive(list, transferCurrency);
    }

    @Override
    public boolean switchCouponRule(String sellCurrency, String buyCurrency, String couponId, boolean isValid) {
        // The id and validity flag are stored first. The lookup runs only for a non-empty, valid
        // id and a loaded coupon list; otherwise matchedCoupon keeps its previous value, and the
        // return value reflects that.
        this.couponId = couponId;
        this.isValidCouponId = isValid;
        if (!TextUtils.isEmpty(couponId) && isValid) { //这里要判断优惠券号码是否正确，并且判断是否是选择优惠券入口进来的
            if (mCouponsResponse != null) {
                matchedCoupon = mCouponsResponse.screenOutCouponFromId(sellCurrency, buyCurrency, couponId);
            }
        }

        return matchedCoupon != null;
    }

    @Override
    public boolean checkCouponRule(String sellCurrency, String buyCurrency, String couponId) {
        // Unlike switchCouponRule, this looks the id up whenever a coupon list is loaded, whatever
        // the validity flag says.
        this.couponId = couponId;
        if (mCouponsResponse != null) {
            matchedCoupon = mCouponsResponse.screenOutCouponFromId(sellCurrency, buyCurrency, couponId);
        }

        return matchedCoupon != null;
    }

    /**
     * 列表中没有HKD时补充HKD选项
     */
    private void addHkdIfMissing(List<CategoryOption> list) {

        String[] hkdCode = new String[]{"HKD"};

        for (String code : hkdCode) {

            boolean getContains = false;

            for (CategoryOption temp : list) {
                if (temp.getName().contains(code)) {
                    getContains = true;
                    break;
                }
            }

            if (getContains) {
                continue;
            }

            Currency currency = CurrencyManager.getInstance().getCurrency(code);
            CategoryOption option = new CategoryOption();
            option.setName(currency.getName(LanguageUtil.getCurrentLanguage(mView.getOwnContext())) + " " + currency.getCode());
            option.setIcon(currency.getIcon(mView.getOwnContext()));
            list.add(option);
        }

    }

    /**
     * 查询转账状态
     *
     * @param sell     取现货币
     * @param buy      实收货币
     * @param value    渠道代码
     * @param isNotice 是否展示证件过期提示
     */
    @Override
    public void requestKycStatus(final String sell, final String buy, final String value, final boolean isNotice) {

        // Only the latest status request is held; the previous one is released before the new
        // request is built.
        if (null != statusCall) {
            statusCall.release();
            statusCall = null;
        }

        XTransferStatusRequest request = new XTransferStatusRequest(mView.getOwnContext());
        request.sellCurrency = sell;
        request.buyCurrency = buy;
        request.amount = value;

        statusCall = new TransferStatusCall(request, new ResponseCallback() {
            @Override
            public void onSuccess(Object data) {
                XTransferStatusResponse response = (XTransferStatusResponse) data;
                // The value argument goes on as the channel when the response is mapped to the
                // view.
                applyStatusToView(response, sell, buy, value, isNotice);
            }

            @Override
            public void onFailure(String error) {

                if (handleLoginExpired(error)) {
                    //登录失效处理
                    mView.onCancelLoading();
                } else {
                    // Any failure other than an expired login shows the explorer error state.
                    mView.onExplorerError();
                }
            }
        }, new XTransferStatusResponse());

        statusCall.execute();
    }

    /**
     * 查询活动状态
     */
    @Override
    public void requestActivityStatus(String sell, String buy, String channel, String actName) {
        // Same release-then-replace pattern as the other requests; a failure other than an expired
        // login shows a retry option.
        if (null != activityStatusCall) {
            activityStatusCall.release();
            activityStatusCall = null;
        }

        XTransferActivityStatusRequest request = new XTransferActivityStatusRequest(mView.getOwnContext());
        request.sellCurrency = sell;
        request.buyCurrency = buy;
        request.channel = channel;
        request.actName = actName;

        activityStatusCall = new ActivityStatusCall(request, new ResponseCallback() {
            @Override
            public void onSuccess(Object data) {
                XTransferActivityStatusResponse response = (XTransferActivityStatusResponse) data;
                // The response is passed to the view unchanged.
                mView.onActivityStatus(response);
            }

            @Override
            public void onFailure(String error) {
                if (handleLoginExpired(error)) {
                    //登录失效处理
                    mView.onCancelLoading();
                } else {
                    mView.showRetry();
                }
            }
        }, new XTransferActivityStatusResponse());

        activityStatusCall.execute();
    }

    private void applyStatusToView(XTransferStatusResponse response, String sellCurrency, String buyCurrency, String channel, boolean isNotice) {
        // Stored before anything else, so the getAction calls further down read this response.
        mStatusResponse = response;

        mView.hideLoading();

        CharSequence[] messages = null;
        boolean isNeedShowExplorerButton = false;
        // First a two-part message is chosen from the order outcome, then some "curfex" cases
        // override it, then it is shown or the view is reset. After that the KYC state, risk flags
        // and expiry dialogs are applied.
        if (response.isNoStatus()) {  //状态对象为空
            isNeedShowExplorerButton = false;
        } else {
            if (response.isSinglePassed()) {  //单笔KYC验证成功
                isNeedShowExplorerButton = true;
                messages = buildPassedMessage(mView.getOwnContext(), response, sellCurrency);
            } else if (response.isSingleFailed()) {  //单笔KYC验证失败
                isNeedShowExplorerButton = true;

                // A single failed order is narrowed by failure reason; a reason with no matching
                // message hides the button and falls through to notifyViewChanged.
                if (response.isSingleKycFailed(channel)) {  //文言1 KYC验证失败
                    messages = buildKycFailedMessage(mView.getOwnContext(), response, sellCurrency);
                } else if (response.isSingleJpSupplyMessageFailed()) { //文言2 日本补充身份信息失败
                    messages = buildSupplyIdentityMessage(mView.getOwnContext(), response);
                } else if (response.isSingleReceiveAccountFailed()) { //文言3 收款账户信息错误
                    messages = buildReceiveAccountErrorMessage(mView.getOwnContext(), response, buyCurrency);
                } else { //文言4 不配置文言，则走notifyViewChanged()
                    isNeedShowExplorerButton = false;
                }

            } else {
                // With several orders, the passed message is used only when all are passed and one
                // matches this currency pair; otherwise failed-only orders get the failure summary
                // and mixed ones the combined summary.
                if (response.isOnlyMorePassed() && response.isContainCurrencyPairPassed(sellCurrency, buyCurrency)) { //文言7 货币对存在成功订单
                    isNeedShowExplorerButton = true;
                    messages = buildPassedMessage(mView.getOwnContext(), response, sellCurrency);
                } else {
                    if (response.isOnlyMoreFailed()) {  //文言5   只有失败的订单的情况
                        isNeedShowExplorerButton = true;
                        messages = buildMoreFailedMessage(mView.getOwnContext(), response);
                    } else {  //文言6  多条(通过与拒绝的情况)
                        isNeedShowExplorerButton = true;
                        messages = buildMoreFailedAndPassedMessage(mView.getOwnContext(), response);
                    }
                }
            }
        }

        // These "curfex" checks run after the outcome message and replace it; the first matching
        // condition wins and the explorer button is hidden.
        if (TextUtils.equals("curfex", channel) && response.isExistEasypayKyc() && !response.isExist()) {
            messages = buildKycNoticeMessage(mView.getOwnContext());
            isNeedShowExplorerButton = false;
        } else if (TextUtils.equals("curfex", channel) && response.isFailed()) {
            messages = buildCouponNoticeMessage(mView.getOwnContext(), sellCurrency);
            isNeedShowExplorerButton = false;
        } else if (TextUtils.equals("curfex", channel) && TextUtils.equals(getAction(), "NeedAddKycImage")) {
            // This case also tells the view the page has loaded.
            messages = buildKycNoticeMessage(mView.getOwnContext());
            mView.onPageLoaded();
            isNeedShowExplorerButton = false;
        }

        // Only a complete pair with two non-empty parts is shown; a null or partial result resets
        // the view instead.
        if (messages != null && messages.length == 2 && !TextUtils.isEmpty(messages[0]) && !TextUtils.isEmpty(messages[1])) {
            mView.showNews(messages);
        } else {
            notifyViewChanged();
        }

        // An existing, not-rejected record is mapped to reviewing, passed (including the expiring
        // variants) or rejected; a missing or rejected record goes to onNoAccount, which also gets
        // the rejected flag.
        if (response.isExist() && !response.isRejected()) { //判断是否已填写身份
            if (response.isProcessing()) { //当前状态处于等待处理
                // The last argument is false only for the "curfex" channel with the
                // NeedAddKycImage action.
                if (TextUtils.equals(channel, "curfex") && TextUtils.equals(getAction(), "NeedAddKycImage")) {
                    mView.onKycReviewing(isNeedShowExplorerButton, response.orderCount() > 0, false);
                } else {
                    mView.onKycReviewing(isNeedShowExplorerButton, response.orderCount() > 0, true);
                }
            } else if (response.isPassed()
                    || response.isKycPassedExpiringUpdating()
                    || response.isKycPassedExpiringProcessing()
                    || response.isKycPassedExpiringFailed()) { //判断是否已经提交过信息
                mView.onKycPass(isNeedShowExplorerButton);
            } else if (response.isFailed()) { //状态处于验证失败的情况
                mView.onKycRejected(isNeedShowExplorerButton);
            }
        } else {
            mView.onNoAccount(isNeedShowExplorerButton, response.isRejected());
        }

        // Both flags are applied on every response, whatever branch was taken above.
        mView.setRiskControlEscalation(response.isRiskControlEscalation());

        mView.setExitOtherKycForCurfexChannel(response.isExistEasypayKyc());

        if (response.isNoOpenExplorer()) {
            // When the explorer is not open, the update-KYC values are cleared and no expiry
            // dialog is shown, even if isNotice is true.
            mView.setNoSupportExplorer(true);
            mView.setUpdateKycValue(false, false, "");
        } else {
            mView.setNoSupportExplorer(false);
            mView.setUpdateKycValue(response.isNeedUpdateKyc(), response.isShowUpdateKycRedPoint(), response.getRealBubbleMsg());
            if (isNotice) {
                if (response.isKycFailedExpiredUpdating()) {
                    // Each expiry state gets its own dialog, identified to the view by the last
                    // argument (2, 3, 1 or 4); a state that matches none of them shows nothing.
                    mView.showKycDialog(mView.getOwnContext().getString(R.string.xt_remit_certificate_update_verify),
                            mView.getOwnContext().getString(R.string.xt_remit_certificate_id_expire),
                            mView.getOwnContext().getString(R.string.xt_remit_update_now),
                            mView.getOwnContext().getString(R.string.xc_00051),
                            2);
                } else if (response.isKycPassedExpiredProcessing() || response.isKycProcessingExpiredProcessing()) {
                    //证件更新审核中
                    int days = mView.getKycProcessingTime() % 24 == 0 ? mView.getKycProcessingTime() / 24 : mView.getKycProcessingTime() / 24 + 1;
                    // days is the processing time divided by 24, rounded up: 30 gives 2, 48 gives
                    // 2, and 0 gives 0.
                    mView.showKycDialog(mView.getOwnContext().getString(R.string.xt_remit_certificate_update_verify_ing),
                            String.format(mView.getOwnContext().getString(R.string.xt_remit_update_id_review), days + ""),
                            "",
                            mView.getOwnContext().getString(R.string.base_i_know),
                            3);
                } else if (response.isKycPassedExpiredFailed() || response.isKycFailedExpiredFailed()) {
                    //证件更新审核失败
                    mView.showKycDialog(mView.getOwnContext().getString(R.string.xt_remit_certificate_update_verify_fail),
                            String.format(mView.getOwnContext().getString(R.string.xt_remit_certificate_update_verify_fail_reason), response.kycErrMsg()),
                            mView.getOwnContext().getString(R.string.xt_remit_resubmit),
                            mView.getOwnContext().getString(R.string.xc_00051),
                            1);
                } else if (response.isKycPassedExpiredUpdating()) {
                    // This dialog uses the server's message text directly instead of a string
                    // resource.
                    mView.showKycDialog(mView.getOwnContext().getString(R.string.xt_remit_certificate_update_verify),
                            response.message,
                            mView.getOwnContext().getString(R.string.xt_remit_update_now),
                            mView.getOwnContext().getString(R.string.xc_00051),
                            4);
                }
            }
        }
    }

    private CharSequence[] buildSupplyIdentityMessage(Context context,
                                                      final XTransferStatusResponse item) {
        // Two-part message for a failed identity supplement; the link tracks a click and opens the
        // first failed order.
        String firstPartWithoutLink = String.format(context.getString(R.string.xtransfer_country_supply_identity_message),
                context.getString(R.string.xtransfer_jp));

        String content = context.getResources().getString(R.string.xtransfer_watch_detail);
        SpannableString spannedLinkText = SpanUtils.buildColoredClickableText(content, 0, content.length(), new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                EventTracker2.trackReceiptAccountAddClick(widget.getContext());
                String orderId = item.faileds.get(0).id;
                openOrderDetail((Activity) context, orderId);
            }
        }, context.getResources().getColor(R.color.light_blue_elevated));
        SpannableStringBuilder secondPartOfMessages = new SpannableStringBuilder();
        secondPartOfMessages.append(spannedLinkText);
        return new CharSequence[]{firstPartWithoutLink, secondPartOfMessages};
    }

    private CharSequence[] buildReceiveAccountErrorMessage(Context context,
                                                           final XTransferStatusResponse item,
                                                           String buyCurrency) {
        // Two-part message naming the buy-currency region; the link tracks a click and opens the
        // first failed order.
        String firstPartWithoutLink = String.format(context.getString(R.string.xtransfer_order_receive_account_error),
                CurrencyRegionHelper.getRegionName(context, buyCurrency));

        String content = context.getResources().getString(R.string.xtransfer_watch_detail);
        SpannableString spannedLinkText = SpanUtils.buildColoredClickableText(content, 0, content.length(), new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                EventTracker2.trackReceiptAccountNoClick(widget.getContext());
                String orderId = item.faileds.get(0).id;
                openOrderDetail((Activity) context, orderId);
            }
        }, context.getResources().getColor(R.color.light_blue_elevated));
        SpannableStringBuilder secondPartOfMessages = new SpannableStringBuilder();
        secondPartOfMessages.append(spannedLinkText);
        return new CharSequence[]{firstPartWithoutLink, secondPartOfMessages};
    }

    private CharSequence[] buildKycNoticeMessage(Context context) {

        // Both parts come from string resources, and the link opens the KYC home with an empty
        // argument.
        String firstPartWithoutLink = context.getString(R.string.xc_00658);

        String content = context.getResources().getString(R.string.xc_00066);
        SpannableString spannedLinkText = SpanUtils.buildColoredClickableText(content, 0, content.length(), new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                mView.openKycHome("");
            }
        }, context.getResources().getColor(R.color.light_blue_elevated));
        SpannableStringBuilder secondPartOfMessages = new SpannableStringBuilder();
        secondPartOfMessages.append(spannedLinkText);
        return new CharSequence[]{firstPartWithoutLink, secondPartOfMessages};
    }

    private void openOrderDetail(Activity context, String orderId) {
        // The view is reset before navigating away. The order id travels under the "ORDERID"
        // extra, and the activity starts for a result with request code 0.
        notifyViewChanged();
        Intent intent = new Intent(context, OrderActivity.class);
        intent.putExtra("ORDERID", orderId);
        context.startActivityForResult(intent, 0);
    }

    private void openHistoryOrders(Activity context) {
        // Same as openOrderDetail, but opens the order history without an id.
        notifyViewChanged();
        Intent intent = new Intent(context, HistoryOrderActivity.class);
        context.startActivityForResult(intent, 0);
    }

    @Override
    public void requestOrderTimes(String sell, String buy, String value) {
        if (null != orderTimesCall) {
            orderTimesCall.release();
            orderTimesCall = null;
        }

        OrderTimesRequest request = new OrderTimesRequest(mView.getOwnContext());
        request.sellCur = sell;
        request.buyCur = buy;
        request.channel = value;

        orderTimesCall = new OrderTimesCall(request, new ResponseCallback() {
            @Override
            public void onSuccess(Object data) {
                // The success response carries three predicted times, which are passed to the view
                // together.
                OrderTimesResponse response = (OrderTimesResponse) data;
                mView.setPredictTime(response.predictConfirmingTime, response.predictTransferringTime, response.kycProcessingTime);
            }

            @Override
            public void onFailure(String error) {
                if (handleLoginExpired(error)) {
                    //登录失效处理
                    mView.onCancelLoading();
                } else {
                    // A failure other than an expired login hides the retry option.
                    mView.hideRetry();
                }
            }
        }, new OrderTimesResponse());

        orderTimesCall.execute();
    }

    @Override
    public void requestCoupons(OnePriceData onePriceData,
                             String sellCurrency,
                             String buyCurrency,
                             double sellAmount,
                             double buyAmount,
                             double rate,
                             double fee,
                             boolean isChoose,
                             boolean isAuto) {

        String feeStr = fee + "";

        if (null != couponsCall) {
            couponsCall.release();
            couponsCall = null;
        }

        Context context = mView.getOwnContext();
        // The request carries only the context; filtering by currency pair and amount happens
        // locally in the apply methods once the list arrives.
        XTransferCouponsRequest request = new XTransferCouponsRequest(context);

        ResponseCallback callback = new ResponseCallback() {
            @Override
            public void onSuccess(Object data) {
                // The new list replaces the old one before matching. isAuto picks the sell-side
                // matcher directly, skipping the isValidCouponId check; otherwise
                // updateReverseCoupons does its own checks. Both get the inverted isChoose and
                // false for isAuto.
                mCouponsResponse = (XTransferCouponResponse) data;
                if (isAuto) {
                    applySellCoupon(onePriceData, sellCurrency, buyCurrency, sellAmount, rate, fee, !isChoose, false);
                } else {
                    updateReverseCoupons(onePriceData, sellAmount, buyAmount, rate, fee, sellCurrency, buyCurrency, !isChoose, false);
                }
                // After a manual choice, the stored coupon id is looked up again against the fresh
                // list and the view closes its transfer state.
                if (isChoose) {
                    checkCouponRule(sellCurrency, buyCurrency, couponId);
                    mView.onTransferCancel();
                }
                // Reported last, after matching has set isSelectedCoupon for this list.
                mView.onAuthResult(isSelectedCoupon);
            }

            @Override
            public void onFailure(String error) {
                // On failure the old list is kept; the coupon entry is hidden and the unchanged
                // selection flag is reported.
                mView.hideExplorer();
                mView.onAuthResult(isSelectedCoupon);
            }
        };

        XTransferCouponResponse response = new XTransferCouponResponse();

        couponsCall = new CouponsCall(request, callback, response);
        couponsCall.execute();
    }

    /**
     * 按卖出金额匹配优惠券
     *
     * @param sellCurrency 要卖出的货币代码
     * @param buyCurrency  要买入的货币代码
     * @param onePriceData 费率测算
     * @param isChoose     是否是手动选择
     * @param isAuto       是否运行在后台（输入金额改变之后就需要重新拉取一遍优惠券列表，并且用该列表更新现有的优惠券）
     */
    @Override
    public void updateCoupons(OnePriceData onePriceData,
                             String sellCurrency,
                             String buyCurrency,
                             double sellAmount,
                             double rate,
                             double fee,
                             boolean isChoose,
                             boolean isAuto) {
        // With no coupon list loaded, every coupon field is cleared and the entry is hidden; this
        // is also the state right after stop().
        if (mCouponsResponse == null) { //没有拉到优惠券或者没有优惠券
            isSelectedCoupon = false;
            selectedCoupon = null;
            matchedCoupon = null;
            mView.hideExplorer();
        } else {
            if (!isValidCouponId) { //输入的优惠券号码无效
                isSelectedCoupon = false;
                selectedCoupon = null;
                matchedCoupon = null;
                mView.showEmpty();
            } else {
                applySellCoupon(onePriceData, sellCurrency, buyCurrency, sellAmount, rate, fee, isChoose, isAuto);
            }
        }
    }

    @Override
    public void updateReverseCoupons(OnePriceData onePriceData,
                          double sellAmount,
                          double buyAmount,
                          double rate,
                          double fee,
                          String sellCurrency,
                          String buyCurrency,
                          boolean isChoose,
                          boolean isAuto) {
        // The buy-side variant also needs price data, because the best-coupon search and the fee
        // use it.
        if (mCouponsResponse == null || onePriceData == null) { //没有拉到优惠券或者没有优惠券
            isSelectedCoupon = false;
            selectedCoupon = null;
            matchedCoupon = null;
            mView.hideExplorer();
        } else {
            if (!isValidCouponId) { //输入的优惠券号码无效
                isSelectedCoupon = false;
                selectedCoupon = null;
                matchedCoupon = null;
                mView.showEmpty();
            } else {
                applyBuyCoupon(onePriceData, sellAmount, buyAmount, rate, fee, sellCurrency, buyCurrency, isChoose, isAuto);
            }
        }
    }

    @Override
    public String getCouponAmount(OnePriceData onePriceData,
                                double feeValue,
                                double rateValue,
                                String sellCurrency,
                                String buyCurrency) {
        // A "more" coupon returns its own amount in the buy currency. For other coupons the
        // discount is worked out in the sell currency and converted with the rate. The result
        // stays "0" when no coupon is selected, the result is not positive, or formatting gives an
        // empty string.
        String finalReceive = "0"; //计算后的转账金额

        if (selectedCoupon != null) {
            if (TextUtils.equals(selectedCoupon.couponType, "more")) {
                return FeeCalculator.formatAmount(buyCurrency, selectedCoupon.amount, true);
            } else {

                // The fee argument is replaced by the fee stored on the coupon when it was
                // applied.
                feeValue = selectedCoupon.fee;

                double cashed;

                // With an activity fee, the discount is the fee recomputed on the stored fee when
                // that is smaller, otherwise 0.
                if (FeeCalculator.hasActivityFee(onePriceData)) {
                    double activityFee = (onePriceData != null) ? FeeCalculator.calcFee(onePriceData, feeValue, sellCurrency) : 0;
                    cashed = feeValue > activityFee ? activityFee : 0.0;
                } else {
                    //查看是否是0费率
                    if (selectedCoupon.isFeeFree) {
                        // A fee-free coupon discounts the whole fee. Otherwise the discount is the
                        // coupon amount capped at the fee: fee 5 and amount 2 gives 2, fee 5 and
                        // amount 8 gives 5.
                        cashed = feeValue;
                    } else {
                        cashed = feeValue - selectedCoupon.amount > 0 ? selectedCoupon.amount : feeValue;
                    }
                }

                // The discount is turned into a buy-currency amount with the given rate.
                double result = FeeCalculator.calcNetAmount(cashed, rateValue, 0); //获取最后计算后的实际转账金额

                if (result > 0) {
                    finalReceive = FeeCalculator.formatAmount(buyCurrency, result, true);
                    if (TextUtils.isEmpty(finalReceive)) {
                        finalReceive = "0";
                    }
                }
            }
        }

        return finalReceive;
    }

    @Override
    public String getSwitchCouponAmount(OnePriceData onePriceData,
                               double transferValue,
                               double receiveAmount,
                               double rate,
                               String sellCurrency,
                               String buyCurrency,
                               boolean isStatus) {
        String finalReceive = "0"; //计算后的转账金额

        double sell = 0;
        // Values matchedCoupon rather than selectedCoupon, so the switch screen can show a coupon
        // before it is applied; "more" coupons again return their own amount.
        if (matchedCoupon != null) {

            if (TextUtils.equals(matchedCoupon.couponType, "more")) {
                return FeeCalculator.formatAmount(buyCurrency, matchedCoupon.amount, true);
            } else {

                sell = onePriceData != null ? FeeCalculator.calcFee(onePriceData, transferValue, sellCurrency) : 0;

                // When isStatus is false, the fee is recomputed from the send amount derived from
                // receiveAmount instead of from transferValue.
                if (!isStatus) { //为true则不用计算

                    // The send amount is derived from receiveAmount with no coupon, so the fee is
                    // based on the amount before any discount.
                    double amount = FeeCalculator.calcSendAmount(receiveAmount, onePriceData, sellCurrency, null);
                    sell = onePriceData != null ? FeeCalculator.calcFee(onePriceData, amount, sellCurrency) : 0;
                }

                double cashed;

                if (FeeCalculator.hasActivityFee(onePriceData)) {
                    // The activity-fee and fee-free branches mirror getCouponAmount, with the fee
                    // here computed from the amounts rather than read from the coupon.
                    double cashedTemp = onePriceData != null ? FeeCalculator.calcFee(onePriceData, sell, sellCurrency) : 0;
                    cashed = sell > cashedTemp ? cashedTemp : 0.0;
                } else {
                    //查看是否是0费率
                    if (matchedCoupon.isFeeFree) {
                        cashed = sell;
                    } else {
                        // The discount is capped at the fee: fee 5 and amount 8 gives 5, and fee 5
                        // and amount 5 gives 5.
                        cashed = sell - matchedCoupon.amount >= 0 ? matchedCoupon.amount : sell;
                    }
                }

                // As in getCouponAmount, a positive result is formatted in the buy currency and an
                // empty format falls back to "0".
                double result = FeeCalculator.calcNetAmount(cashed, rate, 0);

                if (result > 0) {
                    finalReceive = FeeCalculator.formatAmount(buyCurrency, result, true);
                    if (TextUtils.isEmpty(finalReceive)) {
                        finalReceive = "0";
                    }
                }
            }
        }

        return finalReceive;
    }

    private void showCommonStatusDialog(final String sellCurrency, final XTransferCommonStatusResponse response) {
        // The dialog's texts and the URLs its buttons use come from the response that first built
        // it; later calls only show the same dialog again until stop() drops it.
        if (mConfirmDialog == null) {
            mConfirmDialog = new TextDialog(mView.getOwnContext(), response.data.title,
                    response.message,
                    response.data.okText,
                    response.data.cancelText);
            mConfirmDialog.setListener(new TextDialog.TextDialogListener() {
                @Override
                public void onOk() {
                    mConfirmDialog.dismiss();
                    String url = response.data.okUrl;
                    // An empty URL only closes the dialog. With mpass set, the view opens the KYC
                    // flow for the sell currency; otherwise the URL opens in XTransferWebActivity
                    // under the "KEY_WEB_URL" extra.
                    if (!TextUtils.isEmpty(url)) {
                        if (response.data.mpass) {
                            mView.openKyc(sellCurrency, url);
                        } else {
                            //应用内网页打开
                            Intent intent = new Intent();
                            intent.putExtra("KEY_WEB_URL", url);
                            intent.setClass(mView.getOwnContext(), XTransferWebActivity.class);
                            mView.getOwnContext().startActivity(intent);
                        }
                    }
                }

                @Override
                public void onCancel() {
                    mConfirmDialog.dismiss();
                    String url = response.data.cancelUrl;
                    // The cancel button follows the same rules with cancelUrl.
                    if (!TextUtils.isEmpty(url)) {
                        if (response.data.mpass) {
                            mView.openKyc(sellCurrency, url);
                        } else {
                            //应用内网页打开
                            Intent intent2 = new Intent();
                            intent2.putExtra("KEY_WEB_URL", url);
                            intent2.setClass(mView.getOwnContext(), XTransferWebActivity.class);
                            mView.getOwnContext().startActivity(intent2);
                        }
                    }
                }
            });
        }
        mConfirmDialog.show();
    }

    @Override
    public void requestExplorerStatus(final String sellCurrency, String buyCurrency, String value, String mode, final boolean isNotice) {

        // Only the latest explorer-status request is held; the previous one is released first.
        if (null != commonStatusCall) {
            commonStatusCall.release();
            commonStatusCall = null;
        }

        XTransferCommonStatusRequest request = new XTransferCommonStatusRequest(mView.getOwnContext());
        request.sellCurrency = sellCurrency;
        request.buyCurrency = buyCurrency;
        request.amount = value;
        request.mode = mode;


        commonStatusCall = new CommonStatusCall(request, new ResponseCallback() {
            @Override
            public void onSuccess(Object data) {

                XTransferCommonStatusResponse response = (XTransferCommonStatusResponse) data;

                // A success response that is not in the normal status is treated as an explorer
                // error.
                if (response.isNormalStatus()) {  //常规状态
                    mView.onUserStatusChanged(isNotice);
                } else {
                    mView.onExplorerError();
                }
            }

            @Override
            public void onFailure(String error) {

                if (handleLoginExpired(error)) {   //登录失效处理
                    mView.onCancelLoading();
                } else {
                    try {
                        // The failure string is parsed as a status response body. Only the pause
                        // status leads to any action; other statuses do nothing more. A parse
                        // exception is printed and swallowed, so the view then gets no callback.
                        XTransferCommonStatusResponse response = new XTransferCommonStatusResponse().deserialize(error);
                        if (response.isPauseExplorerStatus()) {  //暂停转账
                            mView.showExplorer();
                            if (response.data != null) {
                                // A popup with at least one visible button shows the confirm
                                // dialog; a popup with no buttons goes straight to okUrl.
                                if (response.data.popup) { //弹窗询问
                                    if (response.data.okVisible || response.data.cancelVisible) {
                                        //弹窗
                                        showCommonStatusDialog(sellCurrency, response);
                                    } else { //不显示按钮时直接跳转
                                        // Navigation follows the dialog's rules: mpass opens the
                                        // KYC flow, anything else opens the in-app web page.
                                        final String okUrl = response.data.okUrl;
                                        if (!TextUtils.isEmpty(okUrl)) {
                                            if (response.data.mpass) {
                                                //回传页面跳转
                                                mView.openKyc(sellCurrency, okUrl);
                                            } else {
                                                //应用内网页打开
                                                Intent intent = new Intent();
                                                intent.putExtra("KEY_WEB_URL", okUrl);
                                                intent.setClass(mView.getOwnContext(), XTransferWebActivity.class);
                                                mView.getOwnContext().startActivity(intent);
                                            }
                                        }
                                    }
                                } else {
                                    // Without a popup the okUrl is followed directly; with no URL
                                    // the server message is toasted, or the explorer error is
                                    // shown when the message is empty.
                                    final String okUrl = response.data.okUrl;

                                    if (!TextUtils.isEmpty(okUrl)) {

                                        if (response.data.mpass) {
                                            //回传页面跳转
                                            mView.openKyc(sellCurrency, okUrl);
                                        } else {
                                            //应用内网页打开
                                            Intent intent = new Intent();
                                            intent.putExtra("KEY_WEB_URL", okUrl);
                                            intent.setClass(mView.getOwnContext(), XTransferWebActivity.class);
                                            mView.getOwnContext().startActivity(intent);
                                        }
                                    } else {
                                        if (!TextUtils.isEmpty(response.message)) {
                                            Toast.makeText(mView.getOwnContext(), response.message, Toast.LENGTH_SHORT).show();
                                        } else {
                                            mView.onExplorerError();
                                        }
                                    }
                                }
                            } else {
                                // With no data at all, the message is toasted if present,
                                // otherwise the explorer error is shown.
                                if (!TextUtils.isEmpty(response.message)) {
                                    Toast.makeText(mView.getOwnContext(), response.message, Toast.LENGTH_SHORT).show();
                                } else {
                                    mView.onExplorerError();
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }, new XTransferCommonStatusResponse());

        commonStatusCall.execute();

    }

    /**
     * Nothing runs on start; keypad setup is in init, currency setup in resetData, and teardown in
     * stop.
     */
    @Override
    public void start() {

    }

}
