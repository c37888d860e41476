package com.cjj;

/** Stand-in for MaterialRefreshLayout's listener (not served). */
public interface MaterialRefreshListener {

    void onRefresh(MaterialRefreshLayout layout);
}
