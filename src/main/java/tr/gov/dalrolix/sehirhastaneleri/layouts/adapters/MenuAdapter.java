/*
 * Backs a list with one row per title, pairing each title with the drawable at the same index of
 * the typed array. At most one row is marked selected, because the whole selection is a single
 * stored position that getView compares against.
 */
package tr.gov.dalrolix.sehirhastaneleri.layouts.adapters;

import android.content.res.TypedArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

import tr.gov.dalrolix.sehirhastaneleri.layouts.views.DuoOptionView;

/**
 * The drawer's options, one DuoOptionView row each: a title and the icon at the same position;
 * one of them is shown selected.
 */
public class MenuAdapter extends BaseAdapter {

    private final ArrayList<String> titles;
    private final TypedArray icons;
    /**
     * -1 matches no row, since positions start at 0, so no row shows as selected.
     */
    private int selectedPosition = -1;

    public MenuAdapter(ArrayList<String> titles, TypedArray icons) {
        this.titles = titles;
        this.icons = icons;
    }

    /**
     * Selecting a row clears the one selected before.
     */
    public void setItemSelected(int position, boolean selected) {
        if (selected) {
            selectedPosition = position;
        } else if (selectedPosition == position) {
            selectedPosition = -1;
        }
    }

    @Override
    public int getCount() {
        // The row count comes from titles alone, so icons needs an entry at every title index.
        return titles.size();
    }

    @Override
    public Object getItem(int position) {
        return titles.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused, so both its content and its selected state are set on every
        // call.
        DuoOptionView option = convertView instanceof DuoOptionView ? (DuoOptionView) convertView : new DuoOptionView(parent.getContext());
        option.setOption(titles.get(position), icons.getDrawable(position));
        option.setSelected(position == selectedPosition);
        return option;
    }
}
