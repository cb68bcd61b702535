/*
 * Maps each generated artifact to its classpath template and to the name part that its output file
 * gets.
 */
package com.bravaza.code.enums;

public enum TemplateEnum {

    //模板文件
    controller("template_btl/controller.java.vm", "Controller.java"),
    entity("template_btl/entity.java.vm", ".java"),
    service("template_btl/service.java.vm", "Service.java"),
    front_list("template_btl/front/list.vue.vm", "index.vue"),
    front_edit("template_btl/front/edit.vue.vm", "edit.vue"),
    front_api("template_btl/front/api.js.vm", "api.js.vm"),
    front_router("template_btl/front/router.js.vm", "router.js.vm"),
    front_menu("template_btl/front/menu.js.vm", "menu.js.vm");


    private String template;
    /**
     * For backend templates this is a suffix after the class name, and for the list and edit pages
     * it is the whole file name; the api, router and menu output is only spliced into existing
     * files.
     */
    private String fileExt;


    TemplateEnum(String template, String fileExt) {
        this.template = template;
        this.fileExt = fileExt;
    }

    public String getTemplate() {
        return template;
    }

    public String getFileExt() {
        return fileExt;
    }
}
