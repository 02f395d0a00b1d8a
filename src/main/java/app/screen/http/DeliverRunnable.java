package app.screen.http;

/** Hands a request's result to its callback, on the thread that runs it. */
public final class DeliverRunnable implements Runnable {
    private final Request request;
    private final int code;
    private final Object result;

    public DeliverRunnable(Request request, int code, Object result) {
        this.request = request;
        this.code = code;
        this.result = result;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void run() {
        HttpClient.instance.deliverResult(request, code, result);
    }
}
