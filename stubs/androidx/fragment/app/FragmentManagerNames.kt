// Stand-in names: the code lists a manager's added fragments as `c.g()` (the manager's fragment store, then its
// list); they hand on to FragmentManager.getFragments(), which returns that same list.
package androidx.fragment.app

/** The fragment store, reached through the manager itself. */
val FragmentManager.c: FragmentManager
    get() = this

/** The added fragments, in the order they were added. */
fun FragmentManager.g(): List<Fragment> = fragments
