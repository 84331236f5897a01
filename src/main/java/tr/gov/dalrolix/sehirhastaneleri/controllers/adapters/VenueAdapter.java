/*
 * Lists map points of interest as single-line rows, using list_item_simple. Each row shows the POI
 * custom field keyed by the adapter's language toString. The holder caches the one text view, and
 * the list is read by reference for both count and binding.
 */
package tr.gov.dalrolix.sehirhastaneleri.controllers.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import es.zaltaren.sdk.model.cartography.Poi;

import java.util.List;

import tr.gov.dalrolix.sehirhastaneleri.R;
import tr.gov.dalrolix.sehirhastaneleri.models.enums.ELanguage;

public class VenueAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ELanguage language;
    /**
     * Must be non-null; its size is the row count.
     */
    private List<Poi> pois;

    public VenueAdapter(ELanguage language, List<Poi> pois) {
        this.language = language;
        this.pois = pois;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflate the layout and set the view holder
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_simple, parent, false);
        return new VenueViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VenueViewHolder venueHolder = (VenueViewHolder) holder;
        Poi poi = pois.get(position);

        // A null entry skips binding, so a recycled row keeps its previous name.
        if (poi != null) {
            // The language's toString is the key into the custom-field map; unlike
            // CategoryAdapter, there is no fallback when the key is absent.
            venueHolder.nameView.setText(poi.getCustomFields().get(language.toString()));
        }
    }

    @Override
    public int getItemCount() {
        return pois.size();
    }

    public class VenueViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;

        public VenueViewHolder(View view) {
            super(view);

            nameView = (TextView) view.findViewById(R.id.textview_name);
        }
    }

}
