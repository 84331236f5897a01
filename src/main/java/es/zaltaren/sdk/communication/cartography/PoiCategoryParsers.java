/*
 * Parses POI category objects into PoiCategory, and PoiCategoryListParser applies
 * PoiCategoryParser to each list element through ListParser. Each category carries its id and
 * code, optional unselected and selected icon URLs and an optional public flag. Its name is keyed
 * by three-letter language codes for English and Spanish.
 */
package es.zaltaren.sdk.communication.cartography;

import es.zaltaren.sdk.communication.data.json.JsonUtils;
import es.zaltaren.sdk.communication.data.json.ListParser;
import es.zaltaren.sdk.communication.data.json.Parser;
import es.zaltaren.sdk.model.I18nString;
import es.zaltaren.sdk.model.URL;
import es.zaltaren.sdk.model.cartography.PoiCategory;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public final class PoiCategoryParsers {

    public static final class PoiCategoryParser implements Parser {
        @Override
        public final Object parse(String json) throws JSONException {
            JSONObject category = new JSONObject(json);
            PoiCategory.Builder categoryBuilder =
                new PoiCategory
                    .Builder()
                    .identifier(JsonUtils.optString(category, "id", null))
                    .code(JsonUtils.optString(category, "code", null));

            // Icon.
            String icon = JsonUtils.optString(category, "icon_url", null);
            // The unselected icon is set only when icon_url yields a non-null string.
            if (icon != null) {
                categoryBuilder.unselectedIcon(new URL(icon));
            }
            // Selected_icon.
            String selected_icon = JsonUtils.optString(category, "selected_icon_url", null);
            // Unlike icon_url, this checks the raw object with isNull, so a missing key or an
            // explicit JSON null leaves the selected icon unset.
            if( !category.isNull("selected_icon_url")){
                categoryBuilder.selectedIcon(new URL(selected_icon));
            }
            // Public.
            if (!category.isNull("public")) {
                // Reached only when public holds a non-null value, so a missing flag leaves
                // whatever default the builder has.
                categoryBuilder.isPublic(category.optBoolean("public"));
            }

            // getISO3Language yields the three-letter codes "eng" and "spa" used as the name keys;
            // a missing name_en or name_es is passed to put as null.
            I18nString.Builder nameBuilder = new I18nString.Builder();
            categoryBuilder.name(
                    nameBuilder.put(
                            Locale.ENGLISH.getISO3Language(),
                            JsonUtils.optString(category, "name_en", null)
                    ).put(
                            new Locale("es").getISO3Language(),
                            JsonUtils.optString(category, "name_es", null)
                    ).build()
            );

            return categoryBuilder.build();
        }
    }


    public static final class PoiCategoryListParser implements Parser {

        @Override
        public final Object parse(String json) throws JSONException {
            return new ListParser<PoiCategory>(new PoiCategoryParser()).parseList(json);
        }
    }
}
