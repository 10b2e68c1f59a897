/*
 * Contract a presenter uses to reach its view: lifecycle-bound disposal, error and success
 * delivery, messages, context and request completion.
 */
package app.mvp.view;

import android.content.Context;

import com.lwp.mvp.exception.ApiException;
import com.uber.autodispose.AutoDisposeConverter;

public interface BaseView {

    <T> AutoDisposeConverter<T> bindAutoDispose();

    void onError(ApiException e);

    void onSuccess(Object data);

    void showMessage(String message);

    Context getContext();

    void onRequestComplete();
}
