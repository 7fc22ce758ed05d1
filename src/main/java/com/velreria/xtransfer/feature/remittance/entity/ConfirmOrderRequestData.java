/*
 * Carries everything the confirm-order page needs in one Serializable object put into an Intent,
 * so every field's type, including Order, Account and Coupon, must itself be serializable or the
 * Intent cannot hold it.
 */
package com.velreria.xtransfer.feature.remittance.entity;

import com.velreria.account.entity.account.Account;
import com.velreria.xtransfer.feature.remittance.main.entity.Coupon;

import java.io.Serializable;

/**
 * 确认下单页需要的数据：订单、收款账户、渠道、优惠券及用户所选的汇款目的等，经 Intent 传给下单页
 */
public class ConfirmOrderRequestData implements Serializable {
    public Order order;
    public Account account;
    public Coupon coupon;
    // 埋点用的优惠券金额，无券时为 "nocoupon"
    public String couponMoneyValue;
    public String channel;
    public String outChannel;
    // 活动名称
    public String actName;
    // 汇款目的、与收款人关系、资金来源
    public String remark;
    public String relationship;
    public String fundsSource;
    public String version;
    // 是否按收款金额反算
    public boolean isReverse;
    public boolean isFromKyc;
    // 预计转账所需时间
    public int predictTransferringTime;
}
