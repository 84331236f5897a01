/*
 * Checks the pharmacy pages behind drawer option 3: the nearby list and map built from a location
 * fix, the on-duty switch, the city then district search, back navigation from a detail, and the
 * network fallback when GPS is off. Fixes are sent with Screens.locate only after the page is
 * open. Every list read first waits for the expected row count.
 */
package tr.gov.dalrolix.sehirhastaneleri.fragments.main;

import static org.junit.Assert.assertEquals;
import static tr.gov.dalrolix.sehirhastaneleri.activities.Screens.await;
import static tr.gov.dalrolix.sehirhastaneleri.fragments.main.AppointmentsTest.text;
import static tr.gov.dalrolix.sehirhastaneleri.activities.Screens.idle;
import static tr.gov.dalrolix.sehirhastaneleri.activities.Screens.list;
import static tr.gov.dalrolix.sehirhastaneleri.activities.Screens.markers;
import static tr.gov.dalrolix.sehirhastaneleri.activities.Screens.page;
import static tr.gov.dalrolix.sehirhastaneleri.activities.Screens.row;

import android.location.LocationManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import tr.gov.dalrolix.sehirhastaneleri.R;
import tr.gov.dalrolix.sehirhastaneleri.activities.MainActivity;
import tr.gov.dalrolix.sehirhastaneleri.activities.Screens;

@RunWith(RobolectricTestRunner.class)
public class PharmaciesTest {
    @ClassRule
    @Rule
    public static final TestRule screens = Screens.rule();

    @Test
    public void pharmaciesNearTheLocationInListAndMapAndOnDutyOnes() {
        MainActivity main = Screens.signedIn(true);
        Screens.menu(main, 3);
        // The fix is sent after the page opens, and the nearby list of four is awaited only after
        // it.
        Screens.locate(39.9250, 32.7550);
        RecyclerView near = list(main, R.id.recyclerview_pharmacy, 4);
        assertEquals("Şifa Eczanesi", row(near, 0, R.id.textview_name));
        // Short distances show in meters, with the unit taken from resources; only the number 296
        // is fixed by the test.
        assertEquals("296 " + main.getString(R.string.info_text_meter), row(near, 0, R.id.textview_distance));
        PharmacyFragment page = (PharmacyFragment) page(main);
        // The second child fragment is taken as the map, by the order in which the page adds its
        // children.
        PharmacyMapFragment map = (PharmacyMapFragment) page.getChildFragmentManager().getFragments().get(1);
        await(() -> markers(map).size() == 4);

        page.getView().findViewById(R.id.switch_onduty).performClick();
        idle();
        // A second fix follows the switch, and the on-duty list of two is awaited only after it.
        Screens.locate(39.9250, 32.7550);
        RecyclerView onDuty = list(main, R.id.recyclerview_pharmacy, 2);
        assertEquals("Güven Eczanesi", row(onDuty, 1, R.id.textview_name));
        // The map follows the filter down to two markers.
        await(() -> markers(map).size() == 2);

        // The first on-duty row is the same pharmacy as the first nearby row, so the detail shows
        // the same name and the same 296 meters.
        Screens.tap(onDuty, 0);
        assertEquals("Şifa Eczanesi", text(page(main).getView(), R.id.textview_name));
        assertEquals("Yenimahalle", text(page(main).getView(), R.id.textview_address));
        assertEquals("296 " + main.getString(R.string.info_text_meter), text(page(main).getView(), R.id.textview_distance));
        // Pharmacy details hide indoor navigation.
        assertEquals(View.GONE, page(main).getView().findViewById(R.id.button_navigation_indoor).getVisibility());
    }

    @Test
    public void cityThenDistrictSearchFindsThatDistrictsPharmacies() {
        MainActivity main = Screens.signedIn(true);
        Screens.menu(main, 3);
        page(main).getView().findViewById(R.id.imageButton_search).performClick();
        idle();
        // City 0 leads to three districts, and tapping district 2 lists its two pharmacies.
        Screens.tap(list(main, R.id.recyclerview_city, 3), 0);
        RecyclerView districts = list(main, R.id.recyclerview_district, 3);
        assertEquals("Çankaya", row(districts, 2, R.id.textview_name));
        Screens.tap(districts, 2);
        RecyclerView district = list(main, R.id.recyclerview_pharmacy, 2);
        assertEquals("Kızılay Eczanesi", row(district, 0, R.id.textview_name));
        assertEquals("Bahçeli Eczanesi", row(district, 1, R.id.textview_name));
        // back from a pharmacy's detail returns to the district search
        Screens.tap(district, 1);
        // Back from the detail must restore the district's results rather than the nearby list.
        // The row read afterwards checks the same second name.
        main.onBackPressed();
        idle();
        assertEquals("Bahçeli Eczanesi", row(list(main, R.id.recyclerview_pharmacy, 2), 1, R.id.textview_name));
    }

    @Test
    public void pharmaciesNearTheNetworkLocationWhenGpsIsOff() {
        MainActivity main = Screens.signedIn(true);
        // turned off after the sign-in's location settings check
        Screens.location().setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        Screens.menu(main, 3);
        // The rule keeps the network provider enabled, so this fix still reaches the page while
        // GPS is off.
        Screens.locate(39.9250, 32.7550);
        assertEquals("Şifa Eczanesi", row(list(main, R.id.recyclerview_pharmacy, 4), 0, R.id.textview_name));
    }
}
