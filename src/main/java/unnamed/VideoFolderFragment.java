/*
 * Reads every video, newest first, each time the view is created, lists their folders, and on a
 * tap starts VideoListActivity with that folder's bucket id and name.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.app.sasvideoplayer.VideoActivity.VideoListActivity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

// the folders (buckets) that hold videos, each once; a tap opens its videos
public class VideoFolderFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Map<String, String> folders = new LinkedHashMap<>();
        for (VideoItem video : new VideoRepository(getContext()).getAllVideo(null, 0)) {
            // The LinkedHashMap keeps one entry per bucket id, in the order in which its first,
            // newest video appears; a later put for the same id only replaces the name. With
            // videos dated 400 in bucket 20 and 300, 200 and 100 in bucket 10, the order is
            // Downloads, then Camera.
            folders.put(video.bucketId, video.bucketName);
        }
        // keySet and values iterate in the same order, so ids and names stay paired by position.
        final List<String> ids = new ArrayList<>(folders.keySet());
        final List<String> names = new ArrayList<>(folders.values());
        ListView listView = new ListView(getContext());
        listView.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getContext(), VideoListActivity.class);
                intent.putExtra(VideoListActivity.ATTR_ID, ids.get(position));
                intent.putExtra("name", names.get(position));
                startActivity(intent);
            }
        });
        return listView;
    }
}
