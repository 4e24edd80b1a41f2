// facebook-common's CustomTabPrefetchHelper privates (its lock d and browser client a) and
// androidx.browser's CustomTabsClient privates (service, componentName), read by reflection, and
// the custom-tab session (c) under the app's names, as the app's copy of the prefetch in
// AppHelpers uses them.
package com.facebook.appevents.cloudbridge

import android.content.ComponentName
import android.support.customtabs.ICustomTabsCallback
import android.support.customtabs.ICustomTabsService
import androidx.browser.customtabs.CustomTabsClient
import com.facebook.login.CustomTabPrefetchHelper
import java.util.concurrent.locks.ReentrantLock

/** A session opened on the browser's service: the service, its callback and the browser's component. */
class TabsSession(val service: ICustomTabsService, val callback: ICustomTabsCallback, val componentName: ComponentName)

/** The session form of the merged class (kind 27). */
@Suppress("UNUSED_PARAMETER")
fun AudioLrcLoader(service: ICustomTabsService, kind: Int, callback: ICustomTabsCallback, componentName: ComponentName) =
    TabsSession(service, callback, componentName)

private fun privateField(owner: Class<*>, name: String) = owner.getDeclaredField(name).apply { isAccessible = true }

/** The helper's lock over its client and session. */
val CustomTabPrefetchHelper.Companion.d: ReentrantLock
    get() = privateField(CustomTabPrefetchHelper::class.java, "lock").get(null) as ReentrantLock

/** The client the helper got when the browser's service connected; null before. */
val CustomTabPrefetchHelper.Companion.a: CustomTabsClient?
    get() = privateField(CustomTabPrefetchHelper::class.java, "client").get(null) as CustomTabsClient?

private var prefetchSession: TabsSession? = null

/** The prefetch session; null until initCustomTabSession opens one. */
var CustomTabPrefetchHelper.Companion.c: TabsSession?
    get() = prefetchSession
    set(value) {
        prefetchSession = value
    }

val CustomTabsClient.service: ICustomTabsService
    get() = privateField(CustomTabsClient::class.java, "mService").get(this) as ICustomTabsService

val CustomTabsClient.componentName: ComponentName
    get() = privateField(CustomTabsClient::class.java, "mServiceComponentName").get(this) as ComponentName
