/*
 * Holds one code-generation request: the target class name and description, package paths, a list
 * of FieldVo columns, front-end form code, a menu name and boolean switches for page features such
 * as search, add, edit, delete, export, import, print and dialog use. init rewrites className to
 * upper-camel form and derives the camel, underscore and hyphen forms from it, so it must run
 * after className is set and before those forms are read. The three build methods turn the fields
 * marked for search into text snippets: Java parameter declarations, a JavaScript object body and
 * an argument list. The rest is accessors plus value-based equals, hashCode and toString over
 * every field.
 */
package com.bravaza.code.vo;

import cn.hutool.core.util.StrUtil;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiParam;

import java.util.List;
import java.util.stream.Collectors;

import javax.annotation.PostConstruct;

@ApiModel("实体类")
public class FormVo {
    @ApiParam(value = "controller生成包路径", hidden = true)
    private String controllerPackagePath;
    @ApiParam(value = "entity类生成包路径", hidden = true)
    private String entityPackagePath;
    @ApiParam(value = "service类生成包路径", hidden = true)
    private String servicePackagePath;
    @ApiParam(value = "类名", required = true)
    private String className;
    @ApiParam(value = "类描述", required = true)
    private String description;
    /**
     * tree and useCache are boxed Booleans that start at false, but their setters accept null;
     * equals, hashCode and toString all handle a null here.
     */
    @ApiParam(value = "是否是树结构", defaultValue = "false")
    private Boolean tree = false;
    @ApiParam(value = "是否使用缓存", defaultValue = "false")
    private Boolean useCache = false;
    @ApiParam(value = "字段", required = true)
    private List<FieldVo> fields;
    @ApiParam(value = "前端页面代码", required = true)
    private String frontFormCode;
    @ApiParam(value = "菜单名称", required = true)
    private String menuName;
    /**
     * The show and use switches are primitives, so a request that leaves one out keeps the
     * initializer shown. showEnable, showExport, showImport and showPrint have no initializer and
     * start at false.
     */
    @ApiParam(value = "是否显示创建时间", defaultValue = "true")
    private boolean showCreateTime = true;
    @ApiParam(value = "是否显示更新时间", defaultValue = "true")
    private boolean showUpdateTime = true;
    @ApiParam(value = "是否显示搜索区域", defaultValue = "true")
    private boolean showSearch = true;
    @ApiParam(value = "是否显示新增按钮", defaultValue = "true")
    private boolean showAdd = true;
    @ApiParam(value = "是否显示编辑按钮", defaultValue = "true")
    private boolean showEdit = true;
    @ApiParam(value = "是否显示删除按钮", defaultValue = "true")
    private boolean showDelete = true;
    @ApiParam(value = "是否显示启用禁用按钮", defaultValue = "false")
    private boolean showEnable;
    @ApiParam(value = "是否显示导出", defaultValue = "false")
    private boolean showExport;
    @ApiParam(value = "是否显示导入", defaultValue = "false")
    private boolean showImport;
    @ApiParam(value = "是否显示打印", defaultValue = "false")
    private boolean showPrint;
    @ApiParam(value = "是否使用弹窗", defaultValue = "true")
    private boolean useDialog = true;
    /**
     * The three name forms below are filled by init from className, not by the request; their
     * setters can overwrite them, and a later init call recomputes them.
     */
    @ApiParam(hidden = true)
    private String camelCaseClassName;
    @ApiParam(hidden = true)
    private String underLineCaseClassName;
    @ApiParam(hidden = true)
    private String lineCaseClassName;


    /**
     * Builds every name form from className in sequence, each step reading the result of an
     * earlier one.
     */
    @PostConstruct
    public void init() {
        // className is first converted to camel case, for example "user_info" becomes "userInfo".
        String temp = StrUtil.toCamelCase(className);
        // Upper-casing the first character gives "UserInfo", which is stored back into className.
        // A null or empty className ends init with an exception, because this substring needs at
        // least one character.
        className = temp.substring(0, 1).toUpperCase() + temp.substring(1);
        camelCaseClassName = StrUtil.toCamelCase(className);
        // Lower-casing the first character of the upper-camel name gives "userInfo".
        camelCaseClassName = camelCaseClassName.substring(0, 1).toLowerCase() + camelCaseClassName.substring(1);
        // This reads the already rewritten className, so "UserInfo" becomes "user_info"; running
        // it before the rewrite of className would convert the raw input instead.
        underLineCaseClassName = StrUtil.toUnderlineCase(className);
        // Depends on the underscore form from the line above, so "user_info" becomes "user-info".
        lineCaseClassName = underLineCaseClassName.replaceAll("_", "-");
    }

