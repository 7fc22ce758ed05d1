/*
 * Shows the settings screen as a RecyclerView list of six rows and routes each row tap. After
 * inflation, onFinishInflate creates the SettingAdapter, fills it from getData and then wires the
 * title back button and the row click handler, in that order. Language, version and back taps go
 * to the host's SettingListener. Feedback, rating and the two legal pages start activities
 * directly from this view. The row order built in getData must match the position numbers handled
 * in bindListeners, because a tap is dispatched only by its position.
 */
package com.velreria.xtransfer.feature.personal_center.setting;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.velreria.base.feature.BaseView;
import com.velreria.base.feature.analytics.ImageUrlResolver;
import com.velreria.base.feature.analytics.LegalUrls;
import com.velreria.base.feature.analytics.LanguageUtil;
import com.velreria.base.feature.analytics.MarketHelper;
import com.velreria.feedback.feature.FeedbackActivity;
import com.velreria.login.feature.account.LoginSession;
import com.velreria.xtransfer.feature.R;
import com.velreria.xtransfer.feature.XTransferManager;
import com.velreria.xtransfer.feature.XTransferWebActivity;
import com.velreria.xtransfer.feature.ui.StandardTitleView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import velreria.setting.feature.currency.CurrencySettings;

public class SettingView extends BaseView {

    @BindView(R.id.title_layout)
    StandardTitleView titleView;
    @BindView(R.id.list)
    RecyclerView list;

    /**
     * Created in setupAdapter during onFinishInflate; refreshData, bindListeners and release all
     * dereference it, so none of them may run before inflation finishes.
     */
    private SettingAdapter adapter;

    /**
     * Callbacks for the actions this view hands to its host instead of handling itself.
     */
    public interface SettingListener{
        void onBackClick();
        void onLanguageClick();
        void onVersionClick();
    }

    /**
     * May be null; each callback checks it first, and release sets it back to null so no callback
     * reaches the host after release.
     */
    private SettingListener listener;

    public SettingView(Context context) {
        this(context, null);
    }

    public SettingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SettingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Always returns false, so this view never consumes the back press and the host decides what
     * to do.
     */
    public boolean onBackPressed() {
        return false;
    }

    private void bindListeners() {
        titleView.setListener(new StandardTitleView.StandardTitleViewListener() {
            @Override
            public void onBack() {
                if (listener != null) {
                    listener.onBackClick();
                }
            }
        });
        // The position i follows getData's order: 0 language, 1 feedback, 2 like us, 3 the
        // xc_01037 version row, 4 service agreement, 5 privacy policy; any other position matches
        // no case and does nothing.
        adapter.setClickListener(i -> {
            switch (i) {
                case 0:
                    //语言
                    if (listener != null) {
                        listener.onLanguageClick();
                    }
                    break;
                case 1:
                    //反馈
                    Intent fan = new Intent(getContext(), FeedbackActivity.class);
                    fan.putExtra("KEY_APPKEY", XTransferManager.getInstance().getAppKey());
                    fan.putExtra("KEY_USERID", LoginSession.getUser(getContext()));
                    fan.putExtra("KEY_CHANNEL", XTransferManager.getInstance().getChannel());
                    fan.putExtra("KEY_TOKEN", XTransferManager.getInstance().getToken());
                    fan.putExtra("KEY_LOACTECOUNTRYCODE", CurrencySettings.instance.getLastLocationCountryCode(getContext()));
                    getContext().startActivity(fan);
                    break;
                case 2:
                    //好评
                    MarketHelper.openMarketDetail(getContext(), getContext().getPackageName(),
                            MarketHelper.getMarketPackage(getContext()));
                    break;
                case 3:
                    //版本
                    if (listener != null) {
                        listener.onVersionClick();
                    }
                    break;
                case 4:
                    // The agreement URL is built for the current language, and the page title
                    // reuses the same string resource as the row label.
                    Intent intentUseService = new Intent(getContext(), XTransferWebActivity.class);
                    intentUseService.putExtra("KEY_WEB_URL", LegalUrls.getServiceAgreementUrl(getContext(), LanguageUtil.getCurrentLanguage(getContext()), true));
                    intentUseService.putExtra("KEY_WEB_TITLE", getResources().getString(R.string.base_service_agreement));
                    getContext().startActivity(intentUseService);
                    break;
                case 5:
                    // Same pattern as the service agreement row, with the privacy policy URL and
                    // title.
                    Intent intent_legal_intro = new Intent(getContext(), XTransferWebActivity.class);
                    intent_legal_intro.putExtra("KEY_WEB_URL", LegalUrls.getPrivacyPolicyUrl(getContext(), LanguageUtil.getCurrentLanguage(getContext()), true));
                    intent_legal_intro.putExtra("KEY_WEB_TITLE", getResources().getString(R.string.base_privacy_policy));
                    getContext().startActivity(intent_legal_intro);
                    break;
            }
        });
    }

    /**
     * Must run before bindListeners, which registers the click handler on the adapter this method
     * creates.
     */
    private void setupAdapter() {
        this.adapter = new SettingAdapter(getContext());
        list.setAdapter(adapter);
        refreshData();
    }

    /**
     * Rebuilds all six rows from scratch on each call. The language row shows the name of the
     * first entry in the default language list whose code equals either the saved or the current
     * language. Example: with a list ordered en then fr, saved "fr" and current "en", the en entry
     * matches first, so its name is shown. If no entry matches, the value stays "".
     */
    private List<SettingItem> getData() {
        List<SettingItem> list = new ArrayList<>();
        String currentLanguageName = "";
        Iterator<HashMap<String, String>> iterator = LanguageUtil.getDefaultLanguageList().iterator();
        while (iterator.hasNext()) {
            HashMap<String, String> storedLanguage = iterator.next();
            if (TextUtils.equals(storedLanguage.get("code"),
                    LanguageUtil.getSavedLanguage(getContext())) ||
                    TextUtils.equals(storedLanguage.get("code"),
                            LanguageUtil.getCurrentLanguage(getContext()))) {
                currentLanguageName = storedLanguage.get("name");
                // Stopping at the first match means list order decides which name wins when the
                // saved and current codes differ.
                break;
            }
        }
        list.add(new SettingItem(getResources().getString(R.string.xtransfer_setting_language), currentLanguageName));
        list.add(new SettingItem(getResources().getString(R.string.xtransfer_setting_feedback), ""));
        list.add(new SettingItem(getResources().getString(R.string.xtransfer_setting_like_us), ""));
        // The value is "v" followed by the app version name, so a version name of 2.3 shows as
        // "v2.3".
        list.add(new SettingItem(getResources().getString(R.string.xc_01037), "v" + ImageUrlResolver.getAppVersionName(getContext())));

        list.add(new SettingItem(getResources().getString(R.string.base_service_agreement), ""));

        list.add(new SettingItem(getResources().getString(R.string.base_privacy_policy), ""));
        return list;
    }

    /**
     * Drops both the adapter's click listener and the host listener after the base release.
     */
    @Override
    public void release() {
        super.release();
        adapter.clearListener();
        listener = null;
    }

    @Override
    public void show2() {
        super.show2();
        titleView.setTitle(getResources().getString(R.string.base_setting));
    }

    /**
     * Replaces every item in the adapter; calling it again re-reads the saved and current language
     * and the version name.
     */
    public void refreshData() {
        adapter.setItems(getData());
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setupAdapter();
        bindListeners();
    }

    public void setListener(SettingListener listener) {
        this.listener = listener;
    }
}
