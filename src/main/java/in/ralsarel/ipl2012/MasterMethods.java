/*
 * Fetches cricket data as JSON text from the public YQL web service. Each fetcher builds a query
 * URL by percent-encoding fixed YQL text with encodeURI, appending any ids unencoded, and adding
 * format and env parameters. It then passes the URL to getJson, which sends a GET on the shared
 * HttpClientFactory client and returns the whole body as one string. Calls on the same instance
 * share getJsonQuery, so its value is whatever the latest fetch left.
 */
package in.ralsarel.ipl2012;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;

/**
 * Every fetch stores its result in getJsonQuery and returns it. Each fetch clears it first, so a
 * swallowed network error gives "".
 */
public class MasterMethods {
	/**
	 * Characters left unescaped by encodeURI besides letters and digits; the double quote is among
	 * them.
	 */
	private static String mark = "-_.!~*'()\"";
	public String getJsonQuery = "";

	// Percent-encodes every character except 0-9, a-z, A-Z and the marks
	public static String encodeURI(String argString) {
		StringBuilder uri = new StringBuilder();
		char[] chars = argString.toCharArray();
		for (int i = 0; i < chars.length; i++) {

			char c = chars[i];

			if ((c >= '0' && c <= '9') || (c >= 'a' && c <= 'z')
					|| (c >= 'A' && c <= 'Z') || (mark.indexOf(c) != -1))
				uri.append(c);
			else {
				uri.append("%");
				// Integer.toHexString gives lowercase digits with no padding, so a space becomes
				// %20 and '=' becomes %3d.
				uri.append(Integer.toHexString(c));
			}
		}
		return uri.toString();
	}

	/**
	 * Reads the body line by line and appends each line without its line break, so the returned
	 * text contains no newlines. The reader and stream are closed even if reading fails. Network
	 * and protocol errors propagate to the caller.
	 */
	public static String getJson(String url) throws ClientProtocolException,
			IOException {
		StringBuilder build = new StringBuilder();
		HttpClient client = HttpClientFactory.getThreadSafeClient();
		HttpGet httpGet = new HttpGet(url);
		HttpResponse response = client.execute(httpGet);
		HttpEntity entity = response.getEntity();
		InputStream content = entity.getContent();

		BufferedReader reader = new BufferedReader(new InputStreamReader(
				content));

		try {
			while (true) {
				String con = reader.readLine();
				if (con == null) {
					break;
				}
				build.append(con);
			}
		} finally {
			reader.close();
			content.close();
		}
		return build.toString();
	}

	/**
	 * The YQL text comes from YahooQueryInterface.team_qur. Catching Exception means runtime
	 * errors are also swallowed and leave the empty string.
	 */
	public String getTeamDetails() {
		String team_query = "http://query.yahooapis.com/v1/public/yql?q="
				+ encodeURI(YahooQueryInterface.team_qur)
				+ "&format=json&env=store%3A%2F%2F0TxIGQMQbObzvU4Apia0V0";
		getJsonQuery = "";
		try {
			getJsonQuery = getJson(team_query);
		} catch (Exception e) {
		}
		return getJsonQuery;
	}

	public String getPlayerDetails(String teamID) {
		// Only this fixed text is encoded. teamID is appended raw, followed by the closing
		// parenthesis of the sub-select, so teamID must already be URL-safe.
		String secondpart = "select personid,PersonalDetails,Role from cricket.players where player_id in(select Players.Player.personid from cricket.team.profile where team_id=";
		String team_query = "http://query.yahooapis.com/v1/public/yql?q="
				+ encodeURI(secondpart)
				+ teamID
				+ ")&format=json&env=store%3A%2F%2F0TxIGQMQbObzvU4Apia0V0";
		getJsonQuery = "";
		try {
			getJsonQuery = getJson(team_query);
		} catch (ClientProtocolException e) {
		} catch (IOException e) {
		}
		return getJsonQuery;
	}

	public String getIndivisualPlayerDetails(String playerid) {
		String secondpart = "select * from cricket.player.profile where player_id IN ";
		// playerid goes raw inside the IN parentheses, so it is not percent-encoded.
		String query = "http://query.yahooapis.com/v1/public/yql?q="
				+ encodeURI(secondpart) + "(" + playerid
				+ ")&format=json&env=store%3A%2F%2F0TxIGQMQbObzvU4Apia0V0";
		getJsonQuery = "";
		try {
			getJsonQuery = getJson(query);
		} catch (Exception e) {
		}
		return getJsonQuery;
	}

	public String getNewsDetails() {
		String secondpart = "select * from cricket.news where region='in'";
		String news_query = "http://query.yahooapis.com/v1/public/yql?q="
				+ encodeURI(secondpart)
				+ "&format=json&env=store%3A%2F%2F0TxIGQMQbObzvU4Apia0V0";
		getJsonQuery = "";
		try {
			getJsonQuery = getJson(news_query);
		} catch (Exception e) {
		}
		return getJsonQuery;
	}