    /**
     * Builds Java parameter declarations for range searches. Each field with search set and a
     * number, date, dateTime or time type yields a Begin and an End parameter typed by its
     * getJavaType; other fields add nothing. fields must be non-null.
     */
    public String buildQueryParam() {
        String s = fields
                .stream()
                .filter(FieldVo::isSearch)
                .map(fieldVo -> {
                    // Only the four range types produce text; every other type returns null, which
                    // the filter after the map removes so it never reaches the join.
                    switch (fieldVo.getFieldType()) {
                        case number:
                        case date:
                        case dateTime:
                        case time:
                            // For a number field with vModel "price" and javaType T this yields "T
                            // priceBegin,T priceEnd".
                            return fieldVo.getFieldType().getJavaType() + " " + fieldVo.getVModel() + "Begin" +
                                    "," + fieldVo.getFieldType().getJavaType() + " " + fieldVo.getVModel() + "End";
                        default:
                            return null;
                    }
                }).filter(str -> null != str)
                .collect(Collectors.joining(","));
        // The leading comma lets the caller append the result directly after an existing
        // parameter, for example ",T priceBegin,T priceEnd". When no field qualifies, the join
        // gives "" and nothing is appended.
        if (StrUtil.isNotBlank(s)) {
            return "," + s;
        } else {
            return "";
        }
    }

    /**
     * Builds the body of a JavaScript object whose keys are the search parameters, all set to
     * undefined. Unlike buildQueryParam, every field with search set contributes, not only range
     * types. Entries are separated by a comma, newline and tab.
     */
    public String buildQueryParamInJsData() {
        String s = fields
                .stream()
                .filter(FieldVo::isSearch)
                .map(fieldVo -> {
                    // Range types expand to a Begin and an End key, matching the parameter names
                    // that buildQueryParam declares for the same field.
                    switch (fieldVo.getFieldType()) {
                        case number:
                        case date:
                        case dateTime:
                        case time:
                            // A number field with vModel "price" gives
                            // "priceBegin:undefined,\n\tpriceEnd:undefined".
                            return fieldVo.getVModel() + "Begin:undefined,\n\t" + fieldVo.getVModel() + "End:undefined";
                        default:
                            // Any other type gives a single key, for example "name:undefined".
                            return fieldVo.getVModel() + ":undefined";
                    }
                }).filter(str -> null != str)
                .collect(Collectors.joining(",\n\t"));
        // With a text field "name" and the number field "price" the result is
        // ",name:undefined,\n\tpriceBegin:undefined,\n\tpriceEnd:undefined". "" is returned only
        // when no field has search set.
        if (StrUtil.isNotBlank(s)) {
            return "," + s;
        } else {
            return "";
        }
    }

    /**
     * Removes the type names Date and BigDecimal, each with the space after it, from the
     * buildQueryParam output. For example, "Date startDateBegin" becomes "startDateBegin". Other
     * type names are kept.
     */
    public String buildQueryMethodArgs() {
        // The leading comma from buildQueryParam is kept, so ",Date dBegin,Date dEnd" becomes
        // ",dBegin,dEnd", and an empty result stays empty.
        return buildQueryParam().replaceAll("(Date|BigDecimal) ", "");
    }

    public String getControllerPackagePath() {
        return controllerPackagePath;
    }

    public String getEntityPackagePath() {
        return entityPackagePath;
    }

    public String getServicePackagePath() {
        return servicePackagePath;
    }

    public String getClassName() {
        return className;
    }

    public String getDescription() {
        return description;
    }

    public Boolean getTree() {
        return tree;
    }

    public Boolean getUseCache() {
        return useCache;
    }

