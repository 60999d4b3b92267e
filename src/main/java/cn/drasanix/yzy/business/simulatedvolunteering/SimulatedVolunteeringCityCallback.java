/*
 * Receives the city choice from CityPopupWindow for SimulatedVolunteeringActivity. confirm
 * replaces the activity's stored city list and updates the city label. It then joins the city
 * names into the shared query holder and reloads the counts with the request for the current mode.
 * It reaches the activity's state only through static accessors that take outer.
 */
package cn.drasanix.yzy.business.simulatedvolunteering;

import android.text.TextUtils;

import cn.drasanix.yzy.bean.ProvinceCityBean;
import cn.drasanix.yzy.view.components.popupwindow.CityPopupWindow;

import java.util.List;

public class SimulatedVolunteeringCityCallback implements CityPopupWindow.SelectCallBack {
    /**
     * The activity whose lists, holder and requests confirm changes; it is held as long as the
     * callback lives.
     */
    public final SimulatedVolunteeringActivity outer;

    public SimulatedVolunteeringCityCallback(SimulatedVolunteeringActivity simulatedvolunteeringactivity) {
        this.outer = simulatedvolunteeringactivity;
    }

    /**
     * Closing the popup without confirming changes nothing.
     */
    @Override
    public void dismissPop() {
    }

    /**
     * Replaces the city filter, shows the new choice, and reloads results with the same request
     * type as the current mode.
     */
    @Override
    public void confirm(List<ProvinceCityBean.CityList> list) {
        // The stored list is cleared before copying, so list must not be that same object, or both
        // end up empty.
        SimulatedVolunteeringActivity.getSelectCityList(outer).clear();
        SimulatedVolunteeringActivity.getSelectCityList(outer).addAll(list);
        // The label gets the stored list, which now has the same elements as list.
        outer.updateCityText(SimulatedVolunteeringActivity.getSelectCityList(outer));
        // The loading dialog is shown before the request, and this callback never hides it.
        outer.showLoading();
        // Joins names with commas, e.g. ["A", "B"] gives "A,B". An empty list gives "", and an
        // empty name adds neither text nor a separator.
        StringBuilder strBuilder = new StringBuilder();
        for (ProvinceCityBean.CityList city : list) {
            if (!TextUtils.isEmpty(strBuilder.toString())) {
                strBuilder.append(",");
            }
            strBuilder.append(city.getCityName());
        }
        SimulatedVolunteeringActivity.getHolder(outer).setCities(strBuilder.toString());
        // The holder is filled first, so whichever request runs sends the new cities.
        if (SimulatedVolunteeringActivity.isSelectSchool(outer)) {
            // School mode asks for school counts; any other mode asks for major counts.
            SimulatedVolunteeringActivity.getNumInfosRequest(outer).queryNumInfos(SimulatedVolunteeringActivity.getHolder(outer));
        } else {
            SimulatedVolunteeringActivity.getMajorGetNumberIfoRequest(outer).queryNumberInfo(SimulatedVolunteeringActivity.getHolder(outer));
        }
        // The result list is replaced, so the view jumps back to the first row.
        SimulatedVolunteeringActivity.getRecyclerView(outer).scrollToPosition(0);
    }
}
