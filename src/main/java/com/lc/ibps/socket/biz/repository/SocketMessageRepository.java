/*
 * Reads message rows into SocketMessagePo and wraps a row in SocketMessage, which saves itself
 * with this same JdbcTemplate.
 */
package com.lc.ibps.socket.biz.repository;

import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.socket.biz.domain.SocketMessage;
import com.lc.ibps.socket.model.persistence.entity.SocketMessagePo;
import java.util.List;
import javax.annotation.Resource;
import org.springframework.jdbc.core.*;
import org.springframework.stereotype.Repository;

@Repository
public class SocketMessageRepository {
    @Resource
    private JdbcTemplate jdbcTemplate;

    public List<SocketMessagePo> query(QueryFilter queryFilter) {
        // The filter's SQL is appended as is, so it needs its own leading space, and its values
        // bind to the ? marks in order.
        return jdbcTemplate.query("select * from socket_message" + queryFilter.getSql(), new BeanPropertyRowMapper<>(SocketMessagePo.class), queryFilter.getValues().toArray());
    }

    public SocketMessage newInstance(SocketMessagePo socketMessagePo) {
        return new SocketMessage(socketMessagePo, jdbcTemplate);
    }
}
