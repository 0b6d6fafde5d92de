/*
 * Builds the home screen. Category names come from a string-array resource and their images from
 * SoundLibrary, and both go to a MainAdapter laid out as a two-column vertical grid whose taps
 * navigate to the other screens.
 */
package app.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.sounds.SoundLibrary;
import app.adapter.MainAdapter;

import com.mirizo.relaxingsleepsoundspro.R;

public class MainFragment extends Fragment {

        public View rootView;
        public RecyclerView recyclerView;
        public SoundLibrary repository;
        public String[] names;
        public int[] images;

        public MainFragment() {
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            rootView = inflater.inflate(R.layout.fragment_main, container, false);
            repository = new SoundLibrary(getActivity());

            names = repository.context.getResources().getStringArray(R.array.namesOfMain);
            images = repository.getMainCategoryImages();

            // The layout is fragment_main, but the RecyclerView is looked up by the recAnimals id,
            // so that layout has to define a view with that id.
            recyclerView = rootView.findViewById(R.id.recAnimals);
            // Tells RecyclerView that adapter changes will not alter its own size.
            recyclerView.setHasFixedSize(true);
            GridLayoutManager gridLayoutManager =
                    new GridLayoutManager(getActivity(), 2, RecyclerView.VERTICAL, false);
            recyclerView.setLayoutManager(gridLayoutManager);
            MainAdapter mainAdapter = new MainAdapter(getActivity(), names, images);
            recyclerView.setAdapter(mainAdapter);

            return rootView;
        }

}
