/*
 * Request for the app/info endpoint, whose data is parsed as a list of RecommdModel.
 */
package com.bp.net;

import com.bp.model.RecommdModel;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class AppInfoRequestBuilder extends RequestBuilder {

    public AppInfoRequestBuilder() {
        super("app/info", new TypeToken<List<RecommdModel>>() {
        }.getType());
    }
}
