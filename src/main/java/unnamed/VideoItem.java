/*
 * An immutable record of one media store video, with a playable content URI built from its row id.
 */
package unnamed;

import android.content.ContentUris;
import android.net.Uri;
import android.provider.MediaStore;

public class VideoItem {
    public final String name, bucketId, bucketName;
    /**
     * duration is in milliseconds and size in bytes, as the media store reports them.
     */
    public final long duration, size;
    public final Uri uri;

    public VideoItem(long id, String name, String bucketId, String bucketName, long duration, long size) {
        this.name = name;
        this.bucketId = bucketId;
        this.bucketName = bucketName;
        this.duration = duration;
        this.size = size;
        this.uri = ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, id);
    }
}
