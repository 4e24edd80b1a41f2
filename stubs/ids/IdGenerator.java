// FileDownloader's task id generator (its served DefaultIdGenerator) under the name that the
// download component holder in app/dao/NoteLabelRepository.java builds.
package ids;

import com.liulishuo.filedownloader.services.DefaultIdGenerator;

public class IdGenerator extends DefaultIdGenerator {
}
