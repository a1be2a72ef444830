/*
 * Reads file rows into SocketFilePo through BeanPropertyRowMapper and wraps a row in SocketFile,
 * which shares this JdbcTemplate for saving.
 */
package com.lc.ibps.socket.biz.repository;

import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.socket.biz.domain.SocketFile;
import com.lc.ibps.socket.model.persistence.entity.SocketFilePo;
import java.util.List;
import javax.annotation.Resource;
import org.springframework.jdbc.core.*;
import org.springframework.stereotype.Repository;

@Repository
public class SocketFileRepository {
    @Resource
    private JdbcTemplate jdbcTemplate;

    public List<SocketFilePo> query(QueryFilter queryFilter) {
        // getSql() is appended as is, so it needs its own leading space, and getValues() needs one
        // value per ?, in order.
        return jdbcTemplate.query("select * from socket_file" + queryFilter.getSql(), new BeanPropertyRowMapper<>(SocketFilePo.class), queryFilter.getValues().toArray());
    }

    public SocketFilePo getByLink(String link) {
        // Throws rather than returning null when zero or several rows have this link.
        return jdbcTemplate.queryForObject("select * from socket_file where link = ?", new BeanPropertyRowMapper<>(SocketFilePo.class), link);
    }

    public SocketFile newInstance(SocketFilePo socketFilePo) {
        return new SocketFile(socketFilePo, jdbcTemplate);
    }
}
