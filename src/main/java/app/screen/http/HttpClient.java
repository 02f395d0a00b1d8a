/*
 * Queues HTTP requests for background work and hands their results to callbacks, through one
 * shared instance with static state. enqueue records a request in pendingRequests and gives a
 * RequestTask to the App executor. deliverBytes converts a raw body to the request's response
 * class, then either posts a DeliverRunnable to the main-thread handler or calls deliverResult on
 * the current thread; deliverResult invokes the callback unless the request was canceled. cancel
 * marks matching pending requests as canceled. The class also builds the TLS socket factory, the
 * cache file for a key and the User-Agent header.
 */
package app.screen.http;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import app.App;
import app.file.FileUtils;
import app.file.HashUtils;
import app.screen.Logger;
import app.screen.ResponseParser;

import app.util.CommonHelpers;

import java.io.File;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManager;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

public final class HttpClient {

    public static final int defaultTimeout = 15000;

    public static String tag = "KTHttpClient";

    public static final HttpClient instance = new HttpClient();

    /**
     * Shared between enqueue, cancel and worker threads; the copy-on-write list lets cancel
     * iterate a snapshot while other threads add entries.
     */
    public static final CopyOnWriteArrayList<Request<?>> pendingRequests = new CopyOnWriteArrayList<>();

    /**
     * Bound to the main looper, so runnables posted here run on the UI thread.
     */
    public static Handler mainHandler = new ResponseHandler(Looper.getMainLooper());

    public static final String[] responseHeaders = new String[]{"Content-Type", "Content-Disposition", "Content-Length",
            "Content-Range", "Accept-Ranges", "Date", "Location", "ETag", "If-Match"};

    /**
     * A null request is ignored. A request already pending by equals is not queued twice. The URL
     * is logged before the task is handed to the App executor, and a null URL throws NullPointerException.
     */
    public final <T> void enqueue(Request<T> request) {
        if (request != null) {
            if (!pendingRequests.contains(request)) {
                Logger logger = Logger.instance;
                String tag = HttpClient.tag;
                StringBuilder builder = CommonHelpers.startBuilder("http url=");
                String url = request.url;
                if (url == null) {
                    kotlin.jvm.internal.Intrinsics.throwNpe();
                }

                logger.debug(tag, builder.append(url).toString());
                // The request is recorded as pending before the executor can start it, so cancel
                // can reach it from this point on.
                pendingRequests.add(request);
                App.instance.getExecutor().execute(new RequestTask(request));
            }
        }
    }


    public final <T> void deliverResult(Request<T> request, int code, T result) {
        // A canceled request gets no callback at all, not even the failure code.
        if (!request.canceled) {
            try {
                kotlin.jvm.functions.Function2<? super Integer, ? super T, kotlin.Unit> callback = request.callback;
                if (callback == null) {
                    kotlin.jvm.internal.Intrinsics.throwNpe();
                }

                callback.invoke(code, result);
            } catch (Exception throwable) {
                Logger.instance.error(tag, throwable);
                kotlin.jvm.functions.Function2<? super Integer, ? super T, kotlin.Unit> callback = request.callback;
                if (callback == null) {
                    kotlin.jvm.internal.Intrinsics.throwNpe();
                }

                callback.invoke(3, null);
            }

        }
    }


