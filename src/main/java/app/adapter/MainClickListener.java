/*
 * Turns a tap on a main-menu card into navigation: the card's position picks one destination id,
 * and the adapter's context, cast to MainActivity, is asked to navigate there.
 */
package app.adapter;

import android.view.View;

import com.mirizo.relaxingsleepsoundspro.MainActivity;
import com.mirizo.relaxingsleepsoundspro.R;

public class MainClickListener implements View.OnClickListener {
    public final MainAdapter adapter;

    public final int position;

    public MainClickListener(MainAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    // Opens the navigation entry that belongs to the tapped category
    @Override
    public void onClick(View view) {
        // Positions map in order: 0 songs, 1 animals, 2 natures, 3 pro. Any other position does
        // nothing, and position 2 leads to nav_natures.
        if (this.position == 0) {
            ((MainActivity) this.adapter.context).navigateTo(R.id.nav_songs);
            return;
        }
        if (this.position == 1) {
            ((MainActivity) this.adapter.context).navigateTo(R.id.nav_animals);
            return;
        }
        if (this.position == 2) {
            ((MainActivity) this.adapter.context).navigateTo(R.id.nav_natures);
            return;
        }
        if (this.position == 3) {
            ((MainActivity) this.adapter.context).navigateTo(R.id.nav_pro);
        }
    }
}
