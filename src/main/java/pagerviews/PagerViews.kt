package pagerviews

import androidx.viewpager3.widget.ViewPager3
import com.flyco.tablayout.SlidingTabLayout
import org.elvanor.audio.AudioCollectActivity
import org.elvanor.audio.R

// The tabs and pages of the audio collection screen.
fun AudioCollectActivity.findSlidingTabLayout(): SlidingTabLayout = findViewById(R.id.sliding_tab_layout)
fun AudioCollectActivity.findViewPager(): ViewPager3 = findViewById(R.id.view_pager)
