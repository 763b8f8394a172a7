/*
 * Classifies errors as retryable: any IOException, or a Retrofit HttpException whose status code
 * HttpErrors.isRetryableStatus accepts.
 */
package config;

import app.data.HttpErrors;

import java.io.IOException;

import retrofit2.HttpException;

public final class NetworkErrors {
	private static final boolean isRetryableType(Throwable error) {
		if (error instanceof IOException) {
			return true;
		}
		if (error instanceof HttpException) {
			return HttpErrors.isRetryableStatus(((HttpException) error).code());
		}
		return false;
	}

	public static final boolean isRetryableError(Throwable error) {
		return isRetryableType(error);
	}
}
