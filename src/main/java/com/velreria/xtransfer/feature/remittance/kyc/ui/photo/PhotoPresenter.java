/*
 * Declares the two upload operations a photo presenter offers: uploading local image paths for a
 * country, and uploading paths and then submitting identity information with the results.
 */
package com.velreria.xtransfer.feature.remittance.kyc.ui.photo;

import com.velreria.xtransfer.feature.remittance.kyc.entity.JapanVisaStatus;
import com.velreria.xtransfer.feature.remittance.kyc.entity.KycRecord;

public interface PhotoPresenter {
    void uploadImages(String country, String... paths);

    void submitInfo(JapanVisaStatus japanVisaStatus, KycRecord kycRecord,
                    String certificateType, String residenceCountry, String destinationCountry, String appId,
                    String displayCurrency, String xTransferSource, String... paths);

}
