/*
 * Generates backend and front-end source files for one entity from Beetl templates, binding the
 * submitted form to each template under the name entity. doGenerate first resolves and checks each
 * per-entity target path, then writes the entity, service and controller classes through
 * generateOne, and then edits the shared front-end api, router and menu files in place. Every
 * render goes through the GroupTemplate bean made by the static getGt. Every path starts from the
 * working directory plus module folders taken from configuration.
 */
package com.bravaza.code.service;

import cn.hutool.core.io.FileUtil;
import cn.hutool.core.io.IORuntimeException;
import cn.hutool.core.util.StrUtil;

import com.bravaza.code.CodeProperties;
import com.bravaza.code.enums.TemplateEnum;
import com.bravaza.code.vo.FormVo;
import com.bravaza.core.exception.BsErr;

import java.io.File;
import java.io.IOException;
import java.io.Writer;
import java.util.List;

import org.beetl.core.Configuration;
import org.beetl.core.GroupTemplate;
import org.beetl.core.Template;
import org.beetl.core.resource.ClasspathResourceLoader;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Bean;
import org.springframework.stereotype.Component;

@Component
public class CodeService {

    private static final Logger log = LoggerFactory.getLogger(CodeService.class);

    @Autowired
    private GroupTemplate gt;

    @Autowired
    private CodeProperties codeProperties;

    @Autowired
    private CodeProperties.FrontConfig frontConfig;

    /**
     * Encoding used for generated files and for each read and rewrite of the shared front-end
     * files.
     */
    public static final String charset = "UTF-8";

    /**
     * Root of the generated paths: the process working directory plus a trailing slash, so
     * configured module folders are relative to where the application was started.
     */
    public static final String basePath = System.getProperty("user.dir") + "/";

    public static final String FILE_ENTITY = basePath + "%s/src/main/java/%s/%s.java";

    public static final String FILE_SERVICE = basePath + "%s/src/main/java/%s/%sService.java";

    public static final String FILE_CONTROLLER = basePath + "%s/src/main/java/%s/%sController.java";

    /**
     * Templates load from the classpath, so names like template_btl/entity.java.vm are classpath
     * paths. Static, so that making it needs no CodeService, which itself needs the GroupTemplate.
     */
    @Bean
    public static GroupTemplate getGt() throws IOException {
        ClasspathResourceLoader resourceLoader = new ClasspathResourceLoader();
        Configuration cfg = Configuration.defaultConfiguration();
        return new GroupTemplate(resourceLoader, cfg);
    }
    /**
     * 根据输入的信息生成 entity，service，controller 及前端文件
     */
    public synchronized void doGenerate(FormVo formVo) throws BsErr {
        // The method is synchronized because the api, router and menu files below are read, edited
        // and rewritten, and two overlapping runs could lose each other's edits.
        String commonJavaDir = basePath + codeProperties.getCommonModelPath() + "/src/main/java/";
        String controllerJavaDir = basePath + codeProperties.getControllerModelPath() + "/src/main/java/";
        String frontGenerateDir = basePath + frontConfig.getDir() + "/src/views/generate";
        // Package names become folders, so com.acme.entity becomes com/acme/entity under the
        // common module's Java root.
        String entityDir = commonJavaDir + dotToLine(formVo.getEntityPackagePath());
        String serviceDir = commonJavaDir + dotToLine(formVo.getServicePackagePath());
        String controllerDir = controllerJavaDir + dotToLine(formVo.getControllerPackagePath());
        // All five per-entity targets are checked before anything is written, so a rejected path
        // leaves every generated file untouched.
        checkInside(commonJavaDir, targetFile(entityDir, TemplateEnum.entity, formVo));
        checkInside(commonJavaDir, targetFile(serviceDir, TemplateEnum.service, formVo));
        checkInside(controllerJavaDir, targetFile(controllerDir, TemplateEnum.controller, formVo));
        checkInside(frontGenerateDir, targetFile(frontGenerateDir, TemplateEnum.front_list, formVo));
        checkInside(frontGenerateDir, targetFile(frontGenerateDir, TemplateEnum.front_edit, formVo));

        // The backend classes are written first and replace any earlier output.
        generateOne(entityDir, TemplateEnum.entity, formVo);
        generateOne(serviceDir, TemplateEnum.service, formVo);

        generateOne(controllerDir, TemplateEnum.controller, formVo);

        // 生成前端代码
        if(FileUtil.isDirEmpty(new File(basePath + frontConfig.getDir())))
            throw new BsErr("前端项目未初始化");

        // Execution gets here only when the front-end folder holds files; the backend classes
        // above are already written by the time that check runs.
        Template templateApi = gt.getTemplate(TemplateEnum.front_api.getTemplate());
        templateApi.binding("entity", formVo);
        String apiStr = templateApi.render();

        // The configured api path is joined directly to the front-end folder with no separator
        // added, so it must start with one.
        File apiFile = new File(basePath + frontConfig.getDir() + frontConfig.getApi());
        // 判断存在旧代码，先删除旧代码
        int startLine = 0;
        int endLine = 0;
        // Each entity's api block sits between start and end marker lines that name its class; the
        // loop keeps the last index of each marker, and an end marker at index 0 counts as none
        // found.
        List<String> oldApis = FileUtil.readLines(apiFile, charset);
        for (int i = 0; i < oldApis.size(); i++) {
            if (oldApis.get(i).contains("//====== " + formVo.getClassName() + " start ======//")) {
                startLine = i;
            }

            if (oldApis.get(i).contains("//====== " + formVo.getClassName() + " end ======//")) {
                endLine = i;
            }
        }

        // The file is rewritten from the lines before startLine and after endLine only when an end
        // marker was found; the new rendered block is appended afterwards either way.
        if(endLine != 0){
            List<String> oldRemain = oldApis.subList(0, startLine);
            oldRemain.addAll(oldApis.subList(endLine + 1, oldApis.size()));
            FileUtil.writeLines(oldRemain, apiFile, charset);
        }

        FileUtil.appendString(apiStr, apiFile, charset);

        // The list page lands at generate/ClassName/index.vue, the path already checked above.
        generateOne(frontGenerateDir, TemplateEnum.front_list, formVo);
        // The edit page is the submitted form code rather than a template; its two placeholder api
        // calls are renamed, so with camel-case name order ParamGroupSave becomes orderSave. It is
        // written to the checked generate/ClassName/edit.vue path.
        FileUtil.writeUtf8String(formVo.getFrontFormCode()
                .replace("this.$api.ParamGroupSave", "this.$api." + formVo.getCamelCaseClassName() + "Save")
                .replace("this.$api.ParamGroupFindOne", "this.$api." + formVo.getCamelCaseClassName() + "FindOne")
                , basePath + frontConfig.getDir() + "/src/views/generate/" + formVo.getClassName() + "/" + TemplateEnum.front_edit.getFileExt());

        Template templateRouter = gt.getTemplate(TemplateEnum.front_router.getTemplate());
        templateRouter.binding("entity", formVo);
        String routerStr = templateRouter.render();

        File routerFile = new File(basePath + frontConfig.getDir() + frontConfig.getRouter());
        List<String> oldRouters = FileUtil.readLines(routerFile, charset);
        // Blank lines are dropped so that, after the join and trim, the closing bracket is the
        // last character.
        oldRouters.removeIf(StrUtil::isBlank);

        String temp = String.join("\r\n", oldRouters);
        // Skipped when the rendered route already appears, so a rerun for the same entity adds
        // nothing. Otherwise the last character is cut and the route spliced in, so [a] becomes
        // [a, then a CRLF, the route and ].
        if(!temp.contains(routerStr)){
            temp = temp.trim();
            temp = temp.substring(0, temp.length()-1);
            FileUtil.writeString(temp + ",\r\n" + routerStr + "]", routerFile, charset);
        }

        Template templateMenu = gt.getTemplate(TemplateEnum.front_menu.getTemplate());
        templateMenu.binding("entity", formVo);
        String menuStr = templateMenu.render();

        File menuFile = new File(basePath + frontConfig.getDir() + frontConfig.getMenu());
        // The menu list gets the same bracket splice as the router file.
        List<String> oldMenus = FileUtil.readLines(menuFile, charset);
        oldMenus.removeIf(StrUtil::isBlank);

        String tempMenu = String.join("\r\n", oldMenus);
        if(!tempMenu.contains(menuStr)){
            tempMenu = tempMenu.trim();
            tempMenu = tempMenu.substring(0, tempMenu.length()-1);
            FileUtil.writeString(tempMenu + ",\r\n" + menuStr + "]", menuFile, charset);
        }
    }