	// Upcoming matches
	public String getUpcommingDetails() {
		// Catches only the two checked exceptions, so a runtime exception from the request still
		// reaches the caller.
		String team_query = "http://query.yahooapis.com/v1/public/yql?q="
				+ encodeURI(YahooQueryInterface.upcoming)
				+ "&format=json&env=store%3A%2F%2F0TxIGQMQbObzvU4Apia0V0";
		getJsonQuery = "";
		try {
			getJsonQuery = getJson(team_query);
		} catch (ClientProtocolException e) {
		} catch (IOException e) {
		}
		return getJsonQuery;
	}

	public String getOngoingDetails() {
		String team_query = "http://query.yahooapis.com/v1/public/yql?q="
				+ encodeURI(YahooQueryInterface.ongoing)
				+ "&format=json&env=store%3A%2F%2F0TxIGQMQbObzvU4Apia0V0";
		getJsonQuery = "";
		try {
			getJsonQuery = getJson(team_query);
		} catch (ClientProtocolException e) {
		} catch (IOException e) {
		}
		return getJsonQuery;
	}

	public String getQuickLiveMatch() {
		String live_query = "http://query.yahooapis.com/v1/public/yql?q="
				+ encodeURI(YahooQueryInterface.livedecision)
				+ "&diagnostics=true&format=json&env=store%3A%2F%2F0TxIGQMQbObzvU4Apia0V0";
		getJsonQuery = "";
		try {
			getJsonQuery = getJson(live_query);
		} catch (ClientProtocolException e) {
		} catch (IOException e) {
		}
		return getJsonQuery;
	}

	public String getDetailsFrmMatchId(String matchid) {
		String secondpart = "select * from cricket.scorecard.live where mid=";
		// matchid is wrapped in single quotes but not encoded, and diagnostics=true is requested.
		String query = "http://query.yahooapis.com/v1/public/yql?q="
				+ encodeURI(secondpart) + "'" + matchid
				+ "'"
				+ "&format=json&diagnostics=true&env=store%3A%2F%2F0TxIGQMQbObzvU4Apia0V0";
		getJsonQuery = "";
		try {
			getJsonQuery = getJson(query);
		} catch (Exception e) {
		}
		return getJsonQuery;
	}

	// Return Commentary details of a particular match Id
	public String getCommentryDetails(String matchId) {
		String secondpart = "select * from cricket.commentary where match_id=";
		String comm_query = "http://query.yahooapis.com/v1/public/yql?q="
				+ encodeURI(secondpart) + "'" + matchId
				+ "'&format=json&env=store%3A%2F%2F0TxIGQMQbObzvU4Apia0V0";
		getJsonQuery = "";
		try {
			getJsonQuery = getJson(comm_query);
		} catch (ClientProtocolException e) {
		} catch (IOException e) {
		}
		return getJsonQuery;
	}

	public String getQueryForPastSeriesId(String seriesid, String year) {
		// year is placed directly before a fixed suffix to form max_date_series_start, while
		// min_date_series_end is a fixed value.
		String yahoo_query = "select * from cricket.series.past(1,10) where  min_date_series_end='18000101235900' and max_date_series_start='"
				+ year + "0601235900' and SeriesId=";
		String query = "http://query.yahooapis.com/v1/public/yql?q="
				+ encodeURI(yahoo_query)
				+ "'"
				+ seriesid
				+ "'&format=json&env=store%3A%2F%2F0TxIGQMQbObzvU4Apia0V0";
		getJsonQuery = "";
		try {
			getJsonQuery = getJson(query);
		} catch (ClientProtocolException e) {
			// Unlike most fetchers, failures here are printed, but the method still returns the
			// empty string.
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return getJsonQuery;
	}

	/**
	 * Declares ClientProtocolException and IOException but catches both inside, so on those
	 * failures callers get the printed stack trace and the empty string.
	 */
	public String getMatchIdDetails(String matchId)
			throws ClientProtocolException, IOException {
		String yahoo_query = "select * from cricket.scorecard where match_id=";
		String query = "http://query.yahooapis.com/v1/public/yql?q="
				+ encodeURI(yahoo_query)
				+ "'"
				+ matchId
				+ "'&format=json&env=store%3A%2F%2F0TxIGQMQbObzvU4Apia0V0";
		getJsonQuery = "";
		try {
			getJsonQuery = getJson(query);
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return getJsonQuery;
	}

	public String getPostMatchesIds() {
		String comm_query = "http://query.yahooapis.com/v1/public/yql?q="
				+ encodeURI(YahooQueryInterface.post_matches)
				+ "&format=json&env=store%3A%2F%2F0TxIGQMQbObzvU4Apia0V0";
		getJsonQuery = "";
		try {
			getJsonQuery = getJson(comm_query);
		} catch (ClientProtocolException e) {
		} catch (IOException e) {
		}
		return getJsonQuery;
	}

	public String getPastMacthDetails(String matchId) {
		// Sends the same scorecard query as getMatchIdDetails, but fails silently and declares no
		// exceptions.
		String comm_query = "http://query.yahooapis.com/v1/public/yql?q="
				+ encodeURI("select * from cricket.scorecard where match_id=")
				+ "'" + matchId
				+ "'&format=json&env=store%3A%2F%2F0TxIGQMQbObzvU4Apia0V0";
		getJsonQuery = "";
		try {
			getJsonQuery = getJson(comm_query);
		} catch (ClientProtocolException e) {
		} catch (IOException e) {
		}
		return getJsonQuery;
	}

}
