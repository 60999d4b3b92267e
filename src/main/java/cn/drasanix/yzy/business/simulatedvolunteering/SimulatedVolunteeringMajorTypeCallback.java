/*
 * Receives the major-type choice from MajorTypePopupWindow for SimulatedVolunteeringActivity.
 * confirm keeps the whole selection tree the popup returned. It walks that tree three levels down
 * (bean, type detail, choice) to collect the selected major names. One comma list then goes into
 * both the label and the query holder before the counts are reloaded for the current mode.
 */
package cn.drasanix.yzy.business.simulatedvolunteering;

import android.text.TextUtils;

import cn.drasanix.yzy.bean.ChooseBean;
import cn.drasanix.yzy.bean.SelectMajorBean;
import cn.drasanix.yzy.view.components.popupwindow.MajorTypePopupWindow;

import java.util.List;

public class SimulatedVolunteeringMajorTypeCallback implements MajorTypePopupWindow.SelectCallBack {
    /**
     * The activity whose state confirm changes, reached through its static accessors.
     */
    public final SimulatedVolunteeringActivity outer;

    public SimulatedVolunteeringMajorTypeCallback(SimulatedVolunteeringActivity simulatedvolunteeringactivity) {
        this.outer = simulatedvolunteeringactivity;
    }

    /**
     * Dismissing without confirming leaves the stored filter and the holder as they were.
     */
    @Override
    public void dismissPop() {
    }

    /**
     * Replaces the major filter, builds the comma list of chosen major names, and reloads results.
     */
    @Override
    public void confirm(List<SelectMajorBean> list) {
        // The stored list is cleared before copying, so list must not be that same object.
        SimulatedVolunteeringActivity.getSelectMajorBeanList(outer).clear();
        // The whole tree is stored, unselected choices included, not only the names.
        SimulatedVolunteeringActivity.getSelectMajorBeanList(outer).addAll(list);
        StringBuilder strBuilder = new StringBuilder();
        // Names are not deduplicated: one name selected under two details appears twice in the
        // text.
        for (SelectMajorBean majorBean : list) {
            // Null detail lists and null choice lists are skipped, so any part of the tree may be
            // missing without failing.
            if (majorBean.getMajorTypeDetails() != null) {
                for (SelectMajorBean.MajorTypeDetail typeDetail : majorBean.getMajorTypeDetails()) {
                    if (typeDetail.getChooseBeanList() != null) {
                        for (ChooseBean bean : typeDetail.getChooseBeanList()) {
                            // skip the "select all" entry, collect only real selected majors
                            if (!TextUtils.equals(bean.getName(), "全选") && bean.isSelected()) {
                                // Example: selected "A", "全选", "B" gives "A,B". With nothing
                                // selected the text is "".
                                if (!TextUtils.isEmpty(strBuilder.toString())) {
                                    strBuilder.append(",");
                                }
                                strBuilder.append(bean.getName());
                            }
                        }
                    }
                }
            }
        }
        // The same text goes to the label and to the request, so what is shown matches what is
        // filtered.
        outer.updateProfessionType(strBuilder.toString());
        // The loading dialog is shown before the request, and nothing here hides it.
        outer.showLoading();
        SimulatedVolunteeringActivity.getHolder(outer).setMajorNames(strBuilder.toString());
        // School mode asks for school counts, otherwise major counts, both with the updated
        // holder.
        if (SimulatedVolunteeringActivity.isSelectSchool(outer)) {
            SimulatedVolunteeringActivity.getNumInfosRequest(outer).queryNumInfos(SimulatedVolunteeringActivity.getHolder(outer));
        } else {
            SimulatedVolunteeringActivity.getMajorGetNumberIfoRequest(outer).queryNumberInfo(SimulatedVolunteeringActivity.getHolder(outer));
        }
        // Jumps back to the first row because the results are replaced.
        SimulatedVolunteeringActivity.getRecyclerView(outer).scrollToPosition(0);
    }
}
