/*
 * Sends GET requests through one loopj AsyncHttpClient per instance, adds the params as a query
 * string, and hands the asynchronous answer to the given handler.
 */
package unnamed;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.ResponseHandlerInterface;

public class HttpRequestClient {
    private final AsyncHttpClient client = new AsyncHttpClient();

    public void request(String url, ApiParams params, ResponseHandlerInterface handler) {
        client.get(url, params, handler);
    }
}
