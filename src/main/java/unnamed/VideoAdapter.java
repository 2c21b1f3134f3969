/*
 * Binds videos to two-line rows that show name, length and size, opens a tapped video in a player,
 * and narrows the list by a search query. The rows show videos, which the filter rewrites, while
 * copyVideos is the full list the filter always searches. The two must be separate lists, because
 * publishing clears videos before refilling it.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.format.DateUtils;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class VideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {
    private final Context context;
    private final List<VideoItem> videos, copyVideos;

    public VideoAdapter(Context context, List<VideoItem> videos, List<VideoItem> copyVideos, int screenWidth, boolean isVideo, String type) {
        this.context = context;
        this.videos = videos;
        this.copyVideos = copyVideos;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // An anonymous ViewHolder is enough, because rows look up the platform's text1 and text2
        // views at bind time.
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Durations are in milliseconds and formatElapsedTime takes seconds, so 60000 becomes 60
        // and shows as 01:00, followed by the size in readable units.
        final VideoItem video = videos.get(position);
        ((TextView) holder.itemView.findViewById(android.R.id.text1)).setText(video.name);
        ((TextView) holder.itemView.findViewById(android.R.id.text2)).setText(DateUtils.formatElapsedTime(video.duration / 1000) + "  " + Formatter.formatFileSize(context, video.size));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(Intent.ACTION_VIEW).setDataAndType(video.uri, "video/*"));
            }
        });
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    // filters copyVideos by name into videos; an empty query keeps them all
    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence query) {
                // Filtering runs on a worker thread and only reads copyVideos; the visible list
                // changes only in publishResults, on the UI thread.
                List<VideoItem> found = new ArrayList<>();
                for (VideoItem video : copyVideos) {
                    // Matching ignores case on both sides: the query CA keeps Cat.mp4 but not
                    // beach.mp4.
                    if (video.name.toLowerCase().contains(query.toString().toLowerCase())) {
                        found.add(video);
                    }
                }
                FilterResults results = new FilterResults();
                results.values = found;
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence query, FilterResults results) {
                // The matches keep the order they have in copyVideos.
                videos.clear();
                videos.addAll((List<VideoItem>) results.values);
                notifyDataSetChanged();
            }
        };
    }
}
