/*
 * Shows a pull-to-refresh list of pending requests and lets the user approve or reject each one.
 * initData registers the fragment with EventBus, builds the adapter and starts the first load
 * through the refresh listener. loadApprovalList fills the adapter or switches to the empty view.
 * Each row's buttons call approve, which posts the decision, removes the row and may broadcast
 * MessageEvent(2). Incoming MessageEvent types 0 and 1 reload the list, and the EventBus
 * registration is released in onDestroy.
 */
package com.elretra.manager.parentmodule.fragment;

import android.jiang.com.library.ws_ret;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.elretra.manager.commonmodule.BaseFragment;
import com.elretra.manager.commonmodule.event.MessageEvent;
import com.elretra.manager.commonmodule.net.ResultCallback;
import com.elretra.manager.commonmodule.response.BaseModel;
import com.elretra.manager.commonmodule.utils.HttpUtils;
import com.elretra.manager.commonmodule.utils.UserUtils;
import com.elretra.manager.commonmodule.widget.CommonAdapter;
import com.elretra.manager.commonmodule.widget.MultiStateView;
import com.elretra.manager.parentmodule.activity.My_ApprovalActivity;
import com.elretra.manager.R;
import com.elretra.manager.parentmodule.response.ListModel;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ApprovalFragment extends BaseFragment {

    private MultiStateView stateView;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private CommonAdapter<ListModel.Info> adapter;
    /**
     * Starting backing list handed to the adapter; later loads replace the rows through
     * adapter.setData rather than through this field.
     */
    private List<ListModel.Info> items = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_approval;
    }

    @Override
    public void initViews(View view) {
        stateView = findView(view, R.id.multiStateView);
        refreshLayout = findView(view, R.id.refreshLayout);
        recyclerView = findView(view, R.id.recycler_view);
    }

    @Override
    public void initData() {
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(false);
        // Registration is paired with the unregister in onDestroy, so each fragment instance
        // receives events only while it exists.
        EventBus.getDefault().register(this);
        stateView.setViewState(MultiStateView.ViewState.CONTENT);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        initAdapter();
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadApprovalList();
            }
        });
        // Fires the listener above, so the first load goes through the same path as a manual pull.
        refreshLayout.autoRefresh();
    }

    public void initAdapter() {
        adapter = new CommonAdapter<ListModel.Info>(context, R.layout.item_approval, items) {
            @Override
            protected void convert(ViewHolder holder, final ListModel.Info o, final int position) {
                TextView tvTime = holder.getView(R.id.calendarView);
                tvTime.setText(o.getDate_time() + "");
                holder.setText(R.id.name, o.getOriginator() + "的补全签");
                // Slices a "YYYY-MM-DD..." date_time into "YYYY-MM" (chars 0–6) and "DD" (chars
                // 8–9), so the value must be at least ten characters in that layout.
                holder.setText(R.id.content, "补全" + o.getDate_time().substring(0, 7) + "月" + o.getDate_time().substring(8, 10) + "日" + "的补全签");


                // Approve sends status 2 and reject sends status 1, each with the position this
                // row was bound at.
                holder.setButton(R.id.btn_approve, "同意", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        approve(o.getId(), 2, position);
                    }
                });
                holder.setButton(R.id.btn_reject, "拒绝", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        approve(o.getId(), 1, position);
                    }
                });
            }
        };
        recyclerView.setAdapter(adapter);
    }


    /**
     * 获取特批列表
     */
    private void loadApprovalList() {
        // The "type" value 1 selects which list the server returns; refresh is finished in onAfter
        // whether the call succeeded or not.
        HttpUtils.get(context, "classcard/special/list").addHeader("k12av", "1.1").addParams("type", "1")
                .build().execute(new ResultCallback<BaseModel<ListModel>>() {
            @Override
            public void onSuccess(BaseModel<ListModel> listModelBaseModel) {
                handleResult(listModelBaseModel);
            }

            @Override
            public void onFail(ws_ret ret) {
                showEmptyView();
            }

            @Override
            public void onNoData(ws_ret ret) {
                super.onNoData(ret);
                showEmptyView();
            }

            @Override
            public void onAfter() {
                super.onAfter();
                // Guarded so a late callback does not call into a layout reference that is
                // missing.
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                }

            }

            public void handleResult(BaseModel<ListModel> listModelBaseModel) {
                // A null payload, a null list and an empty list all lead to the empty view rather
                // than an empty content list.
                if (listModelBaseModel.getData() != null && listModelBaseModel.getData().getList() != null && listModelBaseModel.getData().getList().size() > 0) {
                    stateView.setViewState(MultiStateView.ViewState.CONTENT);
                    adapter.setData(listModelBaseModel.getData().getList());
                } else {
                    showEmptyView();
                }
            }
        });
    }

    /**
     * 审批
     */
    final void approve(final int id, final int status, final int position) {
        // Both id and status are sent as decimal strings; on success the approved row is dropped
        // locally instead of reloading the list.
        HttpUtils.post(context, "classcard/special/approval").addHeader("k12av", "1.1").addParams("id", id + "").addParams("type", status + "")
                .execute(new ResultCallback<BaseModel>() {
            @Override
            public void onSuccess(BaseModel baseModel) {
                handleResult(baseModel);
            }

            @Override
            public void onFail(ws_ret ret) {
                showMessage(recyclerView, ret.getMsg());
            }

            public void handleResult(BaseModel baseModel) {
                showToast("审核成功");
                // Requires the host activity to be My_ApprovalActivity. The originator is read
                // before removeItem because afterwards the position may point at a different row
                // or past the end.
                if (((My_ApprovalActivity) getActivity()).notifyChanges && adapter.getData().get(position).getOriginator().equals(UserUtils.getInstance().getUser(getActivity()).getDetails().getName())) {
                    EventBus.getDefault().post(new MessageEvent(2));
                }
                adapter.removeItem(position);
                // Removing the last remaining row switches to the empty view, matching what a
                // reload would show.
                if (adapter.getData().size() == 0) {
                    showEmptyView();
                }
            }
        });
    }

    @Subscribe
    public void event(MessageEvent event) {
        // Type 2, which this fragment posts itself after an approval, is ignored here, so its own
        // broadcast does not trigger a reload.
        if (event.type == 0 || event.type == 1) {
            refreshLayout.autoRefresh();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    private void showEmptyView() {
        stateView.setEmptyMsg("暂无数据");
        stateView.setViewState(MultiStateView.ViewState.EMPTY);
    }
}
