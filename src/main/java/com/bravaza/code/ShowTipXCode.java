/*
 * After startup, when the showTips flag is on, logs one line with the local address of the form
 * designer page, built from the server port and the servlet context path.
 */
package com.bravaza.code;

import com.bravaza.core.XFrameProperties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.boot.ApplicationArguments;
import org.springframework.boot.ApplicationRunner;
import org.springframework.boot.autoconfigure.web.ServerProperties;
import org.springframework.core.env.Environment;
import org.springframework.stereotype.Component;

@Component
public class ShowTipXCode implements ApplicationRunner {
    private static final Logger log = LoggerFactory.getLogger(ShowTipXCode.class);
    private final ServerProperties serverProperties;
    private final XFrameProperties xFrameProperties;
    private final Environment environment;

    public ShowTipXCode(ServerProperties serverProperties, XFrameProperties xFrameProperties, Environment environment) {
        this.serverProperties = serverProperties;
        this.xFrameProperties = xFrameProperties;
        this.environment = environment;
    }

    /**
     * As an ApplicationRunner it runs once the context has started, by which time a running
     * embedded web server has published local.server.port.
     */
    @Override
    public void run(ApplicationArguments args) throws Exception {
        if (xFrameProperties.isShowTips()) {
            // The port actually bound; without a running server, the configured one, else 8080.
            Integer port = environment.getProperty("local.server.port", Integer.class, serverProperties.getPort());
            if (null == port) {
                port = 8080;
            }
            // The context path is null when none is configured, and the empty string keeps the
            // address free of a "null" segment.
            String context = serverProperties.getServlet().getContextPath();
            if (null == context) {
                context = "";
            }
            log.info("表单设计：http://127.0.0.1:{}{}/code", port, context);

        }
    }
}
