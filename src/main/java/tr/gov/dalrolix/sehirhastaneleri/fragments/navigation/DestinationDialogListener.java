package tr.gov.dalrolix.sehirhastaneleri.fragments.navigation;

import tr.gov.dalrolix.sehirhastaneleri.layouts.views.DuoDialog;

/**
 * Inner click listener for the destination-reached dialog.
 * Dismisses the dialog and resumes location tracking.
 *
 * @category Fragments/NavigationMapFragment
 */
class DestinationDialogListener implements DuoDialog.ButtonListener {

	/**
	 * The listener only reaches the fragment through the runnable's RouteNavigationListener.
	 */
	private final DestinationReachedRunnable runnable;

	DestinationDialogListener(DestinationReachedRunnable runnable) {
		this.runnable = runnable;
	}

	@Override
	public void onClick() {
		// This is the only button of a non-cancelable dialog, so location tracking resumes only
		// from this click.
		runnable.listener.fragment.dismissDialog();
		runnable.listener.fragment.startLocationTracking();
	}
}
