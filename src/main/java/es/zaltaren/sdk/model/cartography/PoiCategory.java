/*
 * A category of points of interest built from an optional code, multilingual name, two icon URLs
 * and a public flag, on top of the Resource fields. Unset or null builder values fall back to an
 * empty code, an empty name and URL.EMPTY icons. Built through the builder, every getter except
 * getName therefore returns non-null. The parcel constructor mirrors writeToParcel field by field
 * after the Resource part, and equals and hashCode cover every field.
 */
package es.zaltaren.sdk.model.cartography;

import android.os.Parcel;
import android.os.Parcelable;

import es.zaltaren.sdk.model.I18nString;
import es.zaltaren.sdk.model.Resource;
import es.zaltaren.sdk.model.URL;

import java.util.Locale;
import java.util.Objects;

/**
 * A category of points of interest: a code, a name in several languages and two icons, for the
 * normal (unselected) and the selected state.
 */
public class PoiCategory extends Resource implements Parcelable {

    public static final Creator<PoiCategory> CREATOR = new Creator<PoiCategory>() {
        @Override
        public PoiCategory createFromParcel(Parcel in) {
            return new PoiCategory(in);
        }

        @Override
        public PoiCategory[] newArray(int size) {
            return new PoiCategory[size];
        }
    };

    private String code = "";
    /**
     * An empty I18nString instead of null lets getName query it without a null check; with no
     * texts stored, getName simply returns null.
     */
    private I18nString name = new I18nString.Builder().build();
    private URL unselectedIconUrl = URL.EMPTY;
    private URL selectedIconUrl = URL.EMPTY;
    private boolean isPublic;

    protected PoiCategory(Parcel in) {
        super(in);
        code = in.readString();
        name = in.readParcelable(I18nString.class.getClassLoader());
        unselectedIconUrl = in.readParcelable(URL.class.getClassLoader());
        selectedIconUrl = in.readParcelable(URL.class.getClassLoader());
        // The flag travels as an int, 1 for true and 0 for false, matching writeToParcel.
        isPublic = in.readInt() == 1;
    }

    private PoiCategory(Builder builder) {
        super(builder);
        if (builder.code != null) {
            code = builder.code;
        }
        if (builder.name != null) {
            name = builder.name;
        }
        if (builder.unselectedIcon != null) {
            unselectedIconUrl = builder.unselectedIcon;
        }
        if (builder.selectedIcon != null) {
            selectedIconUrl = builder.selectedIcon;
        }
        // The flag has no fallback; a builder that never called isPublic gives false.
        isPublic = builder.isPublic;
    }

    public String getCode() {
        return code;
    }

    /** The name in the device language, else in English. */
    public String getName() {
        // Lookup uses three-letter codes to match the I18nString keys. With a Spanish default
        // locale it tries "spa" first, then "eng". If neither is stored, the result is null.
        String localized = name.get(Locale.getDefault().getISO3Language());
        return localized != null ? localized : name.get(Locale.ENGLISH.getISO3Language());
    }

    public I18nString getNameAsI18n() {
        return name;
    }

    public URL getUnselectedIconUrl() {
        return unselectedIconUrl;
    }

    public URL getSelectedIconUrl() {
        return selectedIconUrl;
    }

    @Override
    public boolean equals(Object o) {
        if (!super.equals(o)) return false;
        // super.equals has already confirmed the same class, so this cast only sees PoiCategory
        // objects.
        PoiCategory category = (PoiCategory) o;
        return isPublic == category.isPublic && Objects.equals(code, category.code)
                && Objects.equals(name, category.name)
                && Objects.equals(unselectedIconUrl, category.unselectedIconUrl)
                && Objects.equals(selectedIconUrl, category.selectedIconUrl);
    }

    @Override
    public int hashCode() {
        // Combines the Resource hash with the same five fields equals compares.
        return 31 * super.hashCode() + Objects.hash(code, name, unselectedIconUrl, selectedIconUrl, isPublic);
    }

    @Override
    public String toString() {
        // Only the code and the name are printed; the icons and the flag are left out.
        return "PoiCategory{code='" + code + "', name=" + name + "} " + super.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        parcel.writeString(code);
        parcel.writeParcelable(name, flags);
        parcel.writeParcelable(unselectedIconUrl, flags);
        parcel.writeParcelable(selectedIconUrl, flags);
        // Written last so that the parcel constructor reads it last.
        parcel.writeInt(isPublic ? 1 : 0);
    }

    /**
     * Unlike Poi's builder, this one takes no argument and has no copy constructor, so every
     * category is built field by field from scratch.
     */
    public static final class Builder extends Resource.Builder<Builder> {
        private String code;
        private I18nString name;
        private URL unselectedIcon;
        private URL selectedIcon;
        private boolean isPublic;

        public Builder code(String code) {
            this.code = code;
            return this;
        }

        public Builder name(I18nString name) {
            this.name = name;
            return this;
        }

        public Builder unselectedIcon(URL url) {
            this.unselectedIcon = url;
            return this;
        }

        public Builder selectedIcon(URL url) {
            this.selectedIcon = url;
            return this;
        }

        public Builder isPublic(boolean isPublic) {
            this.isPublic = isPublic;
            return this;
        }

        public PoiCategory build() {
            return new PoiCategory(this);
        }
    }
}
