/*
 * Each app object becomes a padded TextView that shows app_name, and tapping it starts a VIEW
 * intent on its app_link. Views are only ever appended, so each answer adds to the ones already
 * shown.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.sasvideoplayer.R;
import com.app.sasvideoplayer.VideoActivity.StartActivity;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

// shows the house ads of nativeapi.php in the start screen's hscrollContainer
public class NativeApiResponseHandler extends JsonResponseHandler {
    private final StartActivity activity;

    public NativeApiResponseHandler(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        LinearLayout container = activity.findViewById(R.id.hscrollContainer);
        // Entries are keyed "0", "1" and so on instead of sitting in an array, so the loop reads
        // them by index up to the number of keys; two apps give keys "0" and "1" and two views.
        for (int index = 0; index < response.length(); index++) {
            JSONObject app = response.optJSONObject(String.valueOf(index));
            // Final so that each listener keeps its own app's link.
            final String appLink = app.optString("app_link");
            TextView adView = new TextView(activity);
            adView.setText(app.optString("app_name"));
            adView.setPadding(24, 24, 24, 24);
            adView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(appLink)));
                }
            });
            container.addView(adView);
        }
    }
}
