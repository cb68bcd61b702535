/*
 * Holds one form field submitted for generation and derives from its input type and flags the Java
 * snippets that templates insert: a getter name, a field type, a search-condition chain and a
 * column annotation. Its InputType supplies the Java type name and the fallback column length used
 * here.
 */
package com.bravaza.code.vo;

import com.bravaza.code.enums.InputType;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiParam;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

@Data
@ApiModel("字段")
public class FieldVo {

    /**
     * 字段名
     */
    @ApiParam(required = true, value = "字段名")
    private String vModel;

    /**
     * 字段中文描述
     */
    @ApiParam(value = "字段中文描述", required = true)
    private String label;

    /**
     * js 前端输入框控件类型
     */
    @ApiParam(value = "字段对应输入框类型", required = true)
    private InputType fieldType;

    /**
     * 字段长度
     */
    @ApiParam(value = "字段长度")
    private Integer length;

    /**
     * 小数位长度
     */
    @ApiParam(value = "字段小数位长度")
    private Integer scale;

    /**
     * 最小值
     */
    @ApiParam(value = "字段最小值")
    private Long minValue;

    /**
     * 最大值
     */
    @ApiParam(value = "字段最大值")
    private Long maxValue;

    /**
     * 是否必填
     */
    @ApiParam(value = "是否必填", defaultValue = "false")
    private boolean required = false;

    /**
     * 是否需要作为搜索条件
     */
    @ApiParam(value = "是否作为搜索条件", defaultValue = "false")
    private boolean search = false;

    /**
     * 是否需要展示在搜索结果列中
     */
    @ApiParam(value = "是否在表格列中展示", defaultValue = "true")
    private boolean showInTable = true;

    /**
     * 字段值是否唯一
     */
    @ApiParam(value = "字段值是否唯一", defaultValue = "false")
    private boolean unique = false;

    /**
     * 是否是默认排序字段
     */
    @ApiParam(value = "是否是默认排序字段", defaultValue = "false")
    private boolean defaultSortField = false;

    /**
     * 是否升序排列，仅在设置默认排序字段时生效
     */
    @ApiParam(value = "是否升序排列，仅在设置默认排序字段时生效", defaultValue = "false")
    private boolean isAsc = false;

    /**
     * 是否只读
     */
    @ApiParam(value = "是否只读", defaultValue = "false")
    private boolean readOnly;

    @ApiParam(hidden = true)
    public String getFieldGetMethodName(){
        // vModel userName yields getUserName; vModel must be non-empty.
        return "get" + vModel.substring(0,1).toUpperCase() + vModel.substring(1);
    }

    @ApiParam(hidden = true)
    public String getFieldClassType(){
        return fieldType.getJavaType();
    }

    @ApiParam(hidden = true)
    public String getSearchCondition() {
        // Numeric and date types search a range between two parameters named vModel plus Begin and
        // End, so for age this gives .greaterAndEq("o.age",ageBegin).lessAndEq("o.age",ageEnd).
        switch (fieldType) {
            case number:
            case date:
            case dateTime:
            case time:
                // 范围搜索
                return ".greaterAndEq(\"o." + vModel + "\"," + vModel + "Begin).lessAndEq(\"o." + vModel + "\","
                        + vModel + "End)";
            // Choice-like types match exactly on the domain getter, for example .eq("o.status",
            // domain.getStatus()).
            case toggle:
            case rate:
            case radio:
            case select:
            case slider:
            case checkbox:
                // 等值搜索
                return ".eq(\"o." + vModel + "\", domain." + getFieldGetMethodName() + "())";
            // Text types, and through default every type not listed above, such as password or
            // cascader, use a like match.
            case input:
            case html:
            case text:
            case editor:
            case upload:
            case textarea:
            default:
                return ".like(\"o." + vModel + "\", domain." + getFieldGetMethodName() + "())";
        }
    }

    @ApiParam(hidden = true)
    public String getColumnAno() {
        StringBuilder sb = new StringBuilder();
        List<String> temp = new ArrayList<>();
        // An explicit length wins. Without one, editor and textarea get @Lob and no length, and
        // every other type takes its InputType default, which is 0 for the date types.
        if (null != length) {
            temp.add("length = " + length);
        } else if (fieldType == InputType.editor || fieldType == InputType.textarea) {
            sb.append("@Lob").append("\n\t");
        } else {
            temp.add("length = " + fieldType.getDefaultLength());
        }

        if (required) temp.add("nullable = false");
        if (null != scale) temp.add("scale = " + scale);
        if (unique) temp.add("unique = true");

        // Options are joined with commas, so a required, unique input field with no length gives
        // @Column(length = 255,nullable = false,unique = true). An optional editor gives @Lob, a
        // newline, a tab, then @Column().
        sb.append("@Column(").append(String.join(",", temp)).append(")");
        return sb.toString();
    }
}
