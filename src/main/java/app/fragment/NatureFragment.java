/*
 * Builds the nature sounds screen in the same way as the animal screen. It inflates
 * fragment_animals, reads nature names from a string-array resource, takes nature images and sound
 * ids from SoundLibrary, and gives index 0 of each to an AnimalAdapter in a three-column vertical
 * grid. Taps highlight a card and play its sound through the activity, which must be the
 * MainActivity the click listener casts to.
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
import app.adapter.AnimalAdapter;

import com.mirizo.relaxingsleepsoundspro.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class NatureFragment extends Fragment {

        public View rootView;
        public RecyclerView recyclerView;
        public SoundLibrary repository;
        public ArrayList<String[]> names;
        public ArrayList<int[]> images;
        public ArrayList<int[]> soundIds;
        public List<RecyclerView> recyclerViews;

        public NatureFragment() {
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            rootView = inflater.inflate(R.layout.fragment_animals, container, false);
            repository = new SoundLibrary(getActivity());

            // Index 0 must match the nature images and sounds lists.
            String[] allNatureNames = repository.context.getResources().getStringArray(R.array.namesOfNature);
            names = new ArrayList<>();
            names.add(allNatureNames);
            images = repository.getNatureImages();
            soundIds = repository.getNatureSounds();

            recyclerView = rootView.findViewById(R.id.recAnimals);
            // Arrays.asList gives a fixed-size list holding just this view, so the loop below,
            // bounded at 1, reaches only index 0.
            recyclerViews = Arrays.asList(recyclerView);

            for (int i = 0; i < 1; i++){
                recyclerViews.get(i).setHasFixedSize(true);
                GridLayoutManager gridLayoutManager =
                        new GridLayoutManager(getActivity(), 3, RecyclerView.VERTICAL, false);
                recyclerViews.get(i).setLayoutManager(gridLayoutManager);
                // The names array sets the item count, so the nature images and sounds at index 0
                // need at least as many entries.
                AnimalAdapter animalAdapter = new AnimalAdapter(getActivity(), names.get(i), images.get(i), soundIds.get(i));
                recyclerViews.get(i).setAdapter(animalAdapter);
            }

            return rootView;
        }

}
