/*
 * Shows a list of drawable resource ids as plain image views, one per item, in list order.
 */
package musicplayer.musii.equalizer.mp3player.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

public class ThemeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	private final Context context;
	private final List<Integer> images;

	/**
	 * The list is kept by reference, so getItemCount reflects later changes made to it.
	 */
	public ThemeAdapter(Context context, List<Integer> images) {
		this.context = context;
		this.images = images;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass around a new
		// ImageView.
		return new RecyclerView.ViewHolder(new ImageView(context)) {
		};
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		((ImageView) holder.itemView).setImageResource(images.get(position));
	}

	@Override
	public int getItemCount() {
		return images.size();
	}
}
