/*
 * Wraps one file row for writing back: save updates only is_download by id, never inserts, and
 * changes nothing when no row has that id.
 */
package com.lc.ibps.socket.biz.domain;

import com.lc.ibps.socket.model.persistence.entity.SocketFilePo;
import lombok.AllArgsConstructor;
import org.springframework.jdbc.core.JdbcTemplate;

@AllArgsConstructor
public class SocketFile {
    private final SocketFilePo socketFilePo;
    private final JdbcTemplate jdbcTemplate;

    public void save() {
        jdbcTemplate.update("update socket_file set is_download = ? where id = ?", socketFilePo.getIsDownload(), socketFilePo.getId());
    }
}
