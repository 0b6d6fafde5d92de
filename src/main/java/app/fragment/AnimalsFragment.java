/*
 * Builds the animal sounds screen. It inflates a layout holding one RecyclerView, reads the animal
 * names from a string-array resource and the matching images and sound ids from SoundLibrary, and
 * hands index 0 of each to an AnimalAdapter shown in a three-column vertical grid. The activity is
 * passed as the adapter's context, so it has to be the MainActivity that the click listener casts
 * to.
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

public class AnimalsFragment extends Fragment {

        public View rootView;
        public RecyclerView recyclerView;
        public SoundLibrary repository;
        public ArrayList<String[]> names;
        public ArrayList<int[]> images;
        public ArrayList<int[]> soundIds;
        public List<RecyclerView> recyclerViews;

        public AnimalsFragment() {
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            rootView = inflater.inflate(R.layout.fragment_animals, container, false);
            repository = new SoundLibrary(getActivity());

            String[] allAnimalNames = repository.context.getResources().getStringArray(R.array.namesOfAnimals);
            names = new ArrayList<>();
            // Wrapping the single name array in a list lets names.get(i) line up with the lists
            // SoundLibrary returns.
            names.add(allAnimalNames);
            images = repository.getAnimalImages();
            soundIds = repository.getAnimalSounds();

            recyclerView = rootView.findViewById(R.id.recAnimals);
            recyclerViews = Arrays.asList(recyclerView);

            // The loop runs once, for i = 0, so only the first entry of each list is used.
            for (int i = 0; i < 1; i++){
                recyclerViews.get(i).setHasFixedSize(true);
                GridLayoutManager gridLayoutManager =
                        new GridLayoutManager(getActivity(), 3, RecyclerView.VERTICAL, false);
                recyclerViews.get(i).setLayoutManager(gridLayoutManager);
                AnimalAdapter animalAdapter = new AnimalAdapter(getActivity(), names.get(i), images.get(i), soundIds.get(i));
                recyclerViews.get(i).setAdapter(animalAdapter);
            }

            return rootView;
        }

}
