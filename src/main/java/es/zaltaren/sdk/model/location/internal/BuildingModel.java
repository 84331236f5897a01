/*
 * Holds the data positioning needs about a building as an immutable, parcelable value that is
 * created through Builder. The private constructor gives every missing field except identifier a
 * default: URL.EMPTY, "-1" or the epoch date. As a result, writeToParcel can call
 * calibrationUpdatedAt.getTime() without a null check. CREATOR reads the fields back in the order
 * writeToParcel writes them and rebuilds through the same Builder, so the same defaults apply on
 * both paths.
 */
package es.zaltaren.sdk.model.location.internal;

import android.os.Parcel;
import android.os.Parcelable;

import es.zaltaren.sdk.model.URL;

import java.util.Date;

/**
 * What positioning needs from a building: its identifier, the URL of its positioning server, and
 * its calibration model (identifier, generation date and download URL). A building without a
 * calibration has the model identifier "-1" and an empty download URL.
 */
public class BuildingModel implements Parcelable {

    public static final Creator<BuildingModel> CREATOR = new Creator<BuildingModel>() {
        @Override
        public BuildingModel createFromParcel(Parcel in) {
            Builder builder = new Builder();
            builder.identifier = in.readString();
            builder.serverUrl = in.readParcelable(URL.class.getClassLoader());
            builder.calibrationId = in.readString();
            // The date travels as milliseconds since the epoch, so a building that was written
            // with the default date comes back as new Date(0) again.
            builder.calibrationUpdatedAt = new Date(in.readLong());
            builder.calibrationDownloadUrl = in.readParcelable(URL.class.getClassLoader());
            return builder.build();
        }

        @Override
        public BuildingModel[] newArray(int size) {
            return new BuildingModel[size];
        }
    };

    public final String identifier;
    public final URL serverUrl;
    public final String calibrationId;
    public final Date calibrationUpdatedAt;
    public final URL calibrationDownloadUrl;

    private BuildingModel(Builder builder) {
        identifier = builder.identifier;
        // Only identifier may stay null; every other field is replaced here by its default when
        // the builder left it null.
        serverUrl = builder.serverUrl != null ? builder.serverUrl : URL.EMPTY;
        calibrationId = builder.calibrationId != null ? builder.calibrationId : "-1";
        calibrationUpdatedAt = builder.calibrationUpdatedAt != null ? builder.calibrationUpdatedAt : new Date(0);
        calibrationDownloadUrl = builder.calibrationDownloadUrl != null ? builder.calibrationDownloadUrl : URL.EMPTY;
    }

    @Override
    public String toString() {
        return "BuildingModel{identifier='" + identifier + "', serverUrl=" + serverUrl
                + ", calibrationId='" + calibrationId + "', calibrationUpdatedAt=" + calibrationUpdatedAt
                + ", calibrationDownloadUrl=" + calibrationDownloadUrl + '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must match the reads in CREATOR: identifier, server URL, calibration id,
        // date as a long, then download URL. Changing one side alone makes the parcel read the
        // wrong fields.
        dest.writeString(identifier);
        dest.writeParcelable(serverUrl, flags);
        dest.writeString(calibrationId);
        dest.writeLong(calibrationUpdatedAt.getTime());
        dest.writeParcelable(calibrationDownloadUrl, flags);
    }

    /**
     * Mutable holder with public fields; build() passes them through the private constructor, so
     * any null left here becomes a default.
     */
    public static final class Builder {
        public String identifier;
        public URL serverUrl;
        public String calibrationId;
        public Date calibrationUpdatedAt;
        public URL calibrationDownloadUrl;

        public BuildingModel build() {
            return new BuildingModel(this);
        }
    }
}