    /**
     * 生成单个文件
     */
    private void generateOne(String filePath, TemplateEnum templateEnum, FormVo formVo) {
        // Renders one template into the file that targetFile picks, creating missing parent
        // folders and truncating any existing content because append is false.
        Template template = gt.getTemplate(templateEnum.getTemplate());
        template.binding("entity", formVo);
        File file = targetFile(filePath, templateEnum, formVo);
        FileUtil.mkParentDirs(file);
        Writer writer = FileUtil.getWriter(file, charset, false);
        template.renderTo(writer);
        try {
            // Closing flushes the rendered text; a failure on close is rethrown unchecked.
            writer.close();
        } catch (IOException e) {
            throw new IORuntimeException(e);
        }
    }

    private static File targetFile(String filePath, TemplateEnum templateEnum, FormVo formVo) {
        // List and edit pages use the file name as is under a per-class folder. The others go
        // under a folder named after the constant, so class Order gives /entity/Order.java or
        // /service/OrderService.java.
        if (templateEnum == TemplateEnum.front_list || templateEnum == TemplateEnum.front_edit)
            return new File(filePath + "/" + formVo.getClassName() + "/" + templateEnum.getFileExt());
        return new File(filePath + "/" + templateEnum.name() + "/" + formVo.getClassName() + templateEnum.getFileExt());
    }

    private static void checkInside(String baseDir, File file) throws BsErr {
        try {
            // Canonical paths resolve . and .. segments, so the prefix test compares real
            // locations; the separator after base rejects the base itself and sibling folders such
            // as javax next to java.
            String base = new File(baseDir).getCanonicalPath();
            String target = file.getCanonicalPath();
            if (!target.startsWith(base + File.separator))
                throw new BsErr("非法的文件路径");
        } catch (IOException e) {
            // Failing to resolve either path counts as the same rejection.
            throw new BsErr("非法的文件路径");
        }
    }

    public static String dotToLine(String str) {
        // For example, com.acme.service becomes com/acme/service.
        return str.replace(".", "/");
    }

    public static String fistUpCase(String str) {
        // Upper-cases only the first character; the string needs at least one character, or
        // substring throws.
        return str.substring(0, 1).toUpperCase() + str.substring(1);
    }

}
