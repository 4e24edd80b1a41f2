/*
 * Shows the user's collected audio, either as one hymns list or as a tabbed pager. initData picks
 * the layout from three flags: whether the data source has readings, whether it has daily god
 * words, and AudioSync.shouldSync(). In pager mode, setUpViewPager derives the tab count, the
 * album type of each page and the tab titles from the same flags. The pages always follow the
 * order hymns, daily god word, readings, sermons. Because of that, the three derivations must be
 * kept in step whenever a flag or a tab is added.
 */
package org.elvanor.audio

import android.os.Bundle
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager3.adapter.FragmentStateAdapter
import com.blankj.utilcode.util.d0_2
import org.elvanor.audio.AudioRoom.AudioDataSource
import org.elvanor.arch.R
import org.elvanor.audio.SongHelper.AudioSync
import org.elvanor.audio.fragment.AudioCollectFragment
import pagerviews.findSlidingTabLayout
import pagerviews.findViewPager

class AudioCollectActivity : AudioRecentActivity()
{

    companion object
    {
        const val initialPosition = 0
    }

    /**
     * Evaluated once when the activity is built, so data added later only shows after the screen
     * is recreated.
     */
    override val hasReadings: Boolean = AudioDataSource.getDataSource().reading.size > 0

    override val hasDailyGodWord: Boolean = AudioDataSource.getDataSource().dailyGodWords.size > 0


    override fun initData()
    {
        // With no readings, no daily god words and no sync, a single hymns fragment fills
        // fl_container instead of the tabs.
        if (!hasReadings && !hasDailyGodWord && !AudioSync.shouldSync())
        {
            val fragment = AudioCollectFragment()
            val bundle = Bundle().apply {
                putString("albumType", "hymns")
            }
            fragment.arguments = bundle
            supportFragmentManager.beginTransaction()
                .replace(org.elvanor.audio.R.id.fl_container, fragment)
                .commit()
            d0_2.w0(findViewById<FrameLayout>(org.elvanor.audio.R.id.fl_container))
        }
        else
        {
            // Otherwise the tab strip and pager are passed to d0_2.w0, tinted and filled.
            d0_2.w0(findSlidingTabLayout())
            d0_2.w0(findViewPager())
            applyTabColors()
            setUpViewPager()
        }

        findViewById<TextView>(org.elvanor.audio.R.id.tv_toolbar).run {
            text = this@AudioCollectActivity.resources.getString(R.string.audio_my_collection)
        }
    }

    override fun setUpViewPager()
    {

        findViewPager().adapter = object : FragmentStateAdapter(this)
        {
            override fun getItemCount(): Int
            {
                return when
                {
                    // Hymns always count, and sermons count only with sync; for example, sync with
                    // daily god words but no readings gives 3: hymns, dailyGodWord, sermon.
                    AudioSync.shouldSync() && hasDailyGodWord && hasReadings -> 4
                    hasDailyGodWord && hasReadings -> 3
                    hasDailyGodWord && AudioSync.shouldSync() -> 3
                    hasReadings && AudioSync.shouldSync() -> 3
                    else -> 2
                }
            }

            override fun createFragment(position: Int): Fragment
            {
                val albumType = when (position)
                {
                    0 -> "hymns"
                    // Page 1 takes the first present of daily god word and readings, falling back
                    // to sermon when only sync is set.
                    1 -> if (hasDailyGodWord) "dailyGodWord" else if (hasReadings) "reading" else "sermon"
                    // Page 2 is readings only when both daily god words and readings exist,
                    // because readings then sit behind daily god word; otherwise it is the sermon
                    // page.
                    2 -> if (hasDailyGodWord && hasReadings) "reading" else "sermon"
                    3 -> "sermon"
                    else -> "sermon"
                }

                val fragment = AudioCollectFragment()
                val bundle = Bundle().apply {
                    putString("albumType", albumType)
                }
                fragment.arguments = bundle

                // store the fragment in the map by position
                fragmentsByPosition[position] = fragment
                return fragment
            }
        }

        // Add tabs
        val tabTitles = when
        {
            AudioSync.shouldSync() && hasReadings && hasDailyGodWord -> listOf(
                resources.getString(R.string.audio_tab_hymn),
                resources.getString(R.string.audio_daily_god_word),
                resources.getString(R.string.audio_readings),
                resources.getString(R.string.audio_sermons)
            )
            hasDailyGodWord && hasReadings -> listOf(
                resources.getString(R.string.audio_tab_hymn),
                resources.getString(R.string.audio_daily_god_word),
                resources.getString(R.string.audio_readings)
            )
            hasDailyGodWord && AudioSync.shouldSync() -> listOf(
                resources.getString(R.string.audio_tab_hymn),
                resources.getString(R.string.audio_daily_god_word),
                resources.getString(R.string.audio_sermons)
            )
            hasReadings && AudioSync.shouldSync() -> listOf(
                resources.getString(R.string.audio_tab_hymn),
                resources.getString(R.string.audio_readings),
                resources.getString(R.string.audio_sermons)
            )
            hasDailyGodWord -> listOf(
                resources.getString(R.string.audio_tab_hymn),
                resources.getString(R.string.audio_daily_god_word)
            )
            hasReadings -> listOf(
                resources.getString(R.string.audio_tab_hymn),
                resources.getString(R.string.audio_readings)
            )
            else -> listOf(
                resources.getString(R.string.audio_tab_hymn),
                resources.getString(R.string.audio_sermons)
            )

        }

        findViewPager().offscreenPageLimit = 2
        // tabTitles are handed to v in page order, together with the pager.
        findSlidingTabLayout().v(findViewPager(), tabTitles)
    }


}
