/*
 * Integration tests that post forms to /code/generate through MockMvc and check the reply message
 * and the files written. Each test first resets target/it and copies in a stub front project, so
 * no output carries over between tests. The form helper turns short field specs into request
 * parameters, and expect reads only the msg of the returned R. The tests cover full generation,
 * reruns over the patched front files, rejected input, and the startup log.
 */
package com.bravaza.code;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import cn.hutool.core.io.FileUtil;

import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.system.CapturedOutput;
import org.springframework.boot.test.system.OutputCaptureExtension;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

/**
 * All generated output goes under target/it. Show-tips is off, so the startup log must not contain
 * the designer address.
 */
@SpringBootTest(properties = {"xframe.show-tips=false", "xframe.code.common-model-path=target/it/common",
        "xframe.code.controller-model-path=target/it/web", "xframe.code.front.dir=target/it/front-pc"})
@AutoConfigureMockMvc
@ExtendWith(OutputCaptureExtension.class)
class GenerateTest {
    // Generated entity and service sources land under the common-model path plus the com/bravaza
    // package folders.
    private static final String JAVA = "target/it/common/src/main/java/com/bravaza/";
    private static final String VIEWS = "target/it/front-pc/src/views/generate/";

    @Autowired
    private MockMvc mvc;
    // Shared context bean; a test that changes its dir must restore it, or later tests would write
    // elsewhere.
    @Autowired
    private CodeProperties.FrontConfig frontConfig;

    @BeforeEach
    void freshFolders() {
        // Deleting first and then copying the stub gives every test the same starting files to
        // patch.
        FileUtil.del(new File("target/it"));
        FileUtil.copyContent(new File("stubs/front-pc"), new File("target/it/front-pc"), true);
    }

    private void expect(String msg, MockHttpServletRequestBuilder request) throws Exception {
        // Only msg is checked: success is the R.ok message, and failures are the BsErr message
        // returned through R.fail.
        mvc.perform(request).andExpect(jsonPath("$.msg").value(msg));
    }

    // Each spec is name:type, with an optional third part that turns search on;
    // "user_name:input:search" gives vModel user_name, type input, label user_name标签, search true.
    // The frontFormCode calls ParamGroup APIs, which the generated edit page is expected to
    // rename.
    private static MockHttpServletRequestBuilder form(String className, String... fields) {
        MockHttpServletRequestBuilder request = post("/code/generate").param("className", className).param("description", "用户")
                .param("frontFormCode", "save() { this.$api.ParamGroupSave(this.form) } load() { this.$api.ParamGroupFindOne(id) }");
        for (int i = 0; i < fields.length; i++) {
            String[] parts = fields[i].split(":");
            request.param("fields[" + i + "].vModel", parts[0]).param("fields[" + i + "].fieldType", parts[1])
                    .param("fields[" + i + "].label", parts[0] + "标签").param("fields[" + i + "].search", String.valueOf(parts.length > 2));
        }
        return request;
    }

    private static String read(String path) {
        return FileUtil.readUtf8String(new File(path));
    }

    @Test
    void startsQuietlyWithPackagesFromTheApplication(CapturedOutput output) {
        String nl = System.lineSeparator();
        assertThat(output.getOut()).doesNotContain("表单设计").contains("entity生成路径 com.bravaza" + nl,
                "service生成路径 com.bravaza" + nl, "controller生成路径 com.bravaza" + nl);
    }