    public List<FieldVo> getFields() {
        return fields;
    }

    public String getFrontFormCode() {
        return frontFormCode;
    }

    public String getMenuName() {
        return menuName;
    }

    public boolean isShowCreateTime() {
        return showCreateTime;
    }

    public boolean isShowUpdateTime() {
        return showUpdateTime;
    }

    public boolean isShowSearch() {
        return showSearch;
    }

    public boolean isShowAdd() {
        return showAdd;
    }

    public boolean isShowEdit() {
        return showEdit;
    }

    public boolean isShowDelete() {
        return showDelete;
    }

    public boolean isShowEnable() {
        return showEnable;
    }

    public boolean isShowExport() {
        return showExport;
    }

    public boolean isShowImport() {
        return showImport;
    }

    public boolean isShowPrint() {
        return showPrint;
    }

    public boolean isUseDialog() {
        return useDialog;
    }

    public String getCamelCaseClassName() {
        return camelCaseClassName;
    }

    public String getUnderLineCaseClassName() {
        return underLineCaseClassName;
    }

    public String getLineCaseClassName() {
        return lineCaseClassName;
    }

    public void setControllerPackagePath(String controllerPackagePath) {
        this.controllerPackagePath = controllerPackagePath;
    }

    public void setEntityPackagePath(String entityPackagePath) {
        this.entityPackagePath = entityPackagePath;
    }

