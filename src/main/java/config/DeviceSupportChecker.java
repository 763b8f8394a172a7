/*
 * Decides whether the SDK may run on a device by matching its OS, SDK and app versions against
 * wildcard patterns from the SdkConfiguration. The checks run in that order and stop at the first
 * disabling match. OS patterns come from the "amazon" or "android" key, with built-in lists when
 * the key is absent.
 */
package config;

import kotlin.collections.CollectionsKt;

import com.welredor.android.config.api.model.SdkConfiguration;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

import kotlin.text.Regex;
import kotlin.text.StringsKt;

public final class DeviceSupportChecker {

	// Unsupported when the OS version, the SDK version or the app's version matches a disabled pattern
	public static final boolean isDeviceSupported(
		String manufacturer, String osVersion, String appId, String appVersion, String sdkVersion,
		SdkConfiguration config
	) {
		Iterable<String> osVersions = CollectionsKt.listOf(new String[]{"3", "4", "4.5.1"});
		Iterable<String> androidDefaults = CollectionsKt.listOf(new String[]{"4.*", "3.*", "2.*", "1.*"});
		// Only an exact "Amazon" matches here, and any other manufacturer, including null, uses
		// the android list.
		if (Intrinsics.areEqual(manufacturer, "Amazon")) {
			Iterable<String> configured = config.getDisabledOsVersions().get("amazon");
			if (configured == null) {
				configured = osVersions;
			}
			osVersions = configured;
		} else {
			Iterable<String> configured = config.getDisabledOsVersions().get("android");
			if (configured == null) {
				configured = androidDefaults;
			}
			osVersions = configured;
		}
		ArrayList<Regex> osPatterns = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(osVersions, 10));
		for (String version : osVersions) {
			osPatterns.add(toVersionRegex(version));
		}
		boolean supported = true;
		boolean osDisabled = false;
		// An empty pattern list disables no OS version.
		if (!osPatterns.isEmpty()) {
			Iterator<Regex> osIterator = osPatterns.iterator();
			while (osIterator.hasNext()) {
				if (osIterator.next().matches(osVersion)) {
					osDisabled = true;
					break;
				}
			}
		}
		if (!osDisabled) {
			List<String> sdkVersions = config.getDisabledSdkVersions();
			ArrayList<Regex> sdkPatterns = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(sdkVersions, 10));
			for (String version : sdkVersions) {
				sdkPatterns.add(toVersionRegex(version));
			}
			boolean sdkDisabled = false;
			if (!sdkPatterns.isEmpty()) {
				Iterator<Regex> sdkIterator = sdkPatterns.iterator();
				while (sdkIterator.hasNext()) {
					if (sdkIterator.next().matches(sdkVersion)) {
						sdkDisabled = true;
						break;
					}
				}
			}
			if (!sdkDisabled) {
				Map<String, List<String>> appVersions = config.getDisabledAppVersions();
				LinkedHashMap<String, List<String>> matchingApps = new LinkedHashMap<>();
				for (Map.Entry<String, List<String>> entry : appVersions.entrySet()) {
					// App ids are patterns too, so a key such as "app.*" covers several apps, and
					// the version list of every matching key is checked.
					if (toVersionRegex(entry.getKey()).matches(appId)) {
						matchingApps.put(entry.getKey(), entry.getValue());
					}
				}
				boolean appDisabled = false;
				if (!matchingApps.isEmpty()) {
					Iterator<Map.Entry<String, List<String>>> appIterator = matchingApps.entrySet().iterator();
					while (true) {
						if (appIterator.hasNext()) {
							Iterable<String> versions = appIterator.next().getValue();
							boolean versionDisabled = false;
							// An empty version list under a matching app id disables nothing.
							if (!(versions instanceof Collection) || !((Collection<String>) versions).isEmpty()) {
								Iterator<String> versionIterator = versions.iterator();
								while (versionIterator.hasNext()) {
									if (toVersionRegex(versionIterator.next()).matches(appVersion)) {
										versionDisabled = true;
										break;
									}
								}
							}
							if (versionDisabled) {
								appDisabled = true;
								break;
							}
						} else {
							break;
						}
					}
				}
				if (!appDisabled) {
					return supported;
				}
			}
		}
		// Reached whenever the OS, SDK or app check found a match.
		supported = false;
		return supported;
	}

	// Turns a wildcard version pattern such as "4.*" into a regular expression
	private static final Regex toVersionRegex(String version) {
		// Dots are escaped before * becomes .* and ? becomes ., so "4.*" yields 4\..* which
		// matches "4.4" but not "44". Regex.matches needs the whole input to match, so "3"
		// disables only exactly "3".
		return new Regex(StringsKt.replace(StringsKt.replace(StringsKt.replace(version, ".", "\\.", false), "*", ".*", false), "?", ".", false));
	}
}
