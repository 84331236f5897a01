/*
 * Fragment that mirrors map and navigation state in its own views, driven by EventBus events it
 * receives from onCreate to onDestroy. A FloorEvent builds one button per floor of the current
 * building, or only moves the highlight when the building is unchanged. Tapping a button toggles a
 * stacked-up view of all floors and, on collapse, posts an IntegerEvent for a different level.
 * PoiLanguageEvent and RouteEvent set navState, and resetNavView reads it to pick text size,
 * visibility and icons for roomView and the next/previous buttons. A route without live
 * indications is stepped by hand through indicationIndex, and each shown indication posts a
 * PointInfoEvent.
 */
package tr.gov.dalrolix.sehirhastaneleri.fragments.navigation;

import android.os.Build;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.transition.TransitionManager;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import es.zaltaren.sdk.model.cartography.Building;
import es.zaltaren.sdk.model.cartography.Floor;
import es.zaltaren.sdk.model.cartography.Poi;
import es.zaltaren.sdk.model.cartography.PoiCategory;
import es.zaltaren.sdk.model.cartography.Point;
import es.zaltaren.sdk.model.directions.Indication;
import es.zaltaren.sdk.model.directions.Route;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import tr.gov.dalrolix.sehirhastaneleri.R;
import tr.gov.dalrolix.sehirhastaneleri.controllers.indoor.IndoorMapController;
import tr.gov.dalrolix.sehirhastaneleri.models.enums.ELanguage;
import tr.gov.dalrolix.sehirhastaneleri.models.errors.AppUtils;
import tr.gov.dalrolix.sehirhastaneleri.models.events.FloorEvent;
import tr.gov.dalrolix.sehirhastaneleri.models.events.IntegerEvent;
import tr.gov.dalrolix.sehirhastaneleri.models.events.PointInfoEvent;
import tr.gov.dalrolix.sehirhastaneleri.models.events.PoiEvent;
import tr.gov.dalrolix.sehirhastaneleri.models.events.PoiLanguageEvent;
import tr.gov.dalrolix.sehirhastaneleri.models.events.RouteEvent;

/**
 * This Fragment sets views to the controllers
 */
