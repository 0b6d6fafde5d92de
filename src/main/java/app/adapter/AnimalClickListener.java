package app.adapter;

import android.view.View;

import com.mirizo.relaxingsleepsoundspro.MainActivity;

/**
 * Click handler bound to one list position; the position is fixed when the holder is bound.
 */
public class AnimalClickListener implements View.OnClickListener {
    public final AnimalAdapter adapter;

    public final int position;

    public AnimalClickListener(AnimalAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    // Marks the tapped item as chosen, redraws the list and plays the item's sound
    @Override
    public void onClick(View view) {
        // Must be set before notifyDataSetChanged so the redraw paints the new chosen background.
        this.adapter.selectedPosition = this.position;
        this.adapter.notifyDataSetChanged();
        ((MainActivity) this.adapter.context).playSound(this.adapter.soundIds[this.position], this.adapter.names[this.position]);
    }
}
