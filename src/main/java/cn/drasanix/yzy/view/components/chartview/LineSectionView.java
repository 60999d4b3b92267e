/*
 * Draws a horizontal strip that compares a user's rank with the lowest admitted ranks of past
 * years. It shows a title stating how many years the rank clears, rank labels at the ends of a
 * section bar, and a user marker whose left margin is worked out from where the rank falls. The
 * layout is inflated once in the constructors and its children are cached in fields;
 * setDataSource, the only public method, can then be called again and again, and each call sets
 * texts, rules, margins, widths and visibility anew. Smaller rank numbers are drawn further right.
 * The one-value and outer cases use dp constants converted to pixels, while the in-range case
 * computes pixels from the screen width.
 */
package cn.drasanix.yzy.view.components.chartview;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.drasanix.yzy.R;
import cn.drasanix.yzy.bean.LineSectionBean;
import cn.drasanix.yzy.utils.DimensUtils;
import cn.drasanix.yzy.utils.NumberUtil;
import cn.drasanix.yzy.utils.SpannableStringUtils;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class LineSectionView extends ConstraintLayout {
    private View mView;
    private TextView title, radiusAlert, leftTitle, rightTitle;
    /**
     * userLayout is the marker positioned by leftMargin; leftLayout and rightLayout carry the end
     * labels and sectionLayout is the bar between them.
     */
    private RelativeLayout leftLayout, rightLayout, userLayout;
    private LinearLayout sectionLayout;
    /**
     * Kept so setDataSource can convert dp to pixels and read the screen width.
     */
    private Context context;

    public static final int INITIAL_VALUE = 0;

    public LineSectionView(Context context) {
        this(context, null);
    }

    public LineSectionView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The one- and two-argument constructors chain here, so init runs exactly once for them.
     */
    public LineSectionView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * The four-argument View constructor exists only from API 21, hence the annotation.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public LineSectionView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }


    private void init(Context context, @Nullable AttributeSet attrs) {
        this.context = context;
        // With attachToRoot true, inflate returns this view itself, so the finds in initView
        // search the inflated children.
        mView = LayoutInflater.from(context).inflate(R.layout.view_line_section, this, true);
        initView();
    }


    private void initView() {
        title = mView.findViewById(R.id.title);
        radiusAlert = mView.findViewById(R.id.radius_alert);

        leftLayout = mView.findViewById(R.id.left_layout);
        leftTitle = mView.findViewById(R.id.left_title);

        rightLayout = mView.findViewById(R.id.right_layout);
        rightTitle = mView.findViewById(R.id.right_title);

        sectionLayout = mView.findViewById(R.id.section_layout);
        userLayout = mView.findViewById(R.id.user_layout);
    }

    /**
     * rank is compared numerically with each entry's getLowestRank. The list must hold at least
     * one entry, because the multi-entry branch reads list.get(0). With two or more entries the
     * caller's list is sorted in place.
     */
    public void setDataSource(List<LineSectionBean> list, int rank) {
        //获取在区间的次数
        int sum = 0;
        // An entry counts when rank is at or below its lowest rank, ties included. For example,
        // lowest ranks 1000, 2000 and 3000 with rank 2000 give sum 2.
        for (LineSectionBean lineSectionBean : list) {
            if (rank <= lineSectionBean.getLowestRank()) {
                sum++;
            }
        }
        //设置位置提示标题
        if (sum == 0) {
            // No year counts, meaning rank is above every lowest rank. An empty list also lands
            // here.
            title.setText(SpannableStringUtils.highlightKeyword(Color.parseColor("#1A1A1A"), 14, "你的成绩对比近三年分数线：低于最低位次", "低于最低位次"));
        } else if (sum >= list.size()) {
            // sum can never exceed list.size(), so this branch means every year counts.
            title.setText(SpannableStringUtils.highlightKeyword(Color.parseColor("#1A1A1A"), 14, "你的成绩对比近三年分数线：高于录取位次", "高于录取位次"));
        } else {
            // For a partial count, the count goes through NumberUtil.numberToChinese, and the
            // whole phrase is also passed as the keyword that gets highlighted.
            String times = String.format("有%s年可录取", NumberUtil.numberToChinese(String.valueOf(sum)));
            title.setText(SpannableStringUtils.highlightKeyword(Color.parseColor("#1A1A1A"), 14, "你的成绩对比近三年分数线：" + times, times));
        }
        // Clear the alignment rules an earlier call may have left; each branch below sets its own.
        RelativeLayout.LayoutParams resetAlertParams = (RelativeLayout.LayoutParams) radiusAlert.getLayoutParams();
        resetAlertParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
        resetAlertParams.addRule(RelativeLayout.CENTER_HORIZONTAL, 0);
        radiusAlert.setLayoutParams(resetAlertParams);
        RelativeLayout.LayoutParams resetRightParams = (RelativeLayout.LayoutParams) rightLayout.getLayoutParams();
        resetRightParams.addRule(RelativeLayout.ALIGN_PARENT_END, 0);
        rightLayout.setLayoutParams(resetRightParams);
        RelativeLayout.LayoutParams resetSectionParams = (RelativeLayout.LayoutParams) sectionLayout.getLayoutParams();
        resetSectionParams.addRule(RelativeLayout.CENTER_HORIZONTAL, 0);
        sectionLayout.setLayoutParams(resetSectionParams);
        //绘制位置
        if (list.size() == 1) {
            int rank1 = list.get(0).getLowestRank();
            RelativeLayout.LayoutParams alertLayoutParams = (RelativeLayout.LayoutParams) radiusAlert.getLayoutParams();
            alertLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            radiusAlert.setLayoutParams(alertLayoutParams);
            radiusAlert.setText("该院校近三年录取范围:");

            leftLayout.setVisibility(GONE);

            RelativeLayout.LayoutParams rightLayoutParams = (RelativeLayout.LayoutParams) rightLayout.getLayoutParams();
            rightLayoutParams.leftMargin = DimensUtils.dp2px(context, 150);
            rightLayout.setLayoutParams(rightLayoutParams);
            //设置最低位次
            rightTitle.setText(String.format(Locale.CHINA, "%d名", rank1));

            RelativeLayout.LayoutParams sectionLayoutParams = (RelativeLayout.LayoutParams) sectionLayout.getLayoutParams();
            sectionLayoutParams.width = DimensUtils.dp2px(context, 1);
            sectionLayoutParams.leftMargin = DimensUtils.dp2px(context, 185);
            sectionLayout.setLayoutParams(sectionLayoutParams);

            // Equal rank puts the marker at 160dp. A larger (worse) rank moves it left to 130dp,
            // and a smaller rank moves it right of the tick to 190dp.
            if (rank == rank1) {
                RelativeLayout.LayoutParams userLayoutParams = (RelativeLayout.LayoutParams) userLayout.getLayoutParams();
                userLayoutParams.leftMargin = DimensUtils.dp2px(context, 160);
                userLayout.setLayoutParams(userLayoutParams);
            } else if (rank > rank1) {
                RelativeLayout.LayoutParams userLayoutParams = (RelativeLayout.LayoutParams) userLayout.getLayoutParams();
                userLayoutParams.leftMargin = DimensUtils.dp2px(context, 130);
                userLayout.setLayoutParams(userLayoutParams);
            } else {
                RelativeLayout.LayoutParams userLayoutParams = (RelativeLayout.LayoutParams) userLayout.getLayoutParams();
                userLayoutParams.leftMargin = DimensUtils.dp2px(context, 190);
                userLayout.setLayoutParams(userLayoutParams);
            }
        } else {

            // Ascending by lowest rank
            Collections.sort(list, (o1, o2) -> Integer.compare(o1.getLowestRank(), o2.getLowestRank()));

            // After the ascending sort, rank1 is the smallest lowest rank and rank2 the largest.
            int rank1 = list.get(0).getLowestRank();
            int rank2 = list.get(list.size() - 1).getLowestRank();
            // When every entry shares one lowest rank, the range has zero width and is drawn
            // exactly like the single-entry case. This also keeps rank2 - rank1, used as a divisor
            // below, from being zero.
            if (rank1 == rank2) {
                RelativeLayout.LayoutParams alertLayoutParams = (RelativeLayout.LayoutParams) radiusAlert.getLayoutParams();
                alertLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                radiusAlert.setLayoutParams(alertLayoutParams);
                radiusAlert.setText("该院校近三年录取范围:");

                leftLayout.setVisibility(GONE);

                RelativeLayout.LayoutParams rightLayoutParams = (RelativeLayout.LayoutParams) rightLayout.getLayoutParams();
                rightLayoutParams.leftMargin = DimensUtils.dp2px(context, 150);
                rightLayout.setLayoutParams(rightLayoutParams);
                //设置最低位次rank1
                rightTitle.setText(String.format(Locale.CHINA, "%d名", rank1));

                RelativeLayout.LayoutParams sectionLayoutParams = (RelativeLayout.LayoutParams) sectionLayout.getLayoutParams();
                sectionLayoutParams.width = DimensUtils.dp2px(context, 1);
                sectionLayoutParams.leftMargin = DimensUtils.dp2px(context, 185);
                sectionLayout.setLayoutParams(sectionLayoutParams);

                if (rank == rank1) {
                    RelativeLayout.LayoutParams userLayoutParams = (RelativeLayout.LayoutParams) userLayout.getLayoutParams();
                    userLayoutParams.leftMargin = DimensUtils.dp2px(context, 160);
                    userLayout.setLayoutParams(userLayoutParams);
                } else if (rank > rank1) {
                    RelativeLayout.LayoutParams userLayoutParams = (RelativeLayout.LayoutParams) userLayout.getLayoutParams();
                    userLayoutParams.leftMargin = DimensUtils.dp2px(context, 130);
                    userLayout.setLayoutParams(userLayoutParams);
                } else {
                    RelativeLayout.LayoutParams userLayoutParams = (RelativeLayout.LayoutParams) userLayout.getLayoutParams();
                    userLayoutParams.leftMargin = DimensUtils.dp2px(context, 190);
                    userLayout.setLayoutParams(userLayoutParams);
                }
            } else {
                // A previous call may have hidden leftLayout, so it is made visible again now that
                // both ends carry labels.
                leftLayout.setVisibility(VISIBLE);

                // rank at or beyond the largest lowest rank: the marker goes left of a 70dp
                // section that spans 185dp to 255dp, with rank2 labelled at 150dp and rank1 at
                // 220dp.
                if (rank >= rank2) {
                    RelativeLayout.LayoutParams alertLayoutParams = (RelativeLayout.LayoutParams) radiusAlert.getLayoutParams();
                    alertLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    radiusAlert.setLayoutParams(alertLayoutParams);
                    radiusAlert.setText("该院校近三年录取范围:");

                    RelativeLayout.LayoutParams leftLayoutParams = (RelativeLayout.LayoutParams) leftLayout.getLayoutParams();
                    leftLayoutParams.leftMargin = DimensUtils.dp2px(context, 150);
                    leftLayout.setLayoutParams(leftLayoutParams);
                    leftTitle.setText(String.format(Locale.CHINA, "%d名~", rank2));

                    RelativeLayout.LayoutParams rightLayoutParams = (RelativeLayout.LayoutParams) rightLayout.getLayoutParams();
                    rightLayoutParams.leftMargin = DimensUtils.dp2px(context, 220);
                    rightLayout.setLayoutParams(rightLayoutParams);
                    rightTitle.setText(String.format(Locale.CHINA, "%d名", rank1));

                    RelativeLayout.LayoutParams sectionLayoutParams = (RelativeLayout.LayoutParams) sectionLayout.getLayoutParams();
                    sectionLayoutParams.width = DimensUtils.dp2px(context, 70);
                    sectionLayoutParams.leftMargin = DimensUtils.dp2px(context, 185);
                    sectionLayout.setLayoutParams(sectionLayoutParams);

                    // diff is how far rank lies past rank2; zero puts the marker at the fixed
                    // 160dp position.
                    int diff = rank - rank2;
                    if (diff == 0) {
                        RelativeLayout.LayoutParams userLayoutParams = (RelativeLayout.LayoutParams) userLayout.getLayoutParams();
                        userLayoutParams.leftMargin = DimensUtils.dp2px(context, 160);
                        userLayout.setLayoutParams(userLayoutParams);
                    } else {
                        // 70 matches the section width in dp, so product is diff expressed in
                        // section dp. Example: rank1 1000, rank2 2000, rank 2500 gives 70/1000 =
                        // 0.07, product 500 × 0.07 = 35, and margin 160 - 35 = 125dp.
                        String scaleDividend = "70";
                        int scaleDivisor = rank2 - rank1;
                        String sdFactor = NumberUtil.divideDecimals(scaleDividend, String.valueOf(scaleDivisor), 20);
                        String product = NumberUtil.multiplyDecimals(String.valueOf(diff), sdFactor);
                        // A product of 160 or more would make the margin zero or negative, so the
                        // marker is pinned to 0. For example, rank 5000 in the example above gives
                        // product 210.
                        if (NumberUtil.isGreaterOrEqual(product, "160")) {
                            RelativeLayout.LayoutParams userLayoutParams = (RelativeLayout.LayoutParams) userLayout.getLayoutParams();
                            userLayoutParams.leftMargin = DimensUtils.dp2px(context, 0);
                            userLayout.setLayoutParams(userLayoutParams);
                        } else {
                            RelativeLayout.LayoutParams userLayoutParams = (RelativeLayout.LayoutParams) userLayout.getLayoutParams();
                            String minus = NumberUtil.subtractDecimals("160", product);
                            minus = NumberUtil.trimTrailingZeros(minus);
                            // If the subtraction result cannot be parsed, f stays 0 and the marker
                            // sits at the left edge.
                            float f = 0.0f;
                            try {
                                f = Float.parseFloat(minus);
                            } catch (Exception e) {
                                // ignore
                            }
                            userLayoutParams.leftMargin = DimensUtils.dp2px(context, f);
                            userLayout.setLayoutParams(userLayoutParams);
                        }
                    }
                } else if (rank <= rank1) {
                    RelativeLayout.LayoutParams alertLayoutParams = (RelativeLayout.LayoutParams) radiusAlert.getLayoutParams();
                    alertLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    radiusAlert.setLayoutParams(alertLayoutParams);
                    radiusAlert.setText("该院校近三年录取范围:");

                    RelativeLayout.LayoutParams leftLayoutParams = (RelativeLayout.LayoutParams) leftLayout.getLayoutParams();
                    leftLayoutParams.leftMargin = DimensUtils.dp2px(context, 150);
                    leftLayout.setLayoutParams(leftLayoutParams);
                    leftTitle.setText(String.format(Locale.CHINA, "%d名~", rank2));

                    RelativeLayout.LayoutParams rightLayoutParams = (RelativeLayout.LayoutParams) rightLayout.getLayoutParams();
                    rightLayoutParams.leftMargin = DimensUtils.dp2px(context, 220);
                    rightLayout.setLayoutParams(rightLayoutParams);
                    rightTitle.setText(String.format(Locale.CHINA, "%d名", rank1));

                    RelativeLayout.LayoutParams sectionLayoutParams = (RelativeLayout.LayoutParams) sectionLayout.getLayoutParams();
                    sectionLayoutParams.width = DimensUtils.dp2px(context, 70);
                    sectionLayoutParams.leftMargin = DimensUtils.dp2px(context, 185);
                    sectionLayout.setLayoutParams(sectionLayoutParams);

                    // diff measures how far rank lies before rank1; zero puts the marker at the
                    // fixed 230dp position.
                    int diff = rank1 - rank;
                    if (diff == 0) {
                        RelativeLayout.LayoutParams userLayoutParams = (RelativeLayout.LayoutParams) userLayout.getLayoutParams();
                        userLayoutParams.leftMargin = DimensUtils.dp2px(context, 230);
                        userLayout.setLayoutParams(userLayoutParams);
                    } else {
                        String scaleDividend = "70";
                        int scaleDivisor = rank2 - rank1;
                        String sdFactor = NumberUtil.divideDecimals(scaleDividend, String.valueOf(scaleDivisor), 20);
                        String product = NumberUtil.multiplyDecimals(String.valueOf(diff), sdFactor);
                        // The marker margin is 230dp plus the scaled distance, capped at screen
                        // width minus 98dp so the marker stays on screen. Example: rank1 1000,
                        // rank2 2000, rank 500 gives product 35, so 265dp, unless that exceeds the
                        // cap.
                        int addend1 = DimensUtils.getScreenWidth(context) - DimensUtils.dp2px(context, 98);
                        int addend2 = DimensUtils.dp2px(context, 230) + DimensUtils.dp2px(context, Float.parseFloat(product));
                        RelativeLayout.LayoutParams userLayoutParams = (RelativeLayout.LayoutParams) userLayout.getLayoutParams();
                        userLayoutParams.leftMargin = Math.min(addend1, addend2);
                        userLayout.setLayoutParams(userLayoutParams);
                    }
                } else {
                    RelativeLayout.LayoutParams alertLayoutParams = (RelativeLayout.LayoutParams) radiusAlert.getLayoutParams();
                    alertLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    radiusAlert.setLayoutParams(alertLayoutParams);
                    radiusAlert.setText("该院校近三年录取范围");

                    RelativeLayout.LayoutParams leftLayoutParams = (RelativeLayout.LayoutParams) leftLayout.getLayoutParams();
                    leftLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    leftLayoutParams.leftMargin = 0;
                    leftLayout.setLayoutParams(leftLayoutParams);
                    leftTitle.setText(String.format(Locale.CHINA, "%d名", rank2));

                    RelativeLayout.LayoutParams rightLayoutParams = (RelativeLayout.LayoutParams) rightLayout.getLayoutParams();
                    rightLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
                    rightLayoutParams.leftMargin = 0;
                    rightLayout.setLayoutParams(rightLayoutParams);
                    rightTitle.setText(String.format(Locale.CHINA, "%d名", rank1));

                    RelativeLayout.LayoutParams sectionLayoutParams = (RelativeLayout.LayoutParams) sectionLayout.getLayoutParams();
                    int minusResult = DimensUtils.getScreenWidth(context) - DimensUtils.dp2px(context, 118);
                    sectionLayoutParams.width = minusResult;
                    sectionLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    sectionLayoutParams.leftMargin = 0;
                    sectionLayout.setLayoutParams(sectionLayoutParams);

                    //获取可移动的距离
                    int sdDividend = DimensUtils.getScreenWidth(context) - DimensUtils.dp2px(context, 118);
                    // The pixel offset is 10dp + (rank2 - rank) × sectionWidth / (rank2 - rank1).
                    // Example: a 726px section, rank1 1000, rank2 2000 and rank 1500 give 500 ×
                    // 0.726 = 363px, plus the 10dp in pixels.
                    String scaleFactor = String.valueOf(rank2 - rank1);
                    String sdRes = NumberUtil.divideDecimals(String.valueOf(sdDividend), scaleFactor, 20);
                    String product = NumberUtil.multiplyDecimals(String.valueOf(rank2 - rank), sdRes);
                    String offset = NumberUtil.trimTrailingZeros(NumberUtil.addDecimals(String.valueOf(DimensUtils.dp2px(context, 10)), product));
                    int leftMargin;
                    try {
                        // The cast drops any fraction. If parsing fails, the marker falls back to
                        // half the section width.
                        leftMargin = (int) Float.parseFloat(offset);
                    } catch (Exception e) {
                        // ignore
                        leftMargin = sdDividend / 2;
                    }
                    RelativeLayout.LayoutParams userLayoutParams = (RelativeLayout.LayoutParams) userLayout.getLayoutParams();
                    userLayoutParams.leftMargin = leftMargin;
                    userLayout.setLayoutParams(userLayoutParams);

                }
            }
        }
    }

}
