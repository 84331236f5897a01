/*
 * Shows the venue list of the search screen and filters it by keyword prefix. setVenues keeps only
 * the POIs whose category code is "search" and sorts them with a locale Collator by the custom
 * field keyed by the language. It then copies them into filteredVenues, the list the adapter
 * shows. searchVenues and showAllVenues rebuild filteredVenues from allVenues and report through a
 * Callback, but until initViews has run they only report an error. Tapping a row posts a
 * PoiSelectionEvent for that POI and hides the keyboard.
 */
package tr.gov.dalrolix.sehirhastaneleri.fragments.navigation;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.DefaultItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import es.zaltaren.sdk.model.cartography.Poi;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;

import tr.gov.dalrolix.sehirhastaneleri.R;
import tr.gov.dalrolix.sehirhastaneleri.controllers.adapters.RecyclerItemClickListener;
import tr.gov.dalrolix.sehirhastaneleri.controllers.adapters.VenueAdapter;
import tr.gov.dalrolix.sehirhastaneleri.models.callbacks.Callback;
import tr.gov.dalrolix.sehirhastaneleri.models.enums.ELanguage;
import tr.gov.dalrolix.sehirhastaneleri.models.errors.ResultCodes;
import tr.gov.dalrolix.sehirhastaneleri.models.events.PoiSelectionEvent;

public class VenueSearchFragment extends Fragment {

    private static final String TAG = "d";

    private ELanguage language;
    private RecyclerView recyclerView;

    /**
     * The filtered, sorted master list filled by setVenues. Searches read it but never change it.
     */
    private List<Poi> allVenues = new ArrayList<>();
    /**
     * The list given to VenueAdapter. Each update clears and refills it, then installs a new
     * adapter. Row clicks index into it, so it must match what is on screen.
     */
    private List<Poi> filteredVenues = new ArrayList<>();
    /**
     * Set at the end of initViews. Until then recyclerView and adapter are null, so setVenues,
     * searchVenues and showAllVenues check it before touching the views.
     */
    private AtomicBoolean isReady = new AtomicBoolean(false);

