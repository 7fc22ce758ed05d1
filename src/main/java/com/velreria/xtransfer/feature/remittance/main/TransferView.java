/*
 * Declares the callbacks a remittance screen must support: loading, retry and error states, coupon
 * selection results, predicted processing times, KYC prompts and outcomes, explorer visibility,
 * keyboard contents, symbol lists for the sending and receiving sides, and the input text. It also
 * supplies a Context through getOwnContext and accepts a BasePresenter through setPresenter.
 */
package com.velreria.xtransfer.feature.remittance.main;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.velreria.base.feature.BasePresenter;
import com.velreria.base.feature.ui.popup.CategoryOption;
import com.velreria.currency.Currency;
import com.velreria.xtransfer.feature.remittance.main.entity.Coupon;
import com.velreria.xtransfer.feature.remittance.main.entity.XTransferActivityStatusResponse;

import java.util.List;

public interface TransferView {
    void setPresenter(BasePresenter presenter);

    void onKycPass(boolean auth);

    void hideLoading();

    void onMoreCouponSelected(Coupon coupon, boolean isAuto);

    void onFeeCouponSelected(Coupon coupon, boolean isAuto);

    /**
     * Of the three coupon callbacks, only this one also carries a money figure; isAuto is passed
     * on all three.
     */
    void onCouponAmountSelected(Coupon coupon, double money, boolean isAuto);

    void resetState();

    void hideRetry();

    void onNetworkError();

    void onCancelLoading();

    void onExplorerError();

    void onCouponsAvailable(int couponCount);

    /**
     * Three ints give the predicted confirming time, the predicted transferring time and the KYC
     * processing time.
     */
    void setPredictTime(int confirmingTime, int transferringTime, int kycTime);

    void showNews(CharSequence[] news);

    void setProcessTag(int processIndex, String tag);

    void onNoAccount(boolean value, boolean isBindDeposit);

    void setProcessMoney(int processIndex, double value1, double value2);

    void onTransferCancel();

    void showRetry();

    void hideRedPoint();

    void openKycHome(String type);

    void onInvalidInput();

    void showExplorer();

    void hideExplorer();

    void onPageLoaded();

    void showEmpty();

    void onShareFeeSynced();

    /**
     * The whole set of key drawables arrives as one array, not key by key.
     */
    void setKeyboardValue(Drawable[] drawable);

    void setUpdateKycValue(boolean update, boolean updateIDInfo, String symbol);

    void openKyc(String type, String term);

    Context getOwnContext();

    void setNoSupportExplorer(boolean support);

    void setRiskControlEscalation(boolean mAlert);

    void onKycReviewing(boolean needKyc, boolean needBinding, boolean shouldAlert);

    void setExitOtherKycForCurfexChannel(boolean isExitOtherKyc);

    void onActivityStatus(XTransferActivityStatusResponse response);

    int getKycProcessingTime();

    /**
     * The sending and receiving sides get separate setters, each with its own option list and its
     * own Currency.
     */
    void setSymbolDataForTransfer(List<CategoryOption> dataList, Currency currency);

    void setSymbolDataForReceive(List<CategoryOption> dataList, Currency currency);

    void onUserStatusChanged(boolean needAuth);

    /**
     * Each text comes as a CharSequence, so it can carry styled spans; type picks the dialog's
     * action.
     */
    void showKycDialog(CharSequence title, CharSequence message, CharSequence okText, CharSequence cancelText, int type);

    void onKycRejected(boolean riskControl);

    void onAuthResult(boolean success);

    void setInputValue(String value);

}
