package com.bravaza.core;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.BeanFactory;
import org.springframework.boot.autoconfigure.AutoConfigurationPackages;
import org.springframework.context.annotation.Configuration;

/**
 * The framework's configuration bean.
 */
@Configuration
public class XFrameConfiguration {
    private final List<String> scanPackages = new ArrayList<>();

    /**
     * The framework's own base package first, then the package of the application class.
     */
    public XFrameConfiguration(BeanFactory beanFactory) {
        scanPackages.add("com.bravaza");
        scanPackages.addAll(AutoConfigurationPackages.get(beanFactory));
    }

    public List<String> getScanPackages() {
        return scanPackages;
    }
}