    @SuppressWarnings("unchecked")
    public final <T> void deliverBytes(Request<T> request, int code, byte[] bytes) {
        // Nothing is delivered only when bytes are null and code is 1; any other code is delivered
        // even with a null body.
        if (bytes != null || code != 1) {
            Handler handler = mainHandler;
            if (handler != null) {
                if (request == null) {
                    kotlin.jvm.internal.Intrinsics.throwNpe();
                }

                if (request.callback != null) {
                    // Pending handler messages under this request's message id are removed before
                    // the result is handed on.
                    handler.removeMessages(request.getMessageId());
                    Object result = bytes;

                    // byte[] responses pass through as is. String responses are decoded as UTF-8,
                    // and null stays null. Any other class is decoded and parsed by
                    // ResponseParser, and null bytes there throw NullPointerException.
                    if (!kotlin.jvm.internal.Intrinsics.areEqual(byte[].class, request.responseClass)) {
                        if (kotlin.jvm.internal.Intrinsics.areEqual(String.class, request.responseClass)) {
                            if (bytes != null) {
                                result = new String(bytes, kotlin.text.Charsets.UTF_8);
                            } else {
                                result = null;
                            }
                        } else {
                            if (bytes == null) {
                                kotlin.jvm.internal.Intrinsics.throwNpe();
                            }

                            String value = new String(bytes, kotlin.text.Charsets.UTF_8);
                            String tag = HttpClient.tag;
                            if (tag == null) {
                                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null, "tag");
                            }

                            // The decoded body is logged through Logger.Json only when the app is
                            // not debuggable, under the caller's name as tag when logging is
                            // enabled.
                            if (!App.instance.isDebuggable()) {
                                Logger.Json json = Logger.Json.instance;
                                String appName = App.instance.getAppName();
                                if (App.instance.isLogEnabled()) {
                                    tag = Logger.callerName$default(Logger.instance, 0, 1, null);
                                }

                                Logger.Json.log(appName + ' ' + tag + ' ' + appName, value, "");
                            }

                            // ResponseParser gets the UTF-8 text and the target class, and any
                            // exception it throws leaves this method uncaught.
                            result = ResponseParser.instance.parse(value, request.responseClass);
                        }
                    }

                    // mainThread requests get the result on the UI thread through DeliverRunnable;
                    // others run the callback synchronously on the calling thread.
                    if (request.mainThread) {
                        Handler postHandler = mainHandler;
                        if (postHandler == null) {
                            kotlin.jvm.internal.Intrinsics.throwNpe();
                        }

                        postHandler.post(new DeliverRunnable(request, code, result));
                    } else {
                        this.deliverResult(request, code, (T) result);
                    }
                }

            }
        }
    }

    public final void cancel(Object requestTag) {
        // Walks the pending list and skips null entries. A null requestTag cancels every request;
        // otherwise only requests whose tag equals it are canceled. When the walk ends, the
        // pending list is cleared.
        Iterator iterator = pendingRequests.iterator();

        while (true) {
            Request it;
            do {
                do {
                    if (!iterator.hasNext()) {
                        pendingRequests.clear();
                        return;
                    }

                    it = (Request) iterator.next();
                } while (it == null);
            } while (requestTag != null && !kotlin.jvm.internal.Intrinsics.areEqual(requestTag, it.tag));

            it.cancel();
        }
    }


    /**
     * Installs on this connection an SSL socket factory from a fresh TLS context whose only trust
     * manager is TrustAllCertificates, with no client keys. If the context cannot be built, the
     * error is logged and the connection keeps its existing factory.
     */
    public final void configureSsl(HttpsURLConnection connection) {
        TrustManager trustManager = new TrustAllCertificates();
        TrustManager[] managers = new TrustManager[]{trustManager};

        try {
            SSLContext context = SSLContext.getInstance("TLS");
            context.init((KeyManager[]) null, managers, new SecureRandom());
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(context, "sc");
            SSLSocketFactory factory = context.getSocketFactory();
            connection.setSSLSocketFactory(factory);
        } catch (Exception e) {
            Logger.instance.error(tag, e);
        }

    }


    public final File getCacheFile(String key) {
        // Cache entries live under an http_cache directory that is created on demand. The file
        // name is the hash of the key, so equal keys always map to the same file. A null directory
        // or hash throws NullPointerException.
        File directory = FileUtils.getDirectory(new String[]{"http_cache"});
        if (directory == null) {
            kotlin.jvm.internal.Intrinsics.throwNpe();
            throw null;
        } else {
            if (!directory.exists()) {
                directory.mkdirs();
            }

            HashUtils hashUtils = HashUtils.instance;
            String hash = hashUtils.hash(key);
            if (hash == null) {
                kotlin.jvm.internal.Intrinsics.throwNpe();
                throw null;
            } else {
                return FileUtils.getFile(directory, new String[]{hash});
            }
        }
    }

    /**
     * Builds a browser-style User-Agent whose parenthesized part holds the Android release,
     * locale, model and build id. For example, an empty release with locale fr_CA, an empty model
     * and an empty build id gives "1.0; fr-ca" inside the template.
     */
    public final String getUserAgent() {
        Locale locale = Locale.getDefault();
        StringBuffer buffer = new StringBuffer();
        String version = Build.VERSION.RELEASE;
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(version, "version");
        boolean hasValue;
        if (version.length() > 0) {
            hasValue = true;
        } else {
            hasValue = false;
        }

        if (hasValue) {
            buffer.append(version);
        } else {
            buffer.append("1.0");
        }

        buffer.append("; ");
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(locale, "locale");
        String language = locale.getLanguage();
        if (language != null) {
            String lowerLanguage = language.toLowerCase();
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(lowerLanguage, "(this as java.lang.String).toLowerCase()");
            buffer.append(lowerLanguage);
            String country = locale.getCountry();
            // getCountry returns "" rather than null when no country is set, and language "en"
            // alone then yields "en".
            if (country != null && country.length() > 0) {
                buffer.append("-");
                String lowerCountry = country.toLowerCase();
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(lowerCountry, "(this as java.lang.String).toLowerCase()");
                buffer.append(lowerCountry);
            }
        } else {
            // A null language falls back to en with no country.
            buffer.append("en");
        }

        // The model is appended only on release builds, where CODENAME is REL.
        if (kotlin.jvm.internal.Intrinsics.areEqual("REL", Build.VERSION.CODENAME)) {
            String model = Build.MODEL;
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(model, "model");
            if (model.length() > 0) {
                hasValue = true;
            } else {
                hasValue = false;
            }

            if (hasValue) {
                buffer.append("; ");
                buffer.append(model);
            }
        }

        String buildId = Build.ID;
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(buildId, "id");
        if (buildId.length() > 0) {
            hasValue = true;
        } else {
            hasValue = false;
        }

        if (hasValue) {
            buffer.append(" Build/");
            buffer.append(buildId);
        }

        Object[] args = new Object[]{buffer.toString()};
        // The assembled text fills the single %s of the fixed template.
        String userAgent = String.format("Mozilla/5.0 (Linux; Android %s;) AppleWebKit/537.36 (KHTML, like Gecko) Version/4.0 Chrome/55.0.2883.91 Mobile Safari/537.36", Arrays.copyOf(args, args.length));
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(userAgent, "java.lang.String.format(format, *args)");
        return userAgent;
    }


}
