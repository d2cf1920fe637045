package com.alvevia.shop.net;

/**
 * Result of a request made through {@link HttpService#getHttpData}, delivered on the main thread.
 * onSuccess gets every answer the server gave, whatever its code; onError only a failed transfer.
 */
public interface HttpCallback<T> {
    void onSuccess(HttpBean<T> data);

    void onError();
}
