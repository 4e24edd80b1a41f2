package b6

/** The reader's horizontal page-turn animation, under the name the reader screen checks for. */
typealias c_2 = reader.scroll.CurlPageAnim
