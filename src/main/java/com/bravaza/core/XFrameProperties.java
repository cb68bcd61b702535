package com.bravaza.core;

import lombok.Data;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

/**
 * Binds xframe.*.
 */
@Component
@ConfigurationProperties("xframe")
@Data
public class XFrameProperties {
    /**
     * 启动后是否打印提示信息，如表单设计地址
     */
    private boolean showTips;
}
