/*
 * Receives the four school filters from VolunteerSchoolTypePopupWindow for
 * SimulatedVolunteeringActivity. confirm replaces the stored level, nature, feature and type lists
 * and refreshes the label from them. It writes each list into the query holder as one string
 * through joinList, then reloads the counts for the current mode. All four filters are replaced on
 * every confirm, never only one.
 */
package cn.drasanix.yzy.business.simulatedvolunteering;

import cn.drasanix.yzy.view.components.popupwindow.VolunteerSchoolTypePopupWindow;

import java.util.List;

public class SimulatedVolunteeringSchoolTypeCallback implements VolunteerSchoolTypePopupWindow.SelectCallBack {
    /**
     * The activity whose state confirm changes, reached through its static accessors.
     */
    public final SimulatedVolunteeringActivity outer;

    public SimulatedVolunteeringSchoolTypeCallback(SimulatedVolunteeringActivity simulatedvolunteeringactivity) {
        this.outer = simulatedvolunteeringactivity;
    }

    /**
     * Closing without confirming leaves all four filters as they were.
     */
    @Override
    public void dismissPop() {
    }

    /**
     * Replaces all four school filters together, then reloads with the request that matches the
     * current mode.
     */
    @Override
    public void confirm(List<String> levels, List<String> natures, List<String> features, List<String> types) {
        // Each stored list is cleared before copying, so none of the arguments may be the same
        // object as the list it replaces.
        SimulatedVolunteeringActivity.getSelectLevelList(outer).clear();
        // This replaces rather than merges, so an empty argument list clears that filter.
        SimulatedVolunteeringActivity.getSelectLevelList(outer).addAll(levels);
        SimulatedVolunteeringActivity.getSelectNatureList(outer).clear();
        SimulatedVolunteeringActivity.getSelectNatureList(outer).addAll(natures);
        SimulatedVolunteeringActivity.getSelectFeatureList(outer).clear();
        SimulatedVolunteeringActivity.getSelectFeatureList(outer).addAll(features);
        SimulatedVolunteeringActivity.getSelectTypeList(outer).clear();
        SimulatedVolunteeringActivity.getSelectTypeList(outer).addAll(types);
        // The display update reads the stored lists, so it has to come after all four are
        // refilled.
        outer.updateSchoolTypeText(SimulatedVolunteeringActivity.getSelectLevelList(outer), SimulatedVolunteeringActivity.getSelectNatureList(outer), SimulatedVolunteeringActivity.getSelectFeatureList(outer), SimulatedVolunteeringActivity.getSelectTypeList(outer));
        // The loading dialog is shown before the request, and this callback does not hide it.
        outer.showLoading();
        // All four holder fields are set before the request below, which sends the holder as it is
        // at call time.
        SimulatedVolunteeringActivity.getHolder(outer).setSchoolTypes(outer.joinList(types));
        // The holder is filled from the argument lists, whose elements match the stored lists
        // after the copies above; the order of these setters does not matter.
        SimulatedVolunteeringActivity.getHolder(outer).setLevel(outer.joinList(levels));
        SimulatedVolunteeringActivity.getHolder(outer).setNatures(outer.joinList(natures));
        SimulatedVolunteeringActivity.getHolder(outer).setFeatures(outer.joinList(features));
        // School mode asks for school counts; any other mode asks for major counts.
        if (SimulatedVolunteeringActivity.isSelectSchool(outer)) {
            SimulatedVolunteeringActivity.getNumInfosRequest(outer).queryNumInfos(SimulatedVolunteeringActivity.getHolder(outer));
        } else {
            SimulatedVolunteeringActivity.getMajorGetNumberIfoRequest(outer).queryNumberInfo(SimulatedVolunteeringActivity.getHolder(outer));
        }
        // New results replace the list, so scrolling returns to the first row.
        SimulatedVolunteeringActivity.getRecyclerView(outer).scrollToPosition(0);
    }
}
