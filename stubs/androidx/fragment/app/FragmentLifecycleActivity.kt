// Stand-in name: the code calls Fragment.getActivity() as `lifecycleActivity` / `getLifecycleActivity()`
// (the name the member takes where a fragment also serves as a lifecycle fragment); both hand on to `activity`.
package androidx.fragment.app

val Fragment.lifecycleActivity: FragmentActivity?
    get() = activity

@JvmName("lifecycleActivityOf")
fun Fragment.getLifecycleActivity(): FragmentActivity? = activity
