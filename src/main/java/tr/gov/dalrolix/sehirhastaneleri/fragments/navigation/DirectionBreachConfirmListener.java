/*
 * Handles the No answer of the direction-breach dialog, which DirectionBreachRunnable wires as its
 * negative button, and so ends the route. It hides the dialog, silences speech, stops SDK updates
 * and posts an empty RouteEvent. It then clears the fragment's route drawing and navigation state
 * and redraws the current floor.
 */
package tr.gov.dalrolix.sehirhastaneleri.fragments.navigation;

import android.view.View;

import es.zaltaren.sdk.ZaltarenSdk;
import es.zaltaren.sdk.model.cartography.Floor;

import tr.gov.dalrolix.sehirhastaneleri.controllers.indoor.IndoorMapController;
import tr.gov.dalrolix.sehirhastaneleri.layouts.views.DuoDialog;
import tr.gov.dalrolix.sehirhastaneleri.models.events.RouteEvent;

/**
 * Negative button listener of the direction-breach dialog.
 * Dismisses the dialog, then stops the SDK navigation and clears navigation state.
 *
 * @category Fragments/NavigationMapFragment
 */
class DirectionBreachConfirmListener implements DuoDialog.ButtonListener {

	private final DirectionBreachRunnable runnable;

	DirectionBreachConfirmListener(DirectionBreachRunnable runnable) {
		this.runnable = runnable;
	}

	@Override
	public void onClick() {
		runnable.listener.fragment.dialog.hide();
		runnable.listener.fragment.activity.stopSpeech();

		// These are the same teardown steps as in RouteNavigationListener.onDestinationReached and
		// onUserOutsideRoute, so keep all three in step when changing any of them.
		ZaltarenSdk.navigationManager().removeUpdates();
		org.greenrobot.eventbus.EventBus.getDefault().post(new RouteEvent());

		runnable.listener.fragment.pendingTarget = null;
		runnable.listener.fragment.searchButton.setVisibility(View.VISIBLE);
		runnable.listener.fragment.cancelButton.setVisibility(View.GONE);
		runnable.listener.fragment.navigationMode.set(1);
		runnable.listener.fragment.clearMarkers();
		runnable.listener.fragment.clearPolylines();
		runnable.listener.fragment.routeManager.detach();
		runnable.listener.fragment.locationCallback = null;
		runnable.listener.fragment.floorPolylines.clear();
		runnable.listener.fragment.poisByFloor.clear();
		runnable.listener.fragment.resetNavigationState();

		// The floor is looked up by the stored level and redrawn without a route, leaving the
		// plain floor the user is on.
		Floor floor = IndoorMapController.getInstance()
				.getFloorByLevel(runnable.listener.fragment.currentFloorLevel.get());
		runnable.listener.fragment.showFloor(floor.getLevel(), null);
	}
}
