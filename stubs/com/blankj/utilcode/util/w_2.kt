// utilcode's NetworkUtils under the short name that files of the first commit import it by.
package com.blankj.utilcode.util

typealias w_2 = NetworkUtils
