package es.zaltaren.sdk.communication.parser;

import java.io.InputStream;

/**
 * Turns a response stream into a value.
 */
public interface Converter<T> {

    T parse(InputStream inputStream);
}
