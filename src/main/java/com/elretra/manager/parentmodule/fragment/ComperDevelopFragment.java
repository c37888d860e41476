/*
 * Loads a menu of features from the server and shows it as a refreshable list that opens the
 * chosen feature. A delayed autoRefresh triggers loadMenu, which stores the returned studies,
 * caches them under "study_index" and builds or refreshes the adapter. The adapter and openFeature
 * both read the shared studies field, so every row and every click reflect the latest successful
 * load. openFeature chooses a web page, a native screen or an installed app from the item's event
 * code and function_id.
 */
package com.elretra.manager.parentmodule.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.jiang.com.library.ws_ret;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.elretra.manager.commonmodule.BaseFragment;
import com.elretra.manager.commonmodule.net.ApiConfig;
import com.elretra.manager.commonmodule.net.ResultCallback;
import com.elretra.manager.commonmodule.adapter.BaseAdapter;
import com.elretra.manager.commonmodule.adapter.BaseViewHolder;
import com.elretra.manager.commonmodule.adapter.OnItemClickListener;
import com.elretra.manager.commonmodule.response.BaseModel;
import com.elretra.manager.commonmodule.utils.CacheUtils;
import com.elretra.manager.commonmodule.utils.HttpUtils;
import com.elretra.manager.commonmodule.utils.ToastUtils;
import com.elretra.manager.commonmodule.widget.IconTextView;
import com.elretra.manager.commonmodule.widget.MarqueeTextView;
import com.elretra.manager.commonmodule.widget.MultiStateView;
import com.elretra.manager.parentmodule.activity.ActiveListActivity;
import com.elretra.manager.parentmodule.activity.EvaluateListActivity;
import com.elretra.manager.parentmodule.activity.WebViewNormalActivity;
import com.elretra.manager.parentmodule.activity.WebViewTwoActivity;
import com.elretra.manager.R;
import com.elretra.manager.parentmodule.response.StudentMenuModel;

import java.util.Arrays;
import java.util.List;

public class ComperDevelopFragment extends BaseFragment {

    private MultiStateView stateView;
    private MaterialRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private BaseAdapter adapter;
    /**
     * Replaced on each successful load; the adapter reads it on every bind, so a reload only needs
     * notifyDataSetChanged.
     */
    private StudentMenuModel.StudiesEntity studies;
    private MarqueeTextView titleView;
    private IconTextView backButton;

    @Override
    public int getLayoutId() {
        return R.layout.p_fragment_functional_application;
    }

    @Override
    public void initViews(View view) {
        stateView = findView(view, R.id.multiStateView);
        refreshLayout = findView(view, R.id.mNavigationRefresh);
        recyclerView = findView(view, R.id.rlvXueYeMenu);
        titleView = findView(view, R.id.normal_topbar_title);
        backButton = findView(view, R.id.normal_topbar_back);
    }

    @Override
    public void initData() {
        backButton.setVisibility(View.GONE);
        initRefresh();
        // Runs after initRefresh, so this title replaces the one initRefresh sets.
        titleView.setText(getText(R.string.index_development));
    }

