/*
 * OkHttp interceptor that writes a trace of each call through a pluggable Logger, with the amount
 * of detail set by Level. It logs the request line, then headers and text bodies depending on the
 * level, then the response line with the elapsed milliseconds, its headers and its text body. A
 * failed call is logged and its exception rethrown.
 */
package com.elneza.bikancartoon.api.support;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.concurrent.TimeUnit;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;

/**
 * 网络请求日志拦截器
 */
public class LoggingInterceptor implements Interceptor {
    private static final Charset UTF8 = Charset.forName("UTF-8");

    public enum Level {
        /** 不输出 */
        NONE,
        /** 请求行和响应行 */
        BASIC,
        /** 再加请求头和响应头 */
        HEADERS,
        /** 再加请求体和响应体 */
        BODY
    }

    public interface Logger {
        void log(String message);
    }

    private final Logger logger;
    /**
     * volatile, so a level set from another thread applies to the next call.
     */
    private volatile Level level = Level.NONE;

    public LoggingInterceptor(Logger logger) {
        this.logger = logger;
    }

    public LoggingInterceptor setLevel(Level level) {
        this.level = level;
        return this;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (level == Level.NONE) {
            return chain.proceed(request);
        }
        // BODY also logs everything that HEADERS logs.
        boolean logBody = level == Level.BODY;
        boolean logHeaders = logBody || level == Level.HEADERS;

        RequestBody requestBody = request.body();
        logger.log("--> " + request.method() + ' ' + request.url());
        if (logHeaders) {
            logHeaders(request.headers());
        }
        // Only text-like bodies are logged, and they are written into a separate buffer used just
        // for logging.
        if (logBody && requestBody != null && isText(requestBody.contentType())) {
            Buffer buffer = new Buffer();
            requestBody.writeTo(buffer);
            logger.log(buffer.readString(charset(requestBody.contentType())));
        }
        logger.log("--> END " + request.method());

        // The timer covers only chain.proceed, not the time spent logging the request.
        long startNs = System.nanoTime();
        Response response;
        try {
            response = chain.proceed(request);
        } catch (IOException e) {
            // The failure is logged, then rethrown so callers still see it.
            logger.log("<-- HTTP FAILED: " + e);
            throw e;
        }
        long tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNs);

        ResponseBody responseBody = response.body();
        logger.log("<-- " + response.code() + ' ' + response.message() + ' '
                + response.request().url() + " (" + tookMs + "ms)");
        if (logHeaders) {
            logHeaders(response.headers());
        }
        if (logBody && responseBody != null && isText(responseBody.contentType())) {
            BufferedSource source = responseBody.source();
            // Buffers the whole response body. Reading a clone of the buffer leaves the bytes in
            // place for the caller.
            source.request(Long.MAX_VALUE);
            Buffer buffer = source.buffer();
            logger.log(buffer.clone().readString(charset(responseBody.contentType())));
        }
        logger.log("<-- END HTTP");
        return response;
    }

    private void logHeaders(Headers headers) {
        for (int i = 0, count = headers.size(); i < count; i++) {
            logger.log(headers.name(i) + ": " + headers.value(i));
        }
    }

    /**
     * A null type counts as binary. Example: application/json; charset=utf-8 has subtype json and
     * is logged, while image/png is not.
     */
    private static boolean isText(MediaType type) {
        if (type == null) {
            return false;
        }
        String subtype = type.subtype();
        return "text".equals(type.type()) || subtype.contains("json")
                || subtype.contains("x-www-form-urlencoded") || subtype.contains("xml");
    }

    /**
     * Uses the media type's charset, falling back to UTF-8 when the type is null or names no
     * charset.
     */
    private static Charset charset(MediaType type) {
        return type != null ? type.charset(UTF8) : UTF8;
    }
}
