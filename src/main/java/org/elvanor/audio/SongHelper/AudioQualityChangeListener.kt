/*
 * Maps each checked radio button to a numeric setting passed to put. ask_every_time, low_quality
 * and high_quality give 0, 1 and 2 under the key audition_download_quality. fluency_quality and
 * hd_quality give 0 and 1 under audition_sound_quality. Before each put, AppPrefs.instance is
 * created if it is still null. Any other checked id changes nothing.
 */
package org.elvanor.audio.SongHelper

import android.widget.RadioGroup
import com.blankj.utilcode.util.SPUtils
import app.config.AppPrefs
import org.elvanor.audio.R

class AudioQualityChangeListener : RadioGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        if (checkedId == R.id.ask_every_time) {
            if (AppPrefs.instance == null) {
                AppPrefs.instance = AppPrefs()
            }
            put( "audition_download_quality",0)
        }else if (checkedId == R.id.low_quality) {
            if (AppPrefs.instance == null) {
                AppPrefs.instance = AppPrefs()
            }
            put( "audition_download_quality",1)
        } else if (checkedId == R.id.high_quality) {
            if (AppPrefs.instance == null) {
                AppPrefs.instance = AppPrefs()
            }
            put( "audition_download_quality",2)
        } else if (checkedId == R.id.fluency_quality) {
            if (AppPrefs.instance == null) {
                AppPrefs.instance = AppPrefs()
            }
            put( "audition_sound_quality",0)
        } else if (checkedId == R.id.hd_quality) {
            if (AppPrefs.instance == null) {
                AppPrefs.instance = AppPrefs()
            }
            put( "audition_sound_quality",1)
        }

    }
}
