package com.scwang.smartrefresh.layout.b;

import com.scwang.smartrefresh.layout.a.j;

/** Stand-in for SmartRefreshLayout's refresh listener (not served). */
public interface d {

    void b(j refreshLayout);
}
