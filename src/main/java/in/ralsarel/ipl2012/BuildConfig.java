package in.ralsarel.ipl2012;

public final class BuildConfig {
	public static final boolean DEBUG = true;
}
