package com.example.newbiechen.ireader.widget.page

/** The reader's dialog button actions, under the short name the reader screen uses. */
typealias f_2 = PageActionListener
