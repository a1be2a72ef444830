// Platform stand-in: query request.
package com.lc.ibps.cloud.entity;

import java.util.*;
import lombok.Data;

@Data
public class APIRequest {
    private Map<String, Object> parameters = new HashMap<>();
    private int pageNo = 1;
    private int limit = 10;
}
