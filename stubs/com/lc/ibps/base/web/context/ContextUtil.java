// Platform stand-in: sign-in; the user is the X-User-Id header.
package com.lc.ibps.base.web.context;

import org.springframework.web.context.request.*;

public class ContextUtil {
    public static ContextUtil getContext() {
        return new ContextUtil();
    }

    public String getUserId() {
        return ((ServletRequestAttributes) RequestContextHolder.currentRequestAttributes()).getRequest().getHeader("X-User-Id");
    }
}
