package es.zaltaren.sdk.utils.filter;

import java.util.Map;

/**
 * Something that Filter can match through its custom fields.
 */
public interface Filterable {

    Map<String, String> getCustomFields();
}
