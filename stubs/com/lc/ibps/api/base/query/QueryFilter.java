// Platform stand-in: query filter.
package com.lc.ibps.api.base.query;

import com.lc.ibps.cloud.entity.APIRequest;
import java.util.*;
import lombok.Getter;

@Getter
public class QueryFilter {
    private String sql = "";
    private final List<Object> values = new ArrayList<>();

    public QueryFilter(APIRequest request) {
        request.getParameters().forEach((field, value) -> {
            sql += (sql.isEmpty() ? " where " : " and ") + field.replaceAll("([A-Z])", "_$1").toLowerCase().replaceAll("\\W", "") + " = ?";
            values.add(value);
        });
        sql += " limit ? offset ?";
        values.add(request.getLimit());
        values.add((request.getPageNo() - 1) * request.getLimit());
    }
}
