package loadbutton

import org.elvanor.arch.view.LoadButton
import org.elvanor.more.R
import org.elvanor.more.user.FindPwd1Activity

// The button of the first "find password" page.
fun FindPwd1Activity.getLoadButtonOther(): LoadButton = findViewById(R.id.btn_load)
