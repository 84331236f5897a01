/*
 * Lists Facility entries as pharmacy rows holding a name, a district and an optional distance,
 * using the shared list_item_detailed layout. A distance of zero hides the distance view. Other
 * values are shown in metres up to 1000 and in kilometres with one decimal place above that. Unit
 * labels come from string resources through the stored Context.
 */
package tr.gov.dalrolix.sehirhastaneleri.controllers.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.util.List;

import tr.gov.dalrolix.sehirhastaneleri.R;
import tr.gov.dalrolix.sehirhastaneleri.models.location.Facility;

public class PharmacyListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Used only to read the km and metre unit strings during binding.
     */
    private Context context;
    private List<Facility> pharmacies;
    /**
     * "#.0" forces one fraction digit with no required integer digit: 1.234 prints as "1.2" and
     * 0.5 would print as ".5".
     */
    private DecimalFormat distanceFormat = new DecimalFormat("#.0");

    public PharmacyListAdapter(Context context, List<Facility> pharmacies) {
        this.context = context;
        this.pharmacies = pharmacies;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflate the layout and set the view holder
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_detailed, parent, false);
        return new PharmacyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PharmacyViewHolder pharmacyHolder = (PharmacyViewHolder) holder;
        Facility pharmacy = pharmacies.get(position);

        // A null entry skips binding, leaving the recycled row's earlier text and distance
        // visibility.
        if (pharmacy != null) {
            pharmacyHolder.nameView.setText(pharmacy.getName());
            pharmacyHolder.addressView.setText(pharmacy.getDistrict());
            // Zero counts as no distance, so the view is hidden; any other value, negative ones
            // included, makes it visible again for a recycled row.
            if (pharmacy.getDistance() != 0) {
                pharmacyHolder.distanceView.setVisibility(View.VISIBLE);
                // Distances above a kilometre are shown in km, the rest in metres
                if (pharmacy.getDistance() > 1000) {
                    // Dividing by 1000.0 keeps the fraction, so 1234 gives 1.234 and not 1.
                    double distance = pharmacy.getDistance() / 1000.0;
                    String format = distanceFormat.format(distance);

                    pharmacyHolder.distanceView.setText(format + " " + context.getString(R.string.info_text_km));
                } else {
                    // The raw distance value is printed unformatted, followed by a space and the
                    // metre label.
                    pharmacyHolder.distanceView.setText(pharmacy.getDistance() + " " + context.getString(R.string.info_text_meter));
                }
            } else {
                pharmacyHolder.distanceView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return pharmacies.size();
    }

    public class PharmacyViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public TextView addressView;
        public TextView distanceView;

        public PharmacyViewHolder(View view) {
            super(view);

            nameView = (TextView) view.findViewById(R.id.textview_name);
            addressView = (TextView) view.findViewById(R.id.textview_address);
            distanceView = (TextView) view.findViewById(R.id.textview_distance);
        }
    }

}
