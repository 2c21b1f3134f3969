/*
 * Drives the folder list, a folder's video list, sorting, search, the playback intent and the
 * storage permission flow against a test provider under the media authority. MediaStoreProvider
 * filters and sorts VIDEOS as the repository's selection and ORDERS ask, so the expected orders
 * below follow from its values.
 */
package com.app.sasvideoplayer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.Menu;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.app.sasvideoplayer.VideoActivity.VideoListActivity;
import com.app.sasvideoplayer.VideoActivity.VideoMainActivity;

import java.util.*;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import unnamed.SortOrderPreferences;

@RunWith(RobolectricTestRunner.class)
public class VideoBrowsingTest {
    /**
     * Column names in the order in which each VIDEOS row holds its values; date_added is here only
     * for sorting, since the repository never asks for it.
     */
    static final List<String> COLUMNS = Arrays.asList("_id", "_display_name", "bucket_id", "bucket_display_name", "duration",
            "_size", "date_added");
    static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Rows of id, name, bucket id, bucket name, duration in ms, size in bytes and date added; the
     * bucket 10 videos differ in every sortable value, so each sort gives its own order.
     */
    static final String[][] VIDEOS = {{"1", "beach.mp4", "10", "Camera", "60000", "5000", "300"},
            {"2", "Cat.mp4", "10", "Camera", "20000", "9000", "100"}, {"3", "dog.mp4", "10", "Camera", "40000", "1000", "200"},
            {"4", "song.mp4", "20", "Downloads", "10000", "7000", "400"}};

