package com.velreria.xtransfer.feature.remittance.kyc.ui.message;

public interface KycPassportAddressPresenterContract {
}
