/*
 * Declares the HTTP contract under /socket/message: a paged query of message rows and the
 * /markRead endpoint, which takes one message id.
 */
package com.lc.ibps.socket.api;

import com.lc.ibps.cloud.entity.*;
import com.lc.ibps.socket.model.persistence.entity.SocketMessagePo;
import org.springframework.web.bind.annotation.*;

@RequestMapping("/socket/message")
public interface ISocketMessageService {
    @PostMapping("/query")
    APIResult<APIPageList<SocketMessagePo>> query(APIRequest request);

    @PostMapping("/markRead")
    APIResult<Void> markDownloaded(String messageId);
}
