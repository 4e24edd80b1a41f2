package adapter

/** A view adapter of the screen-adapt kit, as the chat layout code names it. */
typealias ScreenAdapter = org.lorsavan.screenadapt.adapt.ViewAttachAdapter