    public void setServicePackagePath(String servicePackagePath) {
        this.servicePackagePath = servicePackagePath;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setTree(Boolean tree) {
        this.tree = tree;
    }

    public void setUseCache(Boolean useCache) {
        this.useCache = useCache;
    }

    public void setFields(List<FieldVo> fields) {
        this.fields = fields;
    }

    public void setFrontFormCode(String frontFormCode) {
        this.frontFormCode = frontFormCode;
    }

    public void setMenuName(String menuName) {
        this.menuName = menuName;
    }

    public void setShowCreateTime(boolean showCreateTime) {
        this.showCreateTime = showCreateTime;
    }

    public void setShowUpdateTime(boolean showUpdateTime) {
        this.showUpdateTime = showUpdateTime;
    }

    public void setShowSearch(boolean showSearch) {
        this.showSearch = showSearch;
    }

    public void setShowAdd(boolean showAdd) {
        this.showAdd = showAdd;
    }

    public void setShowEdit(boolean showEdit) {
        this.showEdit = showEdit;
    }

    public void setShowDelete(boolean showDelete) {
        this.showDelete = showDelete;
    }

    public void setShowEnable(boolean showEnable) {
        this.showEnable = showEnable;
    }

    public void setShowExport(boolean showExport) {
        this.showExport = showExport;
    }

    public void setShowImport(boolean showImport) {
        this.showImport = showImport;
    }

    public void setShowPrint(boolean showPrint) {
        this.showPrint = showPrint;
    }

    public void setUseDialog(boolean useDialog) {
        this.useDialog = useDialog;
    }

    public void setCamelCaseClassName(String camelCaseClassName) {
        this.camelCaseClassName = camelCaseClassName;
    }

    public void setUnderLineCaseClassName(String underLineCaseClassName) {
        this.underLineCaseClassName = underLineCaseClassName;
    }

    public void setLineCaseClassName(String lineCaseClassName) {
        this.lineCaseClassName = lineCaseClassName;
    }

    /**
     * Two forms are equal only when every field matches, the ten object fields by their own equals
     * with null equal only to null, the eleven switches by value and the three derived names
     * likewise. The fields list is compared through List.equals, so element order counts.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof FormVo)) return false;
        final FormVo other = (FormVo) o;
        // Asking the other object through canEqual lets a subclass that overrides canEqual refuse
        // equality with a plain FormVo, keeping equals symmetric in both directions.
        if (!other.canEqual(this)) return false;
        final Object this$controllerPackagePath = this.getControllerPackagePath();
        final Object other$controllerPackagePath = other.getControllerPackagePath();
        if (this$controllerPackagePath == null ? other$controllerPackagePath != null : !this$controllerPackagePath.equals(other$controllerPackagePath))
            return false;
        final Object this$entityPackagePath = this.getEntityPackagePath();
        final Object other$entityPackagePath = other.getEntityPackagePath();
        if (this$entityPackagePath == null ? other$entityPackagePath != null : !this$entityPackagePath.equals(other$entityPackagePath))
            return false;
        final Object this$servicePackagePath = this.getServicePackagePath();
        final Object other$servicePackagePath = other.getServicePackagePath();
        if (this$servicePackagePath == null ? other$servicePackagePath != null : !this$servicePackagePath.equals(other$servicePackagePath))
            return false;
        final Object this$className = this.getClassName();
        final Object other$className = other.getClassName();
        if (this$className == null ? other$className != null : !this$className.equals(other$className)) return false;
        final Object this$description = this.getDescription();
        final Object other$description = other.getDescription();
        if (this$description == null ? other$description != null : !this$description.equals(other$description))
            return false;
        final Object this$tree = this.getTree();
        final Object other$tree = other.getTree();
        if (this$tree == null ? other$tree != null : !this$tree.equals(other$tree)) return false;
        final Object this$useCache = this.getUseCache();
        final Object other$useCache = other.getUseCache();
        if (this$useCache == null ? other$useCache != null : !this$useCache.equals(other$useCache)) return false;
        final Object this$fields = this.getFields();
        final Object other$fields = other.getFields();
        if (this$fields == null ? other$fields != null : !this$fields.equals(other$fields)) return false;
        final Object this$frontFormCode = this.getFrontFormCode();
        final Object other$frontFormCode = other.getFrontFormCode();
        if (this$frontFormCode == null ? other$frontFormCode != null : !this$frontFormCode.equals(other$frontFormCode))
            return false;
        final Object this$menuName = this.getMenuName();
        final Object other$menuName = other.getMenuName();
        if (this$menuName == null ? other$menuName != null : !this$menuName.equals(other$menuName)) return false;
        if (this.isShowCreateTime() != other.isShowCreateTime()) return false;
        if (this.isShowUpdateTime() != other.isShowUpdateTime()) return false;
        if (this.isShowSearch() != other.isShowSearch()) return false;
        if (this.isShowAdd() != other.isShowAdd()) return false;
        if (this.isShowEdit() != other.isShowEdit()) return false;
        if (this.isShowDelete() != other.isShowDelete()) return false;
        if (this.isShowEnable() != other.isShowEnable()) return false;
        if (this.isShowExport() != other.isShowExport()) return false;
        if (this.isShowImport() != other.isShowImport()) return false;
        if (this.isShowPrint() != other.isShowPrint()) return false;
        if (this.isUseDialog() != other.isUseDialog()) return false;
        final Object this$camelCaseClassName = this.getCamelCaseClassName();
        final Object other$camelCaseClassName = other.getCamelCaseClassName();
        if (this$camelCaseClassName == null ? other$camelCaseClassName != null : !this$camelCaseClassName.equals(other$camelCaseClassName))
            return false;
        final Object this$underLineCaseClassName = this.getUnderLineCaseClassName();
        final Object other$underLineCaseClassName = other.getUnderLineCaseClassName();
        if (this$underLineCaseClassName == null ? other$underLineCaseClassName != null : !this$underLineCaseClassName.equals(other$underLineCaseClassName))
            return false;
        final Object this$lineCaseClassName = this.getLineCaseClassName();
        final Object other$lineCaseClassName = other.getLineCaseClassName();
        if (this$lineCaseClassName == null ? other$lineCaseClassName != null : !this$lineCaseClassName.equals(other$lineCaseClassName))
            return false;
        return true;
    }

    /**
     * A subclass that adds state should override this to accept only its own type, or equals could
     * match objects that differ in the subclass fields.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof FormVo;
    }

    /**
     * Hashes the same fields in the same order as equals compares them, so equal forms always give
     * equal hashes.
     */
    @Override
    public int hashCode() {
        // Each step multiplies the running value by 59 and adds the next field's hash, 43 for a
        // null object field, 79 for a true switch and 97 for a false one. With a null
        // controllerPackagePath the first step gives 1 × 59 + 43 = 102. Overflow simply wraps
        // around in int arithmetic.
        final int PRIME = 59;
        int result = 1;
        final Object $controllerPackagePath = this.getControllerPackagePath();
        result = result * PRIME + ($controllerPackagePath == null ? 43 : $controllerPackagePath.hashCode());
        final Object $entityPackagePath = this.getEntityPackagePath();
        result = result * PRIME + ($entityPackagePath == null ? 43 : $entityPackagePath.hashCode());
        final Object $servicePackagePath = this.getServicePackagePath();
        result = result * PRIME + ($servicePackagePath == null ? 43 : $servicePackagePath.hashCode());
        final Object $className = this.getClassName();
        result = result * PRIME + ($className == null ? 43 : $className.hashCode());
        final Object $description = this.getDescription();
        result = result * PRIME + ($description == null ? 43 : $description.hashCode());
        final Object $tree = this.getTree();
        result = result * PRIME + ($tree == null ? 43 : $tree.hashCode());
        final Object $useCache = this.getUseCache();
        result = result * PRIME + ($useCache == null ? 43 : $useCache.hashCode());
        final Object $fields = this.getFields();
        result = result * PRIME + ($fields == null ? 43 : $fields.hashCode());
        final Object $frontFormCode = this.getFrontFormCode();
        result = result * PRIME + ($frontFormCode == null ? 43 : $frontFormCode.hashCode());
        final Object $menuName = this.getMenuName();
        result = result * PRIME + ($menuName == null ? 43 : $menuName.hashCode());
        result = result * PRIME + (this.isShowCreateTime() ? 79 : 97);
        result = result * PRIME + (this.isShowUpdateTime() ? 79 : 97);
        result = result * PRIME + (this.isShowSearch() ? 79 : 97);
        result = result * PRIME + (this.isShowAdd() ? 79 : 97);
        result = result * PRIME + (this.isShowEdit() ? 79 : 97);
        result = result * PRIME + (this.isShowDelete() ? 79 : 97);
        result = result * PRIME + (this.isShowEnable() ? 79 : 97);
        result = result * PRIME + (this.isShowExport() ? 79 : 97);
        result = result * PRIME + (this.isShowImport() ? 79 : 97);
        result = result * PRIME + (this.isShowPrint() ? 79 : 97);
        result = result * PRIME + (this.isUseDialog() ? 79 : 97);
        final Object $camelCaseClassName = this.getCamelCaseClassName();
        result = result * PRIME + ($camelCaseClassName == null ? 43 : $camelCaseClassName.hashCode());
        final Object $underLineCaseClassName = this.getUnderLineCaseClassName();
        result = result * PRIME + ($underLineCaseClassName == null ? 43 : $underLineCaseClassName.hashCode());
        final Object $lineCaseClassName = this.getLineCaseClassName();
        result = result * PRIME + ($lineCaseClassName == null ? 43 : $lineCaseClassName.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Lists all fields by name in declaration order; the fields list and frontFormCode are
        // printed in full, so the text grows with the form's size.
        return "FormVo(controllerPackagePath=" + this.getControllerPackagePath() + ", entityPackagePath=" + this.getEntityPackagePath() + ", servicePackagePath=" + this.getServicePackagePath() + ", className=" + this.getClassName() + ", description=" + this.getDescription() + ", tree=" + this.getTree() + ", useCache=" + this.getUseCache() + ", fields=" + this.getFields() + ", frontFormCode=" + this.getFrontFormCode() + ", menuName=" + this.getMenuName() + ", showCreateTime=" + this.isShowCreateTime() + ", showUpdateTime=" + this.isShowUpdateTime() + ", showSearch=" + this.isShowSearch() + ", showAdd=" + this.isShowAdd() + ", showEdit=" + this.isShowEdit() + ", showDelete=" + this.isShowDelete() + ", showEnable=" + this.isShowEnable() + ", showExport=" + this.isShowExport() + ", showImport=" + this.isShowImport() + ", showPrint=" + this.isShowPrint() + ", useDialog=" + this.isUseDialog() + ", camelCaseClassName=" + this.getCamelCaseClassName() + ", underLineCaseClassName=" + this.getUnderLineCaseClassName() + ", lineCaseClassName=" + this.getLineCaseClassName() + ")";
    }
}
