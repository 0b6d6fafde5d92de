/*
 * Builds the pro sounds screen. Names come from a string-array resource and images and sound ids
 * from SoundLibrary lists, and the first entry of each feeds an AnimalAdapter shown as a
 * three-column vertical grid in the fragment_animals layout.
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

public class ProSoundsFragment extends Fragment {

    public View rootView;
    public RecyclerView recyclerView;
    public SoundLibrary repository;
    public ProSoundsFragment() {
    }
    public ArrayList<String[]> names;
    public ArrayList<int[]> images;
    public ArrayList<int[]> soundIds;
    public List<RecyclerView> recyclerViews;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_animals, container, false);
        repository = new SoundLibrary(getActivity());

        String[] allProSoundNames = repository.context.getResources().getStringArray(R.array.namesOfProSounds);
        names = new ArrayList<>();
        // The name array is wrapped in a one-entry list so names.get(0) pairs with images.get(0)
        // and soundIds.get(0).
        names.add(allProSoundNames);
        images = repository.getProImages();
        soundIds = repository.getProSounds();

        recyclerView = rootView.findViewById(R.id.recAnimals);
        recyclerViews = Arrays.asList(recyclerView);

        // Runs only for i = 0, matching the single RecyclerView in recyclerViews; a larger bound
        // would go past that one-element list.
        for (int i = 0; i < 1; i++){
            recyclerViews.get(i).setHasFixedSize(true);
            GridLayoutManager gridLayoutManager =
                    new GridLayoutManager(getActivity(), 3, RecyclerView.VERTICAL, false);
            recyclerViews.get(i).setLayoutManager(gridLayoutManager);
            // The activity passed here is cast to MainActivity when a card is tapped, to play the
            // sound at that card's index.
            AnimalAdapter animalAdapter = new AnimalAdapter(getActivity(), names.get(i), images.get(i), soundIds.get(i));
            recyclerViews.get(i).setAdapter(animalAdapter);
        }

        return rootView;
    }

}
