/*
 * Fills in a MemberInfo one field at a time for MemberInfoParser. Each setter returns the builder
 * so calls can be chained.
 */
package com.zalnera.android.data.schedule.model;

public class MemberInfoBuilder {

    private MemberInfo member;

    public MemberInfoBuilder() {
        member = new MemberInfo();
    }

    /**
     * 获取已经构建好的
     * */
    public MemberInfo getMember() {
        // Returns the same instance each time, so setters called after this still change the
        // object the caller holds.
        return member;
    }

    /**
     * PB总额
     * @param pbAmount PB总额
     * */
    public MemberInfoBuilder setPbAmount(float pbAmount) {
        member.pbAmount = pbAmount;

        return this;
    }

    /**
     * 是否已经开户
     * @param isExist 开户状态
     * */
    public MemberInfoBuilder setIsExist(int isExist) {
        member.isExist = isExist;

        return this;
    }

    /**
     * 错误消息
     * @param error 错误信息
     * */
    public MemberInfoBuilder setError(String error) {
        member.error = error;

        return this;
    }
}
