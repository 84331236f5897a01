package tr.gov.dalrolix.sehirhastaneleri.fragments.navigation;

import tr.gov.dalrolix.sehirhastaneleri.layouts.views.DuoImageDialog;

/**
 * Shows a DuoImageDialog for a Zaltaren event the user just walked into,
 * with the event's text and the image taken from its HTML.
 *
 * @category Fragments/NavigationMapFragment
 */
class EventInfoRunnable implements Runnable {

	final RouteNavigationListener listener;
	final String description;
	final String imageUrl;

	EventInfoRunnable(RouteNavigationListener listener, String description, String imageUrl) {
		this.listener = listener;
		this.description = description;
		this.imageUrl = imageUrl;
	}

	@Override
	public void run() {
		// Replaces any open dialog. The text may be the indication text when the event has no
		// custom field for the language.
		listener.fragment.dismissDialog();
		listener.fragment.dialog = new DuoImageDialog(listener.fragment.getActivity())
				.setDescription(description)
				.setImageUrl(imageUrl);

		listener.fragment.dialog.show();
	}
}
