/*
 * Adds nothing to loopj's RequestParams and only names the parameter type that HttpRequestClient
 * takes.
 */
package unnamed;

import com.loopj.android.http.RequestParams;

public class ApiParams extends RequestParams {
}
