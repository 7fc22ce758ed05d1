package com.velreria.xtransfer.feature.remittance.kyc.ui.supplement.bankinfo;

/**
 * {@link BankInfoPresenter} 绑定标志接口
 */
public interface BankInfoMarker {
}
