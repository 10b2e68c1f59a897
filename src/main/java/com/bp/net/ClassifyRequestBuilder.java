/*
 * Request for the classify/list endpoint, whose data is parsed as a list of ClassifyModel.
 */
package com.bp.net;

import com.bp.model.ClassifyModel;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class ClassifyRequestBuilder extends RequestBuilder {

    public ClassifyRequestBuilder() {
        super("classify/list", new TypeToken<List<ClassifyModel>>() {
        }.getType());
    }
}
