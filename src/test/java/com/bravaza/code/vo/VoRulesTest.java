/*
 * Unit tests, with no Spring context, for the strings that FieldVo and FormVo build for the
 * templates: column annotations, search conditions, class-name spellings and query parameter
 * lists.
 */
package com.bravaza.code.vo;

import static org.assertj.core.api.Assertions.assertThat;

import com.bravaza.code.enums.InputType;

import java.util.List;

import org.junit.jupiter.api.Test;

class VoRulesTest {
    private static FieldVo field(String vModel, InputType type, boolean search) {
        FieldVo field = new FieldVo();
        field.setVModel(vModel);
        field.setFieldType(type);
        field.setSearch(search);
        return field;
    }

    @Test
    void columnAnnotationTakesLengthLobOrDefaultAndTheFlags() {
        FieldVo editor = field("content", InputType.editor, false);
        // An editor with no length gets @Lob and an empty @Column. A set length drops @Lob.
        assertThat(editor.getColumnAno()).isEqualTo("@Lob\n\t@Column()");
        editor.setLength(2000);
        assertThat(editor.getColumnAno()).isEqualTo("@Column(length = 2000)");
        assertThat(field("title", InputType.input, false).getColumnAno()).isEqualTo("@Column(length = 255)");
        FieldVo price = field("price", InputType.number, false);
        price.setRequired(true);
        price.setScale(2);
        price.setUnique(true);
        // Number fields default to length 10. The flags follow in the order nullable, scale,
        // unique, joined by commas with no spaces.
        assertThat(price.getColumnAno()).isEqualTo("@Column(length = 10,nullable = false,scale = 2,unique = true)");
    }

    @Test
    void searchConditionIsRangeEqualityOrLike() {
        // Numbers give an inclusive Begin/End range, select gives equality, and input and cascader
        // give like.
        assertThat(field("age", InputType.number, true).getSearchCondition())
                .isEqualTo(".greaterAndEq(\"o.age\",ageBegin).lessAndEq(\"o.age\",ageEnd)");
        assertThat(field("state", InputType.select, true).getSearchCondition()).isEqualTo(".eq(\"o.state\", domain.getState())");
        assertThat(field("title", InputType.input, true).getSearchCondition()).isEqualTo(".like(\"o.title\", domain.getTitle())");
        assertThat(field("area", InputType.cascader, true).getSearchCondition()).isEqualTo(".like(\"o.area\", domain.getArea())");
    }

    @Test
    void initDerivesEverySpellingOfTheClassName() {
        FormVo form = new FormVo();
        form.setClassName("sys_user");
        // init turns the underscored name sys_user into the four forms SysUser, sysUser, sys_user
        // and sys-user.
        form.init();
        assertThat(List.of(form.getClassName(), form.getCamelCaseClassName(), form.getUnderLineCaseClassName(), form.getLineCaseClassName()))
                .containsExactly("SysUser", "sysUser", "sys_user", "sys-user");
    }

    @Test
    void queryBuildersTakeOnlySearchFieldsAndRangesOnlyForNumbersAndDates() {
        FormVo form = new FormVo();
        // Only searched fields count. The searched date adds Java range parameters, while the
        // searched input and rate add only JS query keys. The unsearched number adds nothing.
        form.setFields(List.of(field("startDate", InputType.date, true), field("age", InputType.number, false),
                field("name", InputType.input, true), field("score", InputType.rate, true)));
        assertThat(form.buildQueryParam()).isEqualTo(",Date startDateBegin,Date startDateEnd");
        assertThat(form.buildQueryMethodArgs()).isEqualTo(",startDateBegin,startDateEnd");
        assertThat(form.buildQueryParamInJsData())
                .isEqualTo(",startDateBegin:undefined,\n\tstartDateEnd:undefined,\n\tname:undefined,\n\tscore:undefined");

        form.setFields(List.of(field("age", InputType.number, false), field("name", InputType.input, false)));
        // With no searchable field, all three builders return the empty string.
        assertThat(List.of(form.buildQueryParam(), form.buildQueryMethodArgs(), form.buildQueryParamInJsData())).containsOnly("");
    }
}
