/*
 * Shows the identity documents a user can submit for KYC, chosen from the transfer currency and
 * the issuing country, and reports the choice to a CertificateListener. updateCurrencies must be
 * called first. It sets the primary and secondary currency, derives the country code, shows or
 * hides the change button, and fills both the document list and the country selector. Choosing a
 * country in the embedded SelectCountryView reloads the document list. Next sends the selected
 * item's code to the listener, and tokens fetched through the presenter reach the listener via
 * passToken.
 */
package com.velreria.xtransfer.feature.remittance.kyc.ui.select;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.velreria.base.feature.BaseView;
import com.velreria.base.feature.analytics.EventTracker2;
import com.velreria.base.feature.analytics.FontUtils;
import com.velreria.ui.util.ActivityViewBinder;
import com.velreria.ui.util.DensityUtils;
import com.velreria.xtransfer.feature.R;
import com.velreria.xtransfer.feature.R2;
import com.velreria.xtransfer.feature.ui.StandardTitleView;
import com.velreria.xtransfer.feature.fee.CountryHelper;

import java.util.ArrayList;

import velreria.base.feature.util.ShapeDrawables;

/**
 * Acts as the CountryListener for its own country selector, so selector events come back to
 * onCountryChosen, onBackRequested and onCountryHidden.
 */
public class SelectCertificateView extends BaseView implements CertificateContract, SelectCountryView.CountryListener {

    /**
     * title
     */
    @BindView(R2.id.title_bar)
    StandardTitleView titleView;

    @BindView(R2.id.what_certificate)
    TextView whatCertificate;

    @BindView(R2.id.add_what_certificate_prompt)
    TextView addWhatCertificatePrompt;

    @BindView(R2.id.country)
    TextView countryText;

    @BindView(R2.id.list)
    ListView listView;

    @BindView(R2.id.next)
    TextView next;

    @BindView(R2.id.change)
    TextView change;

    @BindView(R2.id.address_prompt)
    TextView addressPrompt;

    @BindView(R2.id.passport_prompt)
    TextView passportPrompt;

    @BindView(R2.id.view_select_country)
    SelectCountryView selectCountryView;

    private SelectCertificateAdapter adapter;

    /**
     * The issuing country used to pick documents; updateCurrencies and onCountryChosen overwrite
     * the CN default.
     */
    private String countryCode = "CN";

    /**
     * The primary currency; every switch on it throws NullPointerException until updateCurrencies
     * has set it.
     */
    private String currencyCode;
    private String otherCurrency; //非主要币种

    private CertificateListener listener;

    /**
     * Built during field initialization, right after the superclass constructor, so the presenter
     * registers itself with this view through setPresenter at that point.
     */
    private CertificatePresenter presenter = new CertificatePresenterImpl(this);

    public SelectCertificateView(Context context) {
        this(context, null);
    }

