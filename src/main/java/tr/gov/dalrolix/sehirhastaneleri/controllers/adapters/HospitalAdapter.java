/*
 * Lists HospitalDetail entries as rows holding a name and a "district - neighborhood" line, using
 * the shared list_item_detailed layout. That layout has a distance field, and this adapter hides
 * it on each bind. Holders cache the three text views once per inflated row. The list is kept by
 * reference and read for both count and binding.
 */
package tr.gov.dalrolix.sehirhastaneleri.controllers.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import tr.gov.dalrolix.sehirhastaneleri.R;
import tr.gov.dalrolix.sehirhastaneleri.models.location.HospitalDetail;

public class HospitalAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Must be non-null; its size is the row count.
     */
    private List<HospitalDetail> hospitals;

    public HospitalAdapter(List<HospitalDetail> hospitals) {
        this.hospitals = hospitals;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflate the layout and set the view holder
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_detailed, parent, false);
        return new HospitalViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        HospitalViewHolder hospitalHolder = (HospitalViewHolder) holder;
        HospitalDetail hospital = hospitals.get(position);

        // A null entry skips binding, including hiding the distance view, so a recycled row keeps
        // its earlier state.
        if (hospital != null) {
            hospitalHolder.nameView.setText(hospital.getName());
            // String concatenation joins the two parts with " - ": district "A" and neighborhood
            // "B" give "A - B", and a null part prints as "null".
            hospitalHolder.addressView.setText(hospital.getDistrict() + " - " + hospital.getNeighborhood());
            // Hospitals carry no distance here, so the view is set to GONE on each bind and its
            // space collapses.
            hospitalHolder.distanceView.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return hospitals.size();
    }

    public class HospitalViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public TextView addressView;
        public TextView distanceView;

        public HospitalViewHolder(View view) {
            super(view);

            nameView = (TextView) view.findViewById(R.id.textview_name);
            addressView = (TextView) view.findViewById(R.id.textview_address);
            // The distance view is cached so binding can hide it without looking it up each time.
            distanceView = (TextView) view.findViewById(R.id.textview_distance);
        }
    }

}
