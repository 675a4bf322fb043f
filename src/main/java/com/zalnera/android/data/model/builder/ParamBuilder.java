/*
 * Fluent builder that fills the one PayRequestInfo made in the constructor. Each setter writes a
 * single field and returns this so calls can chain.
 */
package com.zalnera.android.data.model.builder;

public class ParamBuilder {

    private PayRequestInfo params = null;

    public ParamBuilder() {
        params = new PayRequestInfo();
    }

    /**
     * Returns the held instance itself, so setters called later still change the object a caller
     * already has.
     */
    public PayRequestInfo getParams() {
        return params;
    }

    public ParamBuilder setType(int type) {
        this.params.type = type;
        return this;
    }

    public ParamBuilder setName(String name) {
        this.params.name = name;
        return this;
    }

    public ParamBuilder setKey(String key) {
        this.params.key = key;
        return this;
    }

    public ParamBuilder setToken(String token) {
        this.params.token = token;
        return this;
    }
}
