package com.bravaza.code;

import com.bravaza.core.XFrameProperties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.boot.ApplicationArguments;
import org.springframework.boot.ApplicationRunner;
import org.springframework.boot.autoconfigure.web.ServerProperties;
import org.springframework.stereotype.Component;

/**
 * Runs once after startup and logs the form designer address, but only when showTips is enabled.
 */
@Component
public class ShowTipXCode implements ApplicationRunner {
    private static final Logger log = LoggerFactory.getLogger(ShowTipXCode.class);
    private final ServerProperties serverProperties;
    private final XFrameProperties xFrameProperties;

    public ShowTipXCode(ServerProperties serverProperties, XFrameProperties xFrameProperties) {
        this.serverProperties = serverProperties;
        this.xFrameProperties = xFrameProperties;
    }

    @Override
    public void run(ApplicationArguments args) throws Exception {
        if (xFrameProperties.isShowTips()) {
            Integer port = serverProperties.getPort();
            // With no port configured, 8080 is assumed. A configured 0 is logged as 0, not as the
            // port actually bound.
            if (null == port) {
                port = 8080;
            }
            String context = serverProperties.getServlet().getContextPath();
            if (null == context) {
                context = "";
            }
            log.info("表单设计：http://127.0.0.1:{}{}/code", port, context);

        }
    }
}
