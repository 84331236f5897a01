/*
 * Shows, on the UI thread, the route-breach question after
 * RouteNavigationListener.onUserOutsideRoute has already stopped navigation and cleared its state.
 * Yes goes to OutsideRouteConfirmListener, which calls navigateToPoi for the listener's POI with
 * the route's accessibility flag. No goes to OutsideRouteCancelListener, which only hides the
 * dialog.
 */
package tr.gov.dalrolix.sehirhastaneleri.fragments.navigation;

import android.view.View;

import tr.gov.dalrolix.sehirhastaneleri.R;
import tr.gov.dalrolix.sehirhastaneleri.layouts.views.DuoDialog;

/**
 * Shows the confirm-cancel dialog when the user has been persistently outside the route.
 * Displayed only after {@link RouteNavigationListener#outsideRouteCount} exceeds 5.
 *
 * @category Fragments/NavigationMapFragment
 */
class OutsideRouteRunnable implements Runnable {

	final RouteNavigationListener listener;

	OutsideRouteRunnable(RouteNavigationListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		listener.fragment.activity.stopSpeech();

		// Navigation has already ended, so the search button returns and cancel is hidden whatever
		// the user answers.
		listener.fragment.searchButton.setVisibility(View.VISIBLE);
		listener.fragment.cancelButton.setVisibility(View.GONE);

		listener.fragment.dismissDialog();
		listener.fragment.dialog = new DuoDialog(listener.fragment.getActivity(), DuoDialog.DialogType.QUESTION)
				.setHeader(listener.fragment.getString(R.string.dialog_header_routebreach))
				.setText(listener.fragment.getString(R.string.dialog_text_routebreach))
				.setPositiveText(listener.fragment.getString(R.string.dialog_button_yes))
				.setNegativeText(listener.fragment.getString(R.string.dialog_button_no))
				.setPositiveListener(new OutsideRouteConfirmListener(this))
				.setNegativeListener(new OutsideRouteCancelListener(this));

		listener.fragment.dialog.show();
	}
}
