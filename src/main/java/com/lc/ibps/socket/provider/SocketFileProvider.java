/*
 * Serves socket file messages through three operations: a paged query, marking one file record as
 * downloaded, and an owner-checked download. Every operation builds its own APIResult and catches
 * any exception, turning it into the ERROR_SOCKET code and text through setExceptionResult, so
 * callers get a result object instead of a thrown error. The download path uses a fixed order.
 * First it checks the link with the upload service. Then it loads the stored record by the same
 * link. Then it compares the logged-in user with the record's owner, and only after that hands the
 * stored path and name to the download service.
 */
package com.lc.ibps.socket.provider;

import com.lc.ibps.api.base.constants.StateEnum;
import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.base.web.context.ContextUtil;
import com.lc.ibps.cloud.entity.APIPageList;
import com.lc.ibps.cloud.entity.APIRequest;
import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.cloud.provider.GenericProvider;
import com.lc.ibps.components.upload.service.IUploadService;
import com.lc.ibps.file.server.api.IDownloadService;
import com.lc.ibps.socket.api.ISocketFileService;
import com.lc.ibps.socket.biz.domain.SocketFile;
import com.lc.ibps.socket.biz.repository.SocketFileRepository;
import com.lc.ibps.socket.model.persistence.entity.SocketFilePo;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;

@Service
@Api(tags="SOCKET文件消息", value="SOCKET文件消息")
public class SocketFileProvider extends GenericProvider implements ISocketFileService {

    @Resource
    private SocketFileRepository socketFileRepository;

    @Resource
    private IUploadService uploadService;

    @Resource
    private IDownloadService downloadService;


    @Override
    @ApiOperation(value = "SOCKET文件消息列表",notes = "SOCKET文件消息列表(分页条件查询)数据" )
    public APIResult<APIPageList<SocketFilePo>> query(@ApiParam(name = "request", value = "传入查询请求json字符串", required = true) @RequestBody(required = true) APIRequest request){
        APIResult<APIPageList<SocketFilePo>> result = new APIResult();
        try{
            // The filter built from the request drives the repository query, and getAPIPageList
            // wraps the returned list as the page in the result data.
            QueryFilter queryFilter = getQueryFilter(request);
            List<SocketFilePo> socketFileConditionList = socketFileRepository.query(queryFilter);
            APIPageList<SocketFilePo> apiPageList = getAPIPageList(socketFileConditionList);
            result.setData(apiPageList);
        }catch(Exception e){
            setExceptionResult(result,StateEnum.ERROR_SOCKET.getCode(),StateEnum.ERROR_SOCKET.getText(),e);
        }
        return result;
    }

    @Override
    @ApiOperation(value = "标记为已下载", notes = "标记为已下载")
    public APIResult<Void> markDownloaded(@ApiParam(name = "fileId", value = "文件Id", required = true) @RequestParam(name = "fileId", required = true) String fileId) {
        APIResult<Void> result = new APIResult<>();
        try {
            // Only the id and a download flag of "Y" are set, so the record to update is
            // identified by fileId alone before the domain object is created and saved.
            SocketFilePo socketFilePo = new SocketFilePo();
            socketFilePo.setId(fileId);
            socketFilePo.setIsDownload("Y");
            SocketFile socketFile = socketFileRepository.newInstance(socketFilePo);
            socketFile.save();
            // The success message is set only after save returns; if save throws, the catch block
            // fills the result instead.
            result.setMessage("标记为已下载成功");
        } catch (Exception e) {
            setExceptionResult(result, StateEnum.ERROR_SOCKET.getCode(), StateEnum.ERROR_SOCKET.getText(), e);
        }
        return result;
    }

    @Override
    @ApiOperation(value = "文件消息下载", notes = "文件消息下载")
    public APIResult<Void> download(String link) {
        APIResult<Void> result = new APIResult<>();
        try {
            // checkMd5 on the link serves as the existence test; when it is false the method
            // returns early with only a message, and no error code is set.
            boolean isFileExist = uploadService.checkMd5(link);
            if(!isFileExist){
                result.setMessage("文件不存在");
                return result;
            }
            // The record is fetched by the same link that passed the existence check, and it
            // supplies the owner, path and name used below.
            SocketFilePo socketFile = socketFileRepository.getByLink(link);

            // equals is called on the context user id, so a missing user id raises an exception
            // that ends in the catch block with the socket error.
            String currentUserId = ContextUtil.getContext().getUserId();
            boolean isCurrentUserFile = currentUserId.equals(socketFile.getOwnerId());

            // only the owner of the file may download it
            if(!isCurrentUserFile){
                result.setMessage("文件不属于当前登录用户");
                return result;
            }
            // The file is located by the stored path and name from the record, not by the link the
            // caller sent.
            downloadService.downloadByPath(socketFile.getPath(),socketFile.getName(),false);
        } catch (Exception e) {
            setExceptionResult(result, StateEnum.ERROR_SOCKET.getCode(), StateEnum.ERROR_SOCKET.getText(), e);
        }
        return result;
    }

}
