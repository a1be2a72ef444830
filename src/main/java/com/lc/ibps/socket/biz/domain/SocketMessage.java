/*
 * Persists one message row: without an id it is inserted as new, and with one only its read flag
 * is updated.
 */
package com.lc.ibps.socket.biz.domain;

import com.lc.ibps.socket.model.persistence.entity.SocketMessagePo;
import java.util.UUID;
import lombok.AllArgsConstructor;
import org.springframework.jdbc.core.JdbcTemplate;

@AllArgsConstructor
public class SocketMessage {
    private final SocketMessagePo socketMessagePo;
    private final JdbcTemplate jdbcTemplate;

    public void save() {
        if (socketMessagePo.getId() == null) {
            // Set on the caller's object, so pushMsg can send the new id.
            socketMessagePo.setId(UUID.randomUUID().toString());
            socketMessagePo.setIsReade("N");
            // Lists no columns, so the table needs exactly these four, in this order.
            jdbcTemplate.update("insert into socket_message values (?, ?, ?, ?)",
                    socketMessagePo.getId(), socketMessagePo.getToUserId(), socketMessagePo.getContent(), socketMessagePo.getIsReade());
        } else {
            jdbcTemplate.update("update socket_message set is_reade = ? where id = ?", socketMessagePo.getIsReade(), socketMessagePo.getId());
        }
    }
}
