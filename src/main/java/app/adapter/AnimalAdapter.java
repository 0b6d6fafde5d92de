/*
 * Shows sounds as cards built from a name, an image resource and a sound id at the same index, and
 * tracks which card was tapped. A tap goes to an AnimalClickListener, which writes
 * selectedPosition, calls notifyDataSetChanged so every card rebinds with the right background,
 * and asks the hosting MainActivity to play that index's sound.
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

public class AnimalAdapter extends RecyclerView.Adapter {
    public Context context;
    public String[] names;
    public int[] images;
    public int[] soundIds;
    /**
     * -1 matches no position, so no card is highlighted until the first tap.
     */
    public int selectedPosition = -1;

    /**
     * The arrays are read in parallel and the item count comes from names, so images and soundIds
     * need at least names.length entries.
     */
    public  AnimalAdapter(Context context, String[] names, int[] images, int[] soundIds) {
        this.context = context;
        this.names = names;
        this.soundIds = soundIds;
        this.images = images;

    }



    public class AnimalViewHolder extends RecyclerView.ViewHolder {

        public TextView title;
        public ImageView image;
        public LinearLayout card;

        public AnimalViewHolder(View view) {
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
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_animal, parent, false);
        return new AnimalViewHolder(view);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    // Each position gets its own view type
    @Override
    public int getItemViewType(int position) {
        // With a distinct type per position, RecyclerView never hands one position's holder to
        // another, so each position inflates its own card.
        return position;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        AnimalViewHolder viewHolder = (AnimalViewHolder) holder;

        viewHolder.title.setText(names[position]);
        // A TextView must be selected for a marquee title to scroll.
        viewHolder.title.setSelected(true);
        Glide.with(context).load(images[position]).into(viewHolder.image);

            if(selectedPosition==position){
                viewHolder.card.setBackgroundResource(R.drawable.a4_background_chosen);
            }
            else {
                viewHolder.card.setBackgroundResource(R.drawable.a3_background);
            }

        viewHolder.card.setOnClickListener(new AnimalClickListener(this,position));
        }
    }
