/*
 * Push operations: save and send messages to all users or to one, and issue or revoke connection
 * tokens per user id.
 */
package com.lc.ibps.socket.biz.service;

import com.lc.ibps.socket.model.persistence.entity.SocketMessagePo;
import java.io.IOException;
import java.util.List;

public interface ISocketBizService {
    void pushMsg(List<SocketMessagePo> socketMessagePoList) throws IOException;

    void pushMsg(String toUserId, List<SocketMessagePo> socketMessagePoList) throws IOException;

    String getToken(String userId);

    void removeToken(String userId);
}
