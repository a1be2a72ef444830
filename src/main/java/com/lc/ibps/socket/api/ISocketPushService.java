/*
 * Declares the HTTP contract under /socket/push: pushing messages to everyone or to one user, and
 * issuing or revoking the tokens a client passes as ?token= when opening the /socket connection.
 */
package com.lc.ibps.socket.api;

import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.socket.model.persistence.entity.SocketMessagePo;
import java.util.List;
import org.springframework.web.bind.annotation.*;

@RequestMapping("/socket/push")
public interface ISocketPushService {
    @PostMapping("/pushMsg")
    APIResult<Void> pushMsg(List<SocketMessagePo> socketMessagePoList);

    @PostMapping("/pushMsgToUser")
    APIResult<Void> pushMsg(@RequestParam String toUserId, @RequestBody List<SocketMessagePo> socketMessagePoList);

    @PostMapping("/getToken")
    APIResult<String> getToken(String userId);

    @PostMapping("/removeToken")
    APIResult<Void> removeToken(String userId);
}