public class NavigationFragment extends Fragment {
	private static final String TAG = "NavigationFragment";
	private TextView roomView;
	private ImageButton nextButton;
	private ImageButton previousButton;
	private Building building;
	private Floor floor;
	private View levelView;
	/**
	 * One button per floor, in the order of IndoorMapController.getFloors(), so an index from
	 * floors.indexOf also indexes this array.
	 */
	private Button[] floorButtons;
	/**
	 * Index of the highlighted button; the next FloorEvent for the same building restores its
	 * normal colors before highlighting the new one.
	 */
	private int selectedIndex = 0;
	private com.afollestad.materialdialogs.MaterialDialog dialog;
	/**
	 * Flipped on every floor-button click; true means the buttons are spread out vertically.
	 */
	private AtomicBoolean expanded = new AtomicBoolean(false);
	/**
	 * Holds a NAVSTATE ordinal. resetNavView reads it, so callers set it before calling methods
	 * that reset the view.
	 */
	private AtomicInteger navState = new AtomicInteger(0);
	/**
	 * Position within route.getIndications() while a route is stepped manually.
	 */
	private AtomicInteger indicationIndex = new AtomicInteger(0);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registration here pairs with unregister in onDestroy, so events keep arriving while the
		// fragment is paused.
		EventBus.getDefault().register(this);
	}

	@Override
	public void onDetach() {
		dismissDialog();
		super.onDetach();
	}

	@Override
	public void onPause() {
		dismissDialog();
		super.onPause();
	}

	@Override
	public void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_navigation, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		levelView = view.findViewById(R.id.level_view);
		// Raises the floor panel above sibling views; the first FloorEvent raises it further to
		// 200 and makes it visible.
		levelView.setZ(80f);
		levelView.setVisibility(View.INVISIBLE);

		roomView = view.findViewById(R.id.room_view);
		nextButton = view.findViewById(R.id.nav_button);
		previousButton = view.findViewById(R.id.nav_dis_button);
		// Default prompt, restored each time the state returns to NONE.
		roomView.setText(getActivity().getString(R.string.showcase_search_button_content));
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessage(FloorEvent event) {
		ConstraintLayout levelLayout = (ConstraintLayout) levelView;
		levelLayout.setZ(200f);
		floor = event.getFloor();
		List<Floor> floors = IndoorMapController.getInstance().getFloors();
		// Same building as last time: the buttons are kept and only the previous selection's
		// colors are reset to the unselected style.
		if (building != null && building.getIdentifier().equals(IndoorMapController.getInstance().getBuildingInfo().getBuilding().getIdentifier())) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				floorButtons[selectedIndex].setBackgroundTintList(getResources().getColorStateList(R.color.cardview_light_background, getActivity().getTheme()));
				floorButtons[selectedIndex].setTextColor(getActivity().getResources().getColor(R.color.colorprimarydark, getActivity().getTheme()));
			} else {
				floorButtons[selectedIndex].setBackgroundTintList(getResources().getColorStateList(R.color.cardview_light_background));
				floorButtons[selectedIndex].setTextColor(getActivity().getResources().getColor(R.color.colorprimarydark));
			}
		} else {
			building = IndoorMapController.getInstance().getBuildingInfo().getBuilding();
			// A new building, or the first event: the old buttons are removed and one is created
			// per floor.
			levelLayout.removeAllViews();
			int count = floors.size();
			if (count > 0) {
				floorButtons = new Button[count];
				for (int i = 0; i < floorButtons.length; i++) {
					Button imageButton = new Button(getActivity());
					imageButton.setId(View.generateViewId());
					floorButtons[i] = imageButton;
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
						imageButton.setBackgroundTintList(getResources().getColorStateList(R.color.cardview_light_background, getActivity().getTheme()));
						imageButton.setTextColor(getActivity().getResources().getColor(R.color.colorprimarydark, getActivity().getTheme()));
					} else {
						imageButton.setBackgroundTintList(getResources().getColorStateList(R.color.cardview_light_background));
						imageButton.setTextColor(getActivity().getResources().getColor(R.color.colorprimarydark));
					}
					imageButton.setElevation(0f);
					imageButton.setZ(200f);
					// The tag stores the floor's level; the click listener reads it back as an
					// Integer.
					imageButton.setTag(floors.get(i).getLevel());
					String buttonText = getString(R.string.floor) + " : " + floors.get(i).getLevel();
					imageButton.setText(buttonText);
					imageButton.setHeight((int) getResources().getDimension(R.dimen.height_button_medium));
					android.support.constraint.ConstraintSet constraintSet = new android.support.constraint.ConstraintSet();
					// Inserting at index 0 puts each new button below the ones already added. All
					// buttons are pinned to the same corner, so they stack and only the one
					// brought to front shows.
					levelLayout.addView(imageButton, 0);
					// The set is cloned after addView so it includes the new button before its
					// constraints are applied.
					constraintSet.clone(levelLayout);
					// pin the button's bottom and right edges to the parent
					constraintSet.connect(imageButton.getId(), 4, 0, 4, 0);
					constraintSet.connect(imageButton.getId(), 2, 0, 2, 0);
					constraintSet.applyTo(levelLayout);

					imageButton.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(final View v) {
							TransitionManager.beginDelayedTransition((ConstraintLayout) levelView);
							// The first tap expands. The next tap collapses and posts the tapped
							// level only if it differs from the current floor. For example, on
							// level 0 tapping the level 2 button posts IntegerEvent(2), while
							// tapping level 0 just collapses.
							expanded.set(!expanded.get());
							if (expanded.get()) {
								expandFloorButtons();
							} else {
								collapseFloorButtons();
								int selectedLevel = (Integer) v.getTag();
								if (floor == null || floor.getLevel() != selectedLevel) {
									EventBus.getDefault().post(new IntegerEvent(selectedLevel));
								}
							}
						}
					});
				}
			}
			// A building change drops any POI, category or route state along with its button
			// listeners.
			navState.set(NAVSTATE.NONE.ordinal());
			clearNavButtons();
		}
		// Highlights the event's floor with inverted colors and brings its button to the top of
		// the stack.
		selectedIndex = floors.indexOf(event.getFloor());
		floorButtons[selectedIndex].bringToFront();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			floorButtons[selectedIndex].setBackgroundTintList(getResources().getColorStateList(R.color.colorprimarydark, getActivity().getTheme()));
			floorButtons[selectedIndex].setTextColor(getActivity().getResources().getColor(R.color.textcolor, getActivity().getTheme()));
		} else {
			floorButtons[selectedIndex].setBackgroundTintList(getResources().getColorStateList(R.color.colorprimarydark));
			floorButtons[selectedIndex].setTextColor(getActivity().getResources().getColor(R.color.textcolor));
		}
		levelLayout.setVisibility(View.VISIBLE);
		levelLayout.requestLayout();
	}

	/**
	 * Called when a poi or poicategory is selected
	 *
	 * @param event The incoming message. Holds a poi or a category, or is empty (to deselect)
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessage(PoiLanguageEvent event) {
		// Before any FloorEvent has set building, every event takes the reset branch.
		if (!event.isEmpty() && building != null) {
			if (event.getPoi() != null) {
				navState.set(NAVSTATE.POI.ordinal());
				this.showPoi(event.getPoi(), event.getLanguage());
			} else {
				navState.set(NAVSTATE.CATEGORY.ordinal());
				this.showCategory(event.getCategory(), event.getLanguage());
			}
		} else {
			navState.set(NAVSTATE.NONE.ordinal());
			clearNavButtons();
			roomView.setText(getActivity().getString(R.string.showcase_search_button_content));
		}
	}

	/**
	 * Called when the route is set, navigation started or when navigation finished
	 *
	 * @param event The incoming message. Routeinformation and the current step
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessage(RouteEvent event) {
		if (!event.isEmpty() && building != null) {
			// The first event of a route picks the mode: ROUTE when it carries an indication (live
			// navigation), otherwise ROUTEWITHOUTNAVIGATION (manual stepping). Later events while
			// in ROUTE only update the text, while each new event in ROUTEWITHOUTNAVIGATION sets
			// the controls up again.
			if (navState.get() != NAVSTATE.ROUTE.ordinal()) {
				if (event.getIndication() != null)
					navState.set(NAVSTATE.ROUTE.ordinal());
				else
					navState.set(NAVSTATE.ROUTEWITHOUTNAVIGATION.ordinal());
				this.setupRouteControls(event.getRoute(), event.getIndication(), event.getLanguage());
			} else {
				this.showIndication(event.getRoute(), event.getIndication(), event.getLanguage());
			}
		} else {
			navState.set(NAVSTATE.NONE.ordinal());
			clearNavButtons();
			roomView.setText(getActivity().getString(R.string.showcase_search_button_content));
		}
	}


	/**
	 * The last button stays put and button i is lifted by its height times the number of buttons
	 * after it. With three 100 px buttons, button 0 moves to levelView's translation minus 200 and
	 * button 1 to minus 100.
	 */
	public void expandFloorButtons() {
		for (int i = 0; i < floorButtons.length - 1; i++) {
			floorButtons[i].animate().translationYBy(levelView.getTranslationY());
			floorButtons[i].animate().translationY(levelView.getTranslationY() - floorButtons[i].getHeight() * (floorButtons.length - i - 1));
		}
	}

	public void collapseFloorButtons() {
		// Returns the same buttons that expandFloorButtons moved to the panel's own translation,
		// stacking them again.
		for (int i = 0; i < floorButtons.length - 1; i++) {
			floorButtons[i].animate().translationYBy(floorButtons[i].getTranslationY());
			floorButtons[i].animate().translationY(levelView.getTranslationY());
		}
	}

	public void showIndication(final Route route, final Indication indication, final ELanguage language) {
		// roomView always shows the text, but the text is passed on as levelText only when the
		// step is longer than 5.0 or changes level. A 3.0 step on the same level passes null.
		final String infoText = AppUtils.getIndicationText(getActivity(), language, indication);
		roomView.setText(infoText);
		String levelText = null;
		if (indication.getDistance() > 5.0 || indication.getDistanceToNextLevel() != 0) {
			levelText = infoText;
		}
		// In manual mode the event also carries the step's origin point, its floor level (null if
		// the floor is not found) and the bearing from the origin to the destination step's end
		// point.
		if (NAVSTATE.ROUTEWITHOUTNAVIGATION.ordinal() == navState.get()) {
			Point fromPoi = route.getStep(indication.getStepIdxOrigin()).getFrom();
			final Point destinationPoi = route.getStep(indication.getStepIdxDestination()).getTo();
			Floor fromFloor = IndoorMapController.getInstance().getFloorById(fromPoi.getFloorIdentifier());
			Integer fromLevel = null;
			if (fromFloor != null) {
				fromLevel = fromFloor.getLevel();
			}
			EventBus.getDefault().post(new PointInfoEvent(fromPoi, fromLevel, AppUtils.bearingBetween(fromPoi, destinationPoi), levelText, indication.getStepIdxOrigin()));
		} else {
			EventBus.getDefault().post(new PointInfoEvent(levelText, indication.getStepIdxOrigin()));
		}
	}

	private void setupRouteControls(final Route route, final Indication indication, final ELanguage language) {
		// resetNavView runs first and reads the navState that onMessage has just set, so
		// visibility matches the chosen mode.
		resetNavView();
		if (indication != null) {
			// With live navigation the buttons get no-op listeners; resetNavView has also hidden
			// them in ROUTE.
			nextButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				}
			});
			previousButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				}
			});
			showIndication(route, indication, language);
		} else {
			nextButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Next stops at the last indication; updateNavButtons then disables it.
					if (indicationIndex.get() < route.getIndications().size() - 1) {
						int index = indicationIndex.incrementAndGet();
						Indication indication = route.getIndications().get(index);
						showIndication(route, indication, language);
					}
					// Runs after every tap so the enabled state of both buttons follows
					// indicationIndex.
					updateNavButtons(route);
				}
			});
			previousButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (indicationIndex.get() >= 0) {
						int index = indicationIndex.decrementAndGet();
						Indication indication = route.getIndications().get(index);
						showIndication(route, indication, language);
					}
					updateNavButtons(route);
				}
			});
			// Each setup starts at the first indication. updateNavButtons runs after resetNavView
			// has enabled both buttons, so previous ends up disabled.
			indicationIndex.set(0);
			Indication firstIndication = route.getIndications().get(indicationIndex.get());
			updateNavButtons(route);
			showIndication(route, firstIndication, language);
		}
	}


	private void showPoi(final Poi poi, final ELanguage language) {
		resetNavView();
		// The label is the POI custom field keyed by language.toString().
		roomView.setText(poi.getCustomFields().get(language.toString()));
		nextButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Next (accessible-route icon) posts the flag false and previous (non-accessible
				// icon) posts true.
				EventBus.getDefault().post(new PoiEvent(building.getIdentifier(), poi, false));
			}
		});
		previousButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				EventBus.getDefault().post(new PoiEvent(building.getIdentifier(), poi, true));
			}
		});
	}

	private void showCategory(final PoiCategory category, final ELanguage language) {
		resetNavView();
		// Categories get a generic prompt; their buttons do nothing and are hidden in CATEGORY.
		roomView.setText(getActivity().getString(R.string.info_text_poi_category));
		nextButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		previousButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
	}

	/**
	 * Swaps in no-op listeners so closures over an old POI or route cannot fire after the state
	 * changes.
	 */
	private void clearNavButtons() {
		resetNavView();
		nextButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		previousButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
	}

	private void updateNavButtons(final Route route) {
		// With four indications, index 3 disables next and index 0 disables previous; a route with
		// a single indication disables both.
		if (indicationIndex.get() == route.getIndications().size() - 1) {
			nextButton.setEnabled(false);
		} else {
			nextButton.setEnabled(true);
		}
		if (indicationIndex.get() == 0) {
			previousButton.setEnabled(false);
		} else {
			previousButton.setEnabled(true);
		}
	}

	/**
	 * Resets the navigation controls and sets their visibility for the current state
	 */
	private void resetNavView() {
		// Every state starts from both buttons enabled and the route icons; only
		// ROUTEWITHOUTNAVIGATION switches to arrow icons.
		nextButton.setEnabled(true);
		previousButton.setEnabled(true);
		nextButton.setImageResource(R.drawable.route_accessible_route);
		previousButton.setImageResource(R.drawable.route_nonaccessible_route);
		if (navState.get() == NAVSTATE.NONE.ordinal()) {
			roomView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
			roomView.setVisibility(View.VISIBLE);
			previousButton.setVisibility(View.INVISIBLE);
			nextButton.setVisibility(View.INVISIBLE);
			levelView.setVisibility(View.VISIBLE);
		} else if (navState.get() == NAVSTATE.POI.ordinal()) {
			roomView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
			roomView.setVisibility(View.VISIBLE);
			nextButton.setVisibility(View.VISIBLE);
			previousButton.setVisibility(View.VISIBLE);
			levelView.setVisibility(View.VISIBLE);
		} else if (navState.get() == NAVSTATE.CATEGORY.ordinal()) {
			roomView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
			roomView.setVisibility(View.VISIBLE);
			nextButton.setVisibility(View.INVISIBLE);
			previousButton.setVisibility(View.INVISIBLE);
			levelView.setVisibility(View.VISIBLE);
		} else if (navState.get() == NAVSTATE.ROUTE.ordinal()) {
			roomView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
			roomView.setVisibility(View.VISIBLE);
			nextButton.setVisibility(View.INVISIBLE);
			previousButton.setVisibility(View.INVISIBLE);
			levelView.setVisibility(View.VISIBLE);
		} else if (navState.get() == NAVSTATE.ROUTEWITHOUTNAVIGATION.ordinal()) {
			roomView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
			roomView.setVisibility(View.VISIBLE);
			nextButton.setVisibility(View.VISIBLE);
			previousButton.setVisibility(View.VISIBLE);
			levelView.setVisibility(View.VISIBLE);
			nextButton.setImageResource(R.drawable.icon_circle_arrow_right);
			previousButton.setImageResource(R.drawable.icon_circle_arrow_left);
		}
		levelView.requestLayout();
		roomView.requestLayout();
		nextButton.requestLayout();
		previousButton.requestLayout();
		// getView() requires the fragment's view to exist when the state changes.
		getView().requestLayout();
	}

	private void dismissDialog() {
		if (this.dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		// The reference is cleared whether or not the dialog was showing.
		dialog = null;
	}

	/**
	 * Stored by ordinal in navState and always compared through ordinal(), so the order of the
	 * constants carries no meaning.
	 */
	enum NAVSTATE {
		NONE,
		POI,
		CATEGORY,
		ROUTE,
		ROUTEWITHOUTNAVIGATION
	}
}