    // the device's media store: video rows of one bucket or all, by sort column and direction
    public static class MediaStoreProvider extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // The column comes from the first word of the sort clause: _display_name COLLATE
            // NOCASE ASC gives _display_name, index 1.
            int column = COLUMNS.indexOf(sortOrder.split(" ")[0]);
            List<String[]> rows = new ArrayList<>();
            for (String[] video : VIDEOS) {
                // Any selection is taken as the repository's bucket filter with the id in args[0],
                // while a null selection keeps every row.
                if (selection == null || video[2].equals(args[0])) {
                    rows.add(video);
                }
            }
            // Values compare as text ignoring case, which orders the numbers correctly only
            // because each column's numbers have the same number of digits.
            rows.sort((a, b) -> a[column].compareToIgnoreCase(b[column]));
            // DESC is served by reversing the ascending list.
            if (sortOrder.endsWith("DESC")) {
                Collections.reverse(rows);
            }
            MatrixCursor cursor = new MatrixCursor(projection);
            for (String[] row : rows) {
                MatrixCursor.RowBuilder builder = cursor.newRow();
                // Cursor columns follow the projection, so the repository's positional getters
                // match what it asked for.
                for (String name : projection) {
                    builder.add(row[COLUMNS.indexOf(name)]);
                }
            }
            return cursor;
        }

        public boolean onCreate() { return true; }
        public String getType(Uri uri) { return null; }
        public Uri insert(Uri uri, ContentValues values) { return null; }
        public int delete(Uri uri, String selection, String[] args) { return 0; }
        public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Before
    public void registerTheMediaStore() {
        // Registering under the media authority routes queries of the external video URI to this
        // provider.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
    }

    /**
     * Creates and binds a holder directly instead of waiting for layout, so any position can be
     * read.
     */
    private static View row(VideoListActivity list, int position) {
        RecyclerView.Adapter adapter = list.recyclerView.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list.recyclerView, 0);
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    private static List<String> shown(VideoListActivity list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.recyclerView.getAdapter().getItemCount(); i++) {
            names.add(((TextView) row(list, i).findViewById(android.R.id.text1)).getText().toString());
        }
        return names;
    }

    private static VideoListActivity openCamera() {
        Intent intent = new Intent().putExtra(VideoListActivity.ATTR_ID, "10").putExtra("name", "Camera");
        VideoListActivity list = Robolectric.buildActivity(VideoListActivity.class, intent).setup().get();
        // Runs whatever the activity posted to the main looper during setup before the list is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        return list;
    }

    @Test
    public void mainScreenListsTheVideoFoldersAndOpensOne() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        VideoMainActivity main = Robolectric.buildActivity(VideoMainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Video Player", ((Toolbar) main.findViewById(R.id.toolbar2)).getTitle());
        ListView folders = (ListView) main.viewPager.getChildAt(0);
        // With order 0, newest first, song (date 400, bucket 20) comes first and then the Camera
        // videos, so Downloads is row 0 and Camera is row 1.
        assertEquals(2, folders.getCount());
        assertEquals("Downloads", folders.getItemAtPosition(0));
        folders.performItemClick(null, 1, 1);
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(VideoListActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("10", open.getStringExtra("id"));
        assertEquals("Camera", open.getStringExtra("name"));
    }

    @Test
    public void storagePermissionIsAskedForAndADenialExplained() {
        VideoMainActivity main = Robolectric.buildActivity(VideoMainActivity.class).setup().get();
        // Without the permission granted, the screen asks for it with request code 1.
        assertEquals(1, shadowOf(main).getLastRequestedPermission().requestCode);
        // Result 0 is PERMISSION_GRANTED and -1 is PERMISSION_DENIED; a grant must set the pager's
        // adapter.
        main.onRequestPermissionsResult(1, STORAGE, new int[]{0});
        assertNotNull(main.viewPager.getAdapter());
        var denied = Robolectric.buildActivity(VideoMainActivity.class).setup();
        main = denied.get();
        shadowOf(main).clearNextStartedActivities();
        main.onRequestPermissionsResult(1, STORAGE, new int[]{-1});
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Need Permissions", shadowOf(dialog).getTitle());
        // The positive button must open the app's details page in settings.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE); // there, then back
        // Granting the permission there and coming back restarts and resumes the activity, which
        // must then set the adapter.
        denied.pause().stop().restart().resume();
        assertNotNull(main.viewPager.getAdapter());
    }

    @Test
    public void folderListsItsVideosInTheSavedOrderAndSortsAgain() {
        // Order 4 is name A to Z ignoring case: beach, Cat, dog.
        SortOrderPreferences.getInstance(RuntimeEnvironment.getApplication()).saveSortOrder(4);
        VideoListActivity list = openCamera();
        assertEquals("Camera", ((Toolbar) list.findViewById(R.id.toolbar2)).getTitle());
        assertEquals(Arrays.asList("beach.mp4", "Cat.mp4", "dog.mp4"), shown(list));
        Menu menu = ((Toolbar) list.findViewById(R.id.toolbar2)).getMenu();
        // faz is the item checked for order 4 and slf the one for order 6; choosing slf must check
        // it, save 6 and sort again.
        assertTrue(menu.findItem(R.id.faz).isChecked());
        list.onOptionsItemSelected(menu.findItem(R.id.slf));
        assertTrue(menu.findItem(R.id.slf).isChecked());
        assertEquals(6, SortOrderPreferences.getInstance(list).getSortOrder());
        // Order 6 is size, largest first: Cat 9000, beach 5000, dog 1000.
        assertEquals(Arrays.asList("Cat.mp4", "beach.mp4", "dog.mp4"), shown(list));

        row(list, 0).performClick();
        Intent view = shadowOf(list).getNextStartedActivity();
        // Row 0 is now Cat.mp4, whose id 2 is appended to the external video URI.
        assertEquals("content://media/external/video/media/2", view.getDataString());
        assertEquals("video/*", view.getType());
        list.onSupportNavigateUp();
        assertTrue(list.isFinishing());
    }

    @Test
    public void searchFiltersTheListByName() throws InterruptedException {
        VideoListActivity list = openCamera();
        // Neither beach nor dog contains ca, so only Cat.mp4 stays.
        list.searchView.setQuery("CA", false);
        Wait.until(() -> shown(list).equals(Arrays.asList("Cat.mp4")));
        list.searchView.setQuery("zebra", true);
        Wait.until(() -> shown(list).isEmpty());
        list.searchView.setQuery("", false);
        // An empty query keeps every video in copyVideos' order, which is the default newest
        // first: beach 300, dog 200, Cat 100.
        Wait.until(() -> shown(list).equals(Arrays.asList("beach.mp4", "dog.mp4", "Cat.mp4")));
    }
}