    @Test
    void generatesBackendAndFrontAndRerunLeavesPatchedFilesAlone() throws Exception {
        // Six fields are sent, and only user_name and startDate are searchable.
        MockHttpServletRequestBuilder request = form("sys_user", "user_name:input:search", "row1:row", "startDate:date:search",
                "divider1:divider", "sortIndex:number", "age:number").param("menuName", "用户管理");
        expect("成功", request);

        String entity = read(JAVA + "entity/SysUser.java");
        // user_name becomes userName with the default length 255, the date becomes Date and the
        // number becomes BigDecimal. The row, divider and sortIndex fields must not appear in the
        // entity.
        assertThat(entity).contains("package com.bravaza.entity;", "@Table(name = \"sys_user\")", "public class SysUser {",
                "@Column(length = 255)\n    private String userName;", "private Date startDate;", "private BigDecimal age;")
                .doesNotContain("row1", "divider1", "sortIndex");
        assertThat(read(JAVA + "service/SysUserService.java")).contains("package com.bravaza.service;",
                "public Page<SysUser> search(SysUser domain, Pageable pageable,Date startDateBegin,Date startDateEnd) {",
                ".like(\"o.userName\", domain.getUserName())", ".greaterAndEq(\"o.startDate\",startDateBegin)");
        assertThat(read("target/it/web/src/main/java/com/bravaza/controller/SysUserController.java")).contains(
                "package com.bravaza.controller;", "import com.bravaza.service.SysUserService;", "@RequestMapping(\"sys-user\")",
                "return service.search(domain, pageable,startDateBegin,startDateEnd);");
        assertThat(read(VIEWS + "SysUser/index.vue")).contains("v-model=\"query.startDateBegin\"", "startDateEnd:undefined",
                "prop=\"createTime\"", ">新增<", ">删除<", "<el-dialog", "this.$api.sysUserSearch(this.query)");
        // The edit page is exactly the submitted form code, with ParamGroupSave and
        // ParamGroupFindOne rewritten to the sysUser prefix.
        assertThat(read(VIEWS + "SysUser/edit.vue"))
                .isEqualTo("save() { this.$api.sysUserSave(this.form) } load() { this.$api.sysUserFindOne(id) }");

        String[] patched = {"apis.js", "router/generates.js", "util/menu.config.js"};
        // Snapshots of the three patched front files, used to compare reruns.
        String[] first = new String[3];
        for (int i = 0; i < 3; i++) {
            first[i] = read("target/it/front-pc/src/" + patched[i]);
        }
        assertThat(first[0]).contains("const post = ", "export const sysUserSave = ", "export const sysUserFindOne = ",
                "export const sysUserSearch = params => get('/sys-user/search', params)", "//====== SysUser end ======//");
        assertThat(first[1]).contains("views/generate/SysUser/index.vue", "views/generate/SysUser/edit.vue");
        assertThat(first[2]).contains("{ title: '用户管理', path: '/generate/sys-user' }");

        // A second identical request must leave all three files byte-for-byte unchanged, so the
        // entries are not appended twice.
        expect("成功", request);
        for (int i = 0; i < 3; i++) {
            assertThat(read("target/it/front-pc/src/" + patched[i])).isEqualTo(first[i]);
        }

        // Leaves only the SysUser block in apis.js. After the rerun, the only expected change is
        // one leading line break: the removed header is not restored and no second block is added.
        FileUtil.writeUtf8String(first[0].substring(first[0].indexOf("//====== SysUser start")), new File("target/it/front-pc/src/apis.js"));
        expect("成功", request);
        assertThat(read("target/it/front-pc/src/apis.js")).isEqualTo(first[0].substring(first[0].indexOf("\n//====== SysUser start")));
    }

    @Test
    void refusesBadInputAndWritesNothingItPromisesNotTo() throws Exception {
        // Each request is rejected with its own message, in this order: empty class name, no
        // fields, class name starting with a digit, and a bad second field name, class.
        expect("类名为空！", form(""));
        expect("没有字段！", form("Abc"));
        expect("类名不合法！", form("1abc", "name:input"));
        expect("字段名不合法！", form("Abc", "name:input", "class:input"));
        // The rejected Abc request must not have written its entity.
        assertThat(new File(JAVA + "entity/Abc.java")).doesNotExist();

        File outside = new File("target/it/outside");
        outside.mkdirs();
        new File(VIEWS).mkdirs();
        // The view folder for Evil is a symlink leading outside the front project. The request
        // must be refused before any backend or front file is written.
        Files.createSymbolicLink(new File(VIEWS + "Evil").toPath(), outside.getAbsoluteFile().toPath());
        expect("非法的文件路径", form("Evil", "name:input"));
        assertThat(new File(JAVA + "entity/Evil.java")).doesNotExist();
        assertThat(outside.list()).isEmpty();

        String dir = frontConfig.getDir();
        // An empty folder as the front dir must be reported as an uninitialised project. The
        // finally block restores the shared bean.
        frontConfig.setDir("target/it/outside");
        try {
            expect("前端项目未初始化", form("Abc", "name:input"));
        } finally {
            frontConfig.setDir(dir);
        }
        assertThat(outside.list()).isEmpty();
        assertThat(read("target/it/front-pc/src/apis.js")).doesNotContain("Abc");
    }
}
