package tr.gov.dalrolix.sehirhastaneleri.models.errors;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.util.Base64;
import android.util.Patterns;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.squareup.picasso.Picasso;

import es.zaltaren.sdk.model.cartography.Building;
import es.zaltaren.sdk.model.cartography.Point;
import es.zaltaren.sdk.model.directions.Indication;
import es.zaltaren.sdk.model.location.CartesianCoordinate;
import es.zaltaren.sdk.model.location.Coordinate;
import es.zaltaren.sdk.utils.common.DeviceUtils;
import es.zaltaren.sdk.utils.common.StreamUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

import tr.gov.dalrolix.sehirhastaneleri.R;
import tr.gov.dalrolix.sehirhastaneleri.layouts.views.DuoDialog;
import tr.gov.dalrolix.sehirhastaneleri.models.callbacks.Callback;
import tr.gov.dalrolix.sehirhastaneleri.models.enums.ELanguage;
import tr.gov.dalrolix.sehirhastaneleri.models.location.ErrorInfo;

/**
 * Static helpers of the app: streams, password encoding, field checks, dialogs for result codes,
 * images and map icons, and the geometry of indoor routes.
 */
public class AppUtils {

    private AppUtils() {
    }

    public static String readStream(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            StreamUtils.copy(in, out);
        } finally {
            in.close();
        }
        return out.toString("UTF-8");
    }

    /**
     * The form passwords travel in: Base64 of the SHA-256 of the password's UTF-8 bytes.
     */
    public static String encodeBase64(String text) throws NoSuchAlgorithmException, UnsupportedEncodingException {
        byte[] hash = MessageDigest.getInstance("SHA-256").digest(text.getBytes("UTF-8"));
        return Base64.encodeToString(hash, Base64.NO_WRAP);
    }

    /**
     * The dialog of a result code; an unknown code gets the general error.
     */
    public static ErrorInfo getLandmarkById(int code) {
        ErrorInfo info = ResultCodes.placesById.get(code);
        if (info == null) {
            info = new ErrorInfo(code, DuoDialog.DialogType.ERROR, R.string.dialog_header_general_error, R.string.dialog_text_general_error);
        }
        return info;
    }

    /**
     * A Turkish identity number (TCKN): 11 digits, not starting with 0, with its two check digits.
     */
    public static boolean isPhoneValid(String tckn) {
        if (tckn == null || !tckn.matches("[1-9][0-9]{10}")) {
            return false;
        }
        int[] d = new int[11];
        for (int i = 0; i < 11; i++) {
            d[i] = tckn.charAt(i) - '0';
        }
        int odd = d[0] + d[2] + d[4] + d[6] + d[8];
        int even = d[1] + d[3] + d[5] + d[7];
        int sum = 0;
        for (int i = 0; i < 10; i++) {
            sum += d[i];
        }
        return ((odd * 7 - even) % 10 + 10) % 10 == d[9] && sum % 10 == d[10];
    }

    public static boolean isNameValid(String name) {
        return name != null && name.trim().matches("\\p{L}+([ '.-]\\p{L}+)*");
    }

    /**
     * A phone number of 10 to 12 digits (with or without the leading 0 or country code 90).
     */
    public static boolean isNumericCodeValid(String phone) {
        return phone != null && phone.matches("[0-9]{10,12}");
    }

    public static boolean isPasswordValid(String password) {
        return password != null && password.length() >= 6;
    }

    public static boolean isEmailValid(String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * A date written dd-MM-yyyy.
     */
    public static boolean isValidDate(String date) {
        SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        format.setLenient(false);
        try {
            format.parse(date);
            return true;
        } catch (ParseException e) {
            return false;
        }
    }

    public static Calendar getTurkeyCalendar() {
        return Calendar.getInstance(TimeZone.getTimeZone("Europe/Istanbul"));
    }

    public static Picasso getPicasso(Context context) {
        return Picasso.with(context);
    }

    /**
     * The file behind a picked image: the path of a file URI, or the media store's path of a
     * content URI; null when it cannot be resolved.
     */
    public static String getFilePath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String path = null;
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(0);
            }
            cursor.close();
        }
        return path;
    }

    /**
     * A CODE 128 barcode of the text, or null when it cannot be encoded.
     */
    public static Bitmap generateBarcode(String text) {
        try {
            BitMatrix matrix = new MultiFormatWriter().encode(text, BarcodeFormat.CODE_128, 600, 150);
            Bitmap bitmap = Bitmap.createBitmap(matrix.getWidth(), matrix.getHeight(), Bitmap.Config.ARGB_8888);
            for (int x = 0; x < matrix.getWidth(); x++) {
                for (int y = 0; y < matrix.getHeight(); y++) {
                    bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
                }
            }
            return bitmap;
        } catch (Exception e) {
            return null;
        }
    }

    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * A map icon drawn from a drawable, 30 dp wide.
     */
    public static BitmapDescriptor getBitmapDescriptor(Context context, int drawableRes) {
        return BitmapDescriptorFactory.fromBitmap(drawableToBitmap(context, 30, drawableRes));
    }

    /**
     * The drawable drawn on a square bitmap of the given size in dp.
     */
    public static Bitmap drawableToBitmap(Context context, int sizeDp, int drawableRes) {
        int size = dpToPx(context, sizeDp);
        Drawable drawable = ContextCompat.getDrawable(context, drawableRes);
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, size, size);
        drawable.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * The text of an indication in the given language, whatever the app's locale.
     */
    public static String getIndicationText(Context context, ELanguage language, Indication indication) {
        return indication.toText(context, language.getLocale());
    }

    /**
     * Degrees clockwise from the plan's y axis, from one point to the other (0 to 360).
     */
    public static double bearingBetween(Point from, Point to) {
        CartesianCoordinate a = from.getCartesianCoordinate();
        CartesianCoordinate b = to.getCartesianCoordinate();
        double degrees = Math.toDegrees(Math.atan2(b.getX() - a.getX(), b.getY() - a.getY()));
        return (degrees + 360d) % 360d;
    }

    /**
     * Metres between two points of a plan.
     */
    public static double distanceBetween(Point from, Point to) {
        return from.getCartesianCoordinate().distanceTo(to.getCartesianCoordinate());
    }

    /**
     * Metres from the plan position (x, y) to the point.
     */
    public static double vectorToPoint(double x, double y, Point point) {
        return new CartesianCoordinate(x, y).distanceTo(point.getCartesianCoordinate());
    }

    /**
     * Metres between two coordinates on the earth's surface.
     */
    public static double haversineDistance(double lat1, double lat2, double lon1, double lon2) {
        return new Coordinate(lat1, lon1).distanceTo(new Coordinate(lat2, lon2));
    }

    /**
     * The level shown first in a building: its ground floor.
     */
    public static int getDefaultFloor(Building building) {
        return 0;
    }

    /**
     * Succeeds when the device has a connected network, else reports EVENT_3003.
     */
    public static void checkPreconditions(Context context, Callback<Void> callback) {
        if (DeviceUtils.isOnline(context)) {
            callback.onSuccess(null);
        } else {
            callback.onError(ResultCodes.EVENT_3003, "can not connect to internet");
        }
    }
}
