package com.velreria.xtransfer.feature.kyc

import velreria.base.feature.h5.BaseH5Activity

/**
 * The KYC update H5 page, opened with kycType=1 when a passed KYC is expiring; the bridge event
 * xc_kyc_status_change sets its result like KycActivity's.
 */
class KycUpdateH5Activity : BaseH5Activity()
