// Platform stand-in: page of rows.
package com.lc.ibps.cloud.entity;

import java.util.List;
import lombok.*;

@Data
@AllArgsConstructor
public class APIPageList<T> {
    private List<T> dataResult;
}
