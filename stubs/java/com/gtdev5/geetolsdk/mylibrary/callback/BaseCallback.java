/* Stand-in for the gtdev5 geetolsdk BaseCallback (the library is served by no registry), written
 * for this project from its callers: the callback of every HttpUtils call. */
package com.gtdev5.geetolsdk.mylibrary.callback;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Request;
import okhttp3.Response;

/**
 * HttpUtils calls onRequestBefore when a request starts, then on the main thread one of the
 * others. The answer is parsed into T, read from the subclass's type argument (String: as is).
 */
public abstract class BaseCallback<T> {
    public final Type mType;

    public BaseCallback() {
        Type superclass = getClass().getGenericSuperclass();
        mType = superclass instanceof ParameterizedType
                ? ((ParameterizedType) superclass).getActualTypeArguments()[0] : Object.class;
    }

    public abstract void onRequestBefore();

    /** The request could not be made. */
    public abstract void onFailure(Request request, Exception e);

    public abstract void onSuccess(Response response, T t);

    /** The answer was an HTTP error or could not be read. */
    public abstract void onError(Response response, int code, Exception e);
}
