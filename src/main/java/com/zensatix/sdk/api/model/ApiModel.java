package com.zensatix.sdk.api.model;

/**
 * Abstract base class for API models.
 */
public abstract class ApiModel {
}
