// Stand-in for the screen base library's presenter base: creates the model named by the second type
// argument, holds the attached view and builds request observers whose errors are toasted.
package com.my.httpapi.api.baseView;

import android.content.Context;

import com.my.httpapi.api.baseApi.ComObserver;
import com.my.httpapi.api.baseApiInterface.OnLoadingListener;

import java.lang.reflect.Constructor;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import io.reactivex.disposables.CompositeDisposable;

public class BasePresenter<V, M extends BaseModel> {

    protected M model;
    private V view;
    private final CompositeDisposable disposables = new CompositeDisposable();

    @SuppressWarnings("unchecked")
    public BasePresenter() {
        model = (M) newTypeArgument(getClass(), BasePresenter.class, 1);
    }

    protected V getView() {
        return view;
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    protected ComObserver request(OnLoadingListener listener) {
        return new ComObserver(disposables, listener, view instanceof Context ? (Context) view : null, true);
    }

    void attachView(V v) {
        view = v;
    }

    void detachView() {
        disposables.dispose();
        view = null;
    }

    /** Instantiates (no-arg constructor) the class given as type argument {@code index} of {@code base} in {@code self}'s hierarchy. */
    static Object newTypeArgument(Class<?> self, Class<?> base, int index) {
        for (Class<?> c = self; c != null && c != base; c = c.getSuperclass()) {
            Type t = c.getGenericSuperclass();
            if (t instanceof ParameterizedType && ((ParameterizedType) t).getRawType() == base) {
                Type arg = ((ParameterizedType) t).getActualTypeArguments()[index];
                if (arg instanceof ParameterizedType) arg = ((ParameterizedType) arg).getRawType();
                if (!(arg instanceof Class)) return null;
                try {
                    Constructor<?> constructor = ((Class<?>) arg).getDeclaredConstructor();
                    constructor.setAccessible(true);
                    return constructor.newInstance();
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("cannot create " + arg, e);
                }
            }
        }
        return null;
    }
}
