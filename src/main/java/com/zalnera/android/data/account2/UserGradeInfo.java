/*
 * Grade and credit fields as strings, with point totals as ints, filled by UserGradeRequest.
 */
package com.zalnera.android.data.account2;

/**
 * 用户等级与积分
 */
public class UserGradeInfo {
    public String grade;
    public String credit;
    public String gradeBegin;
    public String gradeEnd;
    public String gradeMedal;
    public String todayObtainCredit;
    public int totalPoints;
    public int availablePoints;
}
