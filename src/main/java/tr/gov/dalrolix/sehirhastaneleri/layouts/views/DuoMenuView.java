/*
 * A vertical LinearLayout that inflates its own layout in the constructor and wires three tap
 * sources: the header, the footer text and the list rows. Each tap forwards to a single
 * OnMenuClickListener. The options come from whatever adapter setAdapter installs on the inner
 * ListView.
 */
package tr.gov.dalrolix.sehirhastaneleri.layouts.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import tr.gov.dalrolix.sehirhastaneleri.R;

/**
 * The drawer's menu: a header (profile picture and name), the options of its adapter and a logout
 * button, inflated from duo_view_menu. Taps go to the OnMenuClickListener.
 */
public class DuoMenuView extends LinearLayout {

    public interface OnMenuClickListener {
        void onOptionClicked(int position, Object objectClicked);

        void onLogoutClicked();

        void onProfileClicked();
    }

    /**
     * Kept so callers can fill the profile picture and name through getHeaderView.
     */
    private final View headerView;
    private final ListView listView;
    private OnMenuClickListener listener;

    public DuoMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Attaches the layout under this view; the findViewById calls below depend on it running
        // first.
        inflate(context, R.layout.duo_view_menu, this);
        headerView = findViewById(R.id.duo_view_header);
        listView = (ListView) findViewById(R.id.duo_view_menu_list);

        headerView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps made before setOnMenuClickListener, or after it is set to null, are
                // ignored.
                if (listener != null) {
                    listener.onProfileClicked();
                }
            }
        });
        findViewById(R.id.duo_view_footer_text).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onLogoutClicked();
                }
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listener != null) {
                    // Passes both the row index and the adapter's item at that index, as given by
                    // getItemAtPosition.
                    listener.onOptionClicked(position, parent.getItemAtPosition(position));
                }
            }
        });
    }

    public void setOnMenuClickListener(OnMenuClickListener listener) {
        this.listener = listener;
    }

    public void setAdapter(BaseAdapter adapter) {
        listView.setAdapter(adapter);
    }

    public BaseAdapter getAdapter() {
        // Returns null before setAdapter has been called.
        return (BaseAdapter) listView.getAdapter();
    }

    public View getHeaderView() {
        return headerView;
    }
}
