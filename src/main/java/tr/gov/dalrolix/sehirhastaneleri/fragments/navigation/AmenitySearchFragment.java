/*
 * Shows a filtered, sorted list of POI categories in a RecyclerView, and tapping a row posts a
 * PoiSelectionEvent on the default EventBus and hides the soft keyboard. setCategories stores the
 * incoming categories in allCategories, minus four fixed codes, sorted by localized name.
 * visibleCategories is what the adapter shows. filterCategories narrows visibleCategories by
 * keyword prefix and resetFilter restores the full list. Both report through the callback and fail
 * with EVENT_3002 until setupRecyclerView has set ready. Categories given before the view exists
 * are only stored in the lists, and visibleCategories goes to the adapter when the view is set up.
 */
package tr.gov.dalrolix.sehirhastaneleri.fragments.navigation;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.DefaultItemAnimator;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import es.zaltaren.sdk.model.cartography.Poi;
import es.zaltaren.sdk.model.cartography.PoiCategory;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tr.gov.dalrolix.sehirhastaneleri.R;
import tr.gov.dalrolix.sehirhastaneleri.controllers.adapters.CategoryAdapter;
import tr.gov.dalrolix.sehirhastaneleri.controllers.adapters.RecyclerItemClickListener;
import tr.gov.dalrolix.sehirhastaneleri.controllers.indoor.IndoorMapController;
import tr.gov.dalrolix.sehirhastaneleri.models.callbacks.Callback;
import tr.gov.dalrolix.sehirhastaneleri.models.enums.ELanguage;
import tr.gov.dalrolix.sehirhastaneleri.models.errors.ResultCodes;
import tr.gov.dalrolix.sehirhastaneleri.models.events.PoiSelectionEvent;

public class AmenitySearchFragment extends Fragment {
	private static final String TAG = "a";
	/**
	 * Every category kept after removal and sorting; it is the source that filterCategories and
	 * resetFilter rebuild the visible list from.
	 */
	private List<PoiCategory> allCategories = new ArrayList<>();
	/**
	 * Rows currently listed; click positions index straight into this list, so it must match what
	 * the adapter was given.
	 */
	private List<PoiCategory> visibleCategories = new ArrayList<>();
	private RecyclerView recyclerView;
	private ELanguage language;
	private CategoryAdapter adapter;
	/**
	 * Becomes true only at the end of setupRecyclerView; every method that touches recyclerView or
	 * adapter checks it first.
	 */
	private AtomicBoolean ready = new AtomicBoolean(false);

	/**
	 * language is required: the adapter, both sorts and the keyword lookup all read it.
	 */
	public static AmenitySearchFragment newInstance(ELanguage language) {
		AmenitySearchFragment fragment = new AmenitySearchFragment();
		fragment.language = language;
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		View view = inflater.inflate(R.layout.fragment_amenitysearch_list, container, false);
		setupRecyclerView(view);
		return view;
	}

