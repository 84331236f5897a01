/*
 * Binds Campus entries to RecyclerView rows of two text views. The view looked up as textview_code
 * receives the campus name, and the one looked up as textview_name receives the campus address.
 * Each holder caches both views once per inflated row, and the list passed to the constructor is
 * read by reference for both the row count and the binding.
 */
package tr.gov.dalrolix.sehirhastaneleri.controllers.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import tr.gov.dalrolix.sehirhastaneleri.R;
import tr.gov.dalrolix.sehirhastaneleri.models.location.Campus;

public class CityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Must be non-null; its size is the row count and its entries are read by position.
     */
    private List<Campus> campuses;

    public CityAdapter(List<Campus> campuses) {
        this.campuses = campuses;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflate the layout and set the view holder
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_circle, parent, false);
        return new CityViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CityViewHolder cityHolder = (CityViewHolder) holder;
        Campus campus = campuses.get(position);

        // A null entry skips binding, so a recycled row keeps its previous text.
        if (campus != null) {
            cityHolder.codeView.setText(campus.getName());
            cityHolder.nameView.setText(campus.getAddress());
        }
    }

    @Override
    public int getItemCount() {
        return campuses.size();
    }

    public class CityViewHolder extends RecyclerView.ViewHolder {
        public TextView codeView;
        public TextView nameView;

        public CityViewHolder(View view) {
            super(view);

            // Both lookups run once per inflated list_item_circle row rather than on every bind.
            codeView = (TextView) view.findViewById(R.id.textview_code);
            nameView = (TextView) view.findViewById(R.id.textview_name);
        }
    }

}
