/*
 * Binds one row of a school's yearly admission history: the year, the batch (plus the major in
 * recruit modes 1 and 2), the lowest score and rank, and a comparison column. The comparison
 * depends on adapter-wide state set by setQueryConditions. In score mode it compares the row's
 * lowest score with its same-rank score; otherwise it compares the user's rankNum with the row's
 * lowest rank. setQueryConditions must run before any row binds, because bindItem reads
 * batchesBean's recruit mode without a null check.
 */
package cn.drasanix.yzy.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.TextView;

import app.compare.SchoolCompareUtils;

import cn.drasanix.yzy.R;
import cn.drasanix.yzy.bean.BatchesBean;
import cn.drasanix.yzy.bean.SchoolMajorRecruitInfoBean;
import cn.drasanix.yzy.utils.NumberUtil;
import cn.drasanix.yzy.utils.SpannableStringUtils;

public class SchoolDetailHistoryListAdapter extends CommonRecyclerAdapter {
    /**
     * Defaults to score mode; false switches the comparison column to a rank difference against
     * rankNum.
     */
    private boolean selectScore = true;
    /**
     * The user's rank as a numeric string; while it is empty, rank mode shows a single '-' in
     * every row.
     */
    private String rankNum;
    private BatchesBean batchesBean;

    public SchoolDetailHistoryListAdapter(Context context, int itemLayoutId) {
        super(context, null, itemLayoutId);
    }

