/*
 * Decodes a response stream into an Android Bitmap with BitmapFactory; a null stream, or data
 * BitmapFactory cannot decode, yields null.
 */
package es.zaltaren.sdk.communication.parser;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;

public class BitmapResponseParser implements Converter<Bitmap> {

    public static final String TAG = "a";

    @Override
    public final Bitmap parse(InputStream inputStream) {

        if (inputStream == null) {
            return null;
        }
        return BitmapFactory.decodeStream(inputStream);
    }

}
