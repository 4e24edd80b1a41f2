package home

import com.google.android.material.bottomnavigation.BottomNavigationView
import org.elvanor.cag.R
import org.elvanor.cag.app.MainActivity
import org.lorsavan.livechat.HomeChatContainer

// Views of the main screen.
val MainActivity.home_chat_container: HomeChatContainer get() = findViewById(R.id.home_chat_container)
val MainActivity.bottomBar: BottomNavigationView get() = findViewById(R.id.bottomBar)
