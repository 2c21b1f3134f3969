/*
 * A base for JSON handlers whose subclasses only need to override the String form of onFailure.
 */
package unnamed;

import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

// loopj reports no answer, or an error answered in JSON, in the JSONObject form: handed on to the String form
public class JsonResponseHandler extends JsonHttpResponseHandler {

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        // A null error body is passed on as null, so toString is never called on it.
        onFailure(statusCode, headers, errorResponse == null ? null : errorResponse.toString(), throwable);
    }
}
