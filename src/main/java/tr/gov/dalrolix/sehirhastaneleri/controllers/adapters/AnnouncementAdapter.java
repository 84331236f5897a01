/*
 * Binds a list of Department records to RecyclerView rows, one row per list entry, all using the
 * same row layout. Each holder looks up its three text views once, when its row is inflated.
 * Binding then fills those views from the Department at the requested position: the name, then the
 * description, then the URL in the view looked up as the date view. The constructor keeps the list
 * by reference, so later changes to it show up in the next count or bind.
 */
package tr.gov.dalrolix.sehirhastaneleri.controllers.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import tr.gov.dalrolix.sehirhastaneleri.R;
import tr.gov.dalrolix.sehirhastaneleri.models.location.Department;

public class AnnouncementAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Held by reference and read directly by getItemCount and onBindViewHolder, so it must be
     * non-null before the adapter is attached.
     */
    private List<Department> announcements;

    public AnnouncementAdapter(List<Department> announcements) {
        this.announcements = announcements;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflate the layout and set the view holder
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_date, parent, false);
        return new AnnouncementViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder in this adapter only ever creates
        // AnnouncementViewHolder.
        AnnouncementViewHolder announcementHolder = (AnnouncementViewHolder) holder;
        Department department = announcements.get(position);

        // A null entry skips binding entirely, so a recycled row keeps whatever text it showed for
        // its previous position.
        if (department != null) {
            announcementHolder.nameView.setText(department.getName());
            announcementHolder.detailView.setText(department.getDescription());
            announcementHolder.dateView.setText(department.getUrl());
        }
    }

    @Override
    public int getItemCount() {
        return announcements.size();
    }

    public class AnnouncementViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public TextView detailView;
        public TextView dateView;

        public AnnouncementViewHolder(View view) {
            super(view);

            // Looking the views up here, once per inflated row, spares every later bind a
            // findViewById call.
            nameView = (TextView) view.findViewById(R.id.textview_name_announcement);
            detailView = (TextView) view.findViewById(R.id.textview_detail_announcement);
            dateView = (TextView) view.findViewById(R.id.textview_date_announcement);
        }
    }
}
