/*
 * Shows each Place in the list as a single-line row holding its name, using list_item_simple. The
 * holder caches that one text view, and the list passed to the constructor is read by reference
 * for both the count and the binding.
 */
package tr.gov.dalrolix.sehirhastaneleri.controllers.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import tr.gov.dalrolix.sehirhastaneleri.R;
import tr.gov.dalrolix.sehirhastaneleri.models.location.Place;

public class DistrictAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Must be non-null; getItemCount returns its size directly.
     */
    private List<Place> places;

    public DistrictAdapter(List<Place> places) {
        this.places = places;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflate the layout and set the view holder
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_simple, parent, false);
        return new DistrictViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DistrictViewHolder districtHolder = (DistrictViewHolder) holder;
        Place place = places.get(position);

        // A null entry skips binding, leaving a recycled row with its earlier name.
        if (place != null) {
            districtHolder.nameView.setText(place.getName());
        }
    }

    @Override
    public int getItemCount() {
        return places.size();
    }

    public class DistrictViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;

        public DistrictViewHolder(View view) {
            super(view);

            // The single lookup happens once per inflated row.
            nameView = (TextView) view.findViewById(R.id.textview_name);
        }
    }

}
