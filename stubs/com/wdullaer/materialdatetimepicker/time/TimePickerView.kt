// The date-picker library's time picker view under the name the app looks it up by.
package com.wdullaer.materialdatetimepicker.time

typealias TimePickerView = RadialPickerLayout
