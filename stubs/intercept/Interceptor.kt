// Stand-in for a marker interface of an outside SDK that the app's merged callback class carries.
package intercept

interface Interceptor