    @Override
    public void bindItem(CommonViewHolder holder, int position, Object o) {
        SchoolMajorRecruitInfoBean.LowestMajorScores schoolDetailBean = (SchoolMajorRecruitInfoBean.LowestMajorScores) o;
        if (schoolDetailBean != null) {
            // Hides the divider above the first row only.
            holder.setVisible(R.id.line, position != 0);
            holder.setText2(R.id.year, TextUtils.isEmpty(schoolDetailBean.getYear()) ? "-" : schoolDetailBean.getYear());

            TextView batchName = (TextView) holder.getView(R.id.batch);
            StringBuilder builderName = new StringBuilder();
            // Modes 1 and 2 put the batch and the major on two lines and hand the major to
            // highlightKeyword in grey #999999 at size 14; mode 3 shows the batch alone with no
            // styling.
            if (batchesBean.getRecruitMode() == 1 || batchesBean.getRecruitMode() == 2) {
                builderName.append(TextUtils.isEmpty(schoolDetailBean.getBatchName()) ? "-" : schoolDetailBean.getBatchName()).append("\n").append(TextUtils.isEmpty(schoolDetailBean.getMajorName()) ? "-" : schoolDetailBean.getMajorName());
                batchName.setText(SpannableStringUtils.highlightKeyword(Color.parseColor("#999999"), 14, builderName.toString(), TextUtils.isEmpty(schoolDetailBean.getMajorName()) ? "-" : schoolDetailBean.getMajorName()));
            } else if (batchesBean.getRecruitMode() == 3) {
                builderName.append(TextUtils.isEmpty(schoolDetailBean.getBatchName()) ? "-" : schoolDetailBean.getBatchName());
                batchName.setText(builderName.toString());
            }

            StringBuilder score = new StringBuilder();
            // Score and rank form two lines; an empty value or a literal '-' prints '-' with no
            // unit, so 580 and 12000 render as '580分' over '12000名'.
            if (TextUtils.isEmpty(schoolDetailBean.getLowestScore()) || TextUtils.equals(schoolDetailBean.getLowestScore(), "-")) {
                score.append("-");
            } else {
                score.append(schoolDetailBean.getLowestScore());
                score.append("分");
            }
            score.append("\n");
            if (TextUtils.isEmpty(schoolDetailBean.getLowestRank()) || TextUtils.equals(schoolDetailBean.getLowestRank(), "-")) {
                score.append("-");
            } else {
                score.append(schoolDetailBean.getLowestRank());
                score.append("名");
            }

            holder.setText2(R.id.min_score, score.toString());

            TextView min_precedence = (TextView) holder.getView(R.id.min_precedence);
            StringBuilder ss = new StringBuilder();

            if (selectScore) {
                // The difference needs both scores, so if either is missing or '-', both lines of
                // the column show '-'.
                if (TextUtils.isEmpty(schoolDetailBean.getSameRankScore()) || TextUtils.equals(schoolDetailBean.getSameRankScore(), "-") || TextUtils.isEmpty(schoolDetailBean.getLowestScore()) || TextUtils.equals(schoolDetailBean.getLowestScore(), "-")) {
                    ss.append("-").append("\n").append("-");
                    min_precedence.setText(ss.toString());
                } else {
                    ss.append(schoolDetailBean.getSameRankScore());
                    ss.append("分");
                    // The result of subtractDecimals goes through trimTrailingZeros before the
                    // sign test, and appendReplaced receives that same trimmed text for display.
                    String s = NumberUtil.subtractDecimals(schoolDetailBean.getLowestScore(), schoolDetailBean.getSameRankScore());
                    String trim = NumberUtil.trimTrailingZeros(s);
                    // A zero or positive difference takes the 低 branch in red #E92F2D and a
                    // negative one the 高 branch in blue #189DE9; for example 10 and 0 both give 低,
                    // while -5 gives 高.
                    boolean greaterOrEqual = NumberUtil.isGreaterOrEqual(trim, "0");
                    if (greaterOrEqual) {
                        StringBuilder ss2 = new StringBuilder();
                        ss.append("\n");
                        SchoolCompareUtils.appendReplaced(ss, "低", trim, "-", "");
                        ss.append("分");

                        // ss2 rebuilds only the second line, so just the difference and 分 become
                        // the highlighted keyword and the same-rank score line stays unstyled.
                        SchoolCompareUtils.appendReplaced(ss2, "低", trim, "-", "");
                        ss2.append("分");
                        //设置高亮
                        min_precedence.setText(SpannableStringUtils.highlightKeyword(Color.parseColor("#E92F2D"), 14, ss.toString(), ss2.toString()));
                    } else {
                        StringBuilder ss2 = new StringBuilder();
                        ss.append("\n");
                        SchoolCompareUtils.appendReplaced(ss, "高", trim, "-", "");
                        ss.append("分");

                        SchoolCompareUtils.appendReplaced(ss2, "高", trim, "-", "");
                        ss2.append("分");
                        //设置高亮
                        min_precedence.setText(SpannableStringUtils.highlightKeyword(Color.parseColor("#189DE9"), 14, ss.toString(), ss2.toString()));
                    }
                }
            } else {
                // If the user has no rank, or the row has no lowest rank, the column shows one '-'
                // instead of the two lines used in score mode.
                if (TextUtils.isEmpty(rankNum) || TextUtils.isEmpty(schoolDetailBean.getLowestRank()) || TextUtils.equals(schoolDetailBean.getLowestRank(), "-")) {
                    min_precedence.setText("-");
                } else {
                    String s = NumberUtil.subtractDecimals(rankNum, schoolDetailBean.getLowestRank());
                    String trim = NumberUtil.trimTrailingZeros(s);
                    // The same sign rule as score mode applies: rankNum minus the lowest rank at
                    // or above zero gives 低, below zero gives 高.
                    boolean greaterOrEqual = NumberUtil.isGreaterOrEqual(trim, "0");
                    //低于名次
                    if (greaterOrEqual) {
                        ss.append("低");
                        // Here the prefix handed to appendReplaced is a line break, so 低 or 高 sits
                        // on the first line and the number with 名 on the second; the whole text is
                        // passed as the keyword.
                        SchoolCompareUtils.appendReplaced(ss, "\n", trim, "-", "");
                        ss.append("名");
                        //设置高亮
                        min_precedence.setText(SpannableStringUtils.highlightKeyword(Color.parseColor("#E92F2D"), 14, ss.toString(), ss.toString()));
                    } else {
                        ss.append("高");
                        SchoolCompareUtils.appendReplaced(ss, "\n", trim, "-", "");
                        ss.append("名");
                        //设置高亮
                        min_precedence.setText(SpannableStringUtils.highlightKeyword(Color.parseColor("#189DE9"), 14, ss.toString(), ss.toString()));
                    }
                }
            }


        }
    }


    //设置全局数据
    public void setQueryConditions(boolean selectScore, String rankNum, BatchesBean batchesBean) {
        // All rows share these values; rows that are already bound keep their old text until they
        // bind again.
        this.selectScore = selectScore;
        this.rankNum = rankNum;
        this.batchesBean = batchesBean;
    }

}
