/*
 * Queries the media store's external video table and turns each row into a VideoItem, optionally
 * limited to one bucket and ordered by a saved sort index.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore.Video.Media;

import java.util.ArrayList;
import java.util.List;

public class VideoRepository {
    // by sort order: date newest/oldest first, duration longest/shortest first, name A-Z/Z-A, size largest/smallest first
    private static final String[] ORDERS = {"date_added DESC", "date_added ASC", "duration DESC", "duration ASC",
            "_display_name COLLATE NOCASE ASC", "_display_name COLLATE NOCASE DESC", "_size DESC", "_size ASC"};
    /**
     * getAllVideo reads the columns by position, so this order must match its getter indexes 0 to
     * 5.
     */
    private static final String[] COLUMNS = {Media._ID, Media.DISPLAY_NAME, Media.BUCKET_ID, Media.BUCKET_DISPLAY_NAME,
            Media.DURATION, Media.SIZE};
    private final Context context;

    public VideoRepository(Context context) {
        this.context = context;
    }

    // the videos of one folder (bucket), or of all when categoryId is null
    public List<VideoItem> getAllVideo(String categoryId, int sortOrder) {
        List<VideoItem> videos = new ArrayList<>();
        // The bucket id is passed as a bound ? argument. sortOrder indexes ORDERS, so it must be 0
        // to 7 or the array access throws.
        Cursor cursor = context.getContentResolver().query(Media.EXTERNAL_CONTENT_URI, COLUMNS,
                categoryId == null ? null : Media.BUCKET_ID + "=?",
                categoryId == null ? null : new String[]{categoryId}, ORDERS[sortOrder]);
        try {
            while (cursor.moveToNext()) {
                videos.add(new VideoItem(cursor.getLong(0), cursor.getString(1), cursor.getString(2), cursor.getString(3),
                        cursor.getLong(4), cursor.getLong(5)));
            }
        } finally {
            // The cursor is closed in finally, so it is released even if building an item throws.
            cursor.close();
        }
        return videos;
    }
}
