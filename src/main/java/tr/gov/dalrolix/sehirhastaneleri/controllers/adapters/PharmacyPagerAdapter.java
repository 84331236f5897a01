/*
 * Supplies a pager with one HospitalInfoFragment page per pharmacy, with the pharmacy name as the
 * page title. Each page gets the name, an "address - neighborhood" line, the phone, a true flag,
 * and an Action. When that Action is performed, it posts a MainPageEvent for the pharmacy detail
 * page, carrying that pharmacy, on the default EventBus.
 */
package tr.gov.dalrolix.sehirhastaneleri.controllers.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import tr.gov.dalrolix.sehirhastaneleri.fragments.main.HospitalInfoFragment;
import tr.gov.dalrolix.sehirhastaneleri.models.callbacks.Action;
import tr.gov.dalrolix.sehirhastaneleri.models.location.Facility;
import tr.gov.dalrolix.sehirhastaneleri.models.events.MainPageEvent;

public class PharmacyPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Read by reference; getCount and getPageTitle index into it without a null check.
     */
    private List<Facility> pharmacies;

    public PharmacyPagerAdapter(FragmentManager fm, List<Facility> pharmacies) {
        super(fm);
        this.pharmacies = pharmacies;
    }

    @Override
    public Fragment getItem(final int position) {
        // With a null list, no page is built and null is returned.
        if (pharmacies != null) {
            Action action = new Action() {
                @Override
                public void perform() {
                    // The pharmacy is fetched from the list when the action runs, using the
                    // captured position.
                    EventBus.getDefault().post(new MainPageEvent(MainPageEvent.MainPages.PHARMACYDETAIL, pharmacies.get(position)));
                }
            };

            Facility pharmacy = pharmacies.get(position);
            // Here the third argument is the phone rather than an address, and the flag is true,
            // unlike the hospital pager's false.
            return HospitalInfoFragment.newInstance(pharmacy.getName(), pharmacy.getAddress() + " - " + pharmacy.getNeighborhood(), pharmacy.getPhone(), action, true);
        }
        return null;
    }

    @Override
    public int getCount() {
        return pharmacies.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return pharmacies.get(position).getName();
    }

}
