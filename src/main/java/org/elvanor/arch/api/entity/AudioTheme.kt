package org.elvanor.arch.api.entity

class AudioTheme {
    var id = ""
    var picName = ""//竖版图片
    var picNameH = ""//横版图片
    var downloadUrl = ""//下载地址
    var downloadUrlLand = ""//横版图片下载地址

    /**
     * Order starts at 1 by default; the flag fields below start at 0.
     */
    var number = 1//顺序
    var selected = 0//是否被选中
    var deleteMark = 0//是否被删除
    var renewMark = 0//是否更新
    var genre = 0//分类
}
