/*
 * Provides the generator's HTTP endpoints. A GET to /code stores the context path in a cookie and
 * redirects to the static designer page. A POST to /code/generate validates the submitted form and
 * takes package paths from CodeProperties. It then strips layout and sort fields, camel-cases the
 * field names and passes the form to CodeService.doGenerate. Every validation failure returns
 * R.fail without calling the service.
 */
package com.bravaza.code.controller;

import cn.hutool.core.collection.CollectionUtil;
import cn.hutool.core.util.StrUtil;

import com.bravaza.code.CodeProperties;
import com.bravaza.code.enums.InputType;
import com.bravaza.code.service.CodeService;
import com.bravaza.code.vo.FieldVo;
import com.bravaza.code.vo.FormVo;
import com.bravaza.core.exception.BsErr;
import com.bravaza.core.model.R;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.io.IOException;

import javax.lang.model.SourceVersion;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@Api(tags = "代码生成")
@RestController
@RequestMapping("code")
public class CodeController {
    @Autowired
    private CodeService service;
    @Autowired
    private CodeProperties codeProperties;

    @ApiOperation(value = "默认地址重定向", hidden = true)
    @GetMapping
    public void index(HttpServletResponse response, HttpServletRequest request) throws IOException {
        //获取请求地址的contextPath，写入cookie
        Cookie cookie = new Cookie("ctx", request.getContextPath());
        // The cookie lasts two hours (7200 seconds), and path "/" makes it visible to the pages
        // under code/view.
        cookie.setMaxAge(60 * 60 * 2);
        cookie.setPath("/");
        response.addCookie(cookie);
        // The relative target resolves against the request URL: from /app/code it becomes
        // /app/code/view/index.html, which CodeViewConfig serves.
        response.sendRedirect("code/view/index.html");
    }

    @ApiOperation(value = "生成")
    @PostMapping("generate")
    public R generate(FormVo formVo) throws BsErr {
        if (StrUtil.isBlank(formVo.getClassName())) {
            return R.fail("类名为空！");
        }
        if (CollectionUtil.isEmpty(formVo.getFields())) {
            return R.fail("没有字段！");
        }
        // The identifier check comes after init, so it tests the class name as init leaves it.
        formVo.init();
        if (!isJavaIdentifier(formVo.getClassName())) {
            return R.fail("类名不合法！");
        }

        // These values have already been defaulted by CodeProperties.init, so blank packages are
        // filled here.
        formVo.setControllerPackagePath(codeProperties.getControllerRootPackage());
        formVo.setServicePackagePath(codeProperties.getServiceRootPackage());
        formVo.setEntityPackagePath(codeProperties.getEntityRootPackage());
        //修正字段
        //删除布局组件
        formVo.getFields().removeIf(f -> InputType.row == f.getFieldType());
        formVo.getFields().removeIf(f -> InputType.divider == f.getFieldType());
        //删除排序字段
        formVo.getFields().removeIf(f -> "sortIndex".equals(f.getVModel()));

        // The emptiness check ran before the removals, so this list may now be empty. Each name is
        // camel-cased, e.g. "user_name" becomes "userName", and the first invalid name returns a
        // failure.
        for (FieldVo field : formVo.getFields()) {
            //转驼峰
            field.setVModel(StrUtil.toCamelCase(field.getVModel()));
            if (!isJavaIdentifier(field.getVModel())) {
                return R.fail("字段名不合法！");
            }
        }

        // An empty menu name falls back to the form description.
        if (StrUtil.isBlank(formVo.getMenuName())) {
            formVo.setMenuName(formVo.getDescription());
        }

        service.doGenerate(formVo);

        return R.ok();
    }

    /**
     * Requires valid identifier syntax and excludes keywords and literals, so "Order" passes while
     * "class", "null" and "1abc" fail.
     */
    private static boolean isJavaIdentifier(String name) {
        return name != null && SourceVersion.isIdentifier(name) && !SourceVersion.isKeyword(name);
    }
}
