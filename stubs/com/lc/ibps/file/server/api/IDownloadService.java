// Platform stand-in: download service.
package com.lc.ibps.file.server.api;

import java.io.IOException;

public interface IDownloadService {
    void downloadByPath(String path, String name, boolean inline) throws IOException;
}
