/*
 * Raw Comparator shared through INSTANCE for sorting VolunteerDetailBean.VolunteerSchool items.
 * Elements of any other type fail the cast with ClassCastException.
 */
package app.simulated.volunteering;

import cn.drasanix.yzy.bean.VolunteerDetailBean;

import java.util.Comparator;

public final class VolunteerSchoolEnrollRateComparator implements Comparator {
    public static final VolunteerSchoolEnrollRateComparator INSTANCE = new VolunteerSchoolEnrollRateComparator();

    // Orders schools by maximum enroll rate, highest first
    @Override
    public final int compare(Object first, Object second) {
        VolunteerDetailBean.VolunteerSchool school = (VolunteerDetailBean.VolunteerSchool) first;
        // Second is passed before first to reverse the natural order; for example, rates 0.8 and
        // 0.5 give Double.compare(0.5, 0.8) = -1, placing 0.8 first.
        return Double.compare(((VolunteerDetailBean.VolunteerSchool) second).getMaxEnrollRate(), school.getMaxEnrollRate());
    }
}
