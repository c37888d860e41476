package com.scwang.smartrefresh.layout.api;

/** Stand-in for SmartRefreshLayout's layout type (not served). */
public interface RefreshLayout {
}
