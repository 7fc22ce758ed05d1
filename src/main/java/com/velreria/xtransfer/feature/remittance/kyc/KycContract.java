/*
 * Declares no members, so KycPresenter implements it without taking any method from it.
 */
package com.velreria.xtransfer.feature.remittance.kyc;

public interface KycContract {
}
