/*
 * Lists the videos of one category, chosen by the "id" intent extra and titled by the "name"
 * extra, in a vertical RecyclerView. Search text filters the current adapter in place. A sort
 * choice is saved to SortOrderPreferences, and the list is re-queried from VideoRepository into a
 * fresh adapter. The stored order, 0 to 7, picks both the initial query and which menu item starts
 * checked. onCreateOptionsMenu and onOptionsItemSelected must keep the same order-to-menu-id
 * mapping.
 */
package com.app.sasvideoplayer.VideoActivity;

import android.app.SearchManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.app.sasvideoplayer.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import unnamed.SortOrderPreferences;
import unnamed.VideoAdapter;
import unnamed.VideoItem;
import unnamed.VideoRepository;

public class VideoListActivity extends AppCompatActivity {
    /**
     * Intent extra key that carries the category passed to VideoRepository.getAllVideo.
     */
    public static final String ATTR_ID = "id";
    /**
     * Full physical screen width in pixels, handed to every VideoAdapter this screen creates.
     */
    public int screenWidth;
    public List<VideoItem> videos;
    public String categoryId;
    public VideoRepository videoRepository;
    public RecyclerView recyclerView;
    public VideoAdapter adapter;
    public SearchView searchView;

    /**
     * Holds the persisted sort order, read when the list is first loaded and written on each sort
     * change.
     */
    public SortOrderPreferences sortPrefs;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_activity_videolist);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.colorPrimary));
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
        }
        // getRealMetrics counts the whole display, including system bars, rather than only the app
        // window.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getRealMetrics(outMetrics);
        screenWidth = outMetrics.widthPixels;

        Toolbar toolbar = findViewById(R.id.toolbar2);

        toolbar.setTitle(getIntent().getStringExtra("name"));
        setSupportActionBar(toolbar);
        // Finds the toolbar's title TextView by matching its text to the title, then applies the
        // asset font. The break stops at the first match.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View view = toolbar.getChildAt(i);
            if (view instanceof TextView) {
                TextView tv = (TextView) view;
                if (tv.getText().equals(toolbar.getTitle())) {
                    tv.setTypeface(Typeface.createFromAsset(getAssets(), "Titillium-RegularUpright.otf"));
                    break;
                }
            }
        }

        sortPrefs = SortOrderPreferences.getInstance(getApplicationContext());
        SwipeRefreshLayout swipeToRefresh = findViewById(R.id.swipeToRefresh);
        // Pull-to-refresh is turned off, so the list changes only through search or sort.
        swipeToRefresh.setEnabled(false);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.video_back);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        categoryId = getIntent().getStringExtra(ATTR_ID);
        videoRepository = new VideoRepository(getApplicationContext());
        videos = videoRepository.getAllVideo(categoryId, sortPrefs.getSortOrder());
        // copy video data
        List<VideoItem> copyVideos = new ArrayList<>(videos);
        adapter = new VideoAdapter(VideoListActivity.this, videos, copyVideos, screenWidth, true, "video");

        recyclerView = findViewById(R.id.rec);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.video_folder_toolbar, menu);

        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        MenuItem searchMenuItem = menu.findItem(R.id.search);

        searchView = (SearchView) searchMenuItem.getActionView();
        // search_src_text is the text field inside the AppCompat SearchView, styled here to show
        // white text on the toolbar.
        EditText searchEditText = searchView.findViewById(R.id.search_src_text);

        searchEditText.setTextColor(Color.WHITE);
        searchEditText.setHint("Search here");
        searchEditText.setHintTextColor(getResources().getColor(R.color.colorLightGray));

        // Reflection sets TextView's private cursor-drawable field. If the field cannot be
        // reached, the exception is only printed and the default cursor remains.
        try {
            Field mCursorDrawableRes = TextView.class.getDeclaredField("mCursorDrawableRes");
            mCursorDrawableRes.setAccessible(true);
            mCursorDrawableRes.set(searchEditText, R.drawable.video_item_cursor); //use the custom cursor drawable
        } catch (Exception e) {
            e.printStackTrace();
        }

        ImageView closeButton = searchView.findViewById(R.id.search_close_btn);
        closeButton.setColorFilter(Color.WHITE);

        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        // Integer.MAX_VALUE lets the expanded search field take the full toolbar width.
        searchView.setMaxWidth(Integer.MAX_VALUE);

        // listening to search query text change
        searchView.setImeOptions(EditorInfo.IME_ACTION_NONE);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Cached row views are discarded before every filter pass, on submit and on each
                // keystroke. Returning false leaves SearchView's own handling in place.
                recyclerView.getRecycledViewPool().clear();
                adapter.getFilter().filter(query);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                recyclerView.getRecycledViewPool().clear();
                adapter.getFilter().filter(query);
                return false;
            }
        });
        MenuItem item = null;

        // Marks the menu item that matches the stored order: 0 dnf, 1 dof, 2 dulf, 3 dusf, 4 faz,
        // 5 fza, 6 slf, 7 ssf.
        switch (sortPrefs.getSortOrder()) {
            case 0:
                item = menu.findItem(R.id.dnf);
                break;
            case 1:
                item = menu.findItem(R.id.dof);
                break;
            case 2:
                item = menu.findItem(R.id.dulf);
                break;
            case 3:
                item = menu.findItem(R.id.dusf);
                break;
            case 4:
                item = menu.findItem(R.id.faz);
                break;
            case 5:
                item = menu.findItem(R.id.fza);
                break;
            case 6:
                item = menu.findItem(R.id.slf);
                break;
            case 7:
                item = menu.findItem(R.id.ssf);
                break;
        }
        item.setChecked(true);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // A sort item re-sorts only when it was not already checked, so picking the current order
        // again does no query. Search returns true at once. Everything else falls through to the
        // superclass.
        switch (menuItem.getItemId()) {

            case R.id.dnf:
                if (!menuItem.isChecked()) {
                    menuItem.setChecked(true);
                    applySortOrder(0);
                }
                break;
            case R.id.dof:
                if (!menuItem.isChecked()) {
                    menuItem.setChecked(true);
                    applySortOrder(1);
                }
                break;
            case R.id.dulf:
                if (!menuItem.isChecked()) {
                    menuItem.setChecked(true);
                    applySortOrder(2);
                }
                break;
            case R.id.dusf:
                if (!menuItem.isChecked()) {
                    menuItem.setChecked(true);
                    applySortOrder(3);
                }
                break;
            case R.id.faz:
                if (!menuItem.isChecked()) {
                    menuItem.setChecked(true);
                    applySortOrder(4);
                }
                break;
            case R.id.fza:
                if (!menuItem.isChecked()) {
                    menuItem.setChecked(true);
                    applySortOrder(5);
                }
                break;

            case R.id.search:
                return true;
            case R.id.slf:
                if (!menuItem.isChecked()) {
                    menuItem.setChecked(true);
                    applySortOrder(6);
                }
                break;
            case R.id.ssf:
                if (!menuItem.isChecked()) {
                    menuItem.setChecked(true);
                    applySortOrder(7);
                }
                break;
        }

        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * The order is saved first, so it survives a restart, then the category is re-queried. The new
     * adapter replaces the old one, so any earlier filtering is not carried over. For example,
     * order 4 is stored and passed to getAllVideo, and faz stays checked.
     */
    public final void applySortOrder(int order) {
        sortPrefs.saveSortOrder(order);
        videos = videoRepository.getAllVideo(categoryId, order);
        recyclerView.setAdapter(adapter = new VideoAdapter(VideoListActivity.this, videos, new ArrayList<>(videos), screenWidth, true, "video"));
    }

    /**
     * The toolbar's up arrow acts the same as the back button.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

}
