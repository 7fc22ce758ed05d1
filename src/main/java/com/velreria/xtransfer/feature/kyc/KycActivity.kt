package com.velreria.xtransfer.feature.kyc

import velreria.base.feature.h5.BaseH5Activity

/**
 * The KYC H5 page (path /kyc/home and the KYC terms). The page reports a finished audit through
 * the bridge event xc_kyc_status_change, which sets this activity's result.
 */
class KycActivity : BaseH5Activity()
