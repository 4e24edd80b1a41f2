package com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views

import android.animation.ValueAnimator

/** [AnimatorUpdateHandler] under the short name its callers use (Java ones included). */
class a_2(target: Any, kind: Int) : ValueAnimator.AnimatorUpdateListener by AnimatorUpdateHandler(target, kind)
