package app.mvp.view;

import android.app.Activity;

import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.AutoDisposeConverter;

import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

public final class AutoDisposeUtil {

    /**
     * Binds a stream to an activity: it is disposed within a second of the activity's destruction.
     */
    public static <T> AutoDisposeConverter<T> bind(final Activity activity) {
        return AutoDispose.autoDisposable(() -> Observable.interval(1, TimeUnit.SECONDS)
                .filter(tick -> activity.isDestroyed()).firstElement().ignoreElement());
    }
}
