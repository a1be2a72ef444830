/*
 * Declares the HTTP contract under /socket/file: a paged query of file rows, marking one file as
 * downloaded by id, and a download looked up by link.
 */
package com.lc.ibps.socket.api;

import com.lc.ibps.cloud.entity.*;
import com.lc.ibps.socket.model.persistence.entity.SocketFilePo;
import org.springframework.web.bind.annotation.*;

@RequestMapping("/socket/file")
public interface ISocketFileService {
    @PostMapping("/query")
    APIResult<APIPageList<SocketFilePo>> query(APIRequest request);

    @PostMapping("/markDownloaded")
    APIResult<Void> markDownloaded(String fileId);

    @GetMapping("/download")
    APIResult<Void> download(String link);
}
