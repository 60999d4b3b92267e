/*
 * Renders a major's history rows: year, batch, enrollment count, a two-line lowest score and rank
 * cell, and a comparison cell. setSelectScoreAndRankNum picks the comparison for every row. In
 * score mode, the default, the row's lowest score is compared with its sameRankScore. In rank
 * mode, the shared rankNum is compared with the row's lowest rank. Differences come from
 * NumberUtil as decimal strings with trailing zeros trimmed, and the text is coloured through
 * SpannableStringUtils, red when the difference is zero or more and blue when it is negative.
 */
package cn.drasanix.yzy.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.TextView;

import cn.drasanix.yzy.R;
import cn.drasanix.yzy.bean.MajorDetailBean;
import cn.drasanix.yzy.utils.NumberUtil;
import cn.drasanix.yzy.utils.SpannableStringUtils;

public class ProfessionHistoryListAdapter extends CommonRecyclerAdapter {

    /**
     * Defaults to score mode, so until the setter is called rankNum stays null and no rank
     * comparison is made.
     */
    private boolean selectScore = true;
    private String rankNum;

    public ProfessionHistoryListAdapter(Context context, int id) {
        super(context, null, id);
    }

    public void setSelectScoreAndRankNum(boolean selectScore, String rankNum) {
        this.selectScore = selectScore;
        this.rankNum = rankNum;
    }

    @Override
    public void bindItem(CommonViewHolder holder, int position, Object item) {
        MajorDetailBean.HisDatum bean = (MajorDetailBean.HisDatum) item;
        if (null != bean) {
            // The divider is hidden only on the first row.
            holder.setVisible(R.id.line, position != 0);
            holder.setText2(R.id.year, TextUtils.isEmpty(bean.getYear()) ? "-" : bean.getYear());
            holder.setText2(R.id.batch, TextUtils.isEmpty(bean.getBatchName()) ? "-" : bean.getBatchName());
            holder.setText2(R.id.enrollment, TextUtils.isEmpty(bean.getEnrollNum()) ? "-" : bean.getEnrollNum());
            // 最低分
            StringBuilder minScore = new StringBuilder();
            // A literal "-" from the data counts as missing, the same as empty. The cell is always
            // two lines, score and then rank, for example "580分\n1200名" or "-\n1200名".
            if (TextUtils.isEmpty(bean.getLowestScore()) || TextUtils.equals(bean.getLowestScore(), "-")) {
                minScore.append("-");
            } else {
                minScore.append(bean.getLowestScore());
                minScore.append("分");
            }
            minScore.append("\n");
            if (TextUtils.isEmpty(bean.getLowestRank()) || TextUtils.equals(bean.getLowestRank(), "-")) {
                minScore.append("-");
            } else {
                minScore.append(bean.getLowestRank());
                minScore.append("名");
            }
            holder.setText2(R.id.min_score, minScore.toString());

            // 最低位次
            TextView viewById = (TextView) holder.getView(R.id.min_precedence);
            StringBuilder color = new StringBuilder();
            if (selectScore) {
                if (TextUtils.isEmpty(bean.getSameRankScore()) || TextUtils.equals(bean.getSameRankScore(), "-")
                        || TextUtils.isEmpty(bean.getLowestScore()) || TextUtils.equals(bean.getLowestScore(), "-")) {
                    color.append("-").append("\n").append("-");
                    viewById.setText(color.toString());
                } else {
                    color.append(bean.getSameRankScore());
                    color.append("分");
                    // The difference is lowest score minus same-rank score. Lowest 580 and
                    // same-rank 560 give "20", which shows "560分\n低20分" in red; lowest 550 gives
                    // "-10", whose sign is stripped, showing "高10分" in blue. A difference of 0
                    // counts as "低0分". Only the second line is highlighted.
                    String subtract = NumberUtil.trimTrailingZeros(NumberUtil.subtractDecimals(bean.getLowestScore(), bean.getSameRankScore()));
                    boolean isGreaterEqual = NumberUtil.isGreaterOrEqual(subtract, "0");

                    StringBuilder strColor = new StringBuilder();
                    if (isGreaterEqual) {
                        color.append("\n");
                        color.append("低");
                        color.append(subtract.replace("-", ""));
                        color.append("分");
                        strColor.append("低");
                        strColor.append(subtract.replace("-", ""));
                        strColor.append("分");
                        viewById.setText(SpannableStringUtils.highlightKeyword(Color.parseColor("#E92F2D"), 14, color.toString(), strColor.toString()));
                    } else {
                        color.append("\n");
                        color.append("高");
                        color.append(subtract.replace("-", ""));
                        color.append("分");
                        strColor.append("高");
                        strColor.append(subtract.replace("-", ""));
                        strColor.append("分");
                        viewById.setText(SpannableStringUtils.highlightKeyword(Color.parseColor("#189DE9"), 14, color.toString(), strColor.toString()));
                    }
                }
            } else {
                // An empty rankNum, including one that was never set, or a missing lowest rank
                // shows a single "-" instead of two lines.
                if (TextUtils.isEmpty(rankNum) || TextUtils.isEmpty(bean.getLowestRank())
                        || TextUtils.equals(bean.getLowestRank(), "-")) {
                    viewById.setText("-");
                } else {
                    // The difference is rankNum minus lowest rank: rankNum 1500 and lowest rank
                    // 1200 give "300", shown as "低\n300名" in red. strColor copies the whole text,
                    // so both lines are highlighted, unlike in score mode.
                    String subtract = NumberUtil.trimTrailingZeros(NumberUtil.subtractDecimals(rankNum, bean.getLowestRank()));
                    boolean isGreaterEqual = NumberUtil.isGreaterOrEqual(subtract, "0");
                    if (isGreaterEqual) {
                        StringBuilder strColor = new StringBuilder();
                        color.append("低");
                        color.append("\n");
                        color.append(subtract.replace("-", ""));
                        color.append("名");
                        strColor.append(color);
                        viewById.setText(SpannableStringUtils.highlightKeyword(Color.parseColor("#E92F2D"), 14, color.toString(), strColor.toString()));
                    } else {
                        StringBuilder strColor = new StringBuilder();
                        color.append("高");
                        color.append("\n");
                        color.append(subtract.replace("-", ""));
                        color.append("名");
                        strColor.append(color);
                        viewById.setText(SpannableStringUtils.highlightKeyword(Color.parseColor("#189DE9"), 14, color.toString(), strColor.toString()));
                    }
                }
            }
        }
    }
}
