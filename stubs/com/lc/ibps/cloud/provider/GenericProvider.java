// Platform stand-in: provider base class.
package com.lc.ibps.cloud.provider;

import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.cloud.entity.*;
import java.util.List;
import org.springframework.web.bind.annotation.ResponseBody;

@ResponseBody
public abstract class GenericProvider {
    protected void setExceptionResult(APIResult<?> result, int state, String message, Exception e) {
        result.setState(state);
        result.setMessage(message);
        result.setCause(e.getMessage());
    }

    protected QueryFilter getQueryFilter(APIRequest request) {
        return new QueryFilter(request);
    }

    protected <T> APIPageList<T> getAPIPageList(List<T> list) {
        return new APIPageList<>(list);
    }
}
