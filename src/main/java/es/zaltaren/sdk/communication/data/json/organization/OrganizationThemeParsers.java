/*
 * Reads an organization theme object: required name and uuid, an optional colors object parsed by
 * ThemeColorsParser, and an optional logo path wrapped as a URL.
 */
package es.zaltaren.sdk.communication.data.json.organization;

import es.zaltaren.sdk.communication.data.json.JsonUtils;
import es.zaltaren.sdk.communication.data.json.Parser;
import es.zaltaren.sdk.model.URL;
import es.zaltaren.sdk.model.organization.OrganizationTheme;
import es.zaltaren.sdk.model.organization.ThemeColors;

import org.json.JSONException;
import org.json.JSONObject;

public final class OrganizationThemeParsers {

    public static final class OrganizationThemeParser implements Parser {

        private ThemeColorsParsers.ThemeColorsParser themeColorsParser = new ThemeColorsParsers.ThemeColorsParser();

        @Override
        public final Object parse(String json) throws JSONException {
            JSONObject jsonObject = new JSONObject(json);
            // getString throws JSONException when organization_name or organization_uuid is
            // missing, so both are required.
            String organizationName = jsonObject.getString("organization_name");
            String organizationUuid = jsonObject.getString("organization_uuid");
            JSONObject colorsJson = jsonObject.optJSONObject("colors");
            // The nested object is re-serialized to text because parseColors only accepts a
            // string.
            ThemeColors themeColors = colorsJson == null ? null : ThemeColorsParsers.ThemeColorsParser.parseColors(colorsJson.toString());
            String logoPath = JsonUtils.optString(jsonObject, "logo_path");
            return new OrganizationTheme(organizationName,
                    organizationUuid,
                    themeColors,
                    !logoPath.isEmpty() ? new URL(logoPath) : null);
        }
    }
}
