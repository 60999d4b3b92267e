/*
 * Robolectric tests of SchoolDetailActivity against a StandInServer started fresh for each test,
 * with a user that setUp signs in with a score profile. Each test opens the detail through open,
 * switches tabs by index (1 majors, 2 score lines, 3 plan, 4 chances) and reads what is shown
 * through texts. Options are chosen through pick, and started screens are followed with startNext
 * or getNextStartedActivity. Assertions compare the page with the data the server holds for ZZU.
 */
package cn.drasanix.yzy.detail;

import static cn.drasanix.yzy.AppTestSupport.idle;
import static cn.drasanix.yzy.AppTestSupport.showingDialog;
import static cn.drasanix.yzy.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.drasanix.yzy.AppTestSupport;
import cn.drasanix.yzy.R;
import cn.drasanix.yzy.activity.BrowserWebViewActivity;
import cn.drasanix.yzy.business.school.CompanyLicenseActivity;
import cn.drasanix.yzy.business.school.SchoolDetailActivity;
import cn.drasanix.yzy.business.school.SchoolMoreContentActivity;
import cn.drasanix.yzy.business.simulatedvolunteering.OpenVipActivity;
import cn.drasanix.yzy.business.simulatedvolunteering.UserVolunteerTableActivity;
import cn.drasanix.yzy.business.user.CollectActivity;
import cn.drasanix.yzy.config.AppConfig;
import cn.drasanix.yzy.standin.StandInServer;

