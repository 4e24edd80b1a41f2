/*
 * Mutable holder for the home page's URLs, a category list, a platform string and a token. Every
 * property is a public var, so the value of equals and hashCode changes whenever a field is
 * reassigned. The no-arg constructor exists for callers that fill fields afterwards.
 */
package org.elvanor.arch.api.model

/**
 * 首页展示相关对象
 */
class HomePageModel(
    var bannerURL:String,
    var bookCover:String,
    var bookUrl:String,
    var bookCss:String,
    var article:String,
    var cssURL:String,
    var imageURL:String,
    var pokeUrl:String,
    var trickURL:String?,
    var turnURL:String,
    var storyImageURL:String,
    var gospelTruthImageURL:String,
    var imageBaseUrl:String,
    var list:List<BaseCategoryModel>,
    var platform:String,
    var vimeoToken:String
) {

    /**
     * Sets every string to "" and the list to empty, so trickURL also starts as "" rather than
     * null.
     */
    constructor() : this("", "", "", "", "", "", "", "", "", "", "", "", "", emptyList(), "", "")

    /**
     * Compares fifteen of the sixteen properties, so two models that differ only in bookCss are
     * equal.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is HomePageModel) return false
        return bannerURL == other.bannerURL &&
                bookCover == other.bookCover &&
                bookUrl == other.bookUrl &&
                article == other.article &&
                cssURL == other.cssURL &&
                imageURL == other.imageURL &&
                pokeUrl == other.pokeUrl &&
                trickURL == other.trickURL &&
                turnURL == other.turnURL &&
                storyImageURL == other.storyImageURL &&
                gospelTruthImageURL == other.gospelTruthImageURL &&
                imageBaseUrl == other.imageBaseUrl &&
                list == other.list &&
                platform == other.platform &&
                vimeoToken == other.vimeoToken
    }

    /**
     * Built from the same fields that equals compares, so bookCss is left out.
     */
    override fun hashCode(): Int {
        // List.hashCode mixes the element hashes in order, and a null trickURL contributes 0.
        return listOf(
            bannerURL, bookCover, bookUrl, article, cssURL, imageURL, pokeUrl, trickURL,
            turnURL, storyImageURL, gospelTruthImageURL, imageBaseUrl, list, platform, vimeoToken
        ).hashCode()
    }

}
