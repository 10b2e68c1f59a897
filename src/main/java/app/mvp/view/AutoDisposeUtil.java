/*
 * Builds an AutoDispose converter whose scope ends once the given activity is destroyed. It checks
 * once per second, so disposal can come up to a second late.
 */
package app.mvp.view;

import android.app.Activity;

import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.AutoDisposeConverter;

import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

public final class AutoDisposeUtil {

    public static <T> AutoDisposeConverter<T> bind(final Activity activity) {
        return AutoDispose.autoDisposable(() -> Observable.interval(1, TimeUnit.SECONDS)
                .filter(tick -> activity.isDestroyed()).firstElement().ignoreElement());
    }
}