import com.github.gzuliyujiang.wheelpicker.OptionPicker;
import com.github.gzuliyujiang.wheelview.widget.WheelView;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * The school detail opened from the school library (extra school_id) by a
 * signed-in 河南 理科 candidate with 600 points, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SchoolDetailTest {

    /**
     * The phone setUp signs in; the tests that make a VIP or sign in again use it too.
     */
    static final String PHONE = "13800000001";
    static final String ZZU = "1008";   // 郑州大学: 211, 双一流, six majors, 本科一批 in 河南
    /**
     * Started anew in setUp and stopped in tearDown, so no test sees another test's tables, likes
     * or VIP state.
     */
    private StandInServer server;

    @Before
    public void setUp() {
        server = AppTestSupport.startServer();
        // The cached user gets a score profile, which the chances tab needs.
        AppTestSupport.signIn(server, PHONE, "41", "1", "理科", 600);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Opens the detail with the extra every caller (school library, search, favourites...) passes. */
    static SchoolDetailActivity open(String schoolId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SchoolDetailActivity.class);
        intent.putExtra("school_id", schoolId);
        SchoolDetailActivity a = Robolectric.buildActivity(SchoolDetailActivity.class, intent).setup().get();
        // 1.2 s of looper time lets the detail's first requests answer before the test reads the
        // page.
        idle(1200);
        return a;
    }

    /** Texts of the shown TextViews under root, in layout order. */
    static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        // A hidden view drops its whole subtree; buttons are counted too because they are
        // TextViews.
        if (!root.isShown()) return out;
        if (root instanceof TextView) out.add(((TextView) root).getText().toString());
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) out.addAll(texts(((ViewGroup) root).getChildAt(i)));
        }
        return out;
    }

    static void tab(Activity a, int index) {
        ((TabLayout) a.findViewById(R.id.tab_layout)).getTabAt(index).select();
        // Idles 600 ms after selecting so the tab's content can arrive.
        idle(600);
    }

    static String toast() {
        // Assumes ToastUtils' custom view; a plain toast, or no toast, throws here.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_textview)).getText().toString();
    }

    /** Taps the picker row showing label, then 确定. */
    static void pick(String label) {
        OptionPicker picker = (OptionPicker) ShadowDialog.getLatestDialog();
        assertTrue("picker shown", picker.isShowing());
        WheelView wheel = picker.getWheelView();
        int found = -1;
        // There is no break, so with duplicate labels the last matching index is chosen;
        // formatItem gives the text the wheel shows.
        for (int i = 0; i < wheel.getAdapter().getCount(); i++) if (wheel.formatItem(wheel.getAdapter().getItem(i)).equals(label)) found = i;
        assertTrue("option " + label, found >= 0);
        // Selecting the row and then tapping the ok view commits the option; 800 ms of idling lets
        // the reload answer.
        wheel.performItemClick(null, found, found);
        picker.getOkView().performClick();
        idle(800);
    }

    static int drawableRes(ImageView view) {
        // Robolectric records the resource id a drawable was made from, so the like icon's state
        // can be compared by id.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    /** The rate rows' add buttons, top to bottom. */
    static List<View> addButtons(Activity a) {
        RecyclerView rates = a.findViewById(R.id.rate_recycler);
        List<View> out = new ArrayList<>();
        for (int i = 0; i < rates.getChildCount(); i++) {
            // Rows without eligible_major_layout, such as the VIP footer, are left out of the
            // count.
            View b = rates.getChildAt(i).findViewById(R.id.eligible_major_layout);
            if (b != null) out.add(b);
        }
        return out;
    }

    @Test
    public void overviewShowsTheSchoolAndOpensIntroPicturesAndWebsite() {
        SchoolDetailActivity a = open(ZZU);
        List<String> shown = texts(a.findViewById(R.id.recycler_view));
        assertEquals("郑州大学", ((TextView) a.findViewById(R.id.name)).getText().toString());
        // 985 must be absent: only the school's own tags are shown.
        assertTrue(shown.toString(), shown.contains("211") && shown.contains("双一流") && !shown.contains("985"));
        assertTrue(shown.containsAll(java.util.Arrays.asList("综合", "本科", "公办", "郑州", "1956 年", "软科综合", "河南·郑州", "041-61008000", "zsb@zzu.edu.cn", "https://www.zzu.edu.cn")));
        assertTrue(shown.toString(), shown.stream().anyMatch(s -> s.startsWith("郑州大学创建于1956年")));

        View more = a.findViewById(R.id.school_introduce).findViewById(R.id.more);
        assertTrue("long intro folded with 查看全部", more.isShown() && ((TextView) more).getText().toString().equals("查看全部"));
        more.performClick();
        // startNext consumes this started intent, so the later getNextStartedActivity calls see
        // the picture and website intents.
        Activity intro = AppTestSupport.startNext(a);
        assertTrue(intro instanceof SchoolMoreContentActivity);
        // The intro screen fills its text after starting, so the test waits until the content
        // shows it.
        waitUntil("intro text", () -> ((TextView) intro.findViewById(R.id.content)).getText().toString().contains("郑州大学创建于1956年"));

        RecyclerView pics = a.findViewById(R.id.school_pic);
        assertEquals(2, pics.getAdapter().getItemCount());
        pics.getChildAt(0).performClick();
        Intent preview = shadowOf(a).getNextStartedActivity();
        assertEquals(CompanyLicenseActivity.class.getName(), preview.getComponent().getClassName());
        // The preview path is built on the server's base URL.
        assertEquals(server.baseUrl() + "img/pic_1008_1.png", preview.getStringExtra("previewPath"));

        a.findViewById(R.id.website).performClick();
        Intent web = shadowOf(a).getNextStartedActivity();
        assertEquals(BrowserWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://www.zzu.edu.cn", web.getStringExtra("url"));
    }

    @Test
    public void majorsTabListsTheMajorsAndOpensOneDetail() {
        SchoolDetailActivity a = open(ZZU);
        tab(a, 1);
        List<String> shown = texts(a.findViewById(R.id.profession_parent));
        assertTrue(shown.toString(), shown.contains("全部专业 (6)") && shown.contains("临床医学") && shown.contains("学科评估:B+"));
        RecyclerView list = a.findViewById(R.id.profession_list);
        // Clicking the name view of the first row opens that major's text.
        list.getChildAt(0).findViewById(R.id.name).performClick();
        Activity detail = AppTestSupport.startNext(a);
        assertTrue(detail instanceof SchoolMoreContentActivity);
        waitUntil("major text", () -> ((TextView) detail.findViewById(R.id.content)).getText().toString().startsWith("郑州大学临床医学专业"));
        assertEquals("专业简介", ((TextView) detail.findViewById(R.id.topic)).getText().toString());
    }

    @Test
    public void scoreLinePickersReloadSchoolAndMajorTables() {
        SchoolDetailActivity a = open(ZZU);
        tab(a, 2);
        View part = a.findViewById(R.id.grade_threshold_parent);
        assertTrue(texts(part).toString(), texts(part).containsAll(java.util.Arrays.asList("河南", "理科", "本科一批", "普通类")));

        a.findViewById(R.id.threshold_province_layout).performClick();
        // Choosing 广东 also moves subject and batch to that province's options, 物理类 and 本科批, and
        // shows group codes such as 201组.
        pick("广东");
        List<String> shown = texts(part);
        assertTrue(shown.toString(), shown.contains("广东") && shown.contains("物理类") && shown.contains("本科批"));
        assertTrue(shown.toString(), shown.stream().anyMatch(s -> s.startsWith("201组")));
        a.findViewById(R.id.threshold_synthesis_layout).performClick();
        pick("历史类");
        assertTrue(texts(part).contains("历史类"));
        String year = ((TextView) a.findViewById(R.id.threshold_time)).getText().toString();
        List<String> before = texts(a.findViewById(R.id.mark_list));
        a.findViewById(R.id.threshold_time_layout).performClick();
        // The option picked is one less than the year shown.
        pick(String.valueOf(Integer.parseInt(year) - 1));
        assertEquals(String.valueOf(Integer.parseInt(year) - 1), ((TextView) a.findViewById(R.id.threshold_time)).getText().toString());
        // The whole mark_list text is compared, so a change in any line counts as a reload.
        assertFalse("older year's lines", before.equals(texts(a.findViewById(R.id.mark_list))));

        // Switches the part to per-major score lines; the pickers must then reload that table,
        // with 汉语言文学 replacing 临床医学 under 历史类 and 本科批.
        a.findViewById(R.id.school_profession_btn).performClick();
        idle(600);
        shown = texts(part);
        assertTrue(shown.toString(), shown.contains("专业名称") && shown.contains("临床医学") && shown.contains("本科一批"));
        a.findViewById(R.id.threshold_province_layout).performClick();
        pick("广东");
        assertTrue(texts(part).toString(), texts(part).contains("本科批") && texts(part).contains("临床医学"));
        a.findViewById(R.id.threshold_synthesis_layout).performClick();
        pick("历史类");
        a.findViewById(R.id.threshold_batch_layout).performClick();
        pick("本科批");
        shown = texts(part);
        assertTrue(shown.toString(), shown.contains("历史类") && shown.contains("汉语言文学") && !shown.contains("临床医学"));
    }

    @Test
    public void planPickersReloadThePlan() {
        SchoolDetailActivity a = open(ZZU);
        tab(a, 3);
        View part = a.findViewById(R.id.plan_parent);
        assertTrue(texts(part).toString(), texts(part).contains("临床医学") && texts(part).contains("6500元/年"));
        a.findViewById(R.id.plan_province_layout).performClick();
        pick("广东");
        List<String> shown = texts(part);
        assertTrue(shown.toString(), shown.contains("广东") && shown.contains("本科批") && shown.contains("临床医学"));
        a.findViewById(R.id.plan_synthesis_layout).performClick();
        pick("历史类");
        shown = texts(part);
        assertTrue(shown.toString(), shown.contains("历史类") && shown.contains("汉语言文学") && !shown.contains("临床医学"));
    }

    @Test
    public void chancesAreComputedAndCutToNonVipShowNumForUnpaidUsers() {
        // The limit is set before open so the detail applies it when it loads.
        AppConfig.getInstance(RuntimeEnvironment.getApplication()).setNonVipShowNum(2);
        SchoolDetailActivity a = open(ZZU);
        tab(a, 4);
        List<View> rows = addButtons(a);
        assertEquals("unpaid user sees nonVipShowNum rows", 2, rows.size());
        RecyclerView rates = a.findViewById(R.id.rate_recycler);
        for (int i = 0; i < 2; i++) {
            String label = ((TextView) rates.getChildAt(i).findViewById(R.id.label)).getText().toString();
            // Each label is one of 冲, 稳, 保 or 难, then a space and a whole percentage, such as 稳
            // 80%.
            assertTrue(label, label.matches("[冲稳保难] \\d+%"));
        }
        List<String> shown = texts(rates);
        assertTrue(shown.toString(), shown.contains("开通VIP查看全部"));
        // The footer button starts OpenVipActivity; only the intent is checked, and that screen is
        // not built.
        a.findViewById(R.id.once_open_vip_btn).performClick();
        assertEquals(OpenVipActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void vipUserSeesEveryChanceWithoutTheFooter() {
        server.makeVip(PHONE);
        // Signs in again after makeVip so the cached user_info carries the VIP state.
        AppTestSupport.signIn(server, PHONE, "41", "1", "理科", 600);
        SchoolDetailActivity a = open(ZZU);
        tab(a, 4);
        // 6 is every major of the school, the same count the majors tab shows.
        assertEquals(6, addButtons(a).size());
        assertFalse(texts(a.findViewById(R.id.rate_recycler)).contains("开通VIP查看全部"));
    }

    /** The add button of the rate row for this major, or null while the row is not on screen. */
    static View rowButton(Activity a, String major) {
        RecyclerView rates = a.findViewById(R.id.rate_recycler);
        // Only laid-out rows are searched, so a major off screen gives null, and rowState then
        // throws.
        for (int i = 0; i < rates.getChildCount(); i++) {
            TextView name = rates.getChildAt(i).findViewById(R.id.name);
            if (name != null && name.getText().toString().equals(major)) return rates.getChildAt(i).findViewById(R.id.eligible_major_layout);
        }
        return null;
    }

    static String rowState(Activity a, String major) {
        return ((TextView) rowButton(a, major).findViewById(R.id.add_volunteer)).getText().toString();
    }

    static String count(Activity a) {
        return ((TextView) a.findViewById(R.id.volunteer_number)).getText().toString();
    }

    @Test
    public void withoutAScoreProfileTheChancesTabIsEmptyWithTheServerMessage() {
        // A second number signed in with provinceId null, so its cached user has no score profile.
        AppTestSupport.signIn(server, "13800000002", null, null, null, 0);
        SchoolDetailActivity a = open(ZZU);
        tab(a, 4);
        // The server refuses the chances request, and its message is shown as the toast.
        assertEquals("请先填写高考成绩", toast());
        assertTrue(a.findViewById(R.id.null_view).isShown());
        assertFalse(a.findViewById(R.id.rate_recycler).isShown());
        assertFalse("no table entry without a batch", a.findViewById(R.id.volunteer_layout).isShown());
    }

    @Test
    public void addingAMajorCreatesTheTableThenAddAndRemoveFlipTheRow() {
        SchoolDetailActivity a = open(ZZU);
        tab(a, 4);
        // Before any table exists, the bar offers to create one.
        assertEquals("新建志愿表", ((TextView) a.findViewById(R.id.volunteer_text)).getText().toString());
        // With no table yet, the first add asks for a name, prefilled as the province and score
        // followed by a dash.
        rowButton(a, "汉语言文学").performClick();
        idle(300);
        Dialog dialog = showingDialog(a);
        assertNotNull("asks for a table name", dialog);
        assertTrue(((EditText) dialog.findViewById(R.id.edit)).getText().toString().startsWith("河南(600)-"));
        ((EditText) dialog.findViewById(R.id.edit)).setText("我的第一张表");
        dialog.findViewById(R.id.verify).performClick();
        // Creating the table adds the tapped major at once: the count becomes 1 and the row reads
        // 已加入志愿表.
        waitUntil("table made with the major", () -> "1".equals(count(a)) && "已加入志愿表".equals(rowState(a, "汉语言文学")));
        assertEquals("加入志愿表成功", toast());
        assertEquals("我的志愿表", ((TextView) a.findViewById(R.id.volunteer_text)).getText().toString());
        idle(500);

        // A second tap on an added row removes it and brings the count back to 0.
        rowButton(a, "汉语言文学").performClick();
        waitUntil("removed", () -> "0".equals(count(a)) && "加入志愿表".equals(rowState(a, "汉语言文学")));
        idle(500);
        // Now that a table exists, adding another major opens no dialog.
        rowButton(a, "法学").performClick();
        waitUntil("added without asking again", () -> "1".equals(count(a)) && "已加入志愿表".equals(rowState(a, "法学")));
        idle(500);

        a.findViewById(R.id.volunteer_layout).performClick();
        Intent table = shadowOf(a).getNextStartedActivity();
        assertEquals(UserVolunteerTableActivity.class.getName(), table.getComponent().getClassName());
        // The bar opens the table by its id, which must not be empty.
        assertFalse(table.getStringExtra("volunteer_id").isEmpty());
    }

    @Test
    public void theBarCreatesAnEmptyTableAndRefusesAnEmptyName() {
        SchoolDetailActivity a = open(ZZU);
        tab(a, 4);
        a.findViewById(R.id.volunteer_layout).performClick();
        idle(300);
        Dialog dialog = showingDialog(a);
        ((EditText) dialog.findViewById(R.id.edit)).setText("");
        dialog.findViewById(R.id.verify).performClick();
        assertEquals("请输入志愿表名称", toast());
        // The dialog stays open after a refused name, so a new name can be typed into it.
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.edit)).setText("冲刺表");
        idle(600);
        dialog.findViewById(R.id.verify).performClick();
        waitUntil("table created", () -> "我的志愿表".equals(((TextView) a.findViewById(R.id.volunteer_text)).getText().toString()));
        // A table made from the bar starts with no majors.
        assertEquals("0", ((TextView) a.findViewById(R.id.volunteer_number)).getText().toString());
    }

    @Test
    public void titleIconLikesAndUnlikesTheSchool() {
        SchoolDetailActivity a = open(ZZU);
        ImageView icon = a.findViewById(R.id.title_focus);
        assertEquals(R.drawable.icon_school_focus, drawableRes(icon));
        a.findViewById(R.id.title_focus_layout).performClick();
        waitUntil("liked", () -> drawableRes(icon) == R.drawable.icon_school_focus_like);
        assertEquals("收藏成功", toast());

        // CollectActivity lists favourites from the server, so the like must have reached it; a
        // second open of the detail then reads the liked state back.
        Intent favourites = new Intent(RuntimeEnvironment.getApplication(), CollectActivity.class);
        Activity collect = Robolectric.buildActivity(CollectActivity.class, favourites).setup().get();
        waitUntil("favourites list", () -> texts(collect.findViewById(R.id.recycler_view)).contains("郑州大学"));
        assertEquals(R.drawable.icon_school_focus_like, drawableRes(open(ZZU).findViewById(R.id.title_focus)));

        idle(600);
        a.findViewById(R.id.title_focus_layout).performClick();
        waitUntil("unliked", () -> drawableRes(icon) == R.drawable.icon_school_focus);
        assertEquals("取消收藏成功", toast());
        // After unliking, a fresh detail shows the plain icon again.
        assertEquals(R.drawable.icon_school_focus, drawableRes(open(ZZU).findViewById(R.id.title_focus)));
    }

    @Test
    public void unknownSchoolShowsTheServerMessageAndNoPage() {
        SchoolDetailActivity a = open("9999");
        // An id the server does not know leaves the page hidden, and the server's message is the
        // only feedback.
        assertEquals(View.GONE, a.findViewById(R.id.recycler_view).getVisibility());
        assertEquals("院校不存在", toast());
    }
}
