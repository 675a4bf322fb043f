/*
 * Holds both teams and their predicted lineups as a SportBlock. The lineup lists start empty
 * rather than null, so readers can iterate them before anything is added.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.model;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

/**
 * The predicted lineups of a match: LiveDetailLoader splits the players of the prediction block
 * (t_competition_schedule_team_prediction_1) by team into the host and guest lineups.
 */
public class PredictionModule extends SportBlock {
    public TeamDetail hostTeam;
    public TeamDetail guestTeam;

    public List<TeamPlayer> hostLineup = new ArrayList<TeamPlayer>();
    public List<TeamPlayer> guestLineup = new ArrayList<TeamPlayer>();

    /**
     * One TeamPlayer per element of dlist, in order; null for a missing dlist.
     */
    public static List<TeamPlayer> parseList(JSONArray dlist) {
        if (dlist == null) {
            return null;
        }
        // Static and separate from the lineup fields: it returns a new list and fills neither
        // hostLineup nor guestLineup.
        List<TeamPlayer> players = new ArrayList<TeamPlayer>();
        for (int i = 0; i < dlist.length(); i++) {
            TeamPlayer player = new TeamPlayer();
            player.parse(dlist.optJSONObject(i));
            players.add(player);
        }
        return players;
    }
}
