/*
 * Turns Zaltaren SDK navigation callbacks for one route to one POI into map, voice and dialog
 * updates on NavigationMapFragment. Each onProgress call picks the indication to announce through
 * RouteEvent posts on the EventBus. It also fires nearby image events, moves the user marker and
 * now and then the camera, and checks whether the goal distance still shrinks. Reaching the goal,
 * or leaving the route too often, tears down the fragment's navigation state and then posts a
 * dialog runnable to the UI thread. A stalled goal distance posts the breach dialog without any
 * teardown.
 */
package tr.gov.dalrolix.sehirhastaneleri.fragments.navigation;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

import es.zaltaren.sdk.ZaltarenSdk;
import es.zaltaren.sdk.model.cartography.Floor;
import es.zaltaren.sdk.model.cartography.Poi;
import es.zaltaren.sdk.model.cartography.Point;
import es.zaltaren.sdk.model.directions.Indication;
import es.zaltaren.sdk.model.directions.Route;
import es.zaltaren.sdk.model.directions.RouteStep;
import es.zaltaren.sdk.model.navigation.NavigationProgress;
import es.zaltaren.sdk.navigation.NavigationListener;
import es.zaltaren.sdk.v1.ZaltarenEvent;

import java.util.Iterator;
import java.util.Set;

import org.jsoup.nodes.Element;

import tr.gov.dalrolix.sehirhastaneleri.controllers.indoor.IndoorMapController;
import tr.gov.dalrolix.sehirhastaneleri.models.errors.AppUtils;
import tr.gov.dalrolix.sehirhastaneleri.models.events.RouteEvent;

/**
 * Receives Zaltaren SDK navigation callbacks and dispatches them to the fragment's map.
 *
 * @category Fragments/NavigationMapFragment
 */
class RouteNavigationListener implements NavigationListener {

	final NavigationMapFragment fragment;
	final Route route;
	final double initialDistance;
	final Poi poi;
	Indication currentIndication;
	boolean instructionPending;
	int lastStepId;
	double lastDistanceToGoal;
	int outsideRouteCount;
	int stallCount;
	int cameraSkipCount;

	RouteNavigationListener(NavigationMapFragment fragment, Route route, double initialDistance, Poi poi) {
		this.fragment = fragment;
		this.route = route;
		this.initialDistance = initialDistance;
		this.poi = poi;
		// The route must have at least one indication, or get(0) throws.
		this.currentIndication = route.getIndications().get(0);
		this.instructionPending = true;
		this.lastStepId = 0;
		this.outsideRouteCount = 0;
		this.stallCount = 0;
		this.cameraSkipCount = 0;
		// The best distance starts at the route's initial distance, so the first update that comes
		// closer counts as progress.
		this.lastDistanceToGoal = initialDistance;
	}

	@Override
	public void onDestinationReached() {
		ZaltarenSdk.navigationManager().removeUpdates();
		org.greenrobot.eventbus.EventBus.getDefault().post(new RouteEvent());

		fragment.pendingTarget = null;
		fragment.navigationMode.set(1);
		fragment.clearMarkers();
		fragment.clearPolylines();
		fragment.routeManager.detach();
		fragment.locationCallback = null;
		fragment.floorPolylines.clear();
		fragment.poisByFloor.clear();
		fragment.resetNavigationState();

		Floor floor = IndoorMapController.getInstance()
				.getFloorByLevel(fragment.currentFloorLevel.get());
		fragment.showFloor(floor.getLevel(), null);

		// The dialog runnable goes to the UI thread and is posted only after all the state above
		// is cleared.
		fragment.getActivity().runOnUiThread(new DestinationReachedRunnable(this));
	}

