package es.zaltaren.sdk.communication.parser;

import java.io.InputStream;

/**
 * For downloads that only need to reach the cache: the value is a plain "stored" mark.
 */
public class FileResponseParser implements Converter<Boolean> {

    @Override
    public final Boolean parse(InputStream inputStream) {
        return Boolean.TRUE;
    }
}
