package com.elretra.manager.parentmodule;

import com.elretra.manager.R;

public final class Res {

    public interface LayoutId {
        int fragment_approval = R.layout.fragment_approval;
        int item_approval = R.layout.item_approval;
        int p_fragment_functional_application = R.layout.p_fragment_functional_application;
        int p_item_feature_index = R.layout.p_item_feature_index;
    }

    public interface ViewId {
        int multiStateView = R.id.multiStateView;
        int refreshLayout = R.id.refreshLayout;
        int recycler_view = R.id.recycler_view;
        int calendarView = R.id.calendarView;
        int name = R.id.name;
        int content = R.id.content;
        int btn_approve = R.id.btn_approve;
        int btn_reject = R.id.btn_reject;
        int mNavigationRefresh = R.id.mNavigationRefresh;
        int rlvXueYeMenu = R.id.rlvXueYeMenu;
        int normal_topbar_title = R.id.normal_topbar_title;
        int normal_topbar_back = R.id.normal_topbar_back;
        int menu_icon = R.id.menu_icon;
        int menu_name = R.id.menu_name;
        int divider = R.id.divider;
    }

    public interface StringId {
        int index_development = R.string.index_development;
        int record_index = R.string.record_index;
    }
}
