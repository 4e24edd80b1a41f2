package ext

import androidx.fragment.app.FragmentActivity
import com.google.android.material.appbar.CollapsingToolbarLayout
import org.elvanor.book.R

// The collapsing toolbar of the screen that shows the table of contents, if it has one.
fun FragmentActivity.getCollapsingToolBarLayout(): CollapsingToolbarLayout? = findViewById(R.id.collapsing_toolbar)
