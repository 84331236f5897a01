/*
 * Shows the end-of-route dialog on the UI thread. RouteNavigationListener.onDestinationReached
 * posts it after it has already cleared navigation state. Its OK button goes to
 * DestinationDialogListener, which dismisses the dialog and restarts location tracking.
 */
package tr.gov.dalrolix.sehirhastaneleri.fragments.navigation;

import android.view.View;

import tr.gov.dalrolix.sehirhastaneleri.R;
import tr.gov.dalrolix.sehirhastaneleri.layouts.views.DuoDialog;

/**
 * Displays a dialog when the user reaches their navigation destination.
 * The OK button dismisses the dialog and resumes location tracking.
 *
 * @category Fragments/NavigationMapFragment
 */
class DestinationReachedRunnable implements Runnable {

	final RouteNavigationListener listener;

	DestinationReachedRunnable(RouteNavigationListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		listener.fragment.activity.stopSpeech();
		listener.fragment.searchButton.setVisibility(View.VISIBLE);
		listener.fragment.cancelButton.setVisibility(View.GONE);

		// Any dialog already open is dismissed first, so only this one stays on screen and the
		// fragment's dialog field points at it.
		listener.fragment.dismissDialog();
		listener.fragment.dialog = new DuoDialog(listener.fragment.getActivity(), DuoDialog.DialogType.SUCCESS)
				.setHeader(listener.fragment.getString(R.string.dialog_header_routefinalize))
				.setText(listener.fragment.getString(R.string.dialog_text_routefinalize))
				.setPositiveText(listener.fragment.getString(R.string.dialog_button_ok))
				.setDismissible(false)
				.setPositiveListener(new DestinationDialogListener(this));

		listener.fragment.dialog.show();
	}
}
