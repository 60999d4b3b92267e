/*
 * Lets the user reorder the majors of one school application by dragging list rows, then saves
 * that order. showAlterMajorSortDialog builds the list and drag handling, then calls initData,
 * which creates the request and its result listener. The confirm button sends the major recruit
 * ids in list order. On success a list-refresh event is posted, the optional callback gets the
 * reordered list and the dialog closes; on failure the error is shown and the dialog stays open.
 */
package cn.drasanix.yzy.view.components.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.drasanix.yzy.R;
import cn.drasanix.yzy.adapter.AlterMajorSortAdapter;
import cn.drasanix.yzy.bean.EventCode;
import cn.drasanix.yzy.bean.IntEvent;
import cn.drasanix.yzy.bean.VolunteerDetailBean;
import cn.drasanix.yzy.net.request.AlterMajorSortRequest;
import cn.drasanix.yzy.net.result.StringResult;
import cn.drasanix.yzy.net.retrofit.BaseHttpRequest;
import cn.drasanix.yzy.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AlterMajorSortDialog {

    private Context context;
    private CommonDialog dialog;
    private AlterMajorSortAdapter adapter;
    /**
     * Kept so the success handler can read the school apply id after the request returns.
     */
    private VolunteerDetailBean.VolunteerSchool dataSource;
    private AlterMajorSortRequest alterMajorSortRequest;
    /**
     * Created on first use and reused across requests; the context must be an Activity because
     * show and dismiss cast it.
     */
    private LoadingDialog loadingDialog;
    private OnCallBackListener listener;

    public interface OnCallBackListener{
        void onCallBackListener(String schoolApplyId, List<VolunteerDetailBean.VolunteerMajor> data);
    }

    public void setListener(OnCallBackListener listener) {
        this.listener = listener;
    }

    public AlterMajorSortDialog(Context context) {
        init(context);
    }

    private void init(Context context) {
        this.context = context;
    }

    public void showAlterMajorSortDialog(VolunteerDetailBean.VolunteerSchool data){
        dataSource = data;
        dialog = new DialogComponent.Builder(context).setCancelTouchout(false).bulid().showAlterMajorSortDialog();
        RecyclerView recycler = (RecyclerView) dialog.builder.getView(R.id.recycler);
        recycler.setLayoutManager(new LinearLayoutManager(context));
        adapter = new AlterMajorSortAdapter(context, R.layout.adapter_alter_major_sort);
        adapter.setData(data.getVolunteerMajors());
        recycler.setAdapter(adapter);
        // Drag is limited to up and down, and the swipe flags are zero, so onSwiped is never
        // triggered and is left empty.
        ItemTouchHelper.SimpleCallback simpleCallback = new ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0) {
            @Override
            public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
                int fromPosition = viewHolder.getAbsoluteAdapterPosition();
                int toPosition = target.getAbsoluteAdapterPosition();
                // 交换两项的排序号
                try {
                    // Swapping the sortNo values keeps each position's number fixed while items
                    // move. Dragging A (sortNo 1) at index 0 onto B (sortNo 2) at index 1 leaves B
                    // at index 0 with sortNo 1 and A at index 1 with sortNo 2. If reading or
                    // setting fails, the exception is printed and the positional swap below still
                    // runs.
                    long fromSortNo = adapter.mData.get(fromPosition).getSortNo();
                    long toSortNo = adapter.mData.get(toPosition).getSortNo();
                    adapter.mData.get(fromPosition).setSortNo(toSortNo);
                    adapter.mData.get(toPosition).setSortNo(fromSortNo);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Collections.swap(adapter.mData, fromPosition, toPosition);
                adapter.notifyItemMoved(fromPosition, toPosition);
                // The "sortNo" payload asks the adapter for a partial rebind of both rows, so
                // their shown numbers update after the move.
                adapter.notifyItemChanged(fromPosition, "sortNo");
                adapter.notifyItemChanged(toPosition, "sortNo");
                return true;
            }

            @Override
            public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {

            }
        };

        ItemTouchHelper helper = new ItemTouchHelper(simpleCallback);
        helper.attachToRecyclerView(recycler);

        TextView verify = (TextView) dialog.builder.getView(R.id.verify);
        verify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoadingDialog();
                // Ids are read from the adapter's list, so their order is the order the user
                // dragged to.
                ArrayList<String> ids = new ArrayList<>();
                for (VolunteerDetailBean.VolunteerMajor item: adapter.getData()){
                    ids.add(item.getMajorRecruitId());
                }
                alterMajorSortRequest.alterMajorSort(ids, data.getSchoolApplyId());
            }
        });

        initData();
    }

    /**
     * Runs after the click listener is set but before the user can tap anything, so the request
     * exists when confirm is pressed; each show creates a new request object.
     */
    private void initData() {
        alterMajorSortRequest = new AlterMajorSortRequest(context);
        alterMajorSortRequest.mListener = new BaseHttpRequest.IRequestListener<StringResult>() {
            @Override
            public void onFailed(String msg, int code) {
                dismissLoadingDialog();
                ToastUtils.showToast(msg);
            }

            @Override
            public void onSuccess(StringResult result) {
                dismissLoadingDialog();
                ToastUtils.showToast("保存成功");
                // Posting the refresh code lets subscribers on the default EventBus reload the
                // volunteer list.
                EventBus.getDefault().post(new IntEvent(EventCode.REFRESH_VOLUNTEER_LIST.getCode()));
                if (listener!=null){
                    listener.onCallBackListener(dataSource.getSchoolApplyId(),adapter.getData());
                }
                if (dialog != null){
                    dialog.dismiss();
                }
            }
        };
    }

    private void dismissLoadingDialog() {
        if (loadingDialog!=null){
            loadingDialog.dismiss((Activity) context);
        }
    }

    private void showLoadingDialog() {
        if (loadingDialog == null){
            loadingDialog = new LoadingDialog(context, R.style.Custom_Progress);
        }
        loadingDialog.show((Activity) context);
    }
}
