/*
 * Exposes socket push and token operations as a thin layer over ISocketBizService. Each of the
 * four operations passes its arguments straight to the matching business method and sets a success
 * message only if that call returns normally. On any exception, setExceptionResult fills the
 * result with the ERROR_SOCKET code and text instead. Token handling follows user login and
 * logout: getToken issues a server token for a user id, and removeToken deletes it.
 */
package com.lc.ibps.socket.provider;

import com.lc.ibps.api.base.constants.StateEnum;
import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.cloud.provider.GenericProvider;
import com.lc.ibps.socket.api.ISocketPushService;
import com.lc.ibps.socket.biz.service.ISocketBizService;
import com.lc.ibps.socket.model.persistence.entity.SocketMessagePo;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;

@Service
@Api(tags = "SOCKET消息推送", value = "SOCKET消息推送")
public class SocketPushProvider extends GenericProvider implements ISocketPushService {

    @Resource
    private ISocketBizService socketBizService;

    @ApiOperation(value = "推送消息", notes = "给每个客户端推送 1 条或多条消息")
    @Override
    public APIResult<Void> pushMsg(@ApiParam(name = "socketMessagePoList", value = "需要推送的消息", required = true) @RequestBody(required = true) List<SocketMessagePo> socketMessagePoList) {
        // No target user is given here, so which connected clients receive the list is decided
        // inside socketBizService.
        APIResult<Void> result = new APIResult<>();
        try {
            socketBizService.pushMsg(socketMessagePoList);
            result.setMessage("推送成功");
        } catch (Exception e) {
            setExceptionResult(result, StateEnum.ERROR_SOCKET.getCode(), StateEnum.ERROR_SOCKET.getText(), e);
        }
        return result;
    }

    @Override
    @ApiOperation(value = "指定用户推送消息", notes = "给指定客户端推送 1 条或多条消息")
    public APIResult<Void> pushMsg(String toUserId, List<SocketMessagePo> socketMessagePoList) {
        APIResult<Void> result = new APIResult<>();
        try {
            // The target user id and message list are forwarded unchanged; this provider does no
            // checks on either before delegating.
            socketBizService.pushMsg(toUserId, socketMessagePoList);
            result.setMessage("推送成功");
        } catch (Exception e) {
            setExceptionResult(result, StateEnum.ERROR_SOCKET.getCode(), StateEnum.ERROR_SOCKET.getText(), e);
        }
        return result;
    }

    @Override
    @ApiOperation(value = "socket授权接入", notes = "根据已登陆用户ID获取socket授权接入")
    public APIResult<String> getToken(@ApiParam(name = "userId", value = "用户ID", required = true) @RequestParam(name = "userId", required = true) String userId) {
        APIResult<String> result = new APIResult<>();
        try {
            // The token produced by the business service becomes the result data. If that call
            // throws, data stays unset and the result carries the socket error instead.
            String serverToken = socketBizService.getToken(userId);
            result.setData(serverToken);
            result.setMessage("socket授权接入成功");
        } catch (Exception e) {
            setExceptionResult(result, StateEnum.ERROR_SOCKET.getCode(), StateEnum.ERROR_SOCKET.getText(), e);
        }
        return result;
    }

    @Override
    @ApiOperation(value = "删除授权", notes = "根据已退出用户ID删除授权")
    public APIResult<Void> removeToken(@ApiParam(name = "userId", value = "用户ID", required = true) @RequestParam(name = "userId", required = true) String userId) {
        APIResult<Void> result = new APIResult<>();
        try {
            // Removal is keyed only by user id, so it affects whatever authorization
            // socketBizService holds for that user.
            socketBizService.removeToken(userId);
            result.setMessage("删除授权成功");
        } catch (Exception e) {
            setExceptionResult(result, StateEnum.ERROR_SOCKET.getCode(), StateEnum.ERROR_SOCKET.getText(), e);
        }
        return result;
    }


}
