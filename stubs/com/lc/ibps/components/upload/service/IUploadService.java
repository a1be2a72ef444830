// Platform stand-in: upload service.
package com.lc.ibps.components.upload.service;

import java.io.IOException;

public interface IUploadService {
    boolean checkMd5(String md5) throws IOException;
}
