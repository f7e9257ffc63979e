/*
 * Holds app-wide static settings: ad configuration values and series constants, such as two points
 * per win and twenty overs per innings.
 */
package in.ralsarel.ipl2012;

public class CommonUtility {
	public static String publisherid = "YOUR_AD_PUBLISHER_ID";
	public static String testingDeviceId = "0123456789ABCDEF";
	public static String deploymarket = "google";
	public static boolean adFlag = true;
	// Game information
	public static String seriesTypeinshort = "ipl";
	public static String totalSeriesType = "Indian Premier League";
	public static int winPoint = 2;
	public static String series_innings_total_over = "20";

}
