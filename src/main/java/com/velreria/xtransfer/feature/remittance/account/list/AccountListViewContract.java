/*
 * Lets callers refresh the account list; AccountListView implements it.
 */
package com.velreria.xtransfer.feature.remittance.account.list;

public interface AccountListViewContract {

    void reload();//刷新列表
}
