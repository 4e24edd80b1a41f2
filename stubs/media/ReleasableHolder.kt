// Replacement for the media player library's internal holder of a resource to release later.
package media

import util.Releasable

class ReleasableHolder(val releasable: Releasable)
