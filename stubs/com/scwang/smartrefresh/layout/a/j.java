package com.scwang.smartrefresh.layout.a;

/** Stand-in for SmartRefreshLayout's layout type (not served). */
public interface j {
}
