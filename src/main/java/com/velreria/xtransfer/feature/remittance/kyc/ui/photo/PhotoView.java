/*
 * Declares an empty interface with no methods to implement.
 */
package com.velreria.xtransfer.feature.remittance.kyc.ui.photo;

public interface PhotoView {
}
