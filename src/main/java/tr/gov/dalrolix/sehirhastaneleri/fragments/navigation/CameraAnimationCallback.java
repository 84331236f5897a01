package tr.gov.dalrolix.sehirhastaneleri.fragments.navigation;

/**
 * Resets the camera state flag when a camera animation ends.
 *
 * @category Fragments/NavigationMapFragment
 */
class CameraAnimationCallback implements com.google.android.gms.maps.GoogleMap.CancelableCallback {

	final RouteNavigationListener listener;

	CameraAnimationCallback(RouteNavigationListener listener) {
		this.listener = listener;
	}

	@Override
	public void onFinish() {
		listener.fragment.cameraState.set(0);
	}

	@Override
	public void onCancel() {
		// Clears the state only while it is still 1.
		if (listener.fragment.cameraState.get() == 1) {
			listener.fragment.cameraState.set(0);
		}
	}
}
