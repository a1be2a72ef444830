/*
 * One socket_message row; isReade is N when SocketMessage inserts it.
 */
package com.lc.ibps.socket.model.persistence.entity;

import lombok.Data;

@Data
public class SocketMessagePo {
    private String id;
    private String toUserId;
    private String content;
    private String isReade;
}
