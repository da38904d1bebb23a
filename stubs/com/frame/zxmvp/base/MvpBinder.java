/*
 * Stand-in for the maker's MVP framework com.frame.zxmvp, which can't be had here:
 * written from the app's calls, with only the members it uses.
 */
package com.frame.zxmvp.base;

import android.content.Context;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/** Creates a screen's presenter and model from the type arguments it gives its base class. */
final class MvpBinder {

    private MvpBinder() {
    }

    @SuppressWarnings("unchecked")
    static <P extends BasePresenter> P create(Object screen, Context context) {
        for (Class<?> c = screen.getClass(); c != null; c = c.getSuperclass()) {
            Type type = c.getGenericSuperclass();
            if (!(type instanceof ParameterizedType)) {
                continue;
            }
            Type[] args = ((ParameterizedType) type).getActualTypeArguments();
            if (args.length == 2 && args[0] instanceof Class && args[1] instanceof Class
                    && BasePresenter.class.isAssignableFrom((Class<?>) args[0])) {
                try {
                    P presenter = (P) ((Class<?>) args[0]).getDeclaredConstructor().newInstance();
                    presenter.mModel = ((Class<?>) args[1]).getDeclaredConstructor().newInstance();
                    presenter.mView = screen;
                    presenter.mContext = context;
                    return presenter;
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("Cannot create the presenter of " + screen.getClass(), e);
                }
            }
        }
        return null;
    }
}
