/*
 * Runs the app on a random port with in-memory H2 and the upload folder target/upload, then drives
 * it over HTTP and WebSocket. Helpers post to /socket/ paths, read a query's dataResult rows, open
 * a socket whose queue gathers text payloads and a closed marker, and download as the X-User-Id
 * user. The tests share one context and database, so each uses its own user ids.
 */
package com.lc.ibps.socket;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.jupiter.api.Assertions.*;

import java.net.URI;
import java.nio.file.*;
import java.util.*;
import java.util.concurrent.*;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.*;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.web.socket.*;
import org.springframework.web.socket.client.standard.StandardWebSocketClient;
import org.springframework.web.socket.handler.TextWebSocketHandler;

@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT, properties = {"spring.datasource.url=jdbc:h2:mem:test", "upload.dir=target/upload"})
class SocketApplicationTest {
    @Autowired TestRestTemplate http;
    @Autowired JdbcTemplate jdbc;

    Map post(String url, Object body) {
        return http.postForObject("/socket/" + url, body, Map.class);
    }

    List<Map> rows(String type, Map parameters) {
        // limit 1 caps every page at one row, which messagesQueryAndMarkRead relies on.
        return (List<Map>) ((Map) post(type + "/query", Map.of("parameters", parameters, "limit", 1)).get("data")).get("dataResult");
    }

    BlockingQueue<String> connect(Object token) throws Exception {
        var received = new LinkedBlockingQueue<String>();
        new StandardWebSocketClient().doHandshake(new TextWebSocketHandler() {
            protected void handleTextMessage(WebSocketSession session, TextMessage message) {
                received.add(message.getPayload());
            }

            public void afterConnectionClosed(WebSocketSession session, CloseStatus status) {
                received.add("closed");
            }
        }, http.getRootUri().replace("http", "ws") + "/socket?token=" + token).get();
        return received;
    }

    ResponseEntity<String> download(String link, String userId) {
        return http.exchange(RequestEntity.get(URI.create("/socket/file/download?link=" + link)).header("X-User-Id", userId).build(), String.class);
    }

    @Test
    void pushReachesEveryoneOrOneUser() throws Exception {
        var u1 = connect(post("push/getToken?userId=u1", null).get("data"));
        var u2 = connect(post("push/getToken?userId=u2", null).get("data"));
        // Map.of() is an empty message; with no target, both sockets must get it.
        post("push/pushMsg", List.of(Map.of()));
        assertNotNull(u1.poll(5, SECONDS));
        assertNotNull(u2.poll(5, SECONDS));
        post("push/pushMsgToUser?toUserId=u1", List.of(Map.of()));
        assertNotNull(u1.poll(5, SECONDS));
        // The one-second wait shows that the targeted push skipped u2.
        assertNull(u2.poll(1, SECONDS));
    }

    @Test
    void removedTokenIsClosedAndBadPushRefused() throws Exception {
        Object token = post("push/getToken?userId=u3", null).get("data");
        post("push/removeToken?userId=u3", null);
        // The handshake itself succeeds; the server then closes the session, so the first item in
        // the queue is the closed marker.
        assertEquals("closed", connect(token).poll(5, SECONDS));
        // Without the required toUserId parameter, Spring rejects the call with status 400.
        assertEquals(400, post("push/pushMsgToUser", List.of()).get("status"));
        // A 65-character user id must make the push fail and report the ERROR_SOCKET text of
        // StateEnum.
        assertEquals("SOCKET服务异常", post("push/pushMsgToUser?toUserId=" + "u".repeat(65), List.of(Map.of())).get("message"));
    }

    @Test
    void messagesQueryAndMarkRead() {
        post("push/pushMsgToUser?toUserId=u4", List.of(Map.of(), Map.of()));
        var page = rows("message", Map.of("toUserId", "u4"));
        assertEquals(1, page.size());
        post("message/markRead?messageId=" + page.get(0).get("id"), null);
        // markRead turns the flag from the inserted N to Y.
        assertEquals("Y", rows("message", Map.of("id", page.get(0).get("id"))).get(0).get("isReade"));
    }

    @Test
    void filesQueryMarkAndDownload() throws Exception {
        String link = "0cc175b9c0f1b6a831c399e269772661";
        Files.writeString(Files.createDirectories(Path.of("target/upload")).resolve("a"), "a");
        // The values follow SocketFilePo order: id, name, path, link, owner, download flag; only
        // file a gets the fixed link, and file b belongs to u6.
        jdbc.update("insert into socket_file values ('b', 'b.txt', 'b', 'b', 'u6', 'N'), ('a', 'a.txt', 'a', ?, 'u5', 'N')", link);
        post("file/markDownloaded?fileId=a", null);
        // Only file a is owned by u5, so the single row must be a, now flagged Y.
        Map file = rows("file", Map.of("ownerId", "u5")).get(0);
        assertEquals("a", file.get("id"));
        assertEquals("Y", file.get("isDownload"));
        var owned = download(link, "u5");
        // The body is the content of target/upload/a, sent as an attachment named a.txt.
        assertEquals("a", owned.getBody());
        assertEquals("attachment; filename=a.txt", owned.getHeaders().getFirst("Content-Disposition"));
        // A user other than the owner, and then an unknown link, must each get error text in the
        // body.
        assertTrue(download(link, "u6").getBody().contains("文件不属于当前登录用户"));
        assertTrue(download("0", "u5").getBody().contains("文件不存在"));
    }
}
