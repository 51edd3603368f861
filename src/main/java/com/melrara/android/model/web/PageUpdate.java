/*
 * Moshi-mapped page settings: snake_case JSON keys such as hide_header fill the camelCase fields,
 * Lombok generates getters for the annotated fields, and the allow_rotate flag is read through
 * getRotate.
 */
package com.melrara.android.model.web;

import com.squareup.moshi.Json;

import java.io.Serializable;

import lombok.Getter;

public class PageUpdate implements Serializable {

    private static final long serialVersionUID = -8886747295193551862L;

    @Getter private String title;
    @Getter private String back;
    @Json(name = "hide_header") @Getter private boolean hideHeader;
    @Json(name = "hide_footer") @Getter private boolean hideFooter;
    @Json(name = "selected_tab") @Getter private String selectedTab;
    @Getter private String gear;
    @Json(name = "allow_rotate") private boolean rotate;

    /**
     * Boxes the primitive field, so the result is never null; a missing allow_rotate key leaves it
     * false.
     */
    public Boolean getRotate() {
        return rotate;
    }
}
