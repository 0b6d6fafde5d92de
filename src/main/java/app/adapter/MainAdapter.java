/*
 * Fills a grid of category cards from parallel arrays of names and image resources, with no
 * selection state. Binding sets the title, loads the image with Glide and attaches a
 * MainClickListener holding the card's position, which that listener maps to a navigation
 * destination on the hosting MainActivity.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.mirizo.relaxingsleepsoundspro.R;

public class MainAdapter extends RecyclerView.Adapter{

    public Context context;
    public String[] names;
    public int[] images;

    /**
     * The item count is names.length, so images must hold at least that many entries.
     */
    public MainAdapter(Context context, String[] names, int[] images) {
        this.context = context;
        this.names = names;
        this.images = images;


    }

    public class MainViewHolder extends RecyclerView.ViewHolder {

        public TextView title;
        public ImageView image;
        public LinearLayout card;

        public MainViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.txtName);
            image = view.findViewById(R.id.img);
            card = view.findViewById(R.id.linCard);

        }
    }

    @Override
    public int getItemCount() {
        return names.length;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_main, parent, false);
        return new MainViewHolder(view);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    // Each position gets its own view type
    @Override
    public int getItemViewType(int position) {
        // Distinct types per position keep RecyclerView from reusing holders across positions.
        return position;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        MainViewHolder mainViewHolder = (MainViewHolder) holder;
        mainViewHolder.title.setText(names[position]);
        Glide.with(context).load(images[position]).into(mainViewHolder.image);
        // A new listener is made on every bind so it carries the position being bound.
        mainViewHolder.card.setOnClickListener(new MainClickListener(this,position));
    }
}
