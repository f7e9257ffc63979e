/*
 * Holds query fragments and connection parts for the Yahoo YQL cricket tables. Several queries end
 * in "=", "IN " or an open subquery so that callers append an id, list or closing parenthesis.
 * Queries built from CommonUtility values are fixed once, and later changes to those fields are
 * not reflected.
 */
package in.ralsarel.ipl2012;

public interface YahooQueryInterface {
	String yahoo_domain="query.yahooapis.com";
	String yahoo_prefix_url="http://query.yahooapis.com/v1/public/yql";
	String yahoo_postfix_url="/v1/public/yql";
	String yahoo_env_url="env=store%3A%2F%2FYOUR_YQL_ENV_ID";
	String value_of_diagnostics="diagnostics=true";
	String yahoo_net_protocol="http";
	String json_format="format=json";
	String select_qry_to_get_details_frm_matchid_new="select * from cricket.scorecard.live where mid=";
	String select_news="select * from cricket.news where region='in'";
	String team_qur="select TeamId,TeamName,ShortName,TeamType,Captain,Coach from cricket.teams where team_type='"+CommonUtility.seriesTypeinshort+"'";
	/**
	 * A caller must append the team id and then a closing parenthesis to finish the nested select.
	 */
	String player_qur="select personid,PersonalDetails,Role from cricket.players where player_id in(select Players.Player.personid from cricket.team.profile where team_id=";
	String upcoming="select * from cricket.series.upcoming where SeriesName like '%"+CommonUtility.totalSeriesType+"%'";
	String livedecision="select * from cricket.scorecard.live where series.series_name like '%"+CommonUtility.totalSeriesType+"%'";
	String ongoing="select * from cricket.series.ongoing where SeriesName like '%"+CommonUtility.totalSeriesType+"%'";
	String commentry="select * from cricket.commentary where match_id=";
	String past_match_details="select * from cricket.scorecard where match_id=";
	String details_match="select * from cricket.scorecard where match_id=";
	String player_profile="select * from cricket.player.profile where player_id IN ";
	/**
	 * Selects match ids of the series that are neither pre-match nor live and whose stage is
	 * 'heat'.
	 */
	String post_matches="select Schedule.Match.matchid from cricket.series.ongoing where SeriesName like '%"+CommonUtility.totalSeriesType+"%' and Schedule.Match.status!='pre' and Schedule.Match.status!='live' and Schedule.Match.stage='heat'";
	
}