	@Override
	public void onProgress(NavigationProgress progress) {
		Indication progressIndication;

		RouteStep step = progress.getRouteStep();

		// Route steps don't group indications, so we must do it
		if (Indication.END.equals(progress.getCurrentIndication())) {
			// The SDK's END indication is replaced by a GO_AHEAD/STRAIGHT one that runs from this
			// step to the end of the route indication containing it. For example, at step 3 (4)
			// inside an indication ending at step 5, with steps 4 and 5 at 6 and 10, the distance
			// is 4 + 6 + 10 = 20.
			progressIndication = getIndicationForStep(step.getId());
			if (Indication.EMPTY.equals(progressIndication)) {
				// When no indication covers the step, the whole update is dropped, including
				// events, camera and stall checks.
				return;
			}

			double distance = step.getDistance();
			for (int i = step.getId() + 1; i <= progressIndication.getStepIdxDestination(); i++) {
				distance += route.getStep(i).getDistance();
			}

			progressIndication = new Indication.Builder()
					.setStepIdxOrigin(step.getId())
					.setStepIdxDestination(progressIndication.getStepIdxDestination())
					.setDistance(distance)
					.setInstructionType(Indication.Action.GO_AHEAD)
					.setOrientationType(Indication.Orientation.STRAIGHT)
					.setDistanceToNextLevel(progressIndication.getDistanceToNextLevel())
					.setOrientation(progressIndication.getOrientation())
					.build();
		} else {
			progressIndication = progress.getCurrentIndication();
		}

		// Only the furthest step seen so far drives announcements, so slipping back to an earlier
		// step cannot re-announce an old indication.
		if (step.getId() >= lastStepId) {
			lastStepId = step.getId();

			// New step
			if (currentIndication.getStepIdxDestination() < step.getId()) {
				// The step has left the current indication's range, so the new indication is
				// announced at once and the approach announcement is armed again.
				instructionPending = true;
				currentIndication = progressIndication;
				org.greenrobot.eventbus.EventBus.getDefault().post(new RouteEvent(route, currentIndication, fragment.language));
			} else if (instructionPending && !Indication.Action.END.equals(progressIndication.getIndicationType())) {
				Indication next = progress.getNextIndication();
				// The next instruction is announced within 16 of the end when either indication is
				// a floor change, and within 8 otherwise. For example, 12 left fires only before a
				// floor change.
				final double LIMIT = (Indication.Action.CHANGE_FLOOR.equals(progressIndication.getIndicationType()) ||
						Indication.Action.CHANGE_FLOOR.equals(next.getIndicationType())) ? 16 : 8;

				if (progressIndication.getDistance() < LIMIT) {
					instructionPending = false;
					org.greenrobot.eventbus.EventBus.getDefault().post(new RouteEvent(route, next, fragment.language));
				}
			}
		}

		triggerEvents(progress.getClosestPointInRoute(), progressIndication);
		updateCamera(progress.getClosestPointInRoute(), step);
		handleDistanceToGoal(progressIndication, progress.getDistanceToGoal());
	}

	@Override
	public void onUserOutsideRoute() {
		// After more than 5 outside-route events, we stop navigation and ask the user
		// to restart navigation if they desire so
		outsideRouteCount++;

		// The count is reset only here, so any six outside-route events trigger teardown, and they
		// need not be in a row.
		if (outsideRouteCount > 5) {
			outsideRouteCount = 0;
			ZaltarenSdk.navigationManager().removeUpdates();
			org.greenrobot.eventbus.EventBus.getDefault().post(new RouteEvent());

			fragment.pendingTarget = null;
			fragment.navigationMode.set(1);
			fragment.clearMarkers();
			fragment.clearPolylines();
			fragment.routeManager.detach();
			fragment.locationCallback = null;
			fragment.floorPolylines.clear();
			fragment.poisByFloor.clear();
			fragment.resetNavigationState();

			Floor floor = IndoorMapController.getInstance()
					.getFloorByLevel(fragment.currentFloorLevel.get());
			fragment.showFloor(floor.getLevel(), null);

			fragment.getActivity().runOnUiThread(new OutsideRouteRunnable(this));
		}
	}

