/*
 * Lists map point-of-interest categories as rows with a localized name and an icon. The name is
 * read by parsing the category name as a JSON object and taking the entry keyed by the language's
 * toString. If parsing or the key lookup fails, it falls back to the category's i18n map under
 * "spa" and logs the exception message. The icon comes from the IndoorMapController singleton, and
 * the holder hides the layout's detail text once, when the row is inflated.
 */
package tr.gov.dalrolix.sehirhastaneleri.controllers.adapters;

import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import es.zaltaren.sdk.model.cartography.PoiCategory;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import tr.gov.dalrolix.sehirhastaneleri.R;
import tr.gov.dalrolix.sehirhastaneleri.controllers.indoor.IndoorMapController;
import tr.gov.dalrolix.sehirhastaneleri.models.enums.ELanguage;

public class CategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = "a";
    private List<PoiCategory> categories;
    /**
     * Its toString value is the key looked up in the JSON held by each category name.
     */
    private ELanguage language;

    public CategoryAdapter(ELanguage language, List<PoiCategory> categories) {
        this.language = language;
        this.categories = categories;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflate the layout and set the view holder
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_image, parent, false);
        return new CategoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CategoryViewHolder categoryHolder = (CategoryViewHolder) holder;
        PoiCategory category = categories.get(position);

        if (category != null) {
            try {
                // The category name holds a JSON object keyed by language
                JSONObject json = new JSONObject(category.getName());
                categoryHolder.nameView.setText(json.getString(language.toString()));
            } catch (JSONException e) {
                categoryHolder.nameView.setText(category.getNameAsI18n().get("spa"));
                Log.d(TAG, e.getMessage());
            }

            // A null icon leaves the image view untouched, so a recycled row can keep the bitmap
            // from its previous position.
            Bitmap icon = IndoorMapController.getInstance().getIcon(category, false);
            if (icon != null) {
                categoryHolder.iconView.setImageBitmap(icon);
            }
        }
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    public class CategoryViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public ImageView iconView;

        public CategoryViewHolder(View view) {
            super(view);

            nameView = (TextView) view.findViewById(R.id.textview_name);
            iconView = (ImageView) view.findViewById(R.id.imageView_icon);
            // list_item_image carries a detail text view that this adapter never fills, so it is
            // removed from layout for every row this holder owns.
            view.findViewById(R.id.textview_detail).setVisibility(View.GONE);
        }
    }

}
