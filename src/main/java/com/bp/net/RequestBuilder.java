/*
 * Base for JSON API calls. A subclass fixes the endpoint path and the Java type of the reply's
 * data field, setParams sets the query parameters, and build starts the call. The GET runs on the
 * shared pool, the reply's code must be 0, and data is parsed with Gson into that type. The
 * outcome is posted to the main thread.
 */
package com.bp.net;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.bp.BpApplication;
import com.bp.data.remote.api.ApiRequest;
import com.bp.util.LogUtil;
import com.bp.util.ThreadPool;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lwp.mvp.exception.ApiException;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import live.wallpaper.hd.background.waterfall.R;

public abstract class RequestBuilder {

    public interface Callback<T> {
        void onSuccess(T data);

        /**
         * By default errors are only logged, so callers that ignore errors need not override this.
         */
        default void onError(ApiException e) {
            LogUtil.error(e);
        }
    }

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final String path;
    private final Type type;
    private Map<String, String> params = new HashMap<String, String>();

    protected RequestBuilder(String path, Type type) {
        this.path = path;
        this.type = type;
    }

    public void setParams(Map<String, String> params) {
        this.params = params;
    }

    public <T> ApiRequest build(final Callback<T> callback) {
        Uri.Builder uri = Uri.parse(BpApplication.getApp().getString(R.string.api_base_url) + path).buildUpon();
        for (Map.Entry<String, String> e : params.entrySet()) {
            uri.appendQueryParameter(e.getKey(), e.getValue());
        }
        final ApiRequest request = new ApiRequest(uri.build().toString());
        ThreadPool.getInstance().execute(() -> {
            try {
                JsonObject reply = JsonParser.parseString(request.execute()).getAsJsonObject();
                // A nonzero code becomes an ApiException carrying the server's msg text.
                if (reply.get("code").getAsInt() != 0) {
                    throw new ApiException(reply.get("msg").getAsString());
                }
                T data = new Gson().fromJson(reply.get("data"), type);
                MAIN.post(() -> callback.onSuccess(data));
            } catch (Exception e) {
                ApiException error = e instanceof ApiException ? (ApiException) e : new ApiException(e);
                MAIN.post(() -> callback.onError(error));
            }
        });
        // The returned request has already been submitted to the pool; calling execute on it would
        // send a second request.
        return request;
    }
}