    private void initRefresh() {
        titleView.setText(getResources().getString(R.string.record_index));
        // The 500 ms delay lets the refresh start after setup; the listener below is already
        // attached by the time this runs.
        refreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshLayout.autoRefresh();
            }
        }, 500);
        refreshLayout.setLoadMore(false);
        refreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                loadMenu();
            }
        });
    }

    private void loadMenu() {
        HttpUtils.get(getActivity(), "school_public/2c_app_studies_menu").with(this).addHeader("k12av", "1.1")
                .build().execute(new ResultCallback<BaseModel<StudentMenuModel>>() {
            @Override
            public void onAfter() {
                super.onAfter();
                // Ends the spinner after any outcome and keeps load-more off, since the menu is a
                // single page.
                refreshLayout.finishRefresh();
                refreshLayout.setLoadMore(false);
            }

            @Override
            public void onFail(ws_ret ret) {
                refreshLayout.finishRefreshLoadMore();
                // A failed load shows the error state, and the message is shown as a toast.
                stateView.setViewState(MultiStateView.ViewState.ERROR);
                ToastUtils.show(recyclerView, ret.getMsg());
            }

            @Override
            public void onSuccess(BaseModel<StudentMenuModel> studentMenuModelBaseModel) {
                if (stateView.getViewState() != MultiStateView.ViewState.CONTENT) {
                    stateView.setViewState(MultiStateView.ViewState.CONTENT);
                }
                // The same studies object is written to cache before the list is built, so the
                // cache and the screen hold the same data.
                studies = studentMenuModelBaseModel.getData().getStudies();
                CacheUtils.save(getActivity(), "study_index", studies);
                setupAdapter();
            }

            // Left empty, so a no-data reply keeps whatever view state and rows were already
            // shown.
            @Override
            public void onNoData(ws_ret ret) {
            }
        });
    }

    private void setupAdapter() {
        // The adapter is created on the first successful load only; later loads just notify it,
        // because its bind and count methods read the studies field directly.
        if (adapter == null) {
            adapter = new BaseAdapter() {
                @Override
                public int getItemLayout(int viewType) {
                    return R.layout.p_item_feature_index;
                }

                @Override
                public void bindData(BaseViewHolder holder, int position) {
                    IconTextView view = holder.getView(R.id.menu_icon);
                    TextView nameView = holder.getView(R.id.menu_name);
                    View divider = holder.getView(R.id.divider);
                    // The icon is a hex code point wrapped as an HTML entity, for example "e6a1"
                    // becomes "&#xe6a1;". It renders through the icon font of IconTextView.
                    view.setText(Html.fromHtml("&#x" + studies.getColligate().get(position).getIcon() + ";"));
                    view.setTextColor(Color.parseColor(studies.getColligate().get(position).getColour()));
                    // Only the first row shows its divider.
                    if (position == 0) {
                        divider.setVisibility(View.VISIBLE);
                    } else {
                        divider.setVisibility(View.GONE);
                    }
                    nameView.setText(studies.getColligate().get(position).getFunction_name());
                }

                @Override
                public int getItemCount() {
                    return studies.getColligate().size();
                }
            };
            adapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    openFeature(position);
                }
            });
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
            recyclerView.setHasFixedSize(true);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }

    }

    /**
     * 打开功能
     */
    private void openFeature(int position) {
        // With no items there is nothing to open, so a toast is shown instead.
        if (studies.getColligate().isEmpty()) {
            ToastUtils.show(refreshLayout, "暂无综合发展");
            return;
        }
        // Event "3" opens a web page, "4" opens a screen chosen by function_id, "2" launches
        // another installed app, and any other code opens a plain web page with a title.
        switch (studies.getColligate().get(position).getEvent()) {
            case "3":
                Intent intent = null;
                // Function 27 keeps an absolute "http" URL as it is and prefixes relative paths
                // with BASE_URL; other items under event "3" are always prefixed.
                if (studies.getColligate().get(position).getFunction_id() == 27) {
                    intent = new Intent(getActivity(), WebViewTwoActivity.class);
                    String url = "";
                    url = studies.getColligate().get(position).getUrl().startsWith("http") ? studies.getColligate().get(position).getUrl() : ApiConfig.BASE_URL + studies.getColligate().get(position).getUrl();
                    intent.putExtra("url", url);

                } else {
                    intent = new Intent(getActivity(), WebViewNormalActivity.class);
                    intent.putExtra("url", ApiConfig.BASE_URL + studies.getColligate().get(position).getUrl());
                }
                openPage(intent);
                break;
            case "4":
                switch (studies.getColligate().get(position).getFunction_id()) {
                    case 20:

                        openActivity(EvaluateListActivity.class);
                        break;
                    // Activity list opens with Active_Type 1 and a BASE_URL-prefixed address.
                    case 6:
                        intent = new Intent(getActivity(), ActiveListActivity.class);
                        intent.putExtra("Active_Type", 1);
                        intent.putExtra("url", ApiConfig.BASE_URL + studies.getColligate().get(position).getUrl());
                        openPage(intent);
                        break;
                    default:
                        // Unlike event "3", this fallback passes the item URL without the BASE_URL
                        // prefix.
                        intent = new Intent(getActivity(), WebViewNormalActivity.class);
                        intent.putExtra("url", studies.getColligate().get(position).getUrl());
                        openPage(intent);
                        break;
                }
                break;
            case "2":
                // Null when no app with that package is installed, which leads to the download
                // prompt below.
                Intent appIntent = getActivity().getPackageManager().getLaunchIntentForPackage(studies.getColligate().get(position).getAndroid_package());
                String paramter = studies.getColligate().get(position).getPackage_parameter();
                // Strips the outer braces and splits on commas. For example {"k":"v","a":"b"}
                // yields entries "k":"v" and "a":"b", and each one becomes the extra k=v or a=b by
                // dropping the quote on each side of the colon and at the ends.
                paramter = paramter.substring(1, paramter.length() - 1);
                List<String> extraList = Arrays.asList(paramter.split(","));
                if (appIntent != null) {
                    for (int i = 0; i < extraList.size(); i++) {
                        String s = extraList.get(i);
                        // Skips entries with no colon or with one before index 2, which are too
                        // short to hold a quoted key.
                        if (s.indexOf(":") < 2) continue;
                        String key = s.substring(1, s.indexOf(":") - 1);
                        String values = s.substring(s.indexOf(":") + 2, s.length() - 1);
                        appIntent.putExtra(key, values);
                    }
                    // NEW_TASK makes the other app start in its own task.
                    appIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(appIntent);
                } else {
                    ToastUtils.show(recyclerView, "请先下载应用" + studies.getColligate().get(position).getFunction_name());
                }

                break;
            default:
                // The fallback also passes the function name as the page title, which the other
                // web branches do not.
                Intent i = new Intent(getActivity(), WebViewNormalActivity.class);
                i.putExtra("title", studies.getColligate().get(position).getFunction_name());
                i.putExtra("url", studies.getColligate().get(position).getUrl());
                openPage(i);
                break;
        }
    }


}
