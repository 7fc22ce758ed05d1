/*
 * Empty marker interface that ChooseAreaSearchDataView implements.
 */
package com.velreria.login.feature.choosearea.search;

public interface ChooseAreaSearchContract {
}
