/*
 * Builds the area list off the main thread and hands it to the view: load() runs loadAreaList and
 * buildIndex on the I/O scheduler, then delivers the result to showAreaData on the main scheduler.
 * loadAreaList sorts all countries by display name in the current language and puts the last
 * located country and the popular ones in front. buildIndex turns that list into header and data
 * rows plus the side index. Both steps read the context, and stop() clears it along with the
 * current subscription.
 */
package com.velreria.login.feature.choosearea.areadata;

import android.content.Context;
import android.text.TextUtils;

import com.velreria.account.area.CountryAreaManager;
import com.velreria.account.area.CountryInfo;
import com.velreria.base.feature.BasePresenter;
import com.velreria.base.feature.analytics.LanguageUtil;
import com.velreria.base.feature.analytics.scheduler.DefaultSchedulerProvider;
import com.velreria.login.feature.account.AreaCodes;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import velreria.setting.feature.currency.CurrencySettings;

public class AreaDataPresenterImpl extends BasePresenter implements AreaDataPresenter {

    private ChooseAreaDataView view;
    private Context context;
    private AreaDataLoader loader;

    public AreaDataPresenterImpl(ChooseAreaDataView view) {
        this.context = view.getContext();
        this.view = view;
        this.view.setPresenter(this);
    }

    /**
     * Sorts the manager's country list in place, then puts the located country first and the
     * popular countries after it at the head of the list. Those entries are the same objects as in
     * the sorted part, so they appear twice: once at the top and once in their alphabetical
     * position.
     */
    private List<CountryInfo> loadAreaList() {
        List<CountryInfo> areas = CountryAreaManager.getInstance().getAllCountries();
        Collections.sort(areas, new Comparator<CountryInfo>() {
            @Override
            public int compare(CountryInfo o1, CountryInfo o2) {
                return o1.getDisplayName(LanguageUtil.getCurrentLanguage(context))
                        .compareTo(o2.getDisplayName(LanguageUtil.getCurrentLanguage(context)));
            }
        });
        List<CountryInfo> popularList = new ArrayList<>();
        CountryInfo locationCountryInfo = null;
        // Country code of the last known location; the entry matching it is tagged "local" instead
        // of "★", even if its code is also a popular one.
        String locationCountryCode = CurrencySettings.instance.getLastLocationCountryCode(context);
        // Looping over codes on the outside keeps popular entries in the order of
        // AreaCodes.countryCodes rather than in alphabetical order; the located country is matched
        // on every pass but kept only once.
        for (String code : AreaCodes.countryCodes) {
            for (CountryInfo item : areas) {
                if (TextUtils.equals(item.getCountryCode(), locationCountryCode)) {
                    item.setFixedName("local");
                    locationCountryInfo = item;
                    continue;
                }
                if (TextUtils.equals(item.getCountryCode(), code)) {
                    item.setFixedName("★");
                    popularList.add(item);
                }
            }
        }
        if (locationCountryInfo != null) {
            // Inserted at index 0 so the located country heads the popular group.
            popularList.add(0, locationCountryInfo);
        }
        areas.addAll(0, popularList);
        return areas;
    }

    @Override
    public void stop() {
        // Clears the context reference and cancels the running load, if there is one.
        context = null;
        if (loader != null) {
            loader.clear();
        }
    }

    @Override
    public void start() {

    }

    @Override
    public void load() {
        Observable observable = Observable.create(new ObservableOnSubscribe<AreaListData>() {
            @Override
            public void subscribe(ObservableEmitter<AreaListData> e) {
                // Runs on the I/O scheduler chosen below, so sorting and indexing stay off the
                // main thread.
                List<CountryInfo> areas = loadAreaList();
                e.onNext(buildIndex(areas));
                e.onComplete();
            }
        });
        DisposableObserver<AreaListData> observer = new DisposableObserver<AreaListData>() {
            @Override
            public void onNext(AreaListData areaListData) {
                // Called on the main scheduler, so the view can touch its widgets directly.
                view.showAreaData(areaListData);
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        };
        observable.subscribeOn(DefaultSchedulerProvider.getInstance().ioScheduler())
                .observeOn(DefaultSchedulerProvider.getInstance().mainScheduler())
                .subscribe(observer);
        // Any previous load is cancelled and replaced, so only the newest subscription is held for
        // stop() to clear; the new one is already subscribed at this point.
        if (loader != null) {
            loader.clear();
            loader = null;
        }
        loader = new AreaDataLoader(observer);
        loader.add();
    }

    /**
     * Walks the ordered list once, opening a header row the first time an upper-cased first
     * character appears and recording that character in the index string and in the
     * letter-to-position map. Example: Albania, Algeria, Brazil give rows header A, Albania,
     * Algeria, header B, Brazil, index letters "AB" and positions A=0, B=3.
     */
    private AreaListData buildIndex(List<CountryInfo> areas) {
        AreaListData data = new AreaListData();
        List<AreaItem> items = new ArrayList<>();
        StringBuilder indexBuilder = new StringBuilder(32);
        Set<String> letterSet = new HashSet<>();
        for (int i = 0, count = areas.size(); i < count; i++) {
            CountryInfo area = areas.get(i);
            String flagCountryName = area.getDisplayName(LanguageUtil.getCurrentLanguage(context));
            String letter = flagCountryName;
            // A "local" name is grouped under the star, so the located country falls under the
            // popular header.
            if (flagCountryName.equals("local")) {
                letter = flagCountryName.replace("local", "★");
            }
            // Empty names get no row and no index letter; substring below would also fail on them.
            if (TextUtils.isEmpty(letter)) {
                continue;
            }
            String firstLetter = letter.substring(0, 1).toUpperCase();

            // A letter already seen adds only a data row; its header and its map position stay at
            // the first occurrence.
            if (letterSet.contains(firstLetter) == false) {
                letterSet.add(firstLetter);
                indexBuilder.append(firstLetter.charAt(0));
                AreaItem headerItem = new AreaItem(AreaItem.TYPE_HEADER, firstLetter);
                // The header also carries an area because the adapter reads the area's display
                // name when it binds header rows.
                headerItem.setArea(area);
                items.add(headerItem);

                // Stores the index of the header row in the item list.
                data.getLetterPositions().put(firstLetter.charAt(0), items.size() - 1);

                AreaItem areaItem = new AreaItem(AreaItem.TYPE_DATA, firstLetter);
                areaItem.setArea(area);
                items.add(areaItem);

            }else {
                AreaItem areaItem = new AreaItem(AreaItem.TYPE_DATA, firstLetter);
                areaItem.setArea(area);
                items.add(areaItem);
            }
        }
        data.setAreas(items);
        data.setIndexLetters(indexBuilder.toString());
        return data;
    }

}
