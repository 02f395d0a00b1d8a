/*
 * Turns the body of a finished string request into a list of words and passes it to the callback.
 * invoke ignores the result code and uses only the body. collect walks the parsed JSON tree
 * depth-first, adding to one shared list in the order it meets the values.
 */
package app.trends;

import app.screen.Logger;
import app.screen.http.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Reads the hotspot feed's JSON answer: every "keyword" value in it, in order, is a trending
 * search; they go to the callback unless there are none or the request failed.
 */
public final class BaiduTrendsCallback implements Function2<Integer, String, Unit> {
    public final Request request;
    public final Function1<? super ArrayList<String>, Unit> callback;

    public BaiduTrendsCallback(Request request, Function1<? super ArrayList<String>, Unit> callback) {
        this.request = request;
        this.callback = callback;
    }

    @Override
    public Unit invoke(Integer code, String body) {
        // A failed request arrives with a null body, and nothing is passed on.
        if (body == null) {
            return Unit.INSTANCE;
        }
        ArrayList<String> words = new ArrayList<>();
        try {
            // nextValue accepts an array or an object at the top. A bare string or number at the
            // top yields no words.
            collect(new JSONTokener(body).nextValue(), words);
        } catch (JSONException e) {
            // If parsing fails partway, the words already collected are still delivered.
            Logger.error("KTTrends", e);
        }
        if (!words.isEmpty()) {
            callback.invoke(words);
        }
        return Unit.INSTANCE;
    }

    private static void collect(Object node, ArrayList<String> words) throws JSONException {
        if (node instanceof JSONArray) {
            JSONArray array = (JSONArray) node;
            for (int i = 0; i < array.length(); i++) {
                collect(array.get(i), words);
            }
        } else if (node instanceof JSONObject) {
            JSONObject object = (JSONObject) node;
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                Object value = object.get(key);
                // A "keyword" whose value is not a string is searched further instead. For
                // example, {"data":[{"keyword":"a"},{"keyword":"b"}]} gives ["a","b"].
                if ("keyword".equals(key) && value instanceof String) {
                    words.add((String) value);
                } else {
                    collect(value, words);
                }
            }
        }
    }
}
