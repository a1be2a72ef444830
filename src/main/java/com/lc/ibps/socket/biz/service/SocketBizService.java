/*
 * Acts as both the /socket WebSocket endpoint and the push logic. A client gets a token for its
 * user id and connects with ?token=, which binds the session to that user. A push saves each
 * message, then sends its JSON to all open sessions or only to that user's sessions. Both maps
 * live only in memory and are shared by HTTP calls and socket callbacks.
 */
package com.lc.ibps.socket.biz.service;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.lc.ibps.socket.biz.repository.SocketMessageRepository;
import com.lc.ibps.socket.model.persistence.entity.SocketMessagePo;
import java.io.IOException;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import javax.annotation.Resource;
import org.springframework.stereotype.Service;
import org.springframework.web.socket.*;
import org.springframework.web.socket.config.annotation.*;
import org.springframework.web.socket.handler.TextWebSocketHandler;
import org.springframework.web.util.UriComponentsBuilder;

@Service
public class SocketBizService extends TextWebSocketHandler implements ISocketBizService, WebSocketConfigurer {
    /**
     * Maps token to user id; getToken never drops older tokens, so a user may hold several.
     */
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    private final Map<WebSocketSession, String> sessions = new ConcurrentHashMap<>();

    @Resource
    private SocketMessageRepository socketMessageRepository;

    @Resource
    private ObjectMapper objectMapper;

    @Override
    public void registerWebSocketHandlers(WebSocketHandlerRegistry registry) {
        registry.addHandler(this, "/socket");
    }

    @Override
    public void afterConnectionEstablished(WebSocketSession session) throws IOException {
        String userId = tokens.get(UriComponentsBuilder.fromUri(session.getUri()).build().getQueryParams().getFirst("token"));
        // A token that is not in tokens gets the session closed with POLICY_VIOLATION, and the
        // session is never added to sessions.
        if (userId == null) {
            session.close(CloseStatus.POLICY_VIOLATION);
        } else {
            sessions.put(session, userId);
        }
    }

    @Override
    public void afterConnectionClosed(WebSocketSession session, CloseStatus status) {
        sessions.remove(session);
    }

    @Override
    public void pushMsg(List<SocketMessagePo> socketMessagePoList) throws IOException {
        pushMsg(null, socketMessagePoList);
    }

    @Override
    public void pushMsg(String toUserId, List<SocketMessagePo> socketMessagePoList) throws IOException {
        for (SocketMessagePo socketMessagePo : socketMessagePoList) {
            // Replaces any value from the caller, so a broadcast stores null.
            socketMessagePo.setToUserId(toUserId);
            // Saving first assigns the id and the N flag that the JSON below carries. A failure
            // ends the loop, and earlier messages stay saved and sent.
            socketMessageRepository.newInstance(socketMessagePo).save();
            TextMessage message = new TextMessage(objectMapper.writeValueAsString(socketMessagePo));
            for (Map.Entry<WebSocketSession, String> entry : sessions.entrySet()) {
                // A user connected twice receives each message twice.
                if (toUserId == null || toUserId.equals(entry.getValue())) {
                    entry.getKey().sendMessage(message);
                }
            }
        }
    }

    @Override
    public String getToken(String userId) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, userId);
        return token;
    }

    @Override
    public void removeToken(String userId) {
        // Removes all of this user's tokens; sessions already open stay and keep receiving.
        tokens.values().removeIf(userId::equals);
    }
}
