/*
 * Gson-serialized parameters of a cartoon request: template id, gender, ethnicity and a child
 * flag, each written under its snake_case key.
 */
package com.torvitec.video.common.network.body;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CartoonParam implements Serializable, Cloneable {


    @SerializedName("template_id")
    public int templateId;
    @SerializedName("ethnicity")
    public int ethnicity;
    @SerializedName("gender")
    public String gender;

    @SerializedName("child_flag")
    public int childFlag;

    public CartoonParam(int templateId, String gender, int ethnicity) {

        super();
        this.templateId = templateId;
        this.gender = gender;
        this.ethnicity = ethnicity;
        // The constructor always sets childFlag to 0; a different value must be assigned to the
        // public field afterwards.
        childFlag = 0;

    }


}
