package com.drabevia.android.taximagic.rc;

import com.drabevia.android.taximagic.AppDependencies;
import com.drabevia.android.taximagic.TaxiMagicApplication;
import com.drabevia.android.taximagic.rc.state.AppState;

import java.io.File;
import java.util.Hashtable;
import java.util.Locale;

/**
 * Settings the rc classes read: where PersistentStorage files go, whether logging is on, the
 * server settings (from the app's endpoint settings) and the attributes ConfigCommand stores from
 * the server's configs.
 */
public class AppProperties {
	private static AppProperties instance;

	public final File storageFile;
	private final Hashtable<String, Object> attributes = new Hashtable<String, Object>();

	private AppProperties() {
		storageFile = TaxiMagicApplication.getInstance().getFilesDir();
	}

	public static synchronized AppProperties getInstance() {
		if (instance == null) {
			instance = new AppProperties();
		}
		return instance;
	}

	/**
	 * Logging is on outside production, as the app's HTTP logging is.
	 */
	public static boolean isLoggingEnabled() {
		return !AppDependencies.INSTANCE.getEndpointSettings().isProductionEnvironment();
	}

	public static boolean isLogged() {
		return isLoggingEnabled();
	}

	public static boolean isNorthAmerica() {
		String countryCode = AppState.getInstance().getCountryCode();
		return "US".equalsIgnoreCase(countryCode) || "CA".equalsIgnoreCase(countryCode);
	}

	public Object getAttribute(String name) {
		return attributes.get(name);
	}

	public void setAttribute(String name, Object value) {
		attributes.put(name, value);
	}

	public void removeAttribute(String name) {
		attributes.remove(name);
	}

	/**
	 * The device's country, in the English form the country list uses.
	 */
	public String getCurrentCountryName() {
		return Locale.getDefault().getDisplayCountry(Locale.US);
	}

	/**
	 * True once the server's configs have named the app.
	 */
	public boolean isAppNameKnown() {
		return attributes.get("app_name") != null;
	}

	/**
	 * A custom host is what the hidden host switch selects.
	 */
	public boolean isCustomServer() {
		return AppDependencies.INSTANCE.getEndpointSettings().getCurrentEndpoint().isCustom();
	}

	public boolean isSslEnabled() {
		return AppDependencies.INSTANCE.getEndpointSettings().getServerUrl().startsWith("https:");
	}
}
