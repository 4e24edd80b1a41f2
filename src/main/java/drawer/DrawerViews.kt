package drawer

import androidx.drawerlayout.widget.DrawerLayout
import org.elvanor.cag.R
import org.elvanor.cag.app.MainActivity

// The side drawer of the main screen.
fun MainActivity.findDrawerLayout(): DrawerLayout = findViewById(R.id.drawer_layout)
