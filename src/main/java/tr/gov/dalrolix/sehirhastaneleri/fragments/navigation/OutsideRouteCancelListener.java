package tr.gov.dalrolix.sehirhastaneleri.fragments.navigation;

import tr.gov.dalrolix.sehirhastaneleri.layouts.views.DuoDialog;

/**
 * Inner click listener for the confirm-cancel dialog.
 * Dismisses the dialog.
 *
 * @category Fragments/NavigationMapFragment
 */
class OutsideRouteCancelListener implements DuoDialog.ButtonListener {

	private final OutsideRouteRunnable runnable;

	OutsideRouteCancelListener(OutsideRouteRunnable runnable) {
		this.runnable = runnable;
	}

	@Override
	public void onClick() {
		// Only hides the dialog. Navigation was already stopped before it was shown, so nothing
		// restarts here.
		runnable.listener.fragment.dialog.hide();
	}
}
