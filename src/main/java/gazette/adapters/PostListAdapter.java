/*
 * Backs a RecyclerView with the caller's list of issuances. Each row is inflated from item_post
 * and shows the issuance title, and a tap anywhere on the row hands that row's issuance to the
 * listener. The list is held by reference, not copied, so changes the caller makes to it appear
 * only after the adapter is notified.
 */
package gazette.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import gazette.models.Issuance;

import ph.gov.cyrira.R;

/**
 * One row per issuance, showing its title. A tap hands that row's issuance to the listener.
 */
public class PostListAdapter extends RecyclerView.Adapter<PostListAdapter.PostViewHolder> {

    public interface PostClickListener {
        void onPostClick(Issuance issuance);
    }

    private final Context context;
    private final ArrayList<Issuance> issuances;
    private final PostClickListener listener;

    public PostListAdapter(Context context, ArrayList<Issuance> issuances, PostClickListener listener) {
        this.context = context;
        this.issuances = issuances;
        this.listener = listener;
    }

    @Override
    public PostViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the row the RecyclerView's layout
        // params without adding it; the RecyclerView adds the row itself.
        View row = LayoutInflater.from(context).inflate(R.layout.item_post, parent, false);
        return new PostViewHolder(row);
    }

    @Override
    public void onBindViewHolder(PostViewHolder holder, int position) {
        Issuance issuance = issuances.get(position);
        holder.title.setText(issuance.getTitle());
        // Holders are recycled, so the click listener is set again on every bind. Capturing the
        // issuance rather than the position ties the tap to the item actually shown.
        holder.itemView.setOnClickListener(v -> listener.onPostClick(issuance));
    }

    @Override
    public int getItemCount() {
        return issuances.size();
    }

    public static class PostViewHolder extends RecyclerView.ViewHolder {
        final TextView title;

        PostViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.post_title);
        }
    }
}
