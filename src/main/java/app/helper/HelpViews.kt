package app.helper

import carbon.custom.LoadingLayout
import org.elvanor.more.R
import org.elvanor.more.UseHelpActivity

// The loading layout of the help screen.
val UseHelpActivity.loading_layout: LoadingLayout get() = findViewById(R.id.loading_layout)
