// Platform stand-in: result states.
package com.lc.ibps.api.base.constants;

import lombok.*;

@Getter
@AllArgsConstructor
public enum StateEnum {
    ERROR_SOCKET(500, "SOCKET服务异常");

    private final int code;
    private final String text;
}
