/*
 * Binds one entry of a horizontal calendar strip: a name, a date rewritten from year-month-day
 * form into month-and-day form, and a left line, point and right line whose drawables and text
 * color show whether the entry is selected, expired or neither. CommonRecyclerAdapter calls
 * bindItem for each list element. A tap on the row goes to the inherited item click listener with
 * the bean and its position.
 */
package cn.drasanix.yzy.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.compare.SchoolCompareUtils;

import cn.drasanix.yzy.R;
import cn.drasanix.yzy.bean.CollegeDayBean;
import cn.drasanix.yzy.utils.BanRecycleClickListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * @description 高招头部日历任务
 */
public class CollegeDayRecyclerAdapter extends CommonRecyclerAdapter<CollegeDayBean> {

    public CollegeDayRecyclerAdapter(Context context, int resId) {
        super(context, null, resId);
    }

    @Override
    public void bindItem(CommonViewHolder holder, int position, CollegeDayBean o) {
        // A null element returns before any view is touched, so a recycled row keeps whatever the
        // previous binding showed.
        CollegeDayBean bean = (CollegeDayBean) o;
        if (bean == null) {
            return;
        }
        TextView name = (TextView) holder.getView(R.id.name);
        TextView time = (TextView) holder.getView(R.id.time);
        View leftLine = holder.getView(R.id.left_line);
        View point = holder.getView(R.id.point);
        View rightLine = holder.getView(R.id.right_line);

        name.setText(TextUtils.isEmpty(bean.getName()) ? "" : bean.getName());
        

        // A value in the yyyy-MM-dd pattern is shown with only its two-digit month and day plus
        // the 月 and 日 characters. Text that does not parse is shown unchanged through the catch
        // branch, and a null or empty time leaves the field blank. Parsing reads from the start of
        // the string, so a value with a trailing time part still parses.
        String strTime = "";
        if (!TextUtils.isEmpty(bean.getTime())) {
            String date = bean.getTime();
            if (!TextUtils.isEmpty(date)) {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                try {
                    Date dateSrc = simpleDateFormat.parse(date);
                    strTime = new SimpleDateFormat("MM月dd日").format(dateSrc);
                } catch (ParseException e) {
                    e.printStackTrace();
                    strTime = date;
                }
            }
        }
        time.setText(strTime);

        // Selection is checked before expiry, so a selected entry gets the highlight styling even
        // when it is also expired. Both other branches clear the name background so that a
        // recycled row drops an earlier highlight.
        if (bean.isSelect()) {
            name.setTextColor(Color.parseColor("#E92F2D"));
            SchoolCompareUtils.setTextViewDrawable(context, R.drawable.shape_college_select, null, name);
            SchoolCompareUtils.setViewDrawable(context, R.drawable.shape_college_red_left, null, leftLine);
            SchoolCompareUtils.setViewDrawable(context, R.drawable.shape_college_point_red, null, point);
            SchoolCompareUtils.setViewDrawable(context, R.drawable.shape_college_red_right, null, rightLine);
        } else {
            if (bean.isExpired()) {
                name.setTextColor(Color.parseColor("#FA8555"));
                name.setBackground(null);
                SchoolCompareUtils.setViewDrawable(context, R.drawable.shape_college_orange, null, leftLine);
                SchoolCompareUtils.setViewDrawable(context, R.drawable.shape_college_point_orange, null, point);
                SchoolCompareUtils.setViewDrawable(context, R.drawable.shape_college_orange, null, rightLine);
            } else {
                name.setTextColor(Color.parseColor("#666666"));
                name.setBackground(null);
                SchoolCompareUtils.setViewDrawable(context, R.drawable.shape_college_gray, null, leftLine);
                SchoolCompareUtils.setViewDrawable(context, R.drawable.shape_college_point_gray, null, point);
                SchoolCompareUtils.setViewDrawable(context, R.drawable.shape_college_gray, null, rightLine);
            }
        }
        // Each bind installs a new listener on the item view that captures this bean and position,
        // replacing the one from any earlier binding of the same holder.
        holder.setItemClickListener(new BanRecycleClickListener() {
            @Override
            public void banRecycleClickListener(View v) {
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(bean, position);
                }
            }
        });
    }
}
