package tr.gov.dalrolix.sehirhastaneleri.fragments.navigation;

import tr.gov.dalrolix.sehirhastaneleri.layouts.views.DuoDialog;

/**
 * Inner click listener for the confirm-cancel dialog.
 * Dismisses the dialog and restarts navigation to the destination POI.
 *
 * @category Fragments/NavigationMapFragment
 */
class OutsideRouteConfirmListener implements DuoDialog.ButtonListener {

	private final OutsideRouteRunnable runnable;

	OutsideRouteConfirmListener(OutsideRouteRunnable runnable) {
		this.runnable = runnable;
	}

	@Override
	public void onClick() {
		runnable.listener.fragment.dialog.hide();
		// Restarts to the same POI and keeps the accessibility choice of the original route
		// request.
		runnable.listener.fragment.navigateToPoi(
				runnable.listener.poi, runnable.listener.route.getRequest().isAccessible());
	}
}
