/*
 * Wraps another ConfigApi so that each successful configuration fetch for a workspace is written
 * to a ConfigStore. A failed fetch is answered from that store instead, but only when
 * NetworkErrors classes the error as retryable. getConfiguration chains the delegate call, the
 * store write and this fallback, while clearConfig stores null for the workspace.
 */
package config;

import com.welredor.android.config.api.ConfigApi;
import com.welredor.android.config.api.model.SdkConfiguration;

import common.ConfigStore;

import io.reactivex.Single;

import kotlin.NoWhenBranchMatchedException;

import arrow.core.None;
import arrow.core.Option;
import arrow.core.OptionKt;
import arrow.core.Some;

public final class CachingConfigApi implements ConfigApi {

	private final ConfigApi api;
	private final ConfigStore<SdkConfiguration> configStore;

	public CachingConfigApi(ConfigApi api, ConfigStore<SdkConfiguration> repository) {
		this.api = api;
		this.configStore = repository;
	}

	// Only retryable errors fall back to the stored configuration
	private final Single<SdkConfiguration> handleError(final String workspaceId, Throwable error) {
		// Some(error) is dropped to None when the error is not retryable, otherwise mapped to the
		// stored value, and toOption turns a null from the store into None.
		Option configuration = new Some<>(error)
			.filter(it -> NetworkErrors.isRetryableError(error))
			.flatMap(it -> OptionKt.toOption(configStore.get(workspaceId)));
		Single<SdkConfiguration> single;
		// None means either a non-retryable error or nothing stored, and both cases re-emit the
		// original error.
		if (configuration instanceof None) {
			single = Single.error(error);
		} else {
			if (!(configuration instanceof Some)) {
				throw new NoWhenBranchMatchedException();
			}
			single = Single.just((SdkConfiguration) ((Some) configuration).getValue());
		}
		return single;
	}

	@Override
	public Single<SdkConfiguration> getConfiguration(final String workspaceId) {
		Single<SdkConfiguration> instanceConfiguration = api.getConfiguration(workspaceId);
		Single<SdkConfiguration> storedConfiguration = instanceConfiguration
			.doOnSuccess(configuration -> configStore.put(workspaceId, configuration));
		// The store write runs only on success, before subscribers see the value, so a fallback
		// always serves the newest successful fetch.
		return storedConfiguration.onErrorResumeNext(throwable -> handleError(workspaceId, throwable));
	}

	public final void clearConfig(String workspaceId) {
		this.configStore.put(workspaceId, null);
	}
}
