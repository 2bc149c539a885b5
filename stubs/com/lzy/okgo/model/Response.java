package com.lzy.okgo.model;

/**
 * Stand-in for OkGo 3.x's Response (com.lzy.net:okgo is not served by any registry): the converted
 * body of a successful request, or the exception of a failed one.
 */
public final class Response<T> {

    private T body;
    private Throwable exception;

    public static <T> Response<T> success(T body) {
        Response<T> response = new Response<>();
        response.body = body;
        return response;
    }

    public static <T> Response<T> error(Throwable exception) {
        Response<T> response = new Response<>();
        response.exception = exception;
        return response;
    }

    public T body() {
        return body;
    }

    public Throwable getException() {
        return exception;
    }

    public boolean isSuccessful() {
        return exception == null;
    }
}
