/*
 * Lists the cities of a ProvinceCityBean. A city whose select flag is set gets a red name and the
 * selected icon; otherwise it gets a gray name and the unselected icon. Taps go to the base
 * adapter's listener with the city and its position.
 */
package cn.drasanix.yzy.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.compare.SchoolCompareUtils;

import cn.drasanix.yzy.R;
import cn.drasanix.yzy.bean.ProvinceCityBean;

public class CityRecyclerAdapter extends CommonRecyclerAdapter<ProvinceCityBean.CityList> {

    public CityRecyclerAdapter(Context context, int itemLayoutId) {
        super(context, null, itemLayoutId);
    }

    @Override
    public void bindItem(CommonViewHolder holder, final int position, ProvinceCityBean.CityList item) {
        ProvinceCityBean.CityList cityList = item;
        if (cityList != null) {
            TextView title = (TextView) holder.getView(R.id.name);
            // Null or empty city names show as empty text.
            title.setText(TextUtils.isEmpty(cityList.getCityName()) ? "" : cityList.getCityName());
            ImageView image = (ImageView) holder.getView(R.id.image);
            // Both branches set the text color and the icon, so a recycled row never keeps the
            // previous city's state.
            if (cityList.isSelect()) {
                title.setTextColor(Color.parseColor("#E92F2D"));
                SchoolCompareUtils.setImageViewDrawable(context, R.drawable.icon_city_select, null, image);
            } else {
                title.setTextColor(Color.parseColor("#666666"));
                SchoolCompareUtils.setImageViewDrawable(context, R.drawable.icon_city_unselect, null, image);
            }

            // The listener is replaced on each bind. With no item listener set, taps do nothing.
            holder.setItemClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mItemClickListener != null) {
                        mItemClickListener.onItemClick(cityList, position);
                    }
                }
            });
        }
    }
}
