package es.zaltaren.sdk.utils.filter;

import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * A class to filter a list of filterables.
 */
public class Filter {

  private static final String TAG = Filter.class.getSimpleName();

  public static class KeyValueFilter {

    public enum FilterBy {
      BOTH, KEY, VALUE
    }

    protected FilterBy filterBy;
    protected Pattern pattern;

    public KeyValueFilter(FilterBy filterBy, @NonNull String pattern) {
      this.filterBy = filterBy;
      this.pattern = Pattern.compile(pattern);
    }
  }

  public enum FilterMode {
    OR, AND
  }

  private FilterMode filterMode;
  /**
   * Kept by reference: later changes to the caller's collection change which filters apply.
   */
  private Collection<KeyValueFilter> keyValueFilters;

  /**
   * @param filterMode AND to combine all filters, OR if any filter matches.
   * @param keyValueFilters filters to apply. Must not be null.
   */
  public Filter(@NonNull FilterMode filterMode, @NonNull Collection<KeyValueFilter> keyValueFilters) {
    if (keyValueFilters == null) {
      throw new NullPointerException("keyValueFilters must not be null");
    }
    if (filterMode == null) {
      throw new NullPointerException("filterMode must not be null");
    }
    this.keyValueFilters = keyValueFilters;
    this.filterMode = filterMode;
  }

  /**
   * Filters the collection of filterables.
   *
   * @param collection filterables to filter. Must not be null.
   * @return a new collection containing the matches.
   */
  @NonNull
  public <T extends Filterable> ArrayList<T> filter(@NonNull Collection<T> collection) {
    if (collection == null) {
      throw new NullPointerException("collection must not be null");
    }
    // This path keeps duplicates from the input, while the filtering path below collapses equal
    // elements through the sets.
    if (collection.isEmpty() || keyValueFilters.isEmpty()) {
      // No filters provided.
      return new ArrayList<>(collection);
    }
    // LinkedHashSet keeps the input order while removing duplicates.
    LinkedHashSet<T> result = new LinkedHashSet<>(collection);
    LinkedHashSet<T> currentFilterResult = new LinkedHashSet<>();
    // AND seeds the first round with every element; each round then keeps only those also matching
    // the next filter. Once a round is empty, the result stays empty.
    if (filterMode == FilterMode.AND) {
      currentFilterResult.addAll(result);
    }
    // Matches between sets. We consider OR by default.
    for (KeyValueFilter filter : keyValueFilters) {
      if (filterMode == FilterMode.AND) {
        // Processes last filter result and if elements match the new filter -> accept them.
        result = currentFilterResult;
        currentFilterResult = new LinkedHashSet<>();
      }
      // In OR mode result stays the full input, so each filter adds its matches to one growing
      // union.
      for (T filterable : result) {
        Map<String, String> customFields = filterable.getCustomFields();
        if (matchesAny(customFields, filter)) {
          currentFilterResult.add(filterable);
        }
      }
    }
    return new ArrayList<>(currentFilterResult);
  }

  /**
   * Returns true when there are any matches.
   */
  private static boolean matchesAny(Map<String, String> customFields, KeyValueFilter filter) {
    Collection<String> values;
    switch (filter.filterBy) {
      case KEY:
        values = customFields.keySet();
        break;
      case VALUE:
        values = customFields.values();
        break;
      default:
        // BOTH tests keys and values together, so a match on either is enough.
        values = new ArrayList<>();
        values.addAll(customFields.keySet());
        values.addAll(customFields.values());
        break;
    }
    // Testing all candidates against the pattern.
    for (String value : values) {
      // matches() needs the whole string to match: "floor" does not match "floor1", while
      // "floor.*" does.
      if (filter.pattern.matcher(value).matches()) {
        return true;
      }
    }
    return false;
  }

  public FilterMode getFilterMode() {
    return filterMode;
  }

  public Collection<KeyValueFilter> getKeyValueFilters() {
    return keyValueFilters;
  }
}
