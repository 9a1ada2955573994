// Stand-in for the Oblazo push SDK (legacy generation): com.oblazo.android.models.Topic.
package com.oblazo.android.models;

/** A push topic, named by its code. */
public class Topic {
    private String code;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "Topic{code=" + code + "}";
    }
}
