package ext

import androidx.fragment.app.FragmentActivity
import com.google.android.material.appbar.AppBarLayout
import org.elvanor.book.R

// The app bar around the collapsing toolbar of the screen that shows the table of contents, if it
// has one: its offset drives the empty views' animations.
fun FragmentActivity.getCollapsingToolBarLayout(): AppBarLayout? = findViewById(R.id.app_bar)
