/*
 * Searches the country list off the main thread and hands the sorted result to the data view.
 * search wraps queryAreas in an Observable that runs on the io scheduler and delivers on the main
 * scheduler to an observer that calls view.showAreas. Each search replaces the AreaDataLoader that
 * holds the current observer, and clears the previous loader first. stop drops the context and
 * clears the current loader.
 */
package com.velreria.login.feature.choosearea.search;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.velreria.account.area.CountryAreaManager;
import com.velreria.account.area.CountryInfo;
import com.velreria.base.feature.BasePresenter;
import com.velreria.base.feature.analytics.LanguageUtil;
import com.velreria.base.feature.analytics.scheduler.DefaultSchedulerProvider;
import com.velreria.login.feature.choosearea.areadata.AreaDataLoader;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.observers.DisposableObserver;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ChooseAreaSearchDataPresenter extends BasePresenter implements ChooseAreaSearchPresenter {

    private ChooseAreaSearchDataView view;

    private Context context;

    private AreaDataLoader areaLoader;

    /**
     * Reads the context from the view and registers itself with setPresenter, so constructing it
     * is enough to wire the pair.
     */
    public ChooseAreaSearchDataPresenter(ChooseAreaSearchDataView view) {
        this.context = view.getContext();
        this.view = view;
        view.setPresenter(this);
    }

    @NonNull
    private List<CountryInfo> queryAreas(final String query) {
        CountryAreaManager.getInstance().buildSearchTexts();
        List<CountryInfo> countries = CountryAreaManager.getInstance().filterCountries(new CountryAreaManager.AreaFilter() {
            @Override
            public boolean matches(CountryInfo area) {
                String areaText = area.getSearchText();
                if (!TextUtils.isEmpty(query)) {
                    if (TextUtils.isEmpty(areaText)) {
                        return false;
                    }

                    if (!areaText.contains(query)) {
                        return false;
                    }
                }
                return true;
            }
        }, LanguageUtil.getCurrentLanguage(context));

        // Sorts in place with String.compareTo on display names, so ordering is by UTF-16 code
        // unit, not by locale collation.
        Collections.sort(countries, new Comparator<CountryInfo>() {
            @Override
            public int compare(CountryInfo area1, CountryInfo area2) {
                return area1.getDisplayName(LanguageUtil.getCurrentLanguage(context))
                        .compareTo(area2.getDisplayName(LanguageUtil.getCurrentLanguage(context)));
            }
        });

        return countries;
    }

    @Override
    public void start() {

    }

    @Override
    public void stop() {
        context = null;
        if (areaLoader != null) {
            areaLoader.clear();
        }
    }

    @Override
    public void search(final String query) {
        Observable<List<CountryInfo>> observable = Observable.create(new ObservableOnSubscribe<List<CountryInfo>>() {
            @Override
            public void subscribe(ObservableEmitter<List<CountryInfo>> emitter) {
                // Emits exactly one list and completes; subscribeOn below makes this run on the io
                // thread.
                emitter.onNext(queryAreas(query));
                emitter.onComplete();
            }
        });

        DisposableObserver<List<CountryInfo>> observer = new DisposableObserver<List<CountryInfo>>() {

            @Override
            public void onNext(List<CountryInfo> countries) {
                view.showAreas(countries);
            }

            @Override
            public void onError(Throwable e) {
                e.getMessage();
            }

            @Override
            public void onComplete() {

            }
        };

        observable
                .subscribeOn(DefaultSchedulerProvider.getInstance().ioScheduler())
                .observeOn(DefaultSchedulerProvider.getInstance().mainScheduler())
                .subscribe(observer);

        // Only the newest observer is handed to a loader; the previous loader is cleared before it
        // is replaced.
        if (areaLoader != null) {
            areaLoader.clear();
            areaLoader = null;
        }
        areaLoader = new AreaDataLoader(observer);
        areaLoader.add();
    }
}
