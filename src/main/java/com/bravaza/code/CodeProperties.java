/*
 * Binds the code generator's settings under "xframe.code" and, once binding is done, fills in any
 * blank root package. The entity package falls back to the second scan package of the injected
 * XFrameConfiguration. The service and controller packages then fall back to the entity package,
 * so the order of steps in init matters. The nested FrontConfig binds "xframe.code.front" as its
 * own bean, holding front-end file paths with built-in defaults.
 */
package com.bravaza.code;

import cn.hutool.core.util.StrUtil;

import com.bravaza.core.XFrameConfiguration;

import javax.annotation.PostConstruct;

import lombok.Data;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.context.annotation.Configuration;

@Configuration
@ConfigurationProperties("xframe.code")
@Data
public class CodeProperties {
    private static final Logger log = LoggerFactory.getLogger(CodeProperties.class);
    /**
     * 生成的controller模板
     */
    private String controllerModelPath = "";
    /**
     * 生成的面板模板
     */
    private String commonModelPath = "";
    /**
     * 生成的controller 根包类
     */
    private String controllerRootPackage;
    /**
     * 生成的service 根包类
     */
    private String serviceRootPackage;
    /**
     * 生成的实体类 根包类
     */
    private String entityRootPackage;
    /**
     * xframe配置类
     */
    private final XFrameConfiguration xFrameConfiguration;


    /**
     * The configuration is injected through the constructor because init needs it right after
     * binding, and the field is final.
     */
    public CodeProperties(XFrameConfiguration xFrameConfiguration) {
        this.xFrameConfiguration = xFrameConfiguration;
    }

    /**
     * Runs after Spring has bound the properties, so any configured package is already set;
     * StrUtil.isBlank treats null, empty and whitespace-only values as not set.
     */
    @PostConstruct
    public void init() {

        // Takes the element at index 1, the second scan package, so the configured scan package
        // list must hold at least two entries for init to succeed.
        String projectPackage = xFrameConfiguration.getScanPackages().get(1);
        if (StrUtil.isBlank(entityRootPackage)) {
            entityRootPackage = projectPackage;
        }
        // Runs after the entity default, so it copies the final entity value; with no packages
        // configured, all three end up equal to projectPackage.
        if (StrUtil.isBlank(serviceRootPackage)) {
            serviceRootPackage = entityRootPackage;
        }
        if (StrUtil.isBlank(controllerRootPackage)) {
            controllerRootPackage = entityRootPackage;
        }
        // Logs the resolved values once at startup, after all defaults are applied.
        log.info("entity生成路径 {}", entityRootPackage);
        log.info("service生成路径 {}", serviceRootPackage);
        log.info("controller生成路径 {}", controllerRootPackage);
    }

    /**
     * 获取controller模板的路径
     *
     * @return controller模板的路径
     */
    public String getControllerModelPath() {
        return this.controllerModelPath;
    }

    /**
     * 获取面板模板的路径
     *
     * @return 面板模板的路径
     */
    public String getCommonModelPath() {
        return this.commonModelPath;
    }
    public String getControllerRootPackage() {
        return this.controllerRootPackage;
    }

    public String getServiceRootPackage() {
        return this.serviceRootPackage;
    }

    public String getEntityRootPackage() {
        return this.entityRootPackage;
    }
    public XFrameConfiguration getXFrameConfiguration() {
        return this.xFrameConfiguration;
    }
    /**
     * Spring's property binding calls these setters; for the three packages, init runs afterwards
     * and overrides blank values.
     */
    public void setControllerModelPath(final String controllerModelPath) {
        this.controllerModelPath = controllerModelPath;
    }
    public void setCommonModelPath(final String commonModelPath) {
        this.commonModelPath = commonModelPath;
    }
    public void setControllerRootPackage(final String controllerRootPackage) {
        this.controllerRootPackage = controllerRootPackage;
    }

    public void setServiceRootPackage(final String serviceRootPackage) {
        this.serviceRootPackage = serviceRootPackage;
    }

    public void setEntityRootPackage(final String entityRootPackage) {
        this.entityRootPackage = entityRootPackage;
    }

    /**
     * It is static, so Spring can create it as a separate configuration bean without an instance
     * of the outer class.
     */
    @Configuration
    @ConfigurationProperties("xframe.code.front")
    @Data
    public static class FrontConfig {
        /**
         * 前端页面 根目录
         */
        private String dir="/front-pc";
        /**
         * apis.js 文件
         */
        private String api="/src/apis.js";
        /**
         * generates.js 文件
         */
        private String router="/src/router/generates.js";
        /**
         * menu.config.js 文件
         */
        private String menu="/src/util/menu.config.js";

        /**
         * Each field keeps its initial value when the matching "xframe.code.front" property is
         * absent.
         */
        public String getDir() {
            return dir;
        }

        public String getApi() {
            return api;
        }

        public String getRouter() {
            return router;
        }

        public String getMenu() {
            return menu;
        }

        public void setDir(String dir) {
            this.dir = dir;
        }

        public void setApi(String api) {
            this.api = api;
        }

        public void setRouter(String router) {
            this.router = router;
        }

        public void setMenu(String menu) {
            this.menu = menu;
        }
    }
}
