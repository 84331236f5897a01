/*
 * Asks, on the UI thread, whether the user wants to go on navigating after
 * RouteNavigationListener.handleDistanceToGoal has counted five stalls. Yes maps to
 * DirectionBreachCancelListener, which re-posts the carried indication and keeps this route. No
 * maps to DirectionBreachConfirmListener, which ends navigation.
 */
package tr.gov.dalrolix.sehirhastaneleri.fragments.navigation;

import es.zaltaren.sdk.model.directions.Indication;

import tr.gov.dalrolix.sehirhastaneleri.R;
import tr.gov.dalrolix.sehirhastaneleri.layouts.views.DuoDialog;

/**
 * Shows the confirm-cancel dialog once the distance to the goal has stopped
 * improving for 5 navigation updates.
 *
 * @category Fragments/NavigationMapFragment
 */
class DirectionBreachRunnable implements Runnable {

	final RouteNavigationListener listener;
	final double distance;
	final Indication indication;

	DirectionBreachRunnable(RouteNavigationListener listener, double distance, Indication indication) {
		this.listener = listener;
		this.distance = distance;
		this.indication = indication;
	}

	@Override
	public void run() {
		listener.fragment.dismissDialog();
		// Resetting the stall counter and taking the current distance as the new best restarts
		// breach detection from this point, so later updates count afresh.
		listener.stallCount = 0;
		listener.lastDistanceToGoal = distance;
		listener.fragment.dialog = new DuoDialog(listener.fragment.getActivity(), DuoDialog.DialogType.QUESTION)
				.setHeader(listener.fragment.getString(R.string.dialog_header_directionbreach))
				.setText(listener.fragment.getString(R.string.dialog_text_directionbreach))
				.setPositiveText(listener.fragment.getString(R.string.dialog_button_yes))
				.setNegativeText(listener.fragment.getString(R.string.dialog_button_no))
				.setPositiveListener(new DirectionBreachCancelListener(this))
				.setNegativeListener(new DirectionBreachConfirmListener(this));

		listener.fragment.dialog.show();
	}
}
