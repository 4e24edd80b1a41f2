// Stand-in for the install-referrer state listener of the Facebook SDK (the library is not served).
package app.install

import app.referrer.ReferrerClient

class ReferrerListener(val client: ReferrerClient, val callback: Any)
