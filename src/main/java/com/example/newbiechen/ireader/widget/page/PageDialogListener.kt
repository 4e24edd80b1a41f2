package com.example.newbiechen.ireader.widget.page

/** The dialog listener under the name the track list's remove confirmation builds it by (type 2: a more popup's remove). */
typealias PageDialogListener = PageActionListener