	@Override
	public void onPause() {
		// Hides the soft keyboard from whichever view holds focus before the fragment pauses.
		View view = getActivity().getCurrentFocus();
		if (view != null) {
			InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
		super.onPause();
	}

	private void setupRecyclerView(View view) {
		recyclerView = view.findViewById(R.id.recyclerview_amenity);
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
		recyclerView.setLayoutManager(linearLayoutManager);
		recyclerView.setItemAnimator(new DefaultItemAnimator());
		recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getContext(), recyclerView, new RecyclerItemClickListener.OnItemClickListener() {
			@Override
			public void onItemClick(View view, int position) {
				// position is relative to visibleCategories, so a filtered list maps taps to the
				// filtered categories.
				PoiCategory activePoiCategory = visibleCategories.get(position);
				if (activePoiCategory != null) {
					EventBus.getDefault().post(new PoiSelectionEvent(activePoiCategory));
					View focusView = getActivity().getCurrentFocus();
					if (focusView != null) {
						InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(focusView.getWindowToken(), 0);
					}
				}
			}

			@Override
			public void onItemLongClick(View childView, int position) {
			}
		}));
		adapter = new CategoryAdapter(language, visibleCategories);
		recyclerView.setAdapter(adapter);
		// Set last so the flag is true only once both recyclerView and adapter exist.
		ready.set(true);
	}

	public void setCategories(Collection<PoiCategory> categories) {
		// Both lists are cleared first, so each call replaces the previous categories instead of
		// appending.
		allCategories.clear();
		visibleCategories.clear();
		allCategories.addAll(categories);

		// An iterator is used so entries can be removed while looping without a
		// ConcurrentModificationException.
		Iterator<PoiCategory> iter = allCategories.iterator();
		while (iter.hasNext()) {
			PoiCategory poiCategory = iter.next();
			if ("search".equals(poiCategory.getCode()) ||
					"mainentrance".equals(poiCategory.getCode()) ||
					"elevator".equals(poiCategory.getCode()) ||
					"escalator".equals(poiCategory.getCode())) {
				iter.remove();
			}
		}

		// A name is a JSON object keyed by language.toString(), compared with a Collator for the
		// language's locale. If either name fails to parse or lacks that key, the "spa" entries of
		// getNameAsI18n are compared instead.
		Collections.sort(allCategories, new Comparator<PoiCategory>() {
			@Override
			public int compare(PoiCategory lhs, PoiCategory rhs) {
				try {
					JSONObject lhsName = new JSONObject(lhs.getName());
					JSONObject rhsName = new JSONObject(rhs.getName());
					Collator collator = Collator.getInstance(language.getLocale());
					return collator.compare(lhsName.getString(language.toString()), rhsName.getString(language.toString()));
				} catch (JSONException e) {
					Log.d(TAG, e.getMessage());
					return lhs.getNameAsI18n().get("spa").compareTo(rhs.getNameAsI18n().get("spa"));
				}
			}
		});

		visibleCategories.addAll(allCategories);
		// Before the view is ready only the lists change; setupRecyclerView later hands
		// visibleCategories to the adapter.
		if (ready.get()) {
			adapter = new CategoryAdapter(language, visibleCategories);
			recyclerView.setAdapter(adapter);
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Only the first POI the set's iterator returns is examined. Its "keywords_<locale>" custom
	 * field must be a JSON array. A match means a lowercased keyword starts with text, which the
	 * caller has already lowercased; for example "ph" matches "Pharmacy". An empty set, a missing
	 * field or malformed JSON gives false.
	 */
	private boolean matchesKeyword(Set<Poi> pois, String text, Locale locale) {
		if (!pois.isEmpty()) {
			Poi poi = pois.iterator().next();
			String value = poi.getCustomFields().get("keywords_" + language.getLocale().toString());
			if (value != null) {
				try {
					JSONArray keywords = new JSONArray(value);
					for (int i = 0; i < keywords.length(); i++) {
						String keyword = (String) keywords.get(i);
						if (keyword.toLowerCase(locale).startsWith(text)) {
							return true;
						}
					}
				} catch (JSONException e) {
					return false;
				}
			}
		}
		return false;
	}


	public void filterCategories(String tempText, final Callback<Void> callback) {
		if (ready.get()) {
			// An empty text matches every category whose first POI has at least one keyword,
			// because every string starts with "".
			final String text = tempText.toLowerCase(language.getLocale());
			visibleCategories.clear();
			// The set drops duplicates but loses order, hence the sort below. This sort uses the
			// localized name, like setCategories.
			Set<PoiCategory> visibleCategoriesTemp = new HashSet<>();
			for (PoiCategory poiCategory : allCategories) {
				// Keywords come from the category's POIs held by IndoorMapController, not from the
				// category itself.
				Set<Poi> pois = IndoorMapController.getInstance().getPois(poiCategory);
				if (matchesKeyword(pois, text, language.getLocale())) {
					visibleCategoriesTemp.add(poiCategory);
				}
			}
			visibleCategories.addAll(visibleCategoriesTemp);

			Collections.sort(visibleCategories, new Comparator<PoiCategory>() {
				@Override
				public int compare(PoiCategory lhs, PoiCategory rhs) {
					try {
						JSONObject lhsName = new JSONObject(lhs.getName());
						JSONObject rhsName = new JSONObject(rhs.getName());
						Collator collator = Collator.getInstance(language.getLocale());
						return collator.compare(lhsName.getString(language.toString()), rhsName.getString(language.toString()));
					} catch (JSONException e) {
						Log.d(TAG, e.getMessage());
						return lhs.getNameAsI18n().get("spa").compareTo(rhs.getNameAsI18n().get("spa"));
					}
				}
			});
			adapter = new CategoryAdapter(language, visibleCategories);
			recyclerView.setAdapter(adapter);
			adapter.notifyDataSetChanged();
			// Success is reported only after the new adapter has been set on the list.
			callback.onSuccess(null);
		} else {
			callback.onError(ResultCodes.EVENT_3002, "Amenitysearch fragment not ready");
		}
	}

	/** shows all categories again
	 * @param callback
	 */
	public void resetFilter(final Callback<Void> callback) {
		if (ready.get()) {
			visibleCategories.clear();
			visibleCategories.addAll(allCategories);
			// A new adapter over the restored list replaces the filtered one, the same way
			// filterCategories does it.
			adapter = new CategoryAdapter(language, visibleCategories);
			recyclerView.setAdapter(adapter);
			adapter.notifyDataSetChanged();
			callback.onSuccess(null);
		} else {
			callback.onError(ResultCodes.EVENT_3002, "Amenitysearch fragment not ready");
		}
	}
}
