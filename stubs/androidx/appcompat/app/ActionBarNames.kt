// Stand-in names: BaseActivity calls two ActionBar setters under short names; they hand on to the real ones.
package androidx.appcompat.app

/** Shows the home (up) button, which BaseActivity answers with a back press. */
fun ActionBar.m(showHomeAsUp: Boolean) = setDisplayHomeAsUpEnabled(showHomeAsUp)

/** Hides the title: used when the layout gave the toolbar none. */
fun ActionBar.q() = setDisplayShowTitleEnabled(false)
