// Stand-in for the Facebook SDK's private AccessTokenManager.RefreshTokenInfo: the graph path and
// grant type used to extend an access token.
package app.sdk

interface TokenRefreshInfo {
    fun getAccessTokenPath(): String

    fun getExtendSsoTokenName(): String
}
