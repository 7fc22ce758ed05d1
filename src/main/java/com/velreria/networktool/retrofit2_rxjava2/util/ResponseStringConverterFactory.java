/*
 * Converts Retrofit response bodies into Strings when the declared return type is String, and
 * checks a top-level "status" field against a fixed allow-list. A body whose status is in that
 * list, that has no status, or that does not parse as a JSON object is returned unchanged. Any
 * other status posts a short toast to the main looper and yields null in place of the body. Other
 * return types are left to the Retrofit instance's other converter factories.
 */
package com.velreria.networktool.retrofit2_rxjava2.util;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import app.base.util.PrivacyManager;

import com.velreria.networkrequest.R;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Converter;
import retrofit2.Retrofit;

public class ResponseStringConverterFactory extends Converter.Factory {

    /**
     * Only a declared String type gets a converter; for any other type this returns null, which
     * Retrofit treats as this factory declining, so the next registered factory is asked.
     */
    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {

        if (String.class.equals(type)) {
            return new Converter<ResponseBody, String>() {
                @Override
                public String convert(ResponseBody value) throws IOException {
                    // string() reads the whole body and closes it, so it can be read only once;
                    // the raw text is kept so it can still be returned if parsing fails.
                    String responseString = value.string();

                    try {

                        // This throws for text that is not a JSON object, such as a bare array or
                        // plain text; the catch below then lets the text through as read.
                        JSONObject jsonObject = new JSONObject(responseString);

                        if (jsonObject.has("status")) {
                            String status = jsonObject.getString("status");
                            // Each listed status falls through to break and leaves responseString
                            // untouched; matching is on the exact string, so a value such as "01"
                            // goes to default.
                            switch (status) {
                                case "1":
                                case "2":
                                case "10001":
                                case "10002":
                                case "10003":
                                case "10004":
                                case "10005":
                                case "10006":
                                case "10007":
                                case "10008":
                                case "10009":
                                case "10010":
                                case "10011":
                                case "10016":
                                case "10017":
                                case "10018":
                                case "10019":
                                case "10020":
                                case "10021":
                                case "10022":
                                case "10023":
                                case "10024":
                                case "10025":
                                case "10026":
                                case "10027":
                                case "10028":
                                case "10029":
                                case "10030":
                                case "10035":
                                case "10036":
                                case "10037":
                                case "10038":
                                case "10039":
                                case "10040":
                                case "10041":
                                case "10042":
                                case "10043":
                                case "10045":
                                case "10046":
                                case "10051":
                                case "10052":
                                case "10053":
                                case "10054":
                                case "10055":
                                case "10056":
                                case "5":
                                case "-1":
                                case "-2":
                                case "-3":
                                    break;
                                default:
                                    // any other status means this client version is too old; the toast goes to the
                                    // main thread, as this converter runs on a network thread
                                    new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(PrivacyManager.getContext(), status + ":" + PrivacyManager.getContext().getString(R.string.network_version_too_low), Toast.LENGTH_SHORT).show());
                                    // Callers of a String endpoint therefore receive null rather
                                    // than the body for an unlisted status, and must handle that
                                    // case.
                                    responseString = null;
                                    break;
                            }

                        }

                    } catch (Exception e) {
                        // Parsing errors are only logged, so malformed JSON reaches the caller
                        // unchanged instead of failing the call.
                        e.printStackTrace();
                    }

                    return responseString;
                }
            };
        }

        return null;
    }

}
