/*
 * One socket_file row; BeanPropertyRowMapper fills the fields from same-named columns, snake_case
 * allowed.
 */
package com.lc.ibps.socket.model.persistence.entity;

import lombok.Data;

@Data
public class SocketFilePo {
    private String id;
    private String name;
    private String path;
    private String link;
    private String ownerId;
    private String isDownload;
}
