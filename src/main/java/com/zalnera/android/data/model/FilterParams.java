/*
 * Holds thirteen filter option strings, each set only through its own setter; the class exposes no
 * getters. PageRequest2 creates one as its default filter.
 */
package com.zalnera.android.data.model;

public class FilterParams
{
    /**
     * Every option defaults to the empty string, not null, so an option that is never set still
     * holds a non-null value.
     */
    private String option1 = "";
    private String option2 = "";
    private String option3 = "";
    private String option4 = "";
    private String option5 = "";
    private String option6 = "";
    private String option7 = "";
    private String option8 = "";
    private String option9 = "";
    private String option10 = "";
    private String option11 = "";
    private String option12 = "";
    private String option13 = "";

    /**
     * Each setter stores its argument as given, so passing null replaces the empty default with
     * null.
     */
    public void setOption1(String word)
    {
        this.option1 = word;
    }

    public void setOption2(String word)
    {
        this.option2 = word;
    }

    public void setOption3(String word)
    {
        this.option3 = word;
    }

    public void setOption4(String word)
    {
        this.option4 = word;
    }

    public void setOption5(String word)
    {
        this.option5 = word;
    }

    public void setOption6(String word)
    {
        this.option6 = word;
    }

    public void setOption7(String word)
    {
        this.option7 = word;
    }

    public void setOption8(String word)
    {
        this.option8 = word;
    }

    public void setOption9(String word)
    {
        this.option9 = word;
    }

    public void setOption10(String word)
    {
        this.option10 = word;
    }

    public void setOption11(String word)
    {
        this.option11 = word;
    }

    public void setOption12(String word)
    {
        this.option12 = word;
    }

    public void setOption13(String word)
    {
        this.option13 = word;
    }

}
