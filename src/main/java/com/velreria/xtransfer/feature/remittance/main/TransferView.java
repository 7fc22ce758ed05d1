package com.velreria.xtransfer.feature.remittance.main;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.velreria.base.feature.BasePresenter;
import com.velreria.base.feature.ui.popup.CategoryOption;
import com.velreria.currency.Currency;
import com.velreria.xtransfer.feature.remittance.main.entity.Coupon;
import com.velreria.xtransfer.feature.remittance.main.entity.XTransferActivityStatusResponse;

import java.util.List;

/**
 * Display side of the transfer form: the operations a presenter calls to show prices, coupons,
 * verification state, keyboard and errors.
 */
public interface TransferView {
    void setPresenter(BasePresenter presenter);

    void setRefreshing(boolean refresh);

    void showProgress();

    void showCoupon(Coupon coupon, boolean show);

    void setCoupon(Coupon coupon, boolean defaultCoupon);

    void showCouponDiscount(Coupon coupon, double feePercent, boolean fixed);

    void resetState();

    void updateTransferButton();

    void showNetworkError();

    void hideNetworkError();

    void showPriceError();

    void selectProcess(int index);

    /**
     * Three ints give the progress output, the position and the progress type.
     */
    void updateProgress(int output, int position, int progressType);

    void showAlertInfo(CharSequence[] alertInfo);

    void setProcessTag(int processIndex, String tag);

    void setLoading(boolean loadingAnim, boolean start);

    /**
     * Sets two amounts on one fee-process row, picked by processIndex.
     */
    void setProcessMoney(int processIndex, double value1, double value2);

    void hideKeyboard();

    void dismissDialog();

    void setSourceSymbol(String sourceSymbol);

    void refreshCoupon();

    void startVerify(String sourceSymbol);

    void onKycRequired();

    void clearFields();

    void onPageLoaded();

    void showKeyboard(boolean animation);

    void showKycDialog();

    void setKeyboardValue(Drawable[] drawable);

    void setUpdateKycValue(boolean update, boolean updateIDInfo, String symbol);

    void showRate(String rate, String source);

    /**
     * Gives the presenter a Context without exposing the view's class.
     */
    Context getOwnContext();

    void setNoSupportExplorer(boolean support);

    void setRiskControlEscalation(boolean mAlert);

    void resetCoupon();

    void setInsideState(boolean currentUseInside, boolean currentServiceInside, boolean save);

    void updateKycState();

    void setExitOtherKycForCurfexChannel(boolean isExitOtherKyc);

    void setActivityStatus(XTransferActivityStatusResponse response);

    int getKycProcessingTime();

    void setSymbolDataForTransfer(List<CategoryOption> dataList, Currency currency);

    void setSymbolDataForReceive(List<CategoryOption> dataList, Currency currency);

    void setUseInside(boolean currentUseInside);

    /**
     * Each fee text comes as a CharSequence, so it can carry styled spans; color is a single int
     * applied by the view.
     */
    void showFeeInfo(CharSequence transferLimit, CharSequence registrationFee, CharSequence fee, CharSequence feeRate, int color);

    void setUsePrice(boolean usePrice);

}
