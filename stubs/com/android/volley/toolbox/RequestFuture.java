package com.android.volley.toolbox;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Stand-in for the maker's modified Volley: a request's listener whose get blocks until the answer
 * or the error is delivered. Delivery runs on the main thread, so get is called from another one.
 */
public class RequestFuture<T> implements Response.Listener<T>, Response.ErrorListener {
    private final CountDownLatch delivered = new CountDownLatch(1);
    private T result;
    private VolleyError error;

    public static <E> RequestFuture<E> newFuture() {
        return new RequestFuture<E>();
    }

    @Override
    public void onResponse(T response) {
        result = response;
        delivered.countDown();
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        this.error = error;
        delivered.countDown();
    }

    /** The answer; an ExecutionException holding the VolleyError when the request failed. */
    public T get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        if (!delivered.await(timeout, unit)) {
            throw new TimeoutException();
        }
        if (error != null) {
            throw new ExecutionException(error);
        }
        return result;
    }
}
