/*
 * Supplies a pager with one HospitalInfoFragment page per hospital, with the hospital name as the
 * page title. Each page gets the name, a "district - neighborhood" line, the address, a false
 * flag, and an Action. When that Action is performed, it posts a MainPageEvent for the hospital
 * detail page, carrying that hospital, on the default EventBus.
 */
package tr.gov.dalrolix.sehirhastaneleri.controllers.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import tr.gov.dalrolix.sehirhastaneleri.fragments.main.HospitalInfoFragment;
import tr.gov.dalrolix.sehirhastaneleri.models.callbacks.Action;
import tr.gov.dalrolix.sehirhastaneleri.models.location.HospitalDetail;
import tr.gov.dalrolix.sehirhastaneleri.models.events.MainPageEvent;

public class HospitalPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Read by reference; getCount and getPageTitle index into it without a null check.
     */
    private List<HospitalDetail> hospitals;

    public HospitalPagerAdapter(FragmentManager fm, List<HospitalDetail> hospitals) {
        super(fm);
        this.hospitals = hospitals;
    }

    @Override
    public Fragment getItem(final int position) {
        // With a null list, no page is built and null is returned.
        if (hospitals != null) {
            Action action = new Action() {
                @Override
                public void perform() {
                    // The hospital is fetched from the list when the action runs, not when the
                    // page is built, using the captured position.
                    EventBus.getDefault().post(new MainPageEvent(MainPageEvent.MainPages.HOSPITALDETAIL, hospitals.get(position)));
                }
            };

            HospitalDetail hospital = hospitals.get(position);
            // district "A" and neighborhood "B" give "A - B"; the pharmacy pager passes true in
            // the last argument where this passes false.
            return HospitalInfoFragment.newInstance(hospital.getName(), hospital.getDistrict() + " - " + hospital.getNeighborhood(), hospital.getAddress(), action, false);
        }
        return null;
    }

    @Override
    public int getCount() {
        return hospitals.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return hospitals.get(position).getName();
    }

}
