/*
 * Binds a caller-supplied list of Watch entries to item_watchface rows. Each bind loads the image
 * URL with Picasso, sets the name and its visibility from the showNames flag, and sets a click
 * handler that sends an ACTION_VIEW intent for a market: details URI built from the face's package
 * name. addAll appends to the same list and announces only the new range, so rows already shown
 * are not rebound.
 */
package watch.richface.androidwear.smartoid.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.List;

import watch.richface.androidwear.shared.json.Watch;
import watch.richface.androidwear.smartoid.R;

/**
 * Promoted watch faces: each shows its picture and, if asked, its name; a tap opens its store page.
 */
public class RichfaceAdapter extends RecyclerView.Adapter<RichfaceAdapter.ViewHolder> {

    private final List<Watch> watches;
    private final boolean showNames;

    public RichfaceAdapter(List<Watch> watches, boolean showNames) {
        // The list is kept by reference, so addAll changes the caller's list too, and it must
        // accept additions.
        this.watches = watches;
        this.showNames = showNames;
    }

    /**
     * Appends the faces and shows them.
     */
    public void addAll(List<Watch> newWatches) {
        // The old size is the index of the first new row: with 4 faces and 3 new ones, the
        // inserted range starts at 4 with count 3. An empty list announces a zero-length range.
        int start = watches.size();
        watches.addAll(newWatches);
        notifyItemRangeInserted(start, newWatches.size());
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_watchface, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Watch watch = watches.get(position);
        Picasso.get().load(watch.getImage()).into(holder.image);
        holder.name.setText(watch.getName());
        // Visibility is set on every bind because holders are recycled; GONE also removes the
        // name's space from the layout.
        holder.name.setVisibility(showNames ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(view -> view.getContext().startActivity(
                new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + watch.getPackageName()))));
    }

    @Override
    public int getItemCount() {
        return watches.size();
    }

    /**
     * Finds the image and name views once per inflated row, so binding does not repeat the
     * lookups.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView name;

        ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_watchface);
            name = itemView.findViewById(R.id.tv_watchface_name);
        }
    }
}
