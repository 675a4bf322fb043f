/*
 * Plain holder of eleven public text fields with no behaviour. Every field is null until assigned.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.model;

/**
 * The basic facts of a team, filled by TeamDetail.fromJson from the "t_team_detail_1" module.
 */
public class TeamInfo {
    public String address;
    public String best;
    public String capacity;
    public String city;
    public String country;
    public String email;
    public String establish;
    public String glory;
    public String profile;
    public String stadium;
    public String website;
}