    public SelectCertificateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SelectCertificateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Views must be bound and the adapter created before bindListeners, which attaches
        // listeners to those views and uses the adapter.
        setupViews();
        bindListeners();
    }

    private void bindListeners() {
        titleView.setListener(() -> {
            if (listener != null) {
                listener.onBack();
            }
        });

        // Picking a row only moves the check mark and enables Next; nothing is submitted until
        // Next is pressed.
        listView.setOnItemClickListener((parent, view, position, id) -> {
            adapter.setSelectedPosition(position);
            adapter.notifyDataSetChanged();
            next.setEnabled(true);
        });

        next.setOnClickListener(v -> {
            // Reads the adapter's selection. Next becomes enabled by a row click, by a country
            // choice, or in the updateCurrencies branches where loadCertificateOptions preselects
            // row 0.
            int selectPosition = adapter.getSelectedPosition();
            String certCode = adapter.getItem(selectPosition).getCode();
            if (listener != null) {
                // AUD and EUR go through the address document callback, and every other currency
                // uses the plain one. Example: EUR with code TYPE_NATIONAL_IDCARD calls
                // onAddressCertificateSubmitted("TYPE_NATIONAL_IDCARD").
                switch (currencyCode) {
                    case "AUD":
                    case "EUR":
                        listener.onAddressCertificateSubmitted(certCode);
                        break;
                    default:
                        listener.onCertificateSubmitted(certCode);
                        break;
                }

            }
        });

        // Logs the tap with EventTracker2, then slides the country selector in.
        change.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker2.trackKycTypeSelectChange(getContext());
                selectCountryView.show2();
            }
        });

        selectCountryView.setListener(this);
    }

    private void setupViews() {
        // Binds the annotated fields; getContext() has to be an Activity, because it is cast to
        // one.
        ActivityViewBinder.bind((Activity) getContext(), this);
        adapter = new SelectCertificateAdapter(getContext());
        listView.setAdapter(adapter);
        next.setTypeface(FontUtils.getDinRegularTypeface(getContext()));
        countryText.setTypeface(FontUtils.getDinRegularTypeface(getContext()));
        whatCertificate.setTypeface(FontUtils.getDinRegularTypeface(getContext()));
        addWhatCertificatePrompt.setTypeface(FontUtils.getDinRegularTypeface(getContext()));
        change.setTypeface(FontUtils.getDinRegularTypeface(getContext()));
        addressPrompt.setTypeface(FontUtils.getDinRegularTypeface(getContext()));
        passportPrompt.setTypeface(FontUtils.getDinRegularTypeface(getContext()));
        // 设置 passportPrompt背景
        passportPrompt.setBackgroundDrawable(ShapeDrawables.INSTANCE.createShape(ContextCompat.getColor(getContext(),
                R.color.light_bg_base), ContextCompat.getColor(getContext(), R.color.light_bg_base),0,
                DensityUtils.dp2px(getContext(), 6.0F)));
    }

    private void loadCertificateOptions() {
        // Hidden on every reload; only the EUR branch for CN shows it again.
        passportPrompt.setVisibility(GONE);
        ArrayList<CertificateItem> list = new ArrayList<>();
        // Row 0 is preselected for JPY, AUD and EUR. The default branch resets this to -1, so the
        // user must pick a row.
        int selectPosition = 0;
        switch (currencyCode) {
            case "JPY":
                list.add(new CertificateItem(getResources().getString(R.string.xtransfer_jp_residence_card), "JapanResidence"));
                break;
            case "AUD":
                // For AUD, AU offers a driver licence and a passport, while CN offers a passport
                // only.
                switch (countryCode) {
                    case "AU":
                        list.add(new CertificateItem(getResources().getString(R.string.xtransfer_au_driver), "driver"));
                        list.add(new CertificateItem(getResources().getString(R.string.xtransfer_au_passport), "passport"));
                        break;
                    case "CN":
                        list.add(new CertificateItem(getResources().getString(R.string.xtransfer_certificates_passport), "passport"));
                        break;
                }
                break;
            case "EUR":
                switch (countryCode) {
                    case "CN":
                        list.add(new CertificateItem(getResources().getString(R.string.xtransfer_certificates_passport_detail), "TYPE_EUR_PASSPORT"));
                        passportPrompt.setVisibility(VISIBLE);
                        break;
                    default:
                        list.add(new CertificateItem(getResources().getString(R.string.xtransfer_national_identify_card), "TYPE_NATIONAL_IDCARD"));
                        list.add(new CertificateItem(getResources().getString(R.string.xtransfer_eu_residence), "TYPE_EUR_RESIDENCE"));
                        break;
                }
                break;
            default:
                list.add(new CertificateItem(getResources().getString(R.string.xtransfer_certificates_id), "idcard"));
                // KRW as either currency adds a passport option. KRW gives idcard, passport,
                // residence, driver; USD with other currency GBP gives idcard, residence, driver.
                if (TextUtils.equals(currencyCode, "KRW") || TextUtils.equals(otherCurrency,"KRW")) {
                    list.add(new CertificateItem(getResources().getString(R.string.xtransfer_certificates_passport), "passport"));
                    list.add(new CertificateItem(getResources().getString(R.string.xtransfer_certificates_other), "residence"));
                    list.add(new CertificateItem(getResources().getString(R.string.xtransfer_certificates_drivers), "driver"));
                } else {
                    list.add(new CertificateItem(getResources().getString(R.string.xtransfer_certificates_other), "residence"));
                    list.add(new CertificateItem(getResources().getString(R.string.xtransfer_certificates_drivers), "driver"));
                }
                selectPosition = -1;
                break;
        }
        // Replaces the rows and the selection in one step, which also refreshes the list.
        adapter.setData(list, selectPosition);
    }

    @Override
    public void release() {
        // Drops the listener after releasing the title bar. Later back, Next or passToken events
        // then find it null and do nothing.
        super.release();
        if (titleView != null)
            titleView.release();
        listener = null;
    }

    public void showNetworkError() {
        Toast.makeText(getContext(), getResources().getString(R.string.base_error_network_tips),
                Toast.LENGTH_SHORT).show();
    }

    /**
     * The token arrives later through the presenter, which calls passToken on success or
     * showNetworkError on failure.
     */
    public void requestToken() {
        presenter.fetchToken();
    }

    public interface CertificateListener {

        void onBack();

        void onCertificateSubmitted(String cardTypeCode);

        void onTokenReceived(String token);

        void onAddressCertificateSubmitted(String cardTypeCode);
    }

    /**
     * 更新当前显示的主要币种的code
     */
    public void updateCurrencies(String current, String other, String sendCountry, String beneficiaryCountry) {
        currencyCode = current; //主要币种
        otherCurrency = other;
        // Hidden by default; only the AUD and EUR branches let the user change the issuing
        // country.
        change.setVisibility(GONE);
        if (TextUtils.equals("JPY", currencyCode)) {
            countryCode = "JP";
            //更新文本
            next.setEnabled(true);
            countryText.setText(R.string.xtransfer_jp);
        } else if (TextUtils.equals("AUD", currencyCode)) {
            countryCode = "AU";
            change.setVisibility(VISIBLE);
            next.setEnabled(true);
            countryText.setText(R.string.xtransfer_au);
        } else if (TextUtils.equals("EUR", currencyCode)) {
            // EUR takes its starting country from CountryHelper, and the label shows the text
            // CountryHelper.getCurrencyName gives for that code.
            countryCode = CountryHelper.getDefaultCountryCode(getContext(), true);
            change.setVisibility(VISIBLE);
            next.setEnabled(true);
            countryText.setText(CountryHelper.getCurrencyName(getContext(), countryCode));
        } else {
            countryCode = "CN";
            // For other currencies Next stays disabled until a document row is clicked, which
            // matches the -1 selection that loadCertificateOptions sets.
            next.setEnabled(false);
            countryText.setText(R.string.xtransfer_china);
        }
        // Documents are loaded only after countryCode is settled, because the AUD and EUR lists
        // depend on it.
        loadCertificateOptions();
        // The selector receives the countries CountryHelper returns for this currency, with the
        // current code checked.
        selectCountryView.setData(CountryHelper.getCountryItems(getContext(), currencyCode, true), countryCode);
    }

    public void passToken(String token) {
        if (listener != null) {
            listener.onTokenReceived(token);
        }
    }

    public String getCountry() {
        return countryCode;
    }

    /**
     * Returns true when the selector was visible and its hide animation has started, so the caller
     * can treat a back press as consumed.
     */
    public boolean dismissCountrySelector() {
        if (selectCountryView.hideIfVisible()) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
    }

    @Override
    public void onBackRequested() {
        // Back on the selector's title bar closes only the selector and leaves this screen open.
        selectCountryView.hide();
    }

    // 事件处理：切换了国家
    @Override
    public void onCountryChosen(CountryItem item) {
        // Choosing a country always enables Next and reloads the documents for the new code, which
        // keeps row 0 preselected in the AUD and EUR branches.
        countryCode = item.getCode();
        selectCountryView.hide();
        next.setEnabled(true);
        countryText.setText(item.getName());
        loadCertificateOptions();
    }

    @Override
    public void onCountryHidden() {

    }

    public void setListener(CertificateListener listener) {
        this.listener = listener;
    }
}
