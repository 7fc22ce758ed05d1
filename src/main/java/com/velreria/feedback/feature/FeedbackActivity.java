/*
 * Builds the request headers once in onCreate, then sends the two text fields as a JSON body when
 * submit is tapped. The user id comes from a User passed as KEY_USERID, else from the login
 * session, and becomes "" when both are missing. The country comes from the extra whenever the
 * extra is present, even if its value is null, and otherwise from the last located country. While
 * a request is in flight the submit view is disabled; the subscription is kept so that onDestroy
 * can dispose of it.
 */
package com.velreria.feedback.feature;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.velreria.account.entity.login.User;
import com.velreria.base.feature.BaseActivity;
import com.velreria.base.feature.R;
import com.velreria.base.feature.analytics.ApiConfig;
import com.velreria.feedback.feature.api.FeedbackApi;
import com.velreria.login.feature.account.LoginSession;
import com.velreria.networktool.retrofit2_rxjava2.client.RetrofitClient;
import com.velreria.networktool.retrofit2_rxjava2.scheduler.SchedulerProvider;

import java.io.Serializable;
import java.util.HashMap;

import io.reactivex.disposables.Disposable;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import velreria.base.feature.ui.toolbar.CommonToolBar;
import velreria.base.feature.util.ToastManager;
import velreria.setting.feature.currency.CurrencySettings;

/**
 * Sends the user's feedback (and an optional contact) through FeedbackApi. The request headers
 * come from the extras KEY_APPKEY, KEY_CHANNEL, KEY_TOKEN, KEY_USERID (the user) and
 * KEY_LOACTECOUNTRYCODE; what the caller leaves out is read from the session and the settings.
 */
public class FeedbackActivity extends BaseActivity {

    private EditText content;
    private EditText contact;
    private TextView submit;
    private HashMap<String, String> headers;
    private Disposable disposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feedback_activity);
        Intent intent = getIntent();
        Serializable user = intent.getSerializableExtra("KEY_USERID");
        String userId = user instanceof User ? ((User) user).userId : LoginSession.getUserId(this);
        // hasExtra decides, not the value, so a caller that passes a null country sends null
        // rather than the saved one.
        String country = intent.hasExtra("KEY_LOACTECOUNTRYCODE") ? intent.getStringExtra("KEY_LOACTECOUNTRYCODE")
                : CurrencySettings.instance.getLastLocationCountryCode(this);
        headers = ApiConfig.buildParams(this, userId == null ? "" : userId, intent.getStringExtra("KEY_APPKEY"),
                intent.getStringExtra("KEY_CHANNEL"), intent.getStringExtra("KEY_TOKEN"), country);

        CommonToolBar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitleContent(R.string.base_feedback);
        toolbar.setOnBackClickListener(v -> finish());
        content = findViewById(R.id.feedback_content);
        contact = findViewById(R.id.feedback_contact);
        submit = findViewById(R.id.feedback_submit);
        submit.setOnClickListener(v -> send());
    }

    private void send() {
        String body;
        try {
            // Empty fields are sent as empty strings; if building the body throws, nothing is sent
            // and the button stays enabled.
            body = new JSONObject().put("content", content.getText().toString())
                    .put("contact", contact.getText().toString()).toString();
        } catch (Exception e) {
            return;
        }
        // Disabled before the request so that a second tap can't send the same feedback again
        // until onSendFailed enables it.
        submit.setEnabled(false);
        disposable = new RetrofitClient(ApiConfig.getExplorerUrl(), headers).createService(FeedbackApi.class)
                .submitFeedback(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body))
                .observeOn(SchedulerProvider.getInstance().mainScheduler())
                .subscribe(response -> {
                    // Retrofit sets errorBody only for a non-2xx reply, so any HTTP error status
                    // counts as a failure, just like a thrown error.
                    if (response.errorBody() == null) {
                        ToastManager.Companion.showToast(getString(R.string.feedback_sent));
                        finish();
                    } else {
                        onSendFailed();
                    }
                }, e -> onSendFailed());
    }

    private void onSendFailed() {
        submit.setEnabled(true);
        ToastManager.Companion.showToast(getString(R.string.feedback_send_failed));
    }

    @Override
    protected void onDestroy() {
        if (disposable != null) {
            // Disposing stops the callbacks from touching views after the activity is gone.
            disposable.dispose();
        }
        super.onDestroy();
    }
}
