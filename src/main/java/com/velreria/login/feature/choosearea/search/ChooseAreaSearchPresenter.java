/*
 * Accepts a search keyword from the view; the data presenter implements it.
 */
package com.velreria.login.feature.choosearea.search;

public interface ChooseAreaSearchPresenter {

    void search(String keyword);

}
