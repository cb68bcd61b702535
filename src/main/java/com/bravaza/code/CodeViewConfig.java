/*
 * Serves the generator's static pages: requests under /code/view/ are answered from the classpath
 * folder view_code, which is where CodeController's redirect lands.
 */
package com.bravaza.code;

import org.springframework.context.annotation.Configuration;
import org.springframework.web.servlet.config.annotation.ResourceHandlerRegistry;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurer;

@Configuration
public class CodeViewConfig implements WebMvcConfigurer {
    @Override
    public void addResourceHandlers(ResourceHandlerRegistry registry) {
        registry.addResourceHandler("/code/view/**").addResourceLocations("classpath:/view_code/");
    }
}
