/*
 * Builds the white noise screen from plain arrays. Names from a string-array resource, and images
 * and sound ids from SoundLibrary, go straight into an AnimalAdapter shown as a three-column
 * vertical grid in the fragment_animals layout.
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

public class WhiteNoiseFragment extends Fragment {

    public View rootView;
    public RecyclerView recyclerView;
    public SoundLibrary repository;

    public WhiteNoiseFragment() {
    }
    public String[] names;
    public int[] images;
    public int[] soundIds;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_animals, container, false);
        repository = new SoundLibrary(getActivity());

        names = repository.context.getResources().getStringArray(R.array.namesOfAllWhiteNoises);
        images = repository.getNoiseImages();
        // The adapter counts items by names.length, so both arrays returned here need at least
        // that many entries.
        soundIds = repository.getNoiseSounds();

        recyclerView = rootView.findViewById(R.id.recAnimals);
        recyclerView.setHasFixedSize(true);
        GridLayoutManager gridLayoutManager =
                new GridLayoutManager(getActivity(), 3, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(gridLayoutManager);
        // Tapping a card highlights it and asks the activity, cast to MainActivity, to play the
        // sound at that index.
        AnimalAdapter animalAdapter = new AnimalAdapter(getActivity(), names, images, soundIds);
        recyclerView.setAdapter(animalAdapter);

        return rootView;
    }

}