	/**
	 * A closer update resets the stalls and becomes the new best, while one more than 15 past the
	 * best adds a stall. For example, with a best of 100, 120 adds a stall, 110 adds none and 95
	 * resets with a new best of 95. From five stalls on, every update posts the breach dialog
	 * until DirectionBreachRunnable resets the count.
	 */
	private void handleDistanceToGoal(Indication indication, double distance) {
		// After 5 updates not getting any closer to the destination, the user has probably
		// deviated from the suggested sequence of turns
		if (stallCount < 5) {
			// User is advancing :)
			if (lastDistanceToGoal > distance) {
				stallCount = 0;
				lastDistanceToGoal = distance;
			}
			// User is more than 15 farther than the best distance so far :(
			else if (Math.abs(distance - lastDistanceToGoal) > 15) {
				stallCount++;
			}
		} else {
			fragment.getActivity().runOnUiThread(new DirectionBreachRunnable(this, distance, indication));
		}
	}

	/**
	 * The marker moves to the snapped point on every update. With an idle camera, the camera
	 * animates on every fifth update, keeping zoom, taking the step's bearing and tilting to 45.
	 */
	private void updateCamera(Point newLocation, RouteStep step) {
		if (fragment.userMarker != null) {
			// Move the user marker to the closest point in the route
			fragment.animateMarker(fragment.userMarker, fragment.userMarker.getPosition(),
					new LatLng(newLocation.getCoordinate().getLatitude(),
					           newLocation.getCoordinate().getLongitude()));

			// Only update the camera after more than 3 updates and when no camera move is running
			if (cameraSkipCount > 3 && fragment.cameraState.get() == 0) {
				cameraSkipCount = 0;
				// The camera is marked busy before animating, and CameraAnimationCallback sets it
				// back to 0.
				fragment.cameraState.set(1);

				LatLng centre = new LatLng(newLocation.getCoordinate().getLatitude(),
				                           newLocation.getCoordinate().getLongitude());

				CameraPosition position = CameraPosition.builder(fragment.googleMap.getCameraPosition())
						.target(centre)
						.zoom(fragment.googleMap.getCameraPosition().zoom)
						.bearing(fragment.computeStepBearing(step))
						.tilt(45)
						.build();

				fragment.googleMap.animateCamera(com.google.android.gms.maps.CameraUpdateFactory.newCameraPosition(position),
						new CameraAnimationCallback(this));
			} else {
				cameraSkipCount++;
			}
		}
	}

	private void triggerEvents(Point newLocation, Indication indication) {
		Set<ZaltarenEvent> events = fragment.eventsByFloor.get(newLocation.getFloorIdentifier());
		if (events != null) {
			Iterator<ZaltarenEvent> iterator = events.iterator();
			while (iterator.hasNext()) {
				ZaltarenEvent event = iterator.next();
				// An event fires only when the snapped point on its floor lies strictly inside its
				// radius.
				if (AppUtils.vectorToPoint(event.getX(), event.getY(), newLocation) < event.getRadius()) {
					Element el = org.jsoup.Jsoup.parse(event.getHtml()).body().select("img").first();

					// The text comes from the custom field keyed by the language's string form,
					// falling back to the indication's text.
					String text = event.getCustomFields().get(fragment.language.toString());
					if (text == null) {
						text = AppUtils.getIndicationText(fragment.getActivity(), fragment.language, indication);
					}

					// Only events with an image are shown, then removed so they fire once
					if (el != null) {
						String url = el.attr("src");
						fragment.getActivity().runOnUiThread(new EventInfoRunnable(this, text, url));
						fragment.activity.speak(text, (int) event.getId());
						// Removing through the iterator makes the event fire only once, while
						// events without an image stay and are checked again on each update.
						iterator.remove();
					}
				}
			}
		}
	}

	/**
	 * Returns the first indication whose inclusive step range holds the step, or EMPTY if none
	 * does. For example, with ranges 0–2 and 3–5, step 3 gives the second.
	 */
	public Indication getIndicationForStep(int step) {
		for (int i = 0; i < route.getIndications().size(); i++) {
			if (step >= route.getIndications().get(i).getStepIdxOrigin()
					&& step <= route.getIndications().get(i).getStepIdxDestination()) {
				return route.getIndications().get(i);
			}
		}

		return Indication.EMPTY;
	}
}
