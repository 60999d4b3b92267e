/*
 * Shows a two-column school comparison as a list of SchoolCompareDetailListBean rows, where each
 * bean's type picks one of four layouts: section title, text pair, yes/no icon pair, or a nested
 * list of text pairs. getItemViewType maps the bean type to a view type, onCreateViewHolder
 * inflates the matching layout into one of four holder classes, and onBindViewHolder picks the
 * branch by holder class and fills it. setData replaces the whole list and redraws it. Empty text
 * shows as "--".
 */
package cn.drasanix.yzy.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.compare.SchoolCompareUtils;

import cn.drasanix.yzy.R;
import cn.drasanix.yzy.bean.SchoolCompareDetailListBean;

import java.util.ArrayList;
import java.util.List;

public class SchoolCompareDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * These constants serve both as bean type codes and as view type codes. Any bean type other
     * than 0, 2 or 3 is drawn as STYLE_GENERAL.
     */
    private static final int STYLE_TITLE = 0;
    private static final int STYLE_GENERAL = 1; // 普通数据
    private static final int STYLE_IMAGE = 2; // 是或者否使用图标显示
    private static final int STYLE_MORE = 3; // 嵌套列表显示
    private final Context context;
    /**
     * The adapter owns this list. setData clears and refills it, so later changes to the caller's
     * list do not reach the adapter.
     */
    private final List<SchoolCompareDetailListBean> dataList = new ArrayList<>();
    public SchoolCompareDetailAdapter(Context context){
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // For example, type 2 gives STYLE_IMAGE, while types 1, 7 or -1 all give STYLE_GENERAL. A
        // null entry throws NullPointerException here.
        SchoolCompareDetailListBean item = this.dataList.get(position);
        int viewType = STYLE_GENERAL ;
        if (item.getType() == STYLE_TITLE){
            viewType = STYLE_TITLE;
        }else if (item.getType() == STYLE_IMAGE){
            viewType = STYLE_IMAGE;
        }else if (item.getType() == STYLE_MORE){
            viewType = STYLE_MORE;
        }
        return viewType;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        SchoolCompareDetailListBean mData = this.dataList.get(position);
        // A null row is skipped, so the recycled view keeps its previous content.
        if (mData == null) return;
        // Branching on the holder class follows the choice made in onCreateViewHolder. LineView is
        // the fallback branch, so its cast holds only while onCreateViewHolder creates just these
        // four holder classes.
        if (holder instanceof TitleView){
            //类型-标题
            TextView mTitleView = ((TitleView) holder).title;
            mTitleView.setText(TextUtils.isEmpty(mData.getTitle()) ? "--" : mData.getTitle());
        }else if (holder instanceof IconView){
            //类型-是或者否显示icon图标
            TextView mIconTitle = ((IconView) holder).title;
            mIconTitle.setText(TextUtils.isEmpty(mData.getTitle()) ? "--" : mData.getTitle());

            ImageView mValueOne = ((IconView) holder).valueOne;
            // For each column, an empty value clears the image, exactly "1" shows the is-top icon,
            // and any other text such as "0" shows the no-top icon.
            if (TextUtils.isEmpty(mData.getValueOne())){
                mValueOne.setImageDrawable(null);
            }else {
                if (TextUtils.equals(mData.getValueOne(),"1")){
                    SchoolCompareUtils.setImageViewDrawable(context,R.drawable.icon_school_is_top,null,mValueOne);
                }else {
                    SchoolCompareUtils.setImageViewDrawable(context,R.drawable.icon_school_no_top,null,mValueOne);
                }
            }
            ImageView mValueTwo = ((IconView) holder).valueTwo;
            if (TextUtils.isEmpty(mData.getValueTwo())){
                mValueTwo.setImageDrawable(null);
            }else {
                if (TextUtils.equals(mData.getValueTwo(),"1")){
                    SchoolCompareUtils.setImageViewDrawable(context,R.drawable.icon_school_is_top,null,mValueTwo);
                }else {
                    SchoolCompareUtils.setImageViewDrawable(context,R.drawable.icon_school_no_top,null,mValueTwo);
                }
            }
        }else if (holder instanceof MoreView){
            //类型-嵌套列表
            MoreView moreView = (MoreView) holder;
            //类型-标题
            TextView mTitleView = moreView.title;
            mTitleView.setText(!TextUtils.isEmpty(mData.getTitle()) ? mData.getTitle() : "--");
            // Every bind builds a new layout manager and a new SchoolCompareMoreItemAdapter. The
            // nested list therefore always shows this bean's getItemLists() and nothing from an
            // earlier bean.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            RecyclerView mMoreRecyclerView = moreView.recyclerView;
            mMoreRecyclerView.setLayoutManager(linearLayoutManager);
            SchoolCompareMoreItemAdapter mMoreAdapter = new SchoolCompareMoreItemAdapter(context,R.layout.adapter_school_compare_more_item);
            mMoreAdapter.setData(mData.getItemLists());
            mMoreRecyclerView.setAdapter(mMoreAdapter);
        }else {
            //-普通类型
            LineView lineView = (LineView) holder;
            TextView mTitle = lineView.title;
            mTitle.setText(TextUtils.isEmpty(mData.getTitle()) ? "--":mData.getTitle());
            TextView mValueOne = lineView.valueOne;
            mValueOne.setText(TextUtils.isEmpty(mData.getValueOne()) ? "--":mData.getValueOne());
            TextView mValueTwo = lineView.valueTwo;
            mValueTwo.setText(TextUtils.isEmpty(mData.getValueTwo()) ? "--":mData.getValueTwo());
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with the parent and attachToRoot set to false gives the row the parent's
        // layout params without adding it. RecyclerView attaches the row itself.
        LayoutInflater mInflater = LayoutInflater.from(parent.getContext());
        if (viewType == STYLE_TITLE){
            //加载标题布局
            View titleView = mInflater.inflate(R.layout.adapter_school_compare_title,parent,false);
            return new TitleView(titleView);
        }else if (viewType == STYLE_IMAGE){
            //否或者是布局加载
            View iconView = mInflater.inflate(R.layout.adapter_school_compare_image,parent,false);
            return new IconView(iconView);
        }else if (viewType == STYLE_MORE){
            //嵌套列表布局
            View moreView = mInflater.inflate(R.layout.adapter_school_compare_more,parent,false);
            return new MoreView(moreView);
        }else {
            //普通模板布局
            View lineView = mInflater.inflate(R.layout.adapter_school_compare_line,parent,false);
            return new LineView(lineView);
        }
    }

    /**
     * data must not be null, because addAll throws NullPointerException on null.
     * notifyDataSetChanged binds all visible rows again, since no finer change information is
     * worked out.
     */
    public void setData(List<SchoolCompareDetailListBean> data){
        this.dataList.clear();
        this.dataList.addAll(data);
        notifyDataSetChanged();
    }
    /**
     * Each holder looks up its child views once when it is created, so binding only sets their
     * contents.
     */
    public static class  TitleView extends RecyclerView.ViewHolder{
        private final TextView title;
        public TitleView(@NonNull View itemView) {
            super(itemView);
            this.title = itemView.findViewById(R.id.title);
        }
    }
    /**
     * Uses ImageViews for the two columns where LineView uses TextViews, though both layouts use
     * the ids value_one and value_two.
     */
    public static class  IconView extends RecyclerView.ViewHolder{
        private final TextView title;
        private final ImageView valueOne;
        private final ImageView valueTwo;
        public IconView(@NonNull View itemView) {
            super(itemView);
            this.title = itemView.findViewById(R.id.title);
            this.valueOne = itemView.findViewById(R.id.value_one);
            this.valueTwo = itemView.findViewById(R.id.value_two);
        }
    }

    /**
     * Holds the title and the nested more_list RecyclerView that onBindViewHolder fills.
     */
    public static class  MoreView extends RecyclerView.ViewHolder{
        private final TextView title;
        private final RecyclerView recyclerView;
        public MoreView(@NonNull View itemView) {
            super(itemView);
            this.title = itemView.findViewById(R.id.title);
            this.recyclerView = itemView.findViewById(R.id.more_list);
        }
    }

    public static class  LineView extends RecyclerView.ViewHolder{
        private final TextView title;
        private final TextView valueOne;
        private final TextView valueTwo;
        public LineView(@NonNull View itemView) {
            super(itemView);
            this.title = itemView.findViewById(R.id.title);
            this.valueOne = itemView.findViewById(R.id.value_one);
            this.valueTwo = itemView.findViewById(R.id.value_two);
        }
    }
}
