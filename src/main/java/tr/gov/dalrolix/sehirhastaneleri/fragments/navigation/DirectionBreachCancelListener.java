package tr.gov.dalrolix.sehirhastaneleri.fragments.navigation;

import tr.gov.dalrolix.sehirhastaneleri.layouts.views.DuoDialog;
import tr.gov.dalrolix.sehirhastaneleri.models.events.RouteEvent;

/**
 * Positive button listener of the direction-breach dialog.
 * Dismisses the dialog, takes over the given indication and re-posts it.
 *
 * @category Fragments/NavigationMapFragment
 */
class DirectionBreachCancelListener implements DuoDialog.ButtonListener {

	private final DirectionBreachRunnable runnable;

	DirectionBreachCancelListener(DirectionBreachRunnable runnable) {
		this.runnable = runnable;
	}

	@Override
	public void onClick() {
		runnable.listener.fragment.dialog.hide();
		// Bound to the Yes button, so the user keeps the route. The indication captured at
		// detection becomes current and is re-posted.
		runnable.listener.currentIndication = runnable.indication;
		org.greenrobot.eventbus.EventBus.getDefault().post(new RouteEvent(
				runnable.listener.route,
				runnable.listener.currentIndication,
				runnable.listener.fragment.language));
	}
}
