/*
 * Keeps one shared instance that holds the listener list and the single running request.
 * requestPrice releases any earlier request before starting a GET with the currency pair and
 * channel as query parameters. Its callback fans the parsed OnePriceData, or null on failure, out
 * to a snapshot of the listeners.
 */
package core.price.data;

import com.velreria.networktool.retrofit2_rxjava2.BaseRequest;
import com.velreria.networktool.retrofit2_rxjava2.RequestExecutor;
import com.velreria.networktool.retrofit2_rxjava2.ResponseCallback;
import com.velreria.networktool.retrofit2_rxjava2.client.RetrofitClient;
import com.velreria.price.entity.response.OnePriceData;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import io.reactivex.Observable;
import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Requests the live price quote (rate and fees) of a currency pair from the server and hands it to
 * every listener on the main thread. A failed request hands null. Only the newest request reports.
 */
public class PriceManager {

    public interface PriceListener<T> {
        void onPriceLoaded(T data);
    }

    interface PriceApi {
        @GET("/api/client/v4/xtransfer/price")
        Observable<Response<String>> getPrice(@Query("sellCur") String sellCur, @Query("buyCur") String buyCur,
                                              @Query("channel") String channel);
    }

    static class PriceRequest extends BaseRequest {
        String sellCur;
        String buyCur;
        String channel;

        @Override
        public JSONObject buildBody() {
            // No body: every parameter travels in the query string of the GET.
            return null;
        }

        @Override
        public Observable<Response<String>> execute() {
            // A new client is built for each request from the url and headers stored on it.
            return new RetrofitClient(getUrl(), getHeaders())
                    .createService(PriceApi.class)
                    .getPrice(sellCur, buyCur, channel);
        }
    }

    /**
     * volatile so that the double-checked getInstance never hands another thread a partly built
     * instance.
     */
    private static volatile PriceManager instance;

    private final List<PriceListener<OnePriceData>> listeners = new ArrayList<>();
    private RequestExecutor task;

    public static PriceManager getInstance() {
        if (instance == null) {
            synchronized (PriceManager.class) {
                if (instance == null) {
                    instance = new PriceManager();
                }
            }
        }
        return instance;
    }

    public void addListener(PriceListener<OnePriceData> listener) {
        // Null and already registered listeners are ignored, so each listener hears a given answer
        // once.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(PriceListener<OnePriceData> listener) {
        listeners.remove(listener);
    }

    public void requestPrice(String url, HashMap<String, String> headers, String sellCur, String buyCur, String channel) {
        // Releasing before building the new request leaves task always referring to the one
        // request whose answer listeners may still receive.
        if (task != null) {
            task.release();
            task = null;
        }
        PriceRequest request = new PriceRequest();
        request.setUrl(url);
        request.setHeaders(headers);
        request.sellCur = sellCur;
        request.buyCur = buyCur;
        request.channel = channel;
        task = new RequestExecutor(request, new ResponseCallback() {
            @Override
            public void onSuccess(Object result) {
                // The executor's result is cast straight to OnePriceData.
                notifyListeners((OnePriceData) result);
            }

            @Override
            public void onFailure(String errorMessage) {
                // Listeners get null here, so each must treat null as a failed load rather than as
                // a price.
                notifyListeners(null);
            }
        }, new OnePriceData()) {
        };
        task.execute();
    }

    // Over a copy, since a listener usually removes itself when it hears the price.
    private void notifyListeners(OnePriceData data) {
        for (PriceListener<OnePriceData> listener : new ArrayList<>(listeners)) {
            listener.onPriceLoaded(data);
        }
    }
}
