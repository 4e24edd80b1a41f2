// SmartRefreshLayout under its version-1 package, which two view look-up files import; the
// served version 2 keeps the same widget in com.scwang.smart.refresh.layout.
package com.scwang.smartrefresh.layout

typealias SmartRefreshLayout = com.scwang.smart.refresh.layout.SmartRefreshLayout
