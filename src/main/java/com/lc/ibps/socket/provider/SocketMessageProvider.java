/*
 * Serves socket notification messages through two operations: a paged query built from an
 * APIRequest, and marking one message as read. Both wrap their work in try/catch and turn any
 * exception into the ERROR_SOCKET code and text through setExceptionResult. Callers therefore
 * always receive an APIResult rather than an exception.
 */
package com.lc.ibps.socket.provider;

import com.lc.ibps.api.base.constants.StateEnum;
import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.cloud.entity.APIPageList;
import com.lc.ibps.cloud.entity.APIRequest;
import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.cloud.provider.GenericProvider;
import com.lc.ibps.socket.api.ISocketMessageService;
import com.lc.ibps.socket.biz.domain.SocketMessage;
import com.lc.ibps.socket.biz.repository.SocketMessageRepository;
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
@Api(tags="SOCKET通知消息", value="SOCKET通知消息")
public class SocketMessageProvider extends GenericProvider implements ISocketMessageService {

    @Resource
    private SocketMessageRepository socketMessageRepository;


    @Override
    @ApiOperation(value = "SOCKET文件消息列表",notes = "SOCKET文件消息列表(分页条件查询)数据" )
    public APIResult<APIPageList<SocketMessagePo>> query(@ApiParam(name = "request", value = "传入查询请求json字符串", required = true) @RequestBody(required = true) APIRequest request){
        APIResult<APIPageList<SocketMessagePo>> result = new APIResult();
        try{
            // The request becomes a QueryFilter for the repository, and the returned list is
            // wrapped by getAPIPageList as the page placed in the result data.
            QueryFilter queryFilter = getQueryFilter(request);
            List<SocketMessagePo> socketMessageConditionList = socketMessageRepository.query(queryFilter);
            APIPageList<SocketMessagePo> apiPageList = getAPIPageList(socketMessageConditionList);
            result.setData(apiPageList);
        }catch(Exception e){
            setExceptionResult(result,StateEnum.ERROR_SOCKET.getCode(),StateEnum.ERROR_SOCKET.getText(),e);
        }
        return result;
    }

    @Override
    @ApiOperation(value = "标记为已读", notes = "标记为已读")
    public APIResult<Void> markDownloaded(@ApiParam(name = "messageId", value = "通知消息主键", required = true) @RequestParam(name = "messageId", required = true) String messageId) {
        APIResult<Void> result = new APIResult<>();
        try {
            // A fresh record carrying only the message id and a read flag of "Y" is built. It is
            // then turned into a domain object and saved, so messageId alone selects which stored
            // message changes.
            SocketMessagePo socketMessagePo = new SocketMessagePo();
            socketMessagePo.setId(messageId);
            socketMessagePo.setIsReade("Y");
            SocketMessage socketMessage = socketMessageRepository.newInstance(socketMessagePo);
            socketMessage.save();
            result.setMessage("标记为已下载成功");
        } catch (Exception e) {
            // A failed save leaves no success message, because the message is set only after save
            // returns.
            setExceptionResult(result, StateEnum.ERROR_SOCKET.getCode(), StateEnum.ERROR_SOCKET.getText(), e);
        }
        return result;
    }

}