    public static VenueSearchFragment newInstance(ELanguage language) {
        VenueSearchFragment fragment = new VenueSearchFragment();
        fragment.language = language;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_venuesearch_list, container, false);
        initViews(rootView);
        return rootView;
    }

    @Override
    public void onPause() {
        // Hides the keyboard before super.onPause() runs.
        View view = getActivity().getCurrentFocus();
        if (null != view) {
            InputMethodManager imm = (InputMethodManager)
                    getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        super.onPause();
    }

    private VenueAdapter adapter;

    private void initViews(View rootView) {
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerview_venue);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
        recyclerView.setLayoutManager(linearLayoutManager);

        DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
        recyclerView.setItemAnimator(itemAnimator);

        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getContext(), recyclerView,
                new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View childView, int childPosition) {
                        // childPosition indexes filteredVenues, the same list the current adapter
                        // was built over.
                        Poi poi = filteredVenues.get(childPosition);
                        if (null != poi) {
                            org.greenrobot.eventbus.EventBus.getDefault().post(new PoiSelectionEvent(poi));

                            // hide keyboard
                            View view = getActivity().getCurrentFocus();
                            if (null != view) {
                                InputMethodManager imm = (InputMethodManager)
                                        getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                            }

                        }
                    }

                    @Override
                    public void onItemLongClick(View childView, int childPosition) {
                    }
                }));

        // At first this shows whatever filteredVenues holds, which is empty unless setVenues ran
        // before the view was created.
        adapter = new VenueAdapter(language, filteredVenues);
        recyclerView.setAdapter(adapter);

        isReady.set(true);
    }

    /**
     * Replaces both lists. If called before initViews, the data is only stored, and it appears
     * once initViews builds its adapter over filteredVenues.
     */
    public void setVenues(Collection<Poi> venues) {
        allVenues.clear();
        filteredVenues.clear();
        allVenues.addAll(venues);
        Iterator<Poi> iterator = allVenues.iterator();
        while (iterator.hasNext()) {
            Poi poi = iterator.next();
            // Only POIs with category code "search" are kept. The others are removed through the
            // iterator, which avoids a ConcurrentModificationException while looping.
            if (!"search".equals(poi.getCategory().getCode())) {
                iterator.remove();
            }
        }

        // sort venues by name
        Collections.sort(allVenues, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                Poi p1 = (Poi) o1;
                Poi p2 = (Poi) o2;
                String s1 = p1.getCustomFields().get(language.toString());
                String s2 = p2.getCustomFields().get(language.toString());
                // A Collator for the language's locale orders the names by that language's rules
                // rather than by raw character codes. It is fetched again on every comparison.
                Collator collator = Collator.getInstance(language.getLocale());
                return collator.compare(s1, s2);
            }
        });
        filteredVenues.addAll(allVenues);

        if (isReady.get()) {
            adapter = new VenueAdapter(language, filteredVenues);
            recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
    }

    public void searchVenues(final String query, Callback<Void> callback) {
        if (isReady.get()) {
            // The query and each keyword are lowercased with the same locale, so matching ignores
            // case. Under a Turkish locale, for example, "I" becomes dotless "ı".
            String lQuery = query.toLowerCase(language.getLocale());

            filteredVenues.clear();

            // A Set means a venue matching several keywords is added only once, and since it loses
            // order, the list is sorted below. For example, with keywords ["cardiology","care"]
            // and query "car", both match but the venue appears once.
            Set<Poi> result = new HashSet<>();
            JSONException keywordError = null;
            for (Poi venue : allVenues) {
                // Keywords are stored as a JSON array string under "keywords_" plus the locale
                // string. Venues without that field are skipped.
                String venueKeywords = venue.getCustomFields()
                        .get("keywords_" + language.getLocale().toString());
                if (null == venueKeywords) continue;
                try {
                    JSONArray jsonArray = new JSONArray(venueKeywords);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        String keyword = (String) jsonArray.get(i);
                        keyword = keyword.toLowerCase(language.getLocale());
                        // A prefix match: "card" matches "cardiology" but not "ecard".
                        if (keyword.startsWith(lQuery)) {
                            result.add(venue);
                        }
                    }
                } catch (JSONException e) {
                    // The first malformed keyword list is reported once the scan ends, and the
                    // scan continues with the next venue.
                    if (null == keywordError) keywordError = e;
                }
            }
            filteredVenues.addAll(result);

            // sort venues by name
            Collections.sort(filteredVenues, new Comparator() {
                @Override
                public int compare(Object o1, Object o2) {
                    Poi p1 = (Poi) o1;
                    Poi p2 = (Poi) o2;
                    String s1 = p1.getCustomFields().get(language.toString());
                    String s2 = p2.getCustomFields().get(language.toString());
                    Collator collator = Collator.getInstance(language.getLocale());
                    return collator.compare(s1, s2);
                }
            });

            // A new adapter over filteredVenues is installed on every update, as in setVenues and
            // showAllVenues.
            adapter = new VenueAdapter(language, filteredVenues);
            recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();

            // The results are shown even if a keyword list was malformed. In that case the
            // callback gets the error instead of success.
            if (null != keywordError) {
                callback.onError(ResultCodes.STATUS_2004, keywordError.getMessage());
            } else {
                callback.onSuccess(null);
            }
        } else {
            callback.onError(ResultCodes.EVENT_3002, "Venuesearch fragment not ready");
        }
    }

    public void showAllVenues(Callback<Void> callback) {
        if (isReady.get()) {
            filteredVenues.clear();
            // allVenues is already sorted
            filteredVenues.addAll(allVenues);

            adapter = new VenueAdapter(language, filteredVenues);
            recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();

            callback.onSuccess(null);
        } else {
            callback.onError(ResultCodes.EVENT_3002, "Venuetext content empty");
        }
    }
}
